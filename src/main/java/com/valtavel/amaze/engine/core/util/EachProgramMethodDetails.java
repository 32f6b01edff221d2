/*
 * Lombok @Data generates accessors, equals, hashCode and toString for a file's package and
 * public-method details.
 */
package com.valtavel.amaze.engine.core.util;

import java.io.File;
import java.util.List;

import lombok.Data;

@Data
public class EachProgramMethodDetails {
	
	private File fileName;
	private String packageName;
	private String publicMethodName;
	private List<String> publicMethodList; 
	private int publicMethodCount;

}
