/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.valtavel.amaze.engine.reader.nuget.api.model;

public class NexusFourZeroFourException extends Exception {

	private static final long serialVersionUID = 1L;

	public NexusFourZeroFourException(String errorMessage) {
		super(errorMessage);
	}
}
