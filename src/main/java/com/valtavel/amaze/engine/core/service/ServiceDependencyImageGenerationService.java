/*
 * Builds a picture of which chosen programs mention which others and saves it as a JPG under the
 * report folder. Each public entry point gives the image its own name part and, only when a file
 * is written, sets the matching display flag and file name on the ObjectHolder.
 * generateServiceDependencyGraph first fills the instance list serviceDependencyList by scanning
 * each chosen program's source text for mentions of every other chosen program. createGraph then
 * turns that list into a directed JGraphT graph, draws it through JGraphX in a circle layout and
 * writes the file. The list lives on the instance and each run appends to it.
 */
package com.valtavel.amaze.engine.core.service;

import com.valtavel.amaze.engine.core.dto.ServiceDependencyDTO;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.ReaderUtil;
import com.mxgraph.layout.mxCircleLayout;
import com.mxgraph.layout.mxIGraphLayout;
import com.mxgraph.util.mxCellRenderer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jgrapht.Graph;
import org.jgrapht.ext.JGraphXAdapter;
import org.jgrapht.graph.DefaultDirectedGraph;
import org.jgrapht.graph.DefaultEdge;

public class ServiceDependencyImageGenerationService {

	private static Logger logger = LogManager.getLogger(ServiceDependencyImageGenerationService.class);

	/**
	 * Edges found so far, one DTO per from/to pair; populateServiceDependency appends, createGraph
	 * reads, and entries from earlier runs on the same instance stay in it.
	 */
	private List<ServiceDependencyDTO> serviceDependencyList = new ArrayList<>();

	/**
	 * Draws under the name part "-service-dependency-" and, only if a file name comes back, turns
	 * on the macroservice graph and records that name; on failure the holder is left unchanged.
	 */
	public void generateMacroServiceDependencyGraph(Map<String, Boolean> macroServiceInitiators, Map<String, EachProgram> programMap, Long reportID, Map<String, Object> targetMap, ObjectHolder objectHolder) {
		String imgPath = generateServiceDependencyGraph(macroServiceInitiators, programMap, reportID, targetMap, objectHolder, "-service-dependency-");
		if (imgPath != null) {
			objectHolder.setDisplayMacroServiceDependencyGraph(true);
			objectHolder.setMacroServiceDependencyGraphImgName(imgPath);
		}
	}

	/**
	 * Same flow as the macroservice variant, but with the name part "data-service-dependency-" and
	 * the microservice flag and file name on the holder.
	 */
	public void generateDataServiceDependencyGraph(Map<String, Boolean> macroServiceInitiators, Map<String, EachProgram> programMap, Long reportID, Map<String, Object> targetMap, ObjectHolder objectHolder) {
		String imgPath = generateServiceDependencyGraph(macroServiceInitiators, programMap, reportID, targetMap, objectHolder, "data-service-dependency-");
		if (imgPath != null) {
			objectHolder.setDisplayMicroServiceDependencyGraph(true);
			objectHolder.setMicroServiceDependencyGraphImgName(imgPath);
		}
	}

	/**
	 * Returns the bare file name, or null when no edge was found or when drawing or writing threw.
	 * Any exception is logged and swallowed here, including the NullPointerException raised in
	 * createGraph when targetMap has no cloud entry.
	 */
	public String generateServiceDependencyGraph(Map<String, Boolean> macroServiceInitiators, Map<String, EachProgram> programMap, Long reportID, Map<String, Object> targetMap, ObjectHolder objectHolder, String imgName) {
		populatingServiceDependencyData(macroServiceInitiators, programMap);
		if (CollectionUtils.isNotEmpty(serviceDependencyList)) {
			try {
				return createGraph(serviceDependencyList, reportID, targetMap, objectHolder, imgName);
			} catch (Exception e) {
				logger.error("Exception on method generateServiceDependencyGraph");
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Adds each endpoint once, using the vertex map only as a seen set (its values stay null),
	 * then adds the edge; both ends must exist before addEdge. A repeated from/to pair adds no
	 * second edge, since DefaultDirectedGraph allows no multiple edges.
	 */
	private void createVertex(Graph<String, DefaultEdge> g, List<ServiceDependencyDTO> serviceDependencyList, Map<String, String> vertex) {
		if (CollectionUtils.isNotEmpty(serviceDependencyList)) {
			for (ServiceDependencyDTO serviceDependencyDTO : serviceDependencyList) {
				if (serviceDependencyDTO != null && serviceDependencyDTO.getFrom() != null && !vertex.containsKey(serviceDependencyDTO.getFrom())) {
					g.addVertex(serviceDependencyDTO.getFrom());
					vertex.put(serviceDependencyDTO.getFrom(), null);
				}
				if (serviceDependencyDTO != null && serviceDependencyDTO.getTo() != null && !vertex.containsKey(serviceDependencyDTO.getTo())) {
					g.addVertex(serviceDependencyDTO.getTo());
					vertex.put(serviceDependencyDTO.getTo(), null);
				}
				g.addEdge(serviceDependencyDTO.getFrom(), serviceDependencyDTO.getTo());
			}
		}
	}

	public String createGraph(List<ServiceDependencyDTO> serviceDependencyList, Long reportId, Map<String, Object> targetMap, ObjectHolder objectHolder, String imgName) throws IOException {
		// The image is drawn off screen, so no display is needed.
		System.setProperty("java.awt.headless", "true");
		DefaultDirectedGraph<String, DefaultEdge> g = new DefaultDirectedGraph<>(DefaultEdge.class);
		Map<String, String> vertex = new HashMap<>();

		createVertex(g, serviceDependencyList, vertex);

		// create a visualization using JGraphX, via an adapter
		JGraphXAdapter<String, DefaultEdge> graphAdapter = new JGraphXAdapter<String, DefaultEdge>(g);

		// JGraphXAdapter labels each edge cell with the edge object; clearing the value leaves the
		// arrows without text.
		graphAdapter.getEdgeToCellMap().forEach((edge, cell) -> cell.setValue(null));

		graphAdapter.getEdgeToCellMap().forEach((edge, cell) -> cell.setStyle("strokeColor=#3382bb;fillColor=white;"));

		// Every vertex cell gets the same blue border and black label text.
		graphAdapter.getVertexToCellMap().forEach((edge, cell) -> cell.setStyle("strokeColor=#3382bb;fillColor=white;fontColor=#000000"));

		// Places the vertices on a circle; 5.0 is passed as the layout radius.
		mxIGraphLayout layout = new mxCircleLayout(graphAdapter, 5.0);

		layout.execute(graphAdapter.getDefaultParent());

		// Null cells means the whole graph; scale 2.0 renders at twice size, on a white background
		// with antialiasing and no clip.
		BufferedImage image = mxCellRenderer.createBufferedImage(graphAdapter, null, 2.0, Color.WHITE, true, null);
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

		// Expects a String under CLOUD_SERVICE. Example: "Azure Cloud" becomes "Azure"; a value
		// without " Cloud" is only trimmed.
		String targetCloud = (String) targetMap.get(AmazeAssessmentCoreCnsts.CLOUD_SERVICE);
		targetCloud = targetCloud.replace(" Cloud", "");
		targetCloud = targetCloud.trim();

		// The full path points into the working directory's report folder, while only the bare
		// name is returned. Example: cloud "Azure", name part "data-service-dependency-" and
		// report 42 give "Azure-data-service-dependency--42.jpg".
		String imgPath = projectFolderPath + File.separator + "report" + File.separator + targetCloud + "-" + imgName + "-" + reportId + ".jpg";
		String returnImgName = targetCloud + "-" + imgName + "-" + reportId + ".jpg";

		File imgFile = new File(imgPath);
		// Replaces any file of the same name; the report folder is not created here.
		ImageIO.write(image, "JPG", imgFile);

		return returnImgName;
	}

	/**
	 * Only keys of macroServiceInitiators that name a program in programMap take part; the Boolean
	 * values are not read. Sorting by macro app name fixes the order in which edges are appended.
	 */
	private void populatingServiceDependencyData(Map<String, Boolean> macroServiceInitiators, Map<String, EachProgram> programMap) {
		if (macroServiceInitiators != null && macroServiceInitiators.keySet() != null) {
			List<EachProgram> eachPrgmList = new ArrayList<>();
			Iterator mapIteratortoSort = macroServiceInitiators.keySet().iterator();
			while (mapIteratortoSort.hasNext()) {
				String programName = (String) mapIteratortoSort.next();
				EachProgram currentProgram = programMap.get(programName);
				if (currentProgram != null) {
					eachPrgmList.add(currentProgram);
				}
			}
			List<EachProgram> sortedEachPrgmList = eachPrgmList.stream().sorted(Comparator.comparing(EachProgram::getMacroAppName)).collect(Collectors.toList());

			for (EachProgram currentProgram : sortedEachPrgmList) {
				if (currentProgram != null) {
					// Each program's own file is compared against every other program in the
					// sorted list, so n programs cost n times n-1 file reads.
					findServiceRelation(currentProgram.getProgramName(), currentProgram.getProgramCanonicalPath(), sortedEachPrgmList);
				}

			}

		}

	}

	/**
	 * Collects the other programs that the file at path mentions and records them as edges from
	 * programName. Entries whose name equals programName are skipped, and the set keeps one edge
	 * per target however many lines match.
	 */
	private void findServiceRelation(String programName, String path, List<EachProgram> sortedEachPrgmList) {
		Map<String, Set<String>> serviceRelationMap = new HashMap<>();
		Set<String> serviceList = new HashSet<>();

		for (EachProgram program : sortedEachPrgmList) {
			String className = program.getProgramName();
			if (!programName.equals(className)) {
				String line = "";
				// The file at path is reopened for each candidate because the previous scan used
				// up its reader.
				try (BufferedReader bufferedReader = new ProgramReader().getReader(path)) {
					String serviceName = className;
					// The service name is className up to the first dot, so "OrderService.cs"
					// gives "OrderService". With no dot the whole name is used.
					if (className.contains(".")) {
						int indexofFile = className.indexOf(".");
						if (className != null && className.length() > indexofFile) {
							serviceName = className.substring(0, indexofFile);
						}
					}
					while ((line = bufferedReader.readLine()) != null) {
						line = line.trim();
						// Lines are trimmed first; blank and comment lines are ignored via
						// ReaderUtil.
						if (ReaderUtil.isCommentedOrEmptyLine(line)) {
							continue;
						}

						// Any one of the rules below adds className; each rule matches the
						// shortened service name, but the edge target stays the full className.
						if (line.contains(" " + serviceName + " ")) {
							serviceList.add(className);
						}
						// Catches the name followed by a space or at the line end, outside lines
						// with "extends" or ":". Every " Name" is removed, so "x OrderService y"
						// leaves " y" and counts, "using OrderService" leaves "" and counts, but
						// "x OrderServiceImpl" leaves "Impl" and does not.
						if (line.contains(" " + serviceName) && !line.contains("extends") && !line.contains(":")) {
							String tempLine = line.substring(line.indexOf(" " + serviceName), line.length());
							tempLine = tempLine.replace(" " + serviceName, "");
							if (tempLine.startsWith(" ") || tempLine.length() == 0) {
								serviceList.add(className);
							}
						}

						// Member access such as "OrderService.Create()"; there is no check before
						// the name, so "MyOrderService.Run" matches too. Lines starting with
						// namespace are left out.
						if ((line.contains(" " + serviceName + ".") || line.contains(serviceName + ".")) && !line.startsWith("namespace")) {
							serviceList.add(className);
						}
						// A line that opens with the name and then a space, as in "OrderService
						// svc = ...".
						if (line.contains(serviceName + " ") && line.startsWith(serviceName)) {
							serviceList.add(className);
						}
						// The name quoted as a string or wrapped in parentheses, as in a cast.
						if (line.contains("\"" + serviceName + "\"") || line.contains("(" + serviceName + ")")) {
							serviceList.add(className);
						}
					}
				} catch (IOException e) {
					// A read failure on one candidate is printed and the scan moves on to the
					// next; matches already found stay in the set.
					e.printStackTrace();
				}
			}
		}
		// The map holds one entry, so each mentioned program becomes one DTO with programName as
		// its from side.
		serviceRelationMap.put(programName, serviceList);
		populateServiceDependency(serviceRelationMap);
	}

	/**
	 * Appends to the instance list; a null or empty map, or an empty set, adds nothing.
	 */
	private void populateServiceDependency(Map<String, Set<String>> serviceRelationMap) {
		if (serviceRelationMap != null && serviceRelationMap.size() > 0) {
			Iterator<String> serviceMapIterator = serviceRelationMap.keySet().iterator();
			while (serviceMapIterator.hasNext()) {
				String servicename = serviceMapIterator.next();
				Set<String> serviceSet = serviceRelationMap.get(servicename);
				if (serviceSet != null && serviceSet.size() > 0) {
					Iterator<String> services = serviceSet.iterator();
					while (services.hasNext()) {
						ServiceDependencyDTO serviceDependencyDto = new ServiceDependencyDTO();
						serviceDependencyDto.setFrom(servicename);
						serviceDependencyDto.setTo(services.next());
						serviceDependencyList.add(serviceDependencyDto);
					}
				}
			}
		}
	}

	/**
	 * Returns the live list held by this instance, not a copy.
	 */
	public List<ServiceDependencyDTO> getServiceDependencyList() {
		return serviceDependencyList;
	}

	/**
	 * Later scans append to whatever list is passed in here.
	 */
	public void setServiceDependencyList(List<ServiceDependencyDTO> serviceDependencyList) {
		this.serviceDependencyList = serviceDependencyList;
	}

}
