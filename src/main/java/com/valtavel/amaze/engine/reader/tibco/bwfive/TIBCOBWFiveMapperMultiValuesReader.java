/*
 * Holder that pairs a process name with a connector name. Both fields start null, the setters
 * store the given values unchanged, and nothing ties the two together.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

 public class TIBCOBWFiveMapperMultiValuesReader 
{
  private String tibcoBWFivemapperProcessName;
  private String tibcoBWFivemapperConnetorName;
  
	public String getTibcoBWFivemapperProcessName() {
	return tibcoBWFivemapperProcessName;
   }
	public void setTibcoBWFivemapperProcessName(String tibcoBWFivemapperProcessName) {
	this.tibcoBWFivemapperProcessName = tibcoBWFivemapperProcessName;
   }
	
	public String getTibcoBWFivemapperConnetorName() {
		return tibcoBWFivemapperConnetorName;
	}
	
	public void setTibcoBWFivemapperConnetorName(String tibcoBWFivemapperConnetorName) {
		this.tibcoBWFivemapperConnetorName = tibcoBWFivemapperConnetorName;
	}
	
	@Override
	public String toString() {
		// The output uses this class's name and prints unset fields as null.
		return "TIBCOBWFiveMapperMultiValuesReader [tibcoBWFivemapperProcessName=" + tibcoBWFivemapperProcessName
				+ ", tibcoBWFivemapperConnetorName=" + tibcoBWFivemapperConnetorName + "]";
	}
	
	
	
	
	
	
}
