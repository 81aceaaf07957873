// Stand-in for the host platform's API: the unchecked persistence failure.
package com.pb.spectrum.api.persistence;

/** Unchecked failure of the persistence store. */
public class PersistenceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PersistenceException(String message) {
		super(message);
	}
}
