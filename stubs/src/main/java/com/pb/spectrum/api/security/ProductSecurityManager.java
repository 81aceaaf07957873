// Stand-in for the host platform's API: permission checks on controlled entities.
package com.pb.spectrum.api.security;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A permission is granted unless the denied set holds {@code entityType:PERMISSION} or
 * {@code entityType:PERMISSION:id}.
 */
public class ProductSecurityManager {

	private volatile Set<String> denied = Set.of();

	/** Sets the denied entries, comma-separated. */
	public void setDenied(String denied) {
		this.denied = Arrays.stream(denied.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toSet());
	}

	// The stand-in keeps no controlled entity types or entities.
	public void registerControlledEntityType(String entityType, ProductSecurityPermission... permissions) {
	}

	public void createControlledEntity(String entityType, String id) {
	}

	public void deleteControlledEntity(String entityType, String id) {
	}

	public boolean hasPermission(String id, String entityType, ProductSecurityPermission permission) {
		String entry = entityType + ":" + permission;
		return !denied.contains(entry) && !denied.contains(entry + ":" + id);
	}

	public void checkPermission(String id, String entityType, ProductSecurityPermission permission) throws ProductSecurityAccessDeniedException {
		if (!hasPermission(id, entityType, permission)) {
			throw new ProductSecurityAccessDeniedException(permission + " denied on " + entityType + " " + id);
		}
	}

	/** Removes, in place, the elements whose id lacks the permission. */
	public void filterCollection(Collection<?> list, String entityType, ProductSecurityPermission permission, Function<Object, Serializable> idFn) {
		list.removeIf(o -> !hasPermission(String.valueOf(idFn.apply(o)), entityType, permission));
	}
}
