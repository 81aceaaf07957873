package com.pb.spectrum.edv.dvcore.dvspectrum.config;

/** Names of the resources the module creates for itself. */
public class InternalDVResourceNameGenerator {

	/** The name of the model store that holds the internal base views. */
	public static String getVDSName() {
		return "InternalModelStore";
	}
}
