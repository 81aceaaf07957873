// Stand-in for the host platform's API: the indexes of a stored entity.
package com.pb.spectrum.api.persistence;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The indexes of a stored entity class. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Indexes {
	Index[] value();
}
