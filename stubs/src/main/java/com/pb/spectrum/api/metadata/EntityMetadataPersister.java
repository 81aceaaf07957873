// Stand-in for the host platform's API: marks the persister the host calls back for an entity class.
package com.pb.spectrum.api.metadata;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a {@link MetadataPersister} of the given host entity. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EntityMetadataPersister {
	Class<?> entityClass();
	String entityName();
}
