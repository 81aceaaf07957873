package com.pb.spectrum.edv.dvcore.dvcommon.view.baseview;

import com.pb.spectrum.edv.dvcore.dvcommon.view.View;
import com.pb.spectrum.metadata.integration.api.model.InternalModelConfiguration;

import java.util.Map;

/** Builds base views from their configuration or from their exported JSON. */
public interface BaseViewProvider {

	/** Reads the configured data source's tables into a base view. */
	BaseView getBaseView(BaseViewConfiguration baseViewConfiguration) throws BaseViewException;

	/** Rebuilds a base view from the JSON of its metadata and source info. */
	BaseView getBaseView(String name, String metaDataJSON, String sourceInfoJSON) throws BaseViewException;

	/** @return the base views the internal model lists, keyed by name. */
	Map<String, View> getBaseViews(InternalModelConfiguration modelConfiguration) throws BaseViewException;
}
