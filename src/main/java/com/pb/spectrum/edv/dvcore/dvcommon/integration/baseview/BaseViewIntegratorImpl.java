/*
 * Reads base view configuration JSON into a BaseViewConfiguration with one shared Jackson mapper,
 * and turns every read failure into a BaseViewConfigurationException with code SDF_CFG_BV_013.
 */
package com.pb.spectrum.edv.dvcore.dvcommon.integration.baseview;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewConfiguration;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;

import java.io.IOException;

/**
 * Reads a base view configuration from its JSON form.
 */
public class BaseViewIntegratorImpl implements BaseViewIntegrator {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	@Override
	public BaseViewConfiguration getBaseViewConfiguration(String baseViewConfigurationAsJSON)
			throws BaseViewConfigurationException {
		try {
			return MAPPER.readValue(baseViewConfigurationAsJSON, BaseViewConfiguration.class);
		} catch (IOException e) {
			// Jackson's parse and binding exceptions extend IOException, so malformed JSON and
			// unbindable content both land here, and the original exception is kept as the cause.
			throw new BaseViewConfigurationException(DVSpectrumErrorCodes.BaseView.SDF_CFG_BV_013.name(),
					DVSpectrumErrorCodes.BaseView.SDF_CFG_BV_013.getDetail(), e);
		}
	}
}
