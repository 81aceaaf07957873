// Stand-in for the host platform's API: whether a registered transition is included.
package com.pb.spectrum.api.metadata;

/** Inclusion of a registered transition. */
public enum Inclusion {
	Include, Exclude
}
