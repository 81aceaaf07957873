package com.pb.spectrum.edv.dvcore.dvspectrum.config.baseview;

import com.pb.spectrum.api.metadata.model.EntityItemColumnMetadata;
import com.pb.spectrum.api.metadata.model.entity.EntityItemColumn;
import com.pb.spectrum.api.security.ProductSecurityAccessDeniedException;
import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.integration.baseview.BaseViewConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.integration.baseview.BaseViewIntegrator;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.BaseViewTableInfo;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseView;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewConfiguration;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewException;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewProvider;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.converter.BaseViewPhysicalModelConverter;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical.PhysicalModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport.ResourceType;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.BaseViewInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.DependentResourceInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.DvConfigToRestConvertor;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import static com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.BaseView.SDF_CFG_BV_013;
import static com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.BaseView.SDF_CFG_BV_019;
import static com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.PhysicalModelErrorCodes.SDF_CFG_PM_ACCESS_DENIED_CREATE;
import static com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.PhysicalModelErrorCodes.SDF_CFG_PM_ACCESS_DENIED_DELETE;
import static com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.PhysicalModelErrorCodes.SDF_CFG_PM_ACCESS_DENIED_READ;
import static com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.PhysicalModelErrorCodes.SDF_CFG_PM_ACCESS_DENIED_WRITE;
import static com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.PhysicalModelErrorCodes.SDF_CFG_PM_BAD_CFG;
import static com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.PhysicalModelErrorCodes.SDF_CFG_PM_CFG_ERR;
import static com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.PhysicalModelErrorCodes.SDF_CFG_PM_NOT_FOUND;

/**
 * BaseViewConfigurationManagerImpl is the implementation class for {@link BaseViewConfigurationManager}
 *
 */
public class BaseViewConfigurationManagerImpl implements BaseViewConfigurationManager {

	private BaseViewIntegrator baseViewIntegrator;

	private PhysicalModelConfigurationManager physicalModelConfigurationManager;

	private ProductSecurityManager productSecurityManager;

	private BaseViewProvider baseViewProvider;

	/**
	 * Every permission check and controlled entity in this class uses this single entity type.
	 */
	private static final String entityType = "Metadata Insights.Physical Model";

	public void setProductSecurityManager(ProductSecurityManager productSecurityManager) {
		this.productSecurityManager = productSecurityManager;
	}

	/**
	 * @param baseViewIntegrator
	 *            The baseViewIntegrator to set.
	 */
	public void setBaseViewIntegrator(BaseViewIntegrator baseViewIntegrator) {
		this.baseViewIntegrator = baseViewIntegrator;
	}

	public void setBaseViewProvider(BaseViewProvider baseViewProvider) {
		this.baseViewProvider = baseViewProvider;
	}

	/**
	 * @param physicalModelConfigurationManager
	 *            The physicalModelConfigurationManager to set.
	 */
	public void setPhysicalModelConfigurationManager(
			PhysicalModelConfigurationManager physicalModelConfigurationManager) {
		this.physicalModelConfigurationManager = physicalModelConfigurationManager;
	}

	public void initialize() {
		// Registers the entity type with the four permissions checked in this class. This must run
		// before any check against it.
		productSecurityManager.registerControlledEntityType(entityType, new ProductSecurityPermission[]{
				ProductSecurityPermission.CREATE,
				ProductSecurityPermission.DELETE,
				ProductSecurityPermission.READ,
				ProductSecurityPermission.WRITE});
	}

	/**
	 * Base view is added to physical model
	 *
	 * @param baseViewConfiguration
	 *            baseViewConfiguration
	 * @throws BaseViewException.
	 *             if physical model is not saved.
	 */
	public void addBaseView(BaseViewConfiguration baseViewConfiguration) throws BaseViewException {
		try {
			// Permission is checked against the requested name before validation, so an
			// unauthorized caller gets an access-denied error even for a malformed configuration.
			productSecurityManager.checkPermission(baseViewConfiguration.getBaseViewName(), entityType,
                    ProductSecurityPermission.CREATE);
			validateBaseViewConfiguration(baseViewConfiguration);
			BaseView baseView = this.baseViewProvider.getBaseView(baseViewConfiguration);
			// The physical model is stored before its controlled entity is registered. If storing
			// fails, no security entity is created for the name.
			physicalModelConfigurationManager.addPhysicalModel(BaseViewPhysicalModelConverter.convertToPhysicalModel(
					baseView));
			productSecurityManager.createControlledEntity(entityType, baseViewConfiguration.getBaseViewName());
		} catch (ProductSecurityAccessDeniedException e) {
			// Denial of CREATE keeps the exception as the cause, but the message does not include
			// the name.
			throw new BaseViewException(SDF_CFG_PM_ACCESS_DENIED_CREATE.name(),
					SDF_CFG_PM_ACCESS_DENIED_CREATE.getDetail(), e);
		} catch (ModelConfigurationException e) {
            // The error code and message of the physical model layer are passed through unchanged.
            throw new BaseViewException(e.getErrorCode(), e.getMessage(), e);
        }
	}

	/**
	 * Base view will be modified within physical model.
	 *
	 * @param baseViewName
	 *            baseViewName
	 * @param baseViewConfigurationAsJSON
	 *            baseViewConfigurationAsJSON
	 * @throws BaseViewException
	 *             if physical model is not modified.
	 */
	public void modifyBaseView(String baseViewName, String baseViewConfigurationAsJSON) throws BaseViewException {
		try {
			productSecurityManager.checkPermission(baseViewName, entityType, ProductSecurityPermission.WRITE);
			BaseViewConfiguration baseViewConfiguration = this.baseViewIntegrator.getBaseViewConfiguration(
					baseViewConfigurationAsJSON);
			// Validation runs before the name comparison below, so a blank name or data source is
			// reported as a bad configuration before any mismatch is checked.
			validateBaseViewConfiguration(baseViewConfiguration);
			// The name inside the JSON must equal the name being modified. A base view cannot be
			// renamed through this method, and a mismatch fails with SDF_CFG_PM_CFG_ERR before
			// anything is saved.
			if (baseViewName.equals(baseViewConfiguration.getBaseViewName())) {
				BaseView baseView = this.baseViewProvider.getBaseView(baseViewConfiguration);
				physicalModelConfigurationManager.modifyPhysicalModel(BaseViewPhysicalModelConverter
						.convertToPhysicalModel(baseView));
			} else {

				throw new BaseViewException(SDF_CFG_PM_CFG_ERR.name(), String.format(SDF_CFG_PM_CFG_ERR.getDetail(),
						baseViewName));
			}
		} catch (ProductSecurityAccessDeniedException e) {
			// The attempted name is formatted into the WRITE denial message.
			throw new BaseViewException(SDF_CFG_PM_ACCESS_DENIED_WRITE.name(), String.format(
					SDF_CFG_PM_ACCESS_DENIED_WRITE.getDetail(), baseViewName), e);
		} catch (ModelConfigurationException | BaseViewConfigurationException e) {
			// Parsing and physical model errors keep their own error code and message.
			throw new BaseViewException(e.getErrorCode(), e.getMessage(), e);
		}
	}

	/**
	 * Physical model will be deleted based on name provided.
	 *
	 * @param baseViewName
	 *            baseViewName
	 * @throws BaseViewException
	 *             if physical model is not deleted.
	 */
	public void deleteBaseView(String baseViewName) throws BaseViewException {
		try {
			productSecurityManager.checkPermission(baseViewName, entityType, ProductSecurityPermission.DELETE);
			// The physical model is removed before its controlled entity. If removal throws, the
			// security entity remains and the name keeps its permissions.
			physicalModelConfigurationManager.deletePhysicalModel(baseViewName);
			productSecurityManager.deleteControlledEntity(entityType, baseViewName);
		} catch (ProductSecurityAccessDeniedException e) {
			throw new BaseViewException(SDF_CFG_PM_ACCESS_DENIED_DELETE.name(), String.format(
					SDF_CFG_PM_ACCESS_DENIED_DELETE.getDetail(), baseViewName), e);
		} catch (ModelConfigurationException e) {
            throw new BaseViewException(e.getErrorCode(), e.getMessage(), e);
        }
	}

	/**
	 * Physical model is retrieved based on name provided.
	 *
	 * @param baseViewName
	 *            baseViewName
	 * @return BaseView.
	 * @throws BaseViewException
	 *             if physical model is not found.
	 */
	public BaseView getBaseView(String baseViewName) throws BaseViewException {
		try {
			productSecurityManager.checkPermission(baseViewName, entityType, ProductSecurityPermission.READ);
			// READ is required before the stored physical model is loaded and converted back to a
			// base view.
			return BaseViewPhysicalModelConverter.convertToBaseView(physicalModelConfigurationManager
					.getPhysicalModel(baseViewName));
		} catch (ProductSecurityAccessDeniedException e) {
			throw new BaseViewException(SDF_CFG_PM_ACCESS_DENIED_READ.name(), String.format(
					SDF_CFG_PM_ACCESS_DENIED_READ.getDetail(), baseViewName), e);
		} catch (ModelConfigurationException e) {
            throw new BaseViewException(e.getErrorCode(), e.getMessage(), e);
        }
	}

	/**
	 * Returns all the Physical model info
	 *
	 * @return list of Physical model info.
	 */
	public List<BaseViewInfo> listAllBaseViews() throws BaseViewException {
		List<PhysicalModel> modelList = physicalModelConfigurationManager.listAllModels();
		// The same list object is converted afterwards, so the READ filtering must have been
		// applied to it in place. The lambda gives the model name used as the entity id.
		productSecurityManager.filterCollection(modelList, entityType, ProductSecurityPermission.READ,
				(Object obj) -> ((PhysicalModel)obj).getName());
		return DvConfigToRestConvertor.convertPhysicalModelListToBaseViewInfo(modelList);
	}

	/**
	 * List all physical model names
	 *
	 * @return list of names.
	 */
	public List<String> listAllBaseViewNames() throws BaseViewException {
		List<String> baseViewNameList = physicalModelConfigurationManager.listAllModelNames();
		// Here each element is itself the name, so it serves directly as the entity id. The
		// filtered list is the one returned.
		productSecurityManager.filterCollection(baseViewNameList, entityType, ProductSecurityPermission.READ,
				(Object obj) -> (Serializable) obj);
		return baseViewNameList;
	}


	/**
	 * Get filtered physical model info based on type
	 *
	 * @param type type
	 * @return BaseViewInfo
	 */
	public List<BaseViewInfo> listBaseViews(String type) throws BaseViewException {
		List<PhysicalModel> modelList = physicalModelConfigurationManager.listModels(type);
		// Models of the given type are reduced to those the caller may READ, keyed by model name,
		// before conversion.
		productSecurityManager.filterCollection(modelList, entityType, ProductSecurityPermission.READ,
				(Object obj) -> ((PhysicalModel)obj).getName());
		return DvConfigToRestConvertor.convertPhysicalModelListToBaseViewInfo
                (modelList);
	}

	/**
	 * Get filtered physical model names based on type
	 *
	 * @param type type
	 * @return list of names.
	 */
	public List<String> listBaseViewNames(String type) throws BaseViewException {
		List<String> baseViewNameList = physicalModelConfigurationManager.listModelNames(type);
		// Each element is a model name and serves directly as the entity id. The list returned is
		// the one passed in for filtering.
		productSecurityManager.filterCollection(baseViewNameList, entityType, ProductSecurityPermission.READ,
				(Object obj) -> (Serializable) obj);
		return baseViewNameList;
	}

	/**
	 * List of table info
	 *
	 * @param baseViewName baseViewName
	 * @return List<BaseViewTableInfo>
	 * @throws BaseViewException if unable to fetch table detail.
	 */
	public List<BaseViewTableInfo> listAllTableInfo(String baseViewName)
			throws BaseViewException {
		try {
			productSecurityManager.checkPermission(baseViewName, entityType, ProductSecurityPermission.READ);
			// getBaseView repeats the READ check and wraps its own access denial, so a denial
			// there arrives as a BaseViewException rather than reaching the catch below.
			BaseView baseView = getBaseView(baseViewName);
			// A null result is reported as SDF_CFG_PM_NOT_FOUND.
			if (baseView == null) {
				throw new BaseViewException(SDF_CFG_PM_NOT_FOUND.name(), String
						.format(SDF_CFG_PM_NOT_FOUND.getDetail(), baseViewName));

			}

			return baseView.getTableInfo();
		} catch (ProductSecurityAccessDeniedException e) {
			throw new BaseViewException(SDF_CFG_PM_ACCESS_DENIED_READ.name(), String.format(
					SDF_CFG_PM_ACCESS_DENIED_READ.getDetail(), baseViewName));
		}
	}

	/**
	 * List of columns
	 *
	 * @param baseViewName baseViewName
	 * @param tableName    tableName.
	 * @return EntityItemColumn
	 * @throws BaseViewException if unable to fetch columns
	 */
	public List<? extends EntityItemColumn> listAllColumns(String baseViewName, String tableName)
			throws BaseViewException {
		try {
			productSecurityManager.checkPermission(baseViewName, entityType, ProductSecurityPermission.READ);
			BaseView baseView = getBaseView(baseViewName);
			// A null result is reported as SDF_CFG_PM_NOT_FOUND, before any table lookup.
			if (baseView == null) {
				throw new BaseViewException(SDF_CFG_PM_NOT_FOUND.name(), String
						.format(SDF_CFG_PM_NOT_FOUND.getDetail(), baseViewName));

			}
			List<EntityItemColumnMetadata> baseViewTableColumnMetadataList =
                    baseView.getColumns(tableName);
			// A null column list is returned as null, not as an empty list.
			return baseViewTableColumnMetadataList != null? DvConfigToRestConvertor.convertToViewColumnList
                    (baseViewTableColumnMetadataList) : null;
		} catch (ProductSecurityAccessDeniedException e) {
			throw new BaseViewException(SDF_CFG_PM_ACCESS_DENIED_READ.name(), String.format(
					SDF_CFG_PM_ACCESS_DENIED_READ.getDetail(), baseViewName));
		}
	}

	/**
	 *
	 * Find virtual data store names that are related to physical model
	 * @param baseViewName baseViewName
	 * @return Return list of virtual data stores.
	 */
	@Override
	public List<String> findRelatedVirtualDataStores(String baseViewName) throws BaseViewException {
		try {
			// Existence is checked before permission, so an unknown name yields
			// SDF_CFG_PM_NOT_FOUND rather than an access-denied error.
			if (!physicalModelConfigurationManager.checkIfModelExists(baseViewName)) {
				throw new BaseViewException(SDF_CFG_PM_NOT_FOUND.name(), String
						.format(SDF_CFG_PM_NOT_FOUND.getDetail(), baseViewName));

			}
			// READ is checked only after the model is known to exist.
			productSecurityManager.checkPermission(baseViewName, entityType, ProductSecurityPermission.READ);
			return this.physicalModelConfigurationManager.findRelatedModelStores(baseViewName);
		} catch (ProductSecurityAccessDeniedException e) {
			throw new BaseViewException(SDF_CFG_PM_ACCESS_DENIED_READ.name(), String.format(
					SDF_CFG_PM_ACCESS_DENIED_READ.getDetail(), baseViewName), e);
		}

	}

	/**
	 *
	 * Find meta view names that are related to physical model
	 * @param baseViewName baseViewName
	 * @return Return list of meta view names.
	 */
	private List<String> findRelatedMetaViews(String baseViewName) throws BaseViewException {
		try {
			if (!physicalModelConfigurationManager.checkIfModelExists(baseViewName)) {
				throw new BaseViewException(SDF_CFG_PM_NOT_FOUND.name(), String
						.format(SDF_CFG_PM_NOT_FOUND.getDetail(), baseViewName));

			}
			// The existence check comes before permission, as in findRelatedVirtualDataStores.
			productSecurityManager.checkPermission(baseViewName, entityType, ProductSecurityPermission.READ);
			return this.physicalModelConfigurationManager.findRelatedLogicalModels(baseViewName);
		} catch (ProductSecurityAccessDeniedException e) {
			throw new BaseViewException(SDF_CFG_PM_ACCESS_DENIED_READ.name(), String.format(
					SDF_CFG_PM_ACCESS_DENIED_READ.getDetail(), baseViewName), e);
		}

	}



	/**
	 * Get base view configuration object based on type and configuration json string.
	 * @param type type
	 * @param baseViewConfigurationAsJSON string
	 * @return BaseViewConfiguration
	 * @throws BaseViewException if  unable to convert.
	 */
	public BaseViewConfiguration getBaseViewConfiguration(String type, String baseViewConfigurationAsJSON)
			throws BaseViewException {
		try {
			return baseViewIntegrator.getBaseViewConfiguration(baseViewConfigurationAsJSON);
		} catch (BaseViewConfigurationException e) {
            // Any parse failure is reported as SDF_CFG_BV_013, replacing the integrator's error
            // code but keeping it as the cause.
            throw new BaseViewException(SDF_CFG_BV_013.name(), e);
        }
	}

	/**
	 * Find physical model based on name.
	 *
	 * @param baseViewName baseViewName
	 * @return true if the physical model exists.
	 */
	@Override
	public boolean findBaseView(String baseViewName) throws BaseViewException {
		// Existence only; no permission is checked here.
		return physicalModelConfigurationManager.checkIfModelExists(baseViewName);
	}

	/**
	 * Get base view object
	 *
	 * @param type                   type
	 * @param baseViewName           baseViewName
	 * @param baseViewMetaDataAsJSON baseViewMetaDataAsJSON
	 * @param sourceInfoAsJSON       sourceInfoAsJSON
	 * @return BaseView
	 * @throws BaseViewException if unable to get base view
	 */
	@Override
	public BaseView getBaseView(String type, String baseViewName, String baseViewMetaDataAsJSON, String
			sourceInfoAsJSON) throws BaseViewException {
		// Builds a base view from the given JSON without storing it or checking permissions.
		return baseViewProvider.getBaseView(baseViewName, baseViewMetaDataAsJSON, sourceInfoAsJSON);
	}


	/**
	 * Check whether a given permission is available for this entity Id.
	 * @param id						id of entity.
	 * @param permission				Permission Type.
	 * @throws BaseViewException
	 */
	@Override
	public void checkPermissions(String id, ProductSecurityPermission permission)
			throws BaseViewException {
		try {
			productSecurityManager.checkPermission(id, entityType, permission);
		} catch (ProductSecurityAccessDeniedException e) {
			// Every denial maps to SDF_CFG_BV_019, whichever permission was requested.
			throw new BaseViewException(SDF_CFG_BV_019.name(), SDF_CFG_BV_019.getDetail(),e);
		}
	}

	/**
	 * Create controlled entity for the given base view.
	 * @param baseView	base view.
	 * @throws BaseViewException	Base view Exception.
	 */
	@Override
	public void createControlledEntity(BaseView baseView) throws BaseViewException {
		// A controlled entity is created only for a name that already has a stored physical model.
		if(!physicalModelConfigurationManager.checkIfModelExists(baseView.getName())){
			throw new BaseViewException(SDF_CFG_PM_NOT_FOUND.name(), String
					.format(SDF_CFG_PM_NOT_FOUND.getDetail(), baseView.getName()));
		}
		productSecurityManager.createControlledEntity(entityType,baseView.getName());
	}

	/**
	 * Finds Logical model/ Vds names for a given Physical model
	 * @param baseViewName	Physical model name
	 * @return List<DependentResourceInfo> containing name & type
	 * @throws BaseViewException
	 */
	@Override
	public List<DependentResourceInfo> findRelatedResources(String baseViewName) throws BaseViewException {

		// Logical models are listed first, then model stores. Each lookup repeats the existence
		// and READ checks for the same name.
		List<DependentResourceInfo> resourceInfoList = findRelatedMetaViews(baseViewName).stream().map
				(logicalModel ->new DependentResourceInfo(logicalModel, ResourceType.LogicalModel))
				.collect(Collectors.toList());

		resourceInfoList.addAll((findRelatedVirtualDataStores(baseViewName).stream().map(vdsName -> new DependentResourceInfo(vdsName,ResourceType.ModelStore))
				.collect(Collectors.toList())));

		return resourceInfoList;
	}

	private void validateBaseViewConfiguration(BaseViewConfiguration viewConfiguration) throws BaseViewException {

		// Names are trimmed, so whitespace-only values count as blank. A missing base view name,
		// data source info or data source name counts as blank too.
		if(viewConfiguration.getBaseViewName() == null || viewConfiguration.getBaseViewName().trim().isEmpty()
				|| viewConfiguration.getDataSourceInfo() == null || viewConfiguration.getDataSourceInfo().getDataSourceName() == null
				|| viewConfiguration.getDataSourceInfo().getDataSourceName().trim().isEmpty()){
			throw new BaseViewException(SDF_CFG_PM_BAD_CFG.name(), String
					.format(SDF_CFG_PM_BAD_CFG.getDetail(), viewConfiguration.getBaseViewName()));
		}
	}

}
