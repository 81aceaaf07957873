// Stand-in for the host platform's API: the key field of a stored entity.
package com.pb.spectrum.api.persistence;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the field holding an entity's key; autoGenerate fills a missing key on persist. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
	boolean autoGenerate();
}
