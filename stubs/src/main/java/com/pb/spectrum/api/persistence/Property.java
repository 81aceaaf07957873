// Stand-in for the host platform's API: a stored property.
package com.pb.spectrum.api.persistence;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A stored property; its name defaults to the field name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
	String name() default "";
}
