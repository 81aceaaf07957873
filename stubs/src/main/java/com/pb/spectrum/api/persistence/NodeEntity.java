// Stand-in for the host platform's API: the node label of a stored entity.
package com.pb.spectrum.api.persistence;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the node label of a stored entity class. */
@Retention(RetentionPolicy.RUNTIME)
public @interface NodeEntity {
	String name();
}
