/*
 * A plain bean holding a table name, a column name and a count, with a getter and setter for each
 * and a toString that prints all three. TIBCOBWFiveTableRetrievalReader creates one per process
 * definition and fills in the table name.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

public class TIBCOBWFiveTableMultivalues {
	private String tibcoBWFiveTableName;
	private String tibcoBWFiveColumnName;
	/**
	 * An int, so it reads 0 until its setter is called.
	 */
	private int tibcoBWFiveTableCount;
	
	public String getTibcoBWFiveTableName() {
		return tibcoBWFiveTableName;
	}
	public void setTibcoBWFiveTableName(String tibcoBWFiveTableName) {
		this.tibcoBWFiveTableName = tibcoBWFiveTableName;
	}
	public String getTibcoBWFiveColumnName() {
		return tibcoBWFiveColumnName;
	}
	public void setTibcoBWFiveColumnName(String tibcoBWFiveColumnName) {
		this.tibcoBWFiveColumnName = tibcoBWFiveColumnName;
	}
	
	public int getTibcoBWFiveTableCount() {
		return tibcoBWFiveTableCount;
	}
	public void setTibcoBWFiveTableCount(int tibcoBWFiveTableCount) {
		this.tibcoBWFiveTableCount = tibcoBWFiveTableCount;
	}
	@Override
	public String toString() {
		return "TIBCOBWFiveTableMultivalues [tibcoBWFiveTableName=" + tibcoBWFiveTableName
				+ ", tibcoBWFiveColumnName=" + tibcoBWFiveColumnName + ", tibcoBWFiveTableCount=" + tibcoBWFiveTableCount + "]";
	}
}
