/*
 * Reports an import's outcome. It reads OK until a caller sets another response type, and the
 * message stays null unless set.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport;

/** The outcome of an import: its type and message. */
public class ResourceImportExportResponse {

	private ResponseType responseType = ResponseType.OK;
	private String message;

	public ResponseType getResponseType() {
		return responseType;
	}

	public void setResponseType(ResponseType responseType) {
		this.responseType = responseType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
