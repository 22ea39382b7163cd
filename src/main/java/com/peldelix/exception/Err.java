/*
 * Checked exception that carries only a message, passed to Exception.
 */
package com.peldelix.exception;

public class Err extends Exception {
	private static final long serialVersionUID = 1L;

	public Err(String message) {
        super(message);
    }
}
