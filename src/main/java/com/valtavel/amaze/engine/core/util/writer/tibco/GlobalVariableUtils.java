/*
 * Converts between flat dotted property maps and nested YAML, and merges YAML files into one file.
 * Flat keys are split on dots into nested sorted maps, which dump renders in block style.
 * yaml2Properties walks loaded documents back down through flatten, joining map keys with dots and
 * list positions as [i]. The merge path loads every document of each file and folds it into one
 * insertion-ordered map through merge. One shared instance is kept in a static field, while the
 * flattening and merging helpers are static and keep no state between calls.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.io.FileUtils;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * YAML helpers for the generated configuration: flat dotted properties to YAML and back, and the
 * merge of several YAML files into one.
 */
public class GlobalVariableUtils {

	private static final GlobalVariableUtils instance = new GlobalVariableUtils();

	public static GlobalVariableUtils getInstance() {
		return instance;
	}

	/**
	 * Example: "a.b = 1" and "a.c = 2" give "a:\n  b: '1'\n  c: '2'\n".
	 */
	@SuppressWarnings("unchecked")
	public String getYamlConfigFromProperties(Properties properties) {
		Map<String, Object> tree = new TreeMap<>();
		// Keys are visited in sorted order, which requires them to be mutually comparable, and
		// this order decides collisions: "a" = 1 sorts before "a.b" = 2, so the leaf '1' is put
		// first and later replaced by the map {b: '2'}.
		for (Object propertyKey : new TreeSet<>(properties.keySet())) {
			String key = String.valueOf(propertyKey);
			Map<String, Object> node = tree;
			String[] path = key.split("\\.");
			for (int i = 0; i < path.length - 1; i++) {
				Object child = node.get(path[i]);
				// A missing segment, or one already holding a leaf value, becomes a new sorted
				// map, so a deeper key overrides a shorter one.
				if (!(child instanceof Map)) {
					child = new TreeMap<String, Object>();
					node.put(path[i], child);
				}
				node = (Map<String, Object>) child;
			}
			// putIfAbsent keeps whatever is already there, so a leaf never overwrites a map built
			// by an earlier key. Values are stored as strings, which is why they dump quoted.
			node.putIfAbsent(path[path.length - 1], String.valueOf(properties.get(propertyKey)));
		}
		return dump(tree);
	}

	/**
	 * Merges the YAML files in list order (a later file wins on the same leaf key) and writes the
	 * result to targetYml.
	 */
	public void mergeAndWriteApplicationYML(List<String> ymlPaths, String targetYml)
			throws IOException, URISyntaxException {
		Map<String, Object> merged = new LinkedHashMap<>();
		for (String ymlPath : ymlPaths) {
			String content = FileUtils.readFileToString(new File(ymlPath), StandardCharsets.UTF_8);
			// A file may hold several documents separated by "---". Each one that loads as a map
			// is merged in order, and any other document, such as a bare scalar or list, is
			// skipped.
			for (Object document : new Yaml().loadAll(new StringReader(content))) {
				if (document instanceof Map) {
					merge(merged, (Map<?, ?>) document);
				}
			}
		}
		FileUtils.writeStringToFile(new File(targetYml), dump(merged), StandardCharsets.UTF_8);
	}

	/**
	 * Example: "a:\n  b: 1" gives {a.b=1}. List items get the key "name[i]".
	 */
	public static Map<String, Object> yaml2Properties(InputStream input) {
		Map<String, Object> properties = new LinkedHashMap<>();
		// All documents flatten into the same map, so a key repeated in a later document
		// overwrites the earlier value but keeps its first position.
		for (Object document : new Yaml().loadAll(input)) {
			flatten("", document, properties);
		}
		return properties;
	}

	private static void flatten(String prefix, Object value, Map<String, Object> properties) {
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				flatten(prefix.isEmpty() ? String.valueOf(entry.getKey()) : prefix + "." + entry.getKey(),
						entry.getValue(), properties);
			}
		} else if (value instanceof List) {
			List<?> list = (List<?>) value;
			for (int i = 0; i < list.size(); i++) {
				// Nested lists stack their indices, e.g. "a: [[x]]" gives the key "a[0][0]".
				flatten(prefix + "[" + i + "]", list.get(i), properties);
			}
		} else if (!prefix.isEmpty()) {
			properties.put(prefix, value == null ? "" : value);
		}
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> target, Map<?, ?> source) {
		for (Map.Entry<?, ?> entry : source.entrySet()) {
			String key = String.valueOf(entry.getKey());
			Object existing = target.get(key);
			// Only a map merged into a map recurses. A list or scalar in the source replaces the
			// target value whole, and a later map replaces an earlier scalar.
			if (existing instanceof Map && entry.getValue() instanceof Map) {
				merge((Map<String, Object>) existing, (Map<?, ?>) entry.getValue());
			} else if (entry.getValue() instanceof Map) {
				// The source map is copied through merge rather than stored directly, so later
				// files merged under this key change the copy and not the loaded document. Keys
				// become strings via String.valueOf.
				Map<String, Object> copy = new LinkedHashMap<>();
				merge(copy, (Map<?, ?>) entry.getValue());
				target.put(key, copy);
			} else {
				target.put(key, entry.getValue());
			}
		}
	}

	private static String dump(Map<String, Object> tree) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// An empty tree yields an empty string rather than a YAML document.
		return tree.isEmpty() ? "" : new Yaml(options).dump(tree);
	}
}
