/*
 * Writes HTML sections for two dependency-graph images into a report writer, and decides whether
 * any graph section is needed. Each writer method checks its own image name on the ObjectHolder.
 * It then writes a headed panzoom block with zoom buttons and returns the writer it was given.
 * addDependencyCondtion also counts the csproj image, which is written by a separate helper.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.ObjectHolder;

import java.io.BufferedWriter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DependencyGrahpHelper {
	private static Logger logger = LogManager.getLogger(DependencyGrahpHelper.class);

	/**
	 * Writes nothing when the macro service image name is null. An empty name still produces a
	 * block, with an empty src.
	 */
	public static BufferedWriter writeServiceDependencyGraph(BufferedWriter reportGen,ObjectHolder objectHolder) {
		if (objectHolder.getMacroServiceDependencyGraphImgName()!= null) {
		try {
			
			reportGen.write("  <div class=\"row mt-3\">");
			reportGen.write("<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
			reportGen.write("  <div class=\"tableHeader\">");
			reportGen.write("<h4>Service Dependency Graph</h4>");
			reportGen.write(" </div>");
			reportGen.write(" <div class=\"grid grid-cols-1\">");
			// Ids are myPanzoom, btn-zoom-in and btn-zoom-out. The data service block uses the
			// same ids with a 1 suffix, so the ids stay distinct when both blocks are written.
			reportGen.write(" <div class=\"panzoom w-full relative\" id=\"myPanzoom\">");
			reportGen.write(" <img class=\"galleryImg panzoom__content\" src=\""+objectHolder.getMacroServiceDependencyGraphImgName()+"\" width=\"100%\"></img>");
			reportGen.write(" <div class=\"zoom-button\">");
			reportGen.write("<div  class=\"btn-zoom-in\" id=\"btn-zoom-in\">");
			reportGen.write("+</div>");
			reportGen.write("<div class=\"btn-zoom-out\" id=\"btn-zoom-out\">");
			reportGen.write("-</div>");
			reportGen.write("</div>");
			reportGen.write("</div>");
			reportGen.write("</div>");
			reportGen.write("</div>");
			reportGen.write("</div>");
		}
		catch(Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

		return reportGen;
	}
	/**
	 * Same markup as the service graph, but it is driven by the micro service image name and
	 * titled Data Service Dependency Graph.
	 */
	public static BufferedWriter writeDataServiceDependencyGraph(BufferedWriter reportGen,ObjectHolder objectHolder) {
		if (objectHolder.getMicroServiceDependencyGraphImgName()!= null) {
		try {
			reportGen.write("  <div class=\"row mt-3\">");
			reportGen.write("<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
			reportGen.write("  <div class=\"tableHeader\">");
			reportGen.write("<h4>Data Service Dependency Graph</h4>");
			reportGen.write(" </div>");
			reportGen.write(" <div class=\"grid grid-cols-1\">");
			reportGen.write(" <div class=\"panzoom w-full relative\" id=\"myPanzoom1\">");
			reportGen.write(" <img class=\"galleryImg panzoom__content\" src=\""+objectHolder.getMicroServiceDependencyGraphImgName()+"\" width=\"100%\"></img>");
			reportGen.write(" <div class=\"zoom-button\">");
			reportGen.write("<div  class=\"btn-zoom-in\" id=\"btn-zoom-in1\">");
			reportGen.write("+</div>");
			reportGen.write("<div class=\"btn-zoom-out\" id=\"btn-zoom-out1\">");
			reportGen.write("-</div>");
			reportGen.write("</div>");
			reportGen.write("</div>");
			reportGen.write("</div>");
			reportGen.write("</div>");
			reportGen.write("</div>");
			
		}
		catch(Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

		return reportGen;
	}
	
	/**
	 * Returns false only when all three image names are null. For example, only the csproj image
	 * being set gives true. Unlike the writers, this is an instance method.
	 */
	public boolean addDependencyCondtion(ObjectHolder objectHolder) {
		if(objectHolder.getMacroServiceDependencyGraphImgName()==null
				&& objectHolder.getMicroServiceDependencyGraphImgName()==null && objectHolder.getCsprojDependencyImgName()==null){
		return false;
		}
		else {
			
			return true;
		}
	}
}
