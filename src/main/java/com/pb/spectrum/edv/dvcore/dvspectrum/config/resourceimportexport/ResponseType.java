package com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport;

/** The kind of an import outcome. */
public enum ResponseType {
	OK, ERROR, WARNING
}
