package com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration;

import java.util.Date;

/** A base view's name, data source type and last change, as listed over REST. */
public class BaseViewInfo {

	private String baseViewName;
	private String type;
	private Date lastModifiedDateTime;

	public String getBaseViewName() {
		return baseViewName;
	}

	public void setBaseViewName(String baseViewName) {
		this.baseViewName = baseViewName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getLastModifiedDateTime() {
		return lastModifiedDateTime;
	}

	public void setLastModifiedDateTime(Date lastModifiedDateTime) {
		this.lastModifiedDateTime = lastModifiedDateTime;
	}
}
