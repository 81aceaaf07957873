package com.pb.spectrum.edv.dvcore.dvspectrum.config.api;

import com.pb.spectrum.edv.dvcore.dvcommon.DataFederationConfigException;
import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMapping;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMappingView;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.persistence.DataFederationPersistenceException;
import com.pb.spectrum.edv.dvcore.dvcommon.view.View;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseView;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewConfiguration;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewException;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewProvider;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.converter.BaseViewPhysicalModelConverter;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.LogicalModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ModelMappingConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical.PhysicalModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.VirtualDataStorePersistentManager;
import com.pb.spectrum.metadata.integration.api.model.InternalModelConfiguration;
import com.pb.spectrum.metadata.integration.api.model.ModelType;
import com.pb.spectrum.metadata.integration.api.model.cache.EntityCacheConfiguration;
import com.pb.spectrum.metadata.integration.api.model.cache.LogicalModelCacheConfiguration;
import com.pb.spectrum.metadata.integration.api.model.info.LogicalModelInfo;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All collaborators arrive through setters, so each must be set before the lookup that uses it; an
 * unset manager causes a NullPointerException on first use. Each lookup wraps its collaborator's
 * checked exception in DataFederationConfigException with an error code and, in most cases, the
 * requested name.
 */
public class DataVirtualizationConfigurationProviderImpl implements DataVirtualizationConfigurationProvider {
	
	private VirtualDataStorePersistentManager vdsPersistentManager;

	private PhysicalModelConfigurationManager physicalModelConfigurationManager;
	
	private LogicalModelConfigurationManager logicalModelConfigurationManager;
	
	private ModelMappingConfigurationManager modelMappingConfigurationManager;
	
	private BaseViewProvider baseViewProvider;
	
	/**
	 * @param vdsPersistentManager the vdsPersistentManager to set
	 */
	public void setVdsPersistentManager(VirtualDataStorePersistentManager vdsPersistentManager) {
		this.vdsPersistentManager = vdsPersistentManager;
	}

	/**
	 * @param physicalModelConfigurationManager the physicalModelConfigurationManager to set
	 */
	public void setPhysicalModelConfigurationManager(PhysicalModelConfigurationManager physicalModelConfigurationManager) {
		this.physicalModelConfigurationManager = physicalModelConfigurationManager;
	}

	/**
	 * @param baseViewProvider the baseViewProvider to set
	 */
	public void setBaseViewProvider(BaseViewProvider baseViewProvider) {
		this.baseViewProvider = baseViewProvider;
	}
	
	/**
	 * @param logicalModelConfigurationManager the logicalModelConfigurationManager to set
	 */
	public void setLogicalModelConfigurationManager(LogicalModelConfigurationManager logicalModelConfigurationManager) {
		this.logicalModelConfigurationManager = logicalModelConfigurationManager;
	}

	/**
	 * @param modelMappingConfigurationManager the modelMappingConfigurationManager to set
	 */
	public void setModelMappingConfigurationManager(ModelMappingConfigurationManager modelMappingConfigurationManager) {
		this.modelMappingConfigurationManager = modelMappingConfigurationManager;
	}

	/**
	 * Get the view associated with the given ModelInfo object.  This method will fetch configuration
	 * information using the components defined in this class and convert them into the view object to be returned.
	 * @param modelInfo
	 * Identifier of the view to be returned.
	 * @return
	 * The view corresponding to the supplied view information.
	 * @throws DataFederationConfigException
	 */
	@Override
	public View getView(ModelInfo modelInfo) throws DataFederationConfigException  {
		
		// Stays null when the model type is neither Physical nor Logical, so callers can receive
		// null.
		View result = null;
		
		try {
			// Physical models are converted straight to a base view; logical models go through
			// their model mapping.
			if (modelInfo.getType() == ModelType.Physical) {
				PhysicalModel physicalModel = physicalModelConfigurationManager.getPhysicalModel(modelInfo.getName());
				result = BaseViewPhysicalModelConverter.convertToBaseView(physicalModel);				
				
			} else if (modelInfo.getType() == ModelType.Logical) {	
				// A Logical type is assumed to come with a LogicalModelInfo; any other ModelInfo
				// subtype fails the cast below with ClassCastException.
				LogicalModelCacheConfiguration cacheConfiguration; 
				// Left null when the model has no cache configuration, and handed to
				// ModelMappingView as null rather than as an empty map.
				Map<String, EntityCacheConfiguration> cacheConfigurationMap = null;
				
				cacheConfiguration = ((LogicalModelInfo) modelInfo).getCacheConfiguration();
				
				if (cacheConfiguration != null) {
					cacheConfigurationMap = createEntityCacheConfigurationMap(cacheConfiguration);
				}
				
				try {
					// Any ModelConfigurationException is reported as a missing mapping for this
					// model name, and the original exception is not attached as cause.
					ModelMapping mapping = modelMappingConfigurationManager.getModelMapping(modelInfo.getName());
					result = new ModelMappingView(mapping, cacheConfigurationMap);
				} catch (ModelConfigurationException e) {
					throw new DataFederationConfigException(DVSpectrumErrorCodes.Api.SDF_CFG_API_MAPPING_DOES_NOT_EXIST.name(), 
							String.format(DVSpectrumErrorCodes.Api.SDF_CFG_API_MAPPING_DOES_NOT_EXIST.getDetail(), modelInfo.getName()));
				}
			}
		} catch (BaseViewException e) {
			// A BaseViewException from either branch is reported under SDF_CFG_API_001 with the
			// model name, keeping the original as cause.
			throw new DataFederationConfigException(DVSpectrumErrorCodes.Api.SDF_CFG_API_001.name(), 
					String.format(DVSpectrumErrorCodes.Api.SDF_CFG_API_001.getDetail(), modelInfo.getName()), e);
		} 

		return result;
	}

	/**
	 * Entries are keyed by entity name; if two share a name, the later one in the list replaces
	 * the earlier. An empty list yields an empty map, not null.
	 */
	private Map<String, EntityCacheConfiguration> createEntityCacheConfigurationMap(LogicalModelCacheConfiguration logicalModelCacheConfiguration) {
		Map<String, EntityCacheConfiguration> cacheConfigurationMap = new HashMap<String, EntityCacheConfiguration>();
		for (EntityCacheConfiguration cacheConfiguration : logicalModelCacheConfiguration.getCacheConfigurationList()) {
			cacheConfigurationMap.put(cacheConfiguration.getEntityName(), cacheConfiguration);
		}
		return cacheConfigurationMap;
	}
	
	/**
	 * Get the VDS indicated by the given VDS ID.
	 * @param vdsId
	 * Identifier of the VDS to be returned
	 * @return
	 * An instance of the VDS that matched the supplied VDS information.
	 */
	@Override
	public VirtualDataStore getVirtualDataStore(String vdsId) throws DataFederationConfigException {
		try {
			return vdsPersistentManager.getVirtualDataStore(vdsId);
		} catch (DataFederationPersistenceException e) {
			throw new DataFederationConfigException(DVSpectrumErrorCodes.Api.SDF_CFG_API_003.name(), 
					String.format(DVSpectrumErrorCodes.Api.SDF_CFG_API_003.getDetail(), vdsId), e);
		}
	}
	
	/**
	 * Get the list of VDSs of the specified type.
	 * @param type
	 * The type of the VDSs to be returned
	 * @return
	 * A list of VDS names of the specified type.
	 */
	@Override
	public List<String> getVDSList(VirtualDataStoreType type) throws DataFederationConfigException {
		try {
			return vdsPersistentManager.listVirtualDataStoreNames(type);
		} catch (DataFederationPersistenceException e) {
			// Unlike the other lookups, this error carries only the code and cause, with no
			// formatted detail message.
			throw new DataFederationConfigException(DVSpectrumErrorCodes.Api.SDF_CFG_API_005.name(), e);
		}
	}

	/**
	 * Get a base view based on its configuration.
	 * @param baseViewConfig
	 * Configuration information for the base view to be returned.
	 * @return
	 * The base view matching the provided configuration information.
	 */
	@Override
	public BaseView getBaseView(BaseViewConfiguration baseViewConfig) throws DataFederationConfigException {
		
		try {
			return baseViewProvider.getBaseView(baseViewConfig);
		} catch (BaseViewException e) {
			throw new DataFederationConfigException(DVSpectrumErrorCodes.BaseView.SDF_CFG_BV_015.name(), 
					String.format(DVSpectrumErrorCodes.BaseView.SDF_CFG_BV_015.getDetail(), baseViewConfig.getBaseViewName()), e);
		}
	}

	/**
	 * Get the base views based on the given model configuration.
	 * @param logicalModelConfig
	 * Configuration information for the base views to be returned.
	 * @return
	 * A map of baseViews matching the provided configuration information.
	 */
	@Override
	public Map<String, View> getBaseViews(InternalModelConfiguration logicalModelConfig) throws DataFederationConfigException {
		
		try {
			return baseViewProvider.getBaseViews(logicalModelConfig);
		} catch(BaseViewException e) {
			throw new DataFederationConfigException(DVSpectrumErrorCodes.BaseView.SDF_CFG_BV_021.name(), 
					String.format(DVSpectrumErrorCodes.BaseView.SDF_CFG_BV_021.getDetail(), logicalModelConfig.getModelName()), e);
		}
	}
}
