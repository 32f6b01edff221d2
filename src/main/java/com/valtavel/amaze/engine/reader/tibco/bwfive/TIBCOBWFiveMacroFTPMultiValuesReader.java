/*
 * Holder that pairs a process name with an invoker name. Both strings start null, the setters
 * store what they receive, and nothing checks or links the two values.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

public class TIBCOBWFiveMacroFTPMultiValuesReader
{
	
	private String tibcoBWFiveFTPProcessName;
	private String tibcoBWFiveFTPInvokerName;
	
	
	public String getTibcoBWFiveFTPProcessName() {
		return tibcoBWFiveFTPProcessName;
	}


	public void setTibcoBWFiveFTPProcessName(String tibcoBWFiveFTPProcessName) {
		this.tibcoBWFiveFTPProcessName = tibcoBWFiveFTPProcessName;
	}


	public String getTibcoBWFiveFTPInvokerName() {
		return tibcoBWFiveFTPInvokerName;
	}


	public void setTibcoBWFiveFTPInvokerName(String tibcoBWFiveFTPInvokerName) {
		this.tibcoBWFiveFTPInvokerName = tibcoBWFiveFTPInvokerName;
	}


	@Override
	public String toString() {
		// toString shows both fields and prints unset ones as null.
		return "TIBCOBWFiveMacroFTPMultiValuesReader [tibcoBWFiveFTPProcessName=" + tibcoBWFiveFTPProcessName
				+ ", tibcoBWFiveFTPInvokerName=" + tibcoBWFiveFTPInvokerName + "]";
	}
	
	
	
	
	

}
