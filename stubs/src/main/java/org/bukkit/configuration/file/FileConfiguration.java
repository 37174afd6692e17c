// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in and the console host call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML document read with SnakeYAML; paths are dotted keys into nested sections. */
public class FileConfiguration {

	private final Map<String, Object> values;
	private final FileConfiguration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/** Reads the YAML of source (empty when null), falling back to defaults (may be null). */
	public FileConfiguration(Reader source, FileConfiguration defaults) {
		Map<String, Object> read = source == null ? null : new Yaml().load(source);
		this.values = read == null ? new LinkedHashMap<>() : read;
		this.defaults = defaults;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public String getString(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		if (value == null && defaults != null) {
			return defaults.getString(path);
		}
		return value == null ? null : String.valueOf(value);
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults() && defaults != null) {
			defaults.values.forEach(values::putIfAbsent);
		}
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(style).dump(values, out);
		}
	}
}
