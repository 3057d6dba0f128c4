// Stand-in for the Simple-YAML library, which no registry here serves: a section of a YAML
// document, its keys nested in maps.
package org.simpleyaml.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	protected Map<?, ?> map;

	public ConfigurationSection(Map<?, ?> map) {
		this.map = map;
	}

	protected ConfigurationSection() {
		this(new LinkedHashMap<>());
	}

	/**
	 * Without deep the section's own keys; with deep the dotted paths of all keys below it.
	 */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		addKeys(map, "", deep, keys);
		return keys;
	}

	private static void addKeys(Map<?, ?> map, String prefix, boolean deep, Set<String> keys) {
		map.forEach((key, value) -> {
			keys.add(prefix + key);
			if (deep && value instanceof Map)
				addKeys((Map<?, ?>) value, prefix + key + ".", true, keys);
		});
	}

}
