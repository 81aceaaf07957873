/*
 * Carries the pair BaseViewProviderImpl needs to build a base view: the name the view is stored
 * under and the data source whose schema it reads.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.view.baseview;

import com.pb.spectrum.api.metadata.datasourceinfo.DataSourceInfo;

/** Names a base view and the data source it reads. */
public class BaseViewConfiguration {

	private String baseViewName;
	private DataSourceInfo dataSourceInfo;

	public String getBaseViewName() {
		return baseViewName;
	}

	public void setBaseViewName(String baseViewName) {
		this.baseViewName = baseViewName;
	}

	public DataSourceInfo getDataSourceInfo() {
		return dataSourceInfo;
	}

	public void setDataSourceInfo(DataSourceInfo dataSourceInfo) {
		this.dataSourceInfo = dataSourceInfo;
	}
}
