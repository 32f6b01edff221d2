/*
 * Names the three project kinds: main, web and reference.
 */
package com.valtavel.amaze.engine.core.util.writer;

public enum ProjectType {

	MAIN, WEB, REFERENCE;
}
