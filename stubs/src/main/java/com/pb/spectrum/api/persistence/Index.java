// Stand-in for the host platform's API: an index over stored properties.
package com.pb.spectrum.api.persistence;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** An index over the given stored properties. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Index {
	String[] fields();
}
