// Stand-in for the host platform's API: the audit log annotation.
package com.pb.spectrum.api.audit.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Describes the audit event of a method. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Audit {
	String module();
	String event();
	boolean exceptionConvertsToError();
	String objectId();
	String objectType();
	String[] tags();
	String message();
}
