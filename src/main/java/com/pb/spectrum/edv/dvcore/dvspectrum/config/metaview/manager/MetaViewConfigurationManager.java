package com.pb.spectrum.edv.dvcore.dvspectrum.config.metaview.manager;

import com.pb.spectrum.edv.dvcore.dvcommon.DataFederationConfigException;
import com.pb.spectrum.edv.dvcore.dvcommon.integration.dvprovider.DataFederationEngineException;
import com.pb.spectrum.edv.dvcore.dvcommon.integration.dvprovider.DataVirtualizationProviderIntegrator;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.transform.TransformOperation;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;

import java.util.List;

/**
 *  Class that provides MetaView configuration information.
 *
 */
public class MetaViewConfigurationManager  {

	/**
	 * Must be injected before use; every lookup goes through it.
	 */
	private DataVirtualizationProviderIntegrator dataVirtualizationProviderIntegrator;

	/**
	 * Setter method for set dataVirtualizationProviderIntegrator
	 * @param dataVirtualizationProviderIntegrator the DataVirtualizationProviderIntegrator to set
	 */
	public void setDataVirtualizationProviderIntegrator(DataVirtualizationProviderIntegrator dataVirtualizationProviderIntegrator) {
		this.dataVirtualizationProviderIntegrator = dataVirtualizationProviderIntegrator;
	}
	
	/**
	 * Get the transformation operation for the given category
	 * @param categoryName - Transformation category name
	 * @return List of TransformOperation
     * @throws DataFederationConfigException
	 */
	public List<TransformOperation> findTransformationOperationByCategory(String categoryName) throws DataFederationConfigException{
		
		try {
			// The category name is passed through unchecked, so it need not match a
			// MetaViewTransformationCategory text.
			return dataVirtualizationProviderIntegrator.findTransformationOperationByCategory(categoryName);
		} catch (DataFederationEngineException e) {
			// Engine failures are reported under SDF_CFG_MV_012. The engine exception is kept as
			// the cause.
			throw new DataFederationConfigException(DVSpectrumErrorCodes.MetaView.SDF_CFG_MV_012.name(), e);
		}
	}
}
