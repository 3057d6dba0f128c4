// Stand-in for the Simple-YAML library, which no registry here serves: a YAML document bound to
// a file, addressed by dotted paths, with defaults that answer for paths that hold no value.
package org.simpleyaml.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.simpleyaml.configuration.ConfigurationSection;

public class YamlFile extends YamlConfiguration {

	private final File file;
	private final Map<Object, Object> defaults = new LinkedHashMap<>();

	public YamlFile(String path) {
		file = new File(path);
	}

	public boolean exists() {
		return file.exists();
	}

	public void createNewFile() throws IOException {
		file.getParentFile().mkdirs();
		file.createNewFile();
	}

	public void load() throws IOException {
		try (InputStream stream = new FileInputStream(file)) {
			load(stream);
		}
	}

	/**
	 * Writes the values, and each default whose path holds no value of its own.
	 */
	public void save() throws IOException {
		for (String path : new ConfigurationSection(defaults).getKeys(true)) {
			Object value = find(defaults, path);
			if (!(value instanceof Map) && find(map, path) == null)
				set(path, value);
		}
		save(file);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		put((Map<Object, Object>) map, path, value);
	}

	public Object get(String path) {
		Object value = find(map, path);
		return value != null ? value : find(defaults, path);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return number(get(path)).intValue();
	}

	public double getDouble(String path) {
		return number(get(path)).doubleValue();
	}

	public long getLong(String path) {
		return number(get(path)).longValue();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public List<String> getStringList(String path) {
		return getList(path, String::valueOf);
	}

	public List<Integer> getIntegerList(String path) {
		return getList(path, value -> number(value).intValue());
	}

	public List<Double> getDoubleList(String path) {
		return getList(path, value -> number(value).doubleValue());
	}

	public List<Float> getFloatList(String path) {
		return getList(path, value -> number(value).floatValue());
	}

	public List<Boolean> getBooleanList(String path) {
		return getList(path, Boolean.TRUE::equals);
	}

	public List<Long> getLongList(String path) {
		return getList(path, value -> number(value).longValue());
	}

	public List<Short> getShortList(String path) {
		return getList(path, value -> number(value).shortValue());
	}

	public List<Byte> getByteList(String path) {
		return getList(path, value -> number(value).byteValue());
	}

	/**
	 * Every element is converted, so in a number list a non-number becomes 0 here; Simple-YAML,
	 * like Bukkit, instead skips such an element and parses a numeric string.
	 */
	private <T> List<T> getList(String path, Function<Object, T> convert) {
		List<T> converted = new ArrayList<>();
		List<?> list = getList(path);
		if (list != null)
			for (Object value : list)
				converted.add(convert.apply(value));
		return converted;
	}

	private static Number number(Object value) {
		return value instanceof Number ? (Number) value : 0;
	}

	private static Object find(Map<?, ?> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	/**
	 * Creates the sections on the way; an array is stored as a list.
	 */
	@SuppressWarnings("unchecked")
	private static void put(Map<Object, Object> map, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = map.get(keys[i]);
			if (!(child instanceof Map))
				map.put(keys[i], child = new LinkedHashMap<>());
			map = (Map<Object, Object>) child;
		}
		if (value != null && value.getClass().isArray()) {
			List<Object> list = new ArrayList<>();
			for (int i = 0; i < Array.getLength(value); i++)
				list.add(Array.get(value, i));
			value = list;
		}
		map.put(keys[keys.length - 1], value);
	}

}
