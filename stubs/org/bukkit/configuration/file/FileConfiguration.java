// Stand-in for the Bukkit API, see README.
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

/** Settings under dotted paths, a section for each dot; a path missing from the file answers its default. */
public class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public void addDefault(String path, Object value) { defaults.put(path, value); }
	public FileConfigurationOptions options() { return options; }
	/**
	 * A value in the file that is not a Boolean reads false; Bukkit returns the default instead.
	 */
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
	/**
	 * A value that is not a number gives 0 here, where Bukkit gives the default.
	 */
	public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }
	public String getString(String path) { return get(path) == null ? null : get(path).toString(); }

	private Object get(String path) {
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	private Object find(String path) {
		Object node = root;
		for (String key : path.split("\\."))
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++)
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		section.put(keys[keys.length - 1], value);
	}

	public void load(File file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> values = new Yaml().load(reader);
			if (values != null)
				root = values;
		}
	}

	/** With copyDefaults on, the defaults of the paths missing from the file are written too. */
	public void save(File file) throws IOException {
		if (options.copyDefaults)
			defaults.forEach((path, value) -> { if (find(path) == null) set(path, value); });
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(style).dump(root, writer);
		}
	}
}
