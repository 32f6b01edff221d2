/*
 * Turns a WSDL file into Service objects by scanning text lines rather than parsing XML. parseWsdl
 * reads the non-blank lines and hands them to readFile, which first gathers the text of each
 * service, binding, portType, message, schema and complexType block with getTagContent, then
 * builds one Service per service block. Operations come from the binding whose name matches the
 * port's binding attribute. Parameter types missing there are taken from the portType operation of
 * the same name by getInputParam and getOutputParamType. Matching relies on exact attribute
 * spellings and on the first name=" found in each fragment.
 */
package com.valtavel.amaze.engine.reader.wsdl;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sample Input File
 * =======================
 * <wsdl:service name="GoogleSearchService">
 * <wsdl:port name="GoogleSearchPort" binding="tns:GoogleSearchBinding">
 * <soap:address location="http://api.google.com/search/beta2" />
 * </wsdl:port>
 * </wsdl:service>
 * <p>
 * <!--
 * ==================================================================
 * Binding Definition
 * transport="http://schemas.xmlsoap.org/soap/http"
 * transport for SOAP is HTTP
 * ==================================================================
 * -->
 * <wsdl:binding name="GoogleSearchBinding" type="tns:GoogleSearchPort">
 * <soap:binding style="rpc" transport="http://schemas.xmlsoap.org/soap/http" />
 * <wsdl:operation name="doGetCachedPage">
 * <soap:operation soapAction="urn:GoogleSearchAction" />
 * <wsdl:input message="tns:doGetCachedPage">
 * <soap:body use="encoded"
 * namespace="urn:GoogleSearch"
 * encodingStyle="http://schemas.xmlsoap.org/soap/encoding/" />
 * </wsdl:input>
 * <wsdl:output message="tns:doGetCachedPageResponse">
 * <soap:body use="encoded"
 * namespace="urn:GoogleSearch"
 * encodingStyle="http://schemas.xmlsoap.org/soap/encoding/" />
 * </wsdl:output>
 * </wsdl:operation>
 * 
 * <wsdl:operation name="doSpellingSuggestion">
 * <soap:operation soapAction="urn:GoogleSearchAction" />
 * <wsdl:input message="tns:doSpellingSuggestion">
 * <soap:body use="encoded"
 * namespace="urn:GoogleSearch"
 * encodingStyle="http://schemas.xmlsoap.org/soap/encoding/" />
 * </wsdl:input>
 * <wsdl:output message="tns:doSpellingSuggestionResponse">
 * <soap:body use="encoded"
 * namespace="urn:GoogleSearch"
 * encodingStyle="http://schemas.xmlsoap.org/soap/encoding/" />
 * </wsdl:output>
 * </wsdl:operation>
 * 
 * </wsdl:binding>
 * </p>
 * 
 * <p>
 * <!--
 * ==================================================================
 * PortType Definition 
 * @input name will not fetch
 * ==================================================================
 * -->
 * <wsdl:portType name="GoogleSearchPort">
 * <wsdl:operation name="doGetCachedPage">
 * <wsdl:input name="doGetCachedPage" message="tns:doGetCachedPage" />
 * <wsdl:output name="doGetCachedPageResponse" message="tns:doGetCachedPageResponse" />
 * </wsdl:operation>
 * 
 * <wsdl:operation name="doSpellingSuggestion">
 * <wsdl:input name="doSpellingSuggestion" message="tns:doSpellingSuggestion" />
 * <wsdl:output name="doSpellingSuggestionResponse" message="tns:doSpellingSuggestionResponse" />
 * </wsdl:operation>
 *  
 * </wsdl:portType>
 * </p>
 * 
 * <p>
 * <!--
 * ==================================================================
 * Message Definition
 * @name --> It doesn't give any information about parameter types
 * ==================================================================
 * -->
 * <wsdl:message name="doGetCachedPage">
 * <wsdl:part name="key" type="xsd:string" />
 * <wsdl:part name="url" type="xsd:string" />
 * </wsdl:message>
 * <wsdl:message name="doGetCachedPageResponse">
 * <wsdl:part name="return" type="xsd:base64Binary" />
 * </wsdl:message>
 * 
 * <wsdl:message name="doSpellingSuggestion">
 * <wsdl:part name="key" type="xsd:string" />
 * <wsdl:part name="phrase" type="xsd:string" />
 * </wsdl:message>
 * 
 * <wsdl:message name="doSpellingSuggestionResponse">
 * <wsdl:part name="return" type="xsd:string" />
 * </wsdl:message>
 * 
 * </p>
 * 
 * <p>
 * <!--
 * ==================================================================
 * schema
 * @element name --> Complext Types
 * ==================================================================
 * -->
 * <wsdls:types>
 * <xs:schema targetNamespace="urn:GoogleSearch">
 * <xs:element name="LiteralArrayOfString">
				<xs:complexType>
						<xs:sequence>
								<xs:element maxOccurs="unbounded" minOccurs="0" name="item" type="xs:string"/>
						</xs:sequence>
				</xs:complexType>
		</xs:element>
		</xs:schema>
</wsdls:types>
 
 * </p>
 
 */
public class ParseWSDLFile {
	private static Logger logger = LogManager.getLogger(ParseWSDLFile.class);

	/**
	 * Appends one Service per captured service block, in file order; with no service block,
	 * including an empty line list, nothing is added.
	 */
	public void readFile(List<String> fileLines, List<Service> serviceObjects) {
		List<String> services = new ArrayList<>();
		List<String> bindings = new ArrayList<>();
		List<String> portTypes = new ArrayList<>();
		List<String> messages = new ArrayList<>();
		List<String> schemaList = new ArrayList<>();
		List<String> elementList = new ArrayList<>();
		List<String> complexTypes = new ArrayList<>();

		// New builders for each line keep text from a capture that never found its end tag out of
		// the next capture.
		for (int i = 0; i < fileLines.size(); i++) {
			StringBuilder service = new StringBuilder();
			StringBuilder binding = new StringBuilder();
			StringBuilder portType = new StringBuilder();
			StringBuilder message = new StringBuilder();
			StringBuilder schema = new StringBuilder();
			StringBuilder complexType = new StringBuilder();
			String currentLine = fileLines.get(i);

			getTagContent(fileLines, services, i, service, currentLine, "<wsdl:service", "</wsdl:service>");
			getTagContent(fileLines, bindings, i, binding, currentLine, "<wsdl:binding", "</wsdl:binding>");
			getTagContent(fileLines, portTypes, i, portType, currentLine, "<wsdl:portType", "</wsdl:portType>");
			getTagContent(fileLines, messages, i, message, currentLine, "<wsdl:message", "</wsdl:message>");
			getTagContent(fileLines, schemaList, i, schema, currentLine, "<xs:schema", "</xs:schema>");
			getTagContent(fileLines, complexTypes, i, complexType, currentLine, "<xs:complexType", "</xs:complexType>");
		}
		// Cuts each schema block into element fragments: the split drops the closing tags, text
		// before the first <xs:element in a piece is removed, pieces starting with </xs are
		// dropped, and the closing tag is put back on the rest.
		for (String schema : schemaList) {
			String elements[] = schema.split("</xs:element>");
			for (String element : elements) {
				if (!element.startsWith("<xs:element") && element.contains("<xs:element")
						&& element.indexOf("<xs:element") > -1) {
					element = element.substring(element.indexOf("<xs:element"), element.length());
				}
				if (element.startsWith("<xs:element")) {
				}
				if (!element.startsWith("</xs")) {
					elementList.add(element + "</xs:element>");
				}
			}
		}

		// The bindings, portTypes and schemas searched for each service come from the whole file,
		// not just this block.
		for (String service : services) {
			Service srvObj = new Service();
			// The first piece is empty because the block starts with '<'; the bracket is put back
			// on the other pieces so the startsWith checks below match.
			String eachLines[] = service.split("<");
			for (int i = 0; i < eachLines.length; i++) {
				if (!(eachLines[i].length() == 0) && !eachLines[i].startsWith("<")) {
					eachLines[i] = "<" + eachLines[i];
				}
				// Example: <wsdl:port name="P" binding="tns:B"> gives port name P and binding B;
				// without tns: an adswsdl: prefix is removed instead. With several ports the last
				// one wins.
				if (eachLines[i].startsWith("<wsdl:port")) {
					srvObj.setPortName(getName(eachLines[i], "name=\""));
					if (getName(eachLines[i], "binding=\"").contains("tns:")) {
						srvObj.setPortBinding(getName(eachLines[i], "binding=\"").replace("tns:", ""));
					} else {
						srvObj.setPortBinding(getName(eachLines[i], "binding=\"").replace("adswsdl:", ""));
					}
				}
				if (eachLines[i].contains("<wsdl:service")) {
					srvObj.setName(getName(eachLines[i], "name=\""));
				}
			}

			for (String binding : bindings) {
				// A binding matches when its name attribute equals the port binding name.
				String bindingName = getName(binding, "name=\"");
				if (bindingName != null && bindingName.equals(srvObj.getPortBinding())
						&& binding.indexOf("<wsdl:operation") > -1
						&& binding.lastIndexOf("</wsdl:operation>") > -1) {
					// Takes the text from the first operation start to the last operation end, so
					// the split yields one piece per operation and the final closing tag needs no
					// piece of its own.
					String operations = binding.substring(binding.indexOf("<wsdl:operation"),
							binding.lastIndexOf("</wsdl:operation>"));
					String[] operationArr = operations.split("</wsdl:operation>");
					for (String operation : operationArr) {
						// The first name=" in a piece is the operation's own name, which becomes
						// the method name.
						if (operation.contains("name=\"")) {
							Method method = new Method();
							method.setMethodName(getName(operation, "name=\""));
							// An input yields a parameter only when it has a closing </wsdl:input>
							// tag and a name=" attribute before it; that value becomes the type. A
							// soap:body namespace=" attribute does not match, because name is
							// followed by s.
							if (operation.indexOf("<wsdl:input") > -1 && operation.indexOf("</wsdl:input>") > -1) {
								String inputType = operation.substring(operation.indexOf("<wsdl:input"),
										operation.indexOf("</wsdl:input>"));
								if (inputType.contains("name=\"")) {
									InputParam param = new InputParam();
									param.setParamType(getName(inputType, "name=\""));
									method.addInputParams(param);
								}
							}
							// Outputs follow the same rule as inputs.
							if (operation.indexOf("<wsdl:output") > -1 && operation.indexOf("</wsdl:output>") > -1) {
								String outputType = operation.substring(operation.indexOf("<wsdl:output"),
										operation.indexOf("</wsdl:output>"));
								if (outputType.contains("name=\"")) {
									OutputParam param = new OutputParam();
									param.setOutputParamType(getName(outputType, "name=\""));
									method.addOutputParams(param);
								}
							}
							srvObj.addMethod(method);
						}
					}
				}
			}

			// Parameters found without a type, and methods with no input or output at all, get the
			// message of the portType operation with the same name, minus tns:.
			for (Method method : srvObj.getMethods()) {
				for (InputParam input : method.getInputParams()) {
					if (input.getParamType() == null) {
						getInputParam(portTypes, method, input);
					}
				}

				for (OutputParam output : method.getOutputParams()) {
					if (output.getOutputParamType() == null) {
						getOutputParamType(portTypes, method, output);
					}

				}

				// The placeholder is added even when no portType operation matches, leaving its
				// type null.
				if (method.getInputParams().isEmpty()) {
					InputParam param = new InputParam();
					getInputParam(portTypes, method, param);
					method.addInputParams(param);
				}
				if (method.getOutputParams().isEmpty()) {
					OutputParam param = new OutputParam();
					getOutputParamType(portTypes, method, param);
					method.addOutputParams(param);
				}
			}

			// Each schema overwrites the namespace, so the last schema's targetNamespace is kept,
			// or null if it has none.
			for (String schema : schemaList) {
				srvObj.setNameSpaceURL(getName(schema, "targetNamespace=\""));
			}

			serviceObjects.add(srvObj);

		}

	}

	/**
	 * Splitting on <wsdl:operation leaves the text before the first operation at index 0, hence
	 * the loop starts at 1. Every operation whose name equals the method name overwrites the type,
	 * so the last match wins. The message is found only when it directly follows as <wsdl:output
	 * message="; otherwise the type becomes null.
	 */
	private void getOutputParamType(List<String> portTypes, Method method, OutputParam output) {
		for (String portType : portTypes) {
			String operations[] = portType.split("<wsdl:operation");
			for (int i = 1; i < operations.length; i++) {
				if (method.getMethodName().equals(getName(operations[i], "name=\""))) {
					String type = getName(operations[i], "<wsdl:output message=\"");
					output.setOutputParamType(type == null ? null : type.replace("tns:", ""));
				}
			}
		}
	}

	/**
	 * Same search for <wsdl:input message=", so message="tns:Req" gives Req.
	 */
	private void getInputParam(List<String> portTypes, Method method, InputParam input) {
		for (String portType : portTypes) {
			String operations[] = portType.split("<wsdl:operation");
			for (int i = 1; i < operations.length; i++) {
				if (method.getMethodName().equals(getName(operations[i], "name=\""))) {
					String type = getName(operations[i], "<wsdl:input message=\"");
					input.setParamType(type == null ? null : type.replace("tns:", ""));
				}
			}
		}
	}

	/**
	 * When currentLine holds startTag, joins the trimmed lines from index i up to and including
	 * the first later line holding endTag and adds the result to bindings. The end tag is looked
	 * for only from the next line on, and nothing is added if no later line has it.
	 */
	private void getTagContent(List<String> fileLines, List<String> bindings, int i, StringBuilder binding,
							   String currentLine, String startTag, String endTag) {
		if (currentLine.contains(startTag)) {
			binding.append(fileLines.get(i).trim());
			for (int j = 1; j <= fileLines.size() && fileLines.size() != i + j; j++) {
				String nextLine = fileLines.get(i + j);
				if (nextLine.contains(endTag)) {
					binding.append(fileLines.get(i + j).trim());
					bindings.add(binding.toString());
					binding = new StringBuilder();
					break;
				} else {
					binding.append(nextLine.trim());
				}

			}
		}
	}

	/**
	 * Reads with the platform default charset, dropping blank lines. On an IOException the error
	 * is logged and parsing still runs on the lines read so far.
	 */
	public synchronized void parseWsdl(String wsdlFile, List<Service> services) {
		List<String> lines = new ArrayList<>();
		try (BufferedReader br = new BufferedReader(new FileReader(wsdlFile))) {
			while (br.ready()) {
				String line = br.readLine();
				if (!line.trim().isEmpty()) {
					lines.add(line);
				}
			}
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
		readFile(lines, services);
	}

	/**
	 * Returns the text from just after the first occurrence of name up to the next quote. Example:
	 * getName("<p name=\"P\" binding=\"tns:B\"", "binding=\"") gives "tns:B". Returns null if name
	 * or the following quote is absent.
	 */
	private static String getName(String tag, String name) {
		int start = tag.indexOf(name);
		if (start < 0) {
			return null;
		}
		String secondPart = tag.substring(start + name.length(), tag.length());
		int end = secondPart.indexOf("\"");
		return end < 0 ? null : secondPart.substring(0, end);
	}

	/**
	 * Returns the first double-quoted value after the first occurrence of name, so name stops
	 * before the quote: with "targetNamespace=" on <s targetNamespace="urn:x"> it gives urn:x. It
	 * throws a NullPointerException when no quoted pair follows.
	 */
	private static String getTargetName(String tag, String name) {
		String secondPart = tag.substring(tag.indexOf(name) + name.length(), tag.length());
		return StringUtils.substringsBetween(secondPart, "\"", "\"")[0];
	}

}
