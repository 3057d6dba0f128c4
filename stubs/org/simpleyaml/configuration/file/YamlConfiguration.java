// Stand-in for the Simple-YAML library, which no registry here serves: a YAML document read
// and written by SnakeYAML.
package org.simpleyaml.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.simpleyaml.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

	public void load(InputStream stream) throws IOException {
		try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			// A non-map top level throws ClassCastException in this stub; Simple-YAML reports an
			// invalid configuration instead.
			Map<?, ?> loaded = new Yaml().load(reader);
			map = loaded == null ? new LinkedHashMap<>() : loaded;
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, writer);
		}
	}

}
