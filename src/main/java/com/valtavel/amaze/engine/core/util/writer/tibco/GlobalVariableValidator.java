/*
 * Finds which global variables defined in an XML document are referenced by files under a
 * directory tree, and copies each used one with its value into a Properties object. The XML is
 * parsed once and its leaf elements are collected as slash-joined paths. Then every matching file
 * is read and concatenated into one string, which is searched for each path. The extensions array
 * set at construction is the only state.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Keeps the global variables that the generated files use. A variable a/b of the XML
 * &lt;GlobalVariables&gt;&lt;a&gt;&lt;b&gt;v&lt;/b&gt;&lt;/a&gt;&lt;/GlobalVariables&gt; is used
 * when a file holds "%%a/b%%" or "GlobalVariables/a/b" (XPath, namespace prefixes ignored).
 */
public class GlobalVariableValidator {

	private static Logger logger = LogManager.getLogger(GlobalVariableValidator.class);

	/** Extensions of the files searched; null searches every file. */
	private final String[] extensions;

	public GlobalVariableValidator(String[] extensions) {
		this.extensions = extensions;
	}

	/**
	 * Puts "GlobalVariables.a.b" = value into usedVariables for every variable used under
	 * searchDir.
	 */
	public void globalVariableFileSearch(String searchDir, String globalConfigXml, Properties usedVariables)
			throws Exception {
		// A null or blank XML string returns at once and leaves usedVariables unchanged.
		if (globalConfigXml == null || globalConfigXml.trim().isEmpty()) {
			return;
		}
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(globalConfigXml))).getDocumentElement();
		List<String[]> variables = new ArrayList<>();
		// Starting with an empty path leaves the root tag out of each path, so the leaf b under a
		// under the root gives "a/b".
		collectLeaves(root, "", variables);

		StringBuilder allText = new StringBuilder();
		// Files are matched by extension and searched recursively. The whole text of every file is
		// held in memory at once.
		Collection<File> files = FileUtils.listFiles(new File(searchDir), extensions, true);
		for (File file : files) {
			allText.append(readText(file)).append('\n');
		}
		// Removes namespace prefixes that follow a slash, e.g. "GlobalVariables/ns:a/ns:b" becomes
		// "GlobalVariables/a/b", so XPath references match the unprefixed leaf paths.
		String text = allText.toString().replaceAll("/\\w+:", "/");
		for (String[] variable : variables) {
			if (text.contains("%%" + variable[0] + "%%") || text.contains("GlobalVariables/" + variable[0])) {
				// The key puts the root tag name in front, e.g. root GlobalVariables and path
				// "a/b" give "GlobalVariables.a.b".
				usedVariables.put(root.getTagName() + "." + variable[0].replace('/', '.'), variable[1]);
			}
		}
	}

	private void collectLeaves(Element element, String path, List<String[]> variables) {
		boolean hasChild = false;
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element) {
				hasChild = true;
				String name = ((Element) node).getTagName();
				collectLeaves((Element) node, path.isEmpty() ? name : path + "/" + name, variables);
			}
		}
		// Only elements without child elements count. The root itself is skipped because its path
		// is empty, and text that sits beside child elements is ignored.
		if (!hasChild && !path.isEmpty()) {
			variables.add(new String[] { path, element.getTextContent().trim() });
		}
	}

	private String readText(File file) {
		try {
			return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
			return "";
		}
	}
}
