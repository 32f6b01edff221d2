package com.valtavel.amaze.engine.core.util;

/**
 * Small static helpers shared by the readers.
 */
public class AmazeUtils {

	private AmazeUtils() {
	}

	/**
	 * @return true when the text is neither null nor empty
	 */
	public static boolean checkStringIsNotNullOREmpty(String text) {
		return text != null && !text.isEmpty();
	}
}
