/*
 * Pairs a source keyword string with its target replacement and an occurrence counter that starts
 * at zero; Lombok generates accessors and toString.
 */
package com.valtavel.amaze.dbreplatforming.domain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class DbKeywordObject {

	private String sourceKeyStr;
	private String targetKeyStr;
	private int occurences;
	
	public DbKeywordObject(String sourceKeyStr, String targetKeyStr) {
		occurences = 0;
		this.sourceKeyStr = sourceKeyStr;
		this.targetKeyStr = targetKeyStr;
	}
	
}
