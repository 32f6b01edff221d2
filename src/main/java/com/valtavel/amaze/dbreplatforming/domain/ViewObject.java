package com.valtavel.amaze.dbreplatforming.domain;

import lombok.Getter;
import lombok.Setter;

/**
 * A view name and its source text as read from the Oracle ALL_VIEWS/DBA_VIEWS catalog.
 */
@Getter
@Setter
public class ViewObject {

	private String name;
	private String script;
}
