// Stand-in for the host platform's API: thrown when a permission is denied.
package com.pb.spectrum.api.security;

/** A permission check failed. */
public class ProductSecurityAccessDeniedException extends Exception {

	private static final long serialVersionUID = 1L;

	public ProductSecurityAccessDeniedException(String message) {
		super(message);
	}
}
