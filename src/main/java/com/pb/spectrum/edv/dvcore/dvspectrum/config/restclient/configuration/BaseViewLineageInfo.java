/*
 * Pairs a base view's name with the data source info it reads, as a plain bean filled through
 * setters for lineage listings.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration;

import com.pb.spectrum.api.metadata.datasourceinfo.DataSourceInfo;

/** A base view's name and the data source it reads. */
public class BaseViewLineageInfo {

	private String baseViewName;
	private DataSourceInfo sourceInfo;

	public String getBaseViewName() {
		return baseViewName;
	}

	public void setBaseViewName(String baseViewName) {
		this.baseViewName = baseViewName;
	}

	public DataSourceInfo getSourceInfo() {
		return sourceInfo;
	}

	public void setSourceInfo(DataSourceInfo sourceInfo) {
		this.sourceInfo = sourceInfo;
	}
}
