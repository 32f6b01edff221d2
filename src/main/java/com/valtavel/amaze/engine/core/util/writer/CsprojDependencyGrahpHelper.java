/*
 * Writes an HTML block showing the csproj dependency image with zoom-in and zoom-out buttons, but
 * only when an image name is set. The five outer divs are closed in reverse order of opening. The
 * method returns the same writer it was given, so calls can be chained.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.ObjectHolder;

import java.io.BufferedWriter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CsprojDependencyGrahpHelper {
	private static Logger logger = LogManager.getLogger(CsprojDependencyGrahpHelper.class);

	public static BufferedWriter writeCSProjDependencyGraph(BufferedWriter reportGen,ObjectHolder objectHolder) {
		if (objectHolder.getCsprojDependencyImgName()!= null) {
		try {
			reportGen.write("  <div class=\"row mt-3\">");
			reportGen.write("<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
			reportGen.write(" <div class=\"grid grid-cols-1\">");
			// These element ids differ from those the service graph blocks use, so each image
			// block has its own zoom controls.
			reportGen.write(" <div class=\"panzoom w-full relative\" id=\"csprojDepPanzoom\">");
			reportGen.write(" <img class=\"galleryImg panzoom__content\" src=\""+objectHolder.getCsprojDependencyImgName()+"\" width=\"100%\"></img>");
			reportGen.write(" <div class=\"zoom-button\">");
			reportGen.write("<div  class=\"btn-zoom-in\" id=\"csprojDepBtn-zoom-in\">");
			reportGen.write("+</div>");
			reportGen.write("<div class=\"btn-zoom-out\" id=\"csprojDepBtn-zoom-out\">");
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
}
