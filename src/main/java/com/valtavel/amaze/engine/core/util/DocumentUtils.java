/*
 * Converts YAML text to an XML string by walking the loaded maps and lists through appendXml. It
 * converts XML text to block-style YAML by turning the DOM into nested maps, lists and strings
 * through toValue. The two directions are not exact inverses: XML attributes are dropped, and
 * every leaf read from XML becomes a string.
 */
package com.valtavel.amaze.engine.core.util;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.text.StringEscapeUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Converts between YAML and XML: each YAML key is an element, a list repeats the element, and
 * leaf values are the element text.
 */
public class DocumentUtils {

	public static String convertYamlToXml(String yaml) {
		Object document = new Yaml().load(yaml);
		StringBuilder xml = new StringBuilder();
		// Only a mapping at the top level produces output. A scalar, a list or an empty document,
		// which loads as null, gives an empty string. Each top-level key becomes a sibling
		// element, so two keys give two root elements.
		if (document instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) document).entrySet()) {
				appendXml(xml, String.valueOf(entry.getKey()), entry.getValue());
			}
		}
		return xml.toString();
	}

	public static String convertXmlToYaml(String xml) throws Exception {
		// These three features and setXIncludeAware(false) stop the parser from loading external
		// entities, external DTDs or included files while reading the text.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setXIncludeAware(false);
		Element root = factory.newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		Map<String, Object> document = new LinkedHashMap<>();
		// The root tag becomes the only top-level key. For example, <paper><uid>test</uid></paper>
		// gives paper: with uid: test nested beneath it.
		document.put(root.getTagName(), toValue(root));
		DumperOptions options = new DumperOptions();
		// Block style writes nested maps as indented lines instead of inline braces.
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(document);
	}

	private static void appendXml(StringBuilder xml, String name, Object value) {
		// A list writes one element per item, each with the same name. An empty list writes
		// nothing, not even an empty element.
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				appendXml(xml, name, item);
			}
			return;
		}
		xml.append('<').append(name).append('>');
		// Keys go through String.valueOf, so a numeric YAML key becomes an element name unchanged.
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				appendXml(xml, String.valueOf(entry.getKey()), entry.getValue());
			}
		} else if (value != null) {
			// Null writes an empty <name></name>. Other scalars are escaped, for example a & b
			// becomes a &amp; b.
			xml.append(StringEscapeUtils.escapeXml10(String.valueOf(value)));
		}
		xml.append("</").append(name).append('>');
	}

	/** An element with child elements becomes a map (a repeated name a list), else its text. */
	@SuppressWarnings("unchecked")
	private static Object toValue(Element element) {
		Map<String, Object> children = new LinkedHashMap<>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// Only element children count, so text, comments and whitespace between child elements
			// are skipped.
			if (node instanceof Element) {
				String name = ((Element) node).getTagName();
				Object value = toValue((Element) node);
				Object previous = children.get(name);
				// The first occurrence of a name is stored alone, a second turns it into a list of
				// both, and later ones are appended. So <a><b>1</b><b>2</b></a> gives b: [1, 2],
				// while a single <b> stays a plain value.
				if (previous == null) {
					children.put(name, value);
				} else if (previous instanceof List) {
					((List<Object>) previous).add(value);
				} else {
					List<Object> list = new ArrayList<>();
					list.add(previous);
					list.add(value);
					children.put(name, list);
				}
			}
		}
		if (children.isEmpty()) {
			// A leaf becomes its trimmed text, so <uid> test </uid> gives test, and an empty
			// element gives an empty string.
			return element.getTextContent().trim();
		}
		return children;
	}
}
