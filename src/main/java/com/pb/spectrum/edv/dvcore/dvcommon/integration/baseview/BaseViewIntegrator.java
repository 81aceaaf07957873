package com.pb.spectrum.edv.dvcore.dvcommon.integration.baseview;

import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewConfiguration;

/** Reads base view configurations. */
public interface BaseViewIntegrator {

	/** Reads a base view configuration from JSON. */
	BaseViewConfiguration getBaseViewConfiguration(String json) throws BaseViewConfigurationException;
}
