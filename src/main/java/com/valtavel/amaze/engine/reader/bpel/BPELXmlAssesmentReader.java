/*
 * Reads one BPEL process file into JAXB-generated types and adds what it finds to caller-supplied
 * lists: a process name and version pair, each import type, and each partner link name with its
 * first letter upper-cased. It then walks the activities of the top-level sequence, taking the
 * controller name from receive activities and variable names from assign copies. Names, operations
 * and variables are also kept in static fields shared by every instance and call. Any exception is
 * only logged, and the method still returns whatever controller name it holds at that point.
 */
package com.valtavel.amaze.engine.reader.bpel;

import com.valtavel.amaze.engine.reader.bpel.generated.xsd.java.TAssign;
import com.valtavel.amaze.engine.reader.bpel.generated.xsd.java.TCopy;
import com.valtavel.amaze.engine.reader.bpel.generated.xsd.java.TExtensibleElements;
import com.valtavel.amaze.engine.reader.bpel.generated.xsd.java.TImport;
import com.valtavel.amaze.engine.reader.bpel.generated.xsd.java.TPartnerLink;
import com.valtavel.amaze.engine.reader.bpel.generated.xsd.java.TPartnerLinks;
import com.valtavel.amaze.engine.reader.bpel.generated.xsd.java.TProcess;
import com.valtavel.amaze.engine.reader.bpel.generated.xsd.java.TReceive;
import com.valtavel.amaze.engine.reader.bpel.generated.xsd.java.TSequence;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.InputSource;

public class BPELXmlAssesmentReader {

	/**
	 * Static and never cleared here, so this list and operationNames keep entries from every
	 * earlier call.
	 */
	private static List<String> entityNames = new ArrayList<String>();
	private static List<String> operationNames = new ArrayList<String>();
	private static String methodName;
	private static String expressLanguage;
	private static String bpelVersion;
	private static String bplelProcessName;
	/**
	 * Replaced by a new array for each assign; slots for copies whose from-part is empty stay
	 * null.
	 */
	private static String varibleNames[] = null;
	private static String bpelServiceName = null;
	private static Logger logger = LogManager.getLogger(BPELXmlAssesmentReader.class);

	/**
	 * The lists passed in are changed in place. The returned value is the name of the last receive
	 * in the top-level sequence, or the argument itself when none is found.
	 */
	public String getBpelParserJaxp(File fileName, List<String> bpelServiceNameList, String bpelConrtrollerName,
			List<String> bpelImportTypeList, List<BPELXMLProcessNameVersionReader> bpelProcessNameVersionList)
					  {
		try {
			File XMLfile = new File(fileName.toString());
			logger.debug("********Processing BPEL Application **************");
			JAXBContext jaxbContext = JAXBContext.newInstance(TProcess.class);

			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

			// Parse with external entities and external DTD loading disabled
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			// JAXB matches BPEL elements by qualified name, so the parser must report namespaces.
			parserFactory.setNamespaceAware(true);
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXSource xmlSource = new SAXSource(parserFactory.newSAXParser().getXMLReader(),
					new InputSource(XMLfile.toURI().toString()));
			TProcess process = jaxbUnmarshaller.unmarshal(xmlSource, TProcess.class).getValue();

			BPELXMLProcessNameVersionReader bpelProcessNameVersion = new BPELXMLProcessNameVersionReader();

			bplelProcessName = process.getName();
			expressLanguage = process.getExpressionLanguage();
			entityNames.add(bplelProcessName);
			// Takes the sixth colon-separated segment, e.g. "a:b:c:d:e:f" gives "f". With fewer
			// segments this throws before the version pair is added, but the process name is
			// already in entityNames.
			bpelVersion = expressLanguage.split(":")[5];
			bpelProcessNameVersion.setBpelProcessName(bplelProcessName);
			bpelProcessNameVersion.setBpelApplicationVersion(bpelVersion);
			bpelProcessNameVersionList.add(bpelProcessNameVersion);

			List<TImport> imporType = process.getImport();
			for (int k = 0; k < imporType.size(); k++) {
				Object obj = imporType.get(k);
				if (obj instanceof TImport) {
					TImport bpelImport = (TImport) obj;
					String bpelImportValue = bpelImport.getImportType();
					bpelImportTypeList.add(bpelImportValue);
				}
			}

			TPartnerLinks tPLinks = process.getPartnerLinks();
			List<TPartnerLink> tParLink = tPLinks.getPartnerLink();
			for (int j = 0; j < tParLink.size(); j++) {
				Object obj = tParLink.get(j);
				if (obj instanceof TPartnerLink) {
					TPartnerLink tPartnerLink = (TPartnerLink) obj;
					String tPartner = tPartnerLink.getName();
					// An empty partner link name makes the helper throw, ending the whole read.
					bpelServiceName = this.getUpperCaseFirst(tPartner);
					bpelServiceNameList.add(bpelServiceName);
				}
			}

			TSequence sequence = process.getSequence();
			List<Object> objList = sequence.getActivity();
			// Only direct children are visited; a later receive overwrites the controller name
			// from an earlier one.
			for (int i = 0; i < objList.size(); i++) {
				Object obj = objList.get(i);
				if (obj instanceof TReceive) {
					TReceive tReceive = (TReceive) obj;
					bpelConrtrollerName = tReceive.getName();
					operationNames.add(tReceive.getOperation());
					methodName = tReceive.getPartnerLink();

				} else if (obj instanceof TAssign) {
					TAssign tassign = (TAssign) obj;
					List<TExtensibleElements> tExtensibleElements = tassign.getCopyOrExtensionAssignOperation();
					varibleNames = new String[tExtensibleElements.size()];
					for (int j = 0; j < tExtensibleElements.size(); j++) {
						// Each entry is cast to TCopy, so an extensionAssignOperation throws here
						// and stops the walk.
						TCopy tcopy = (TCopy) tExtensibleElements.get(j);
						if (tcopy.getFrom().getContent().isEmpty()) {
							continue;
						}
						String tempVarNm = (String) tcopy.getFrom().getContent().get(0);
						// Keeps the text after the last colon, e.g. "ns:inputVar" gives
						// "inputVar". Without a colon, lastIndexOf returns -1 and the whole string
						// is kept.
						varibleNames[j] = tempVarNm.substring(tempVarNm.lastIndexOf(":") + 1);
					}
				}
			}

		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}
		return bpelConrtrollerName;
	}

	/**
	 * Upper-cases only the first character. An empty string has no index 0 and throws.
	 */
	private String getUpperCaseFirst(String serviceName) {
		char[] serviceArray = serviceName.toCharArray();
		serviceArray[0] = Character.toUpperCase(serviceArray[0]);
		return new String(serviceArray);
	}
}
