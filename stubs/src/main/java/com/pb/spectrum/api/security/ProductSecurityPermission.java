// Stand-in for the host platform's API: the permissions on a controlled entity.
package com.pb.spectrum.api.security;

/** A permission on a controlled entity. */
public enum ProductSecurityPermission {
	CREATE, READ, WRITE, DELETE, EXECUTE
}
