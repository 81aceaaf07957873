/*
 * Imports logical models, their mappings, base views and virtual data stores into persistent
 * storage, and reports name clashes as response types instead of exceptions. Base views are first
 * converted to physical models. Each resource is then created, updated or refused depending on
 * whether its name is already stored and on the updateIfExists flag. The combined methods write
 * base views first, then logical models with their matching mappings, then the store, gathering
 * warnings into one message and listing each resource written. The four delegate managers are
 * injected through setters and must all be set before any add method runs.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport.persistence;

import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMapping;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.persistence.DataFederationPersistenceException;
import com.pb.spectrum.edv.dvcore.dvcommon.persistence.PersistableEntityAdditionAction;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseView;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.converter.BaseViewPhysicalModelConverter;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.LogicalModelPersistenceManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ModelMappingPersistenceManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical.PhysicalModelPersistenceManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport.ResourceImportExportResponse;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport.ResourceType;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport.ResponseType;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.VirtualDataStorePersistentManager;

import java.util.List;
import java.util.Optional;

import org.springframework.transaction.annotation.Transactional;

public class ResourcePersistenceManager
{
	/**
	 * The four managers are only assigned through the setters below and are used without null
	 * checks, so a missing injection fails with NullPointerException at the first call that needs
	 * it.
	 */
	private VirtualDataStorePersistentManager vdsPersistentManager;
	private PhysicalModelPersistenceManager physicalModelPersistenceManager;
	private LogicalModelPersistenceManager logicalModelPersistenceManager;
	private ModelMappingPersistenceManager modelMappingPersistenceManager;

	/**
	 * @param vdsPersistentManager
	 */
	public void setVdsPersistentManager(VirtualDataStorePersistentManager vdsPersistentManager)
	{
		this.vdsPersistentManager = vdsPersistentManager;
	}

	/**
	 * @param physicalModelPersistenceManager
	 */
	public void setPhysicalModelPersistenceManager(PhysicalModelPersistenceManager physicalModelPersistenceManager)
	{
		this.physicalModelPersistenceManager = physicalModelPersistenceManager;
	}

	/**
	 * @param logicalModelPersistenceManager
	 */
	public void setLogicalModelPersistenceManager(LogicalModelPersistenceManager logicalModelPersistenceManager)
	{
		this.logicalModelPersistenceManager = logicalModelPersistenceManager;
	}

	/**
	 * @param modelMappingPersistenceManager
	 */
	public void setModelMappingPersistenceManager(ModelMappingPersistenceManager modelMappingPersistenceManager)
	{
		this.modelMappingPersistenceManager = modelMappingPersistenceManager;
	}

	/**
	 * Adds a Base View in persistent store.
	 * 
	 * @param baseView
	 * @param update
	 * @throws DataFederationPersistenceException 
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void addBaseView(BaseView baseView,
	                        boolean update) throws DataFederationPersistenceException
	{
		// The base view is converted before the flag is consulted, so both branches key the write
		// on the converted physical model's name.
		PhysicalModel physicalModel = BaseViewPhysicalModelConverter.convertToPhysicalModel(baseView);

		// No existence check is made here: the caller's flag alone picks update or create, whereas
		// addBaseViewAsDependency looks the model up first.
		if (update)
		{
			physicalModelPersistenceManager.updatePhysicalModelNonTransactional(physicalModel.getName(),
			                                                                    physicalModel);
		}
		else
		{
			physicalModelPersistenceManager.createPhysicalModelNonTransactional(physicalModel);
		}
	}

	/**
	 * Adds a Logical Model in persistent store.
	 * 
	 * @param logicalModel
	 * @param modelMapping
	 * @throws DataFederationPersistenceException 
	 */
	@Transactional(rollbackFor = { Exception.class })
	public ResourceImportExportResponse addLogicalModel(LogicalModel logicalModel,
	                                                    ModelMapping modelMapping,
	                                                    boolean updateIfExists) throws DataFederationPersistenceException
	{
		// Delegating keeps the same existence rules as for logical models imported with a data
		// store; a name clash with updateIfExists false comes back as an ERROR response rather
		// than an exception.
		return addLogicalModelAsDependency(logicalModel, modelMapping, updateIfExists);

	}

	/**
	 * Adds Logical Model with its dependencies(Mapping and BaseViews) in persistent store.
	 * 
	 * @param logicalModel
	 * @param modelMapping
	 * @param baseViewList
	 * @return EnhancedResourceImportExportResponse.
	 */
	@Transactional(rollbackFor = { Exception.class })
	public EnhancedResourceImportExportResponse addLogicalModelWithDependencies(LogicalModel logicalModel,
	                                                                            ModelMapping modelMapping,
	                                                                            List<BaseView> baseViewList,
	                                                                            boolean updateIfExists)

	{
		EnhancedResourceImportExportResponse enhancedResourceImportExportResponse = new EnhancedResourceImportExportResponse();
		// Starts at OK; addBaseViewList may change it to WARNING, and refusing an existing model
		// sets ERROR.
		enhancedResourceImportExportResponse.setResponseType(ResponseType.OK);

		// A null lookup result counts as not stored yet; this decides which of the three branches
		// below runs.
		boolean modelExists = logicalModelPersistenceManager.getLogicalModel(logicalModel.getName()) != null;

		StringBuilder stringBuilder = new StringBuilder();

		if (modelExists)
		{
			// Refusing an existing model writes nothing at all, not even the base views, and the
			// message holds only the formatted already-exists text.
			if (!updateIfExists)
			{
				enhancedResourceImportExportResponse.setResponseType(ResponseType.ERROR);
				stringBuilder = new StringBuilder(String.format(DVSpectrumErrorCodes.ResourceImportExportErrorCodes.SDF_CFG_RESIO_ALREADY_EXISTS.getDetail(),
				                                                logicalModel.getName(),
				                                                ResourceType.LogicalModel.getDetail()));
			}
			else
			{
				// Existing model with update allowed: base views are forced into update mode by
				// passing true, so a base view clash never yields a warning on this path.
				stringBuilder = addBaseViewList(baseViewList, true, enhancedResourceImportExportResponse);
				logicalModelPersistenceManager.updateLogicalModelNonTransactional(logicalModel.getName(),
				                                                                  logicalModel);
				modelMappingPersistenceManager.updateModelMapping(modelMapping);
				enhancedResourceImportExportResponse.addSuccessfullyImportedResource(logicalModel);
				enhancedResourceImportExportResponse.addSuccessfullyImportedResource(modelMapping);
			}
		}
		else
		{
			// New model: base views follow the caller's flag, so with updateIfExists false and
			// base view V already stored, the message gets "Unable to add Physical Model: V
			// because it already exists" and the response becomes WARNING, while the model and
			// mapping are still created.
			stringBuilder = addBaseViewList(baseViewList, updateIfExists, enhancedResourceImportExportResponse);

			logicalModelPersistenceManager.createLogicalModelNonTransactional(logicalModel);
			modelMappingPersistenceManager.createModelMapping(modelMapping);
			enhancedResourceImportExportResponse.addSuccessfullyImportedResource(logicalModel);
			enhancedResourceImportExportResponse.addSuccessfullyImportedResource(modelMapping);
		}

		// The builder was replaced in every branch, so the message holds either the error text or
		// the concatenated base view warnings, and it is empty when nothing clashed.
		enhancedResourceImportExportResponse.setMessage(stringBuilder.toString());
		return enhancedResourceImportExportResponse;
	}

	/**
	 * @param baseViewList
	 * @param updateIfExists
	 * @param enhancedResourceImportExportResponse
	 * @return
	 */
	private StringBuilder addBaseViewList(List<BaseView> baseViewList,
	                                      boolean updateIfExists,
	                                      EnhancedResourceImportExportResponse enhancedResourceImportExportResponse)
	{
		// Collects only warning texts; each one already ends in a space and newline, so two
		// clashing views give two lines.
		StringBuilder stringBuilder = new StringBuilder();

		// An empty list leaves the shared response untouched and returns an empty builder.
		for (final BaseView baseView : baseViewList)
		{
			ResourceImportExportResponse baseViewImportResponse = addBaseViewAsDependency(baseView, updateIfExists);

			// Only WARNING is tested because addBaseViewAsDependency sets only OK or WARNING; once
			// set, the shared response stays WARNING even if later views succeed.
			if (baseViewImportResponse.getResponseType() == ResponseType.WARNING)
			{
				stringBuilder.append(baseViewImportResponse.getMessage());
				enhancedResourceImportExportResponse.setResponseType(ResponseType.WARNING);
			}
			else
			{
				enhancedResourceImportExportResponse.addSuccessfullyImportedResource(baseView);
			}
		}

		return stringBuilder;
	}

	/**
	 * Adds VDS in persistent store.
	 * 
	 * @param virtualDataStore
	 * @throws DataFederationPersistenceException 
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void addVirtualDataStore(VirtualDataStore virtualDataStore,
	                                boolean updateIfExists) throws DataFederationPersistenceException
	{
		// Existence handling is left to the store manager through the action: UPSERT when updates
		// are allowed, ADD otherwise.
		vdsPersistentManager.addVirtualDataSourceNonTransactional(virtualDataStore, getAction(updateIfExists));
	}

	/**
	 * Add VDS with its dependencies(Base Views, Logical Models and Mappings) in persistent store.
	 * 
	 * @param virtualDataStore
	 * @param logicalModelList
	 * @param modelMappingList
	 * @param baseViewList
	 * @throws DataFederationPersistenceException 
	 */
	@Transactional(rollbackFor = { Exception.class })
	public EnhancedResourceImportExportResponse addVirtualDataStoreWithDependencies(VirtualDataStore virtualDataStore,
	                                                                                List<LogicalModel> logicalModelList,
	                                                                                List<ModelMapping> modelMappingList,
	                                                                                List<BaseView> baseViewList,
	                                                                                boolean updateIfExists) throws DataFederationPersistenceException
	{
		// Clashes are returned as response types rather than thrown, so they do not trigger the
		// rollback; only an exception undoes the writes below, and only when the method is called
		// through a Spring proxy.
		EnhancedResourceImportExportResponse enhancedResourceImportExportResponse = new EnhancedResourceImportExportResponse();
		enhancedResourceImportExportResponse.setResponseType(ResponseType.OK);

		// Base views are written before the logical models and the store, and their warnings start
		// the shared message.
		StringBuilder stringBuilder = addBaseViewList(baseViewList, updateIfExists, enhancedResourceImportExportResponse);

		for (final LogicalModel logicalModel : logicalModelList)
		{
			// Pairs each model with the first mapping whose mapped model name equals the model's
			// name. For example, models A and B with one mapping for B give A a null mapping and
			// give B that mapping. Mappings that match no model are never written.
			Optional<ModelMapping> mappingOptional = modelMappingList.stream()
			                                                         .filter(modelMapping -> modelMapping.getMappedModelName()
			                                                                                            .equals(logicalModel.getName()))
			                                                         .findFirst();

			// A model with no matching mapping is still stored, just without a mapping, because
			// the dependency import skips null mappings.
			ModelMapping mapping = null;
			if (mappingOptional.isPresent())
			{
				mapping = mappingOptional.get();
			}

			ResourceImportExportResponse metaViewImportResponse = addLogicalModelAsDependency(logicalModel,
			                                                                                  mapping,
			                                                                                  updateIfExists);

			// an already existing logical model is reported as ERROR by the dependency import
			if (metaViewImportResponse.getResponseType() == ResponseType.WARNING
			    || metaViewImportResponse.getResponseType() == ResponseType.ERROR)
			{
				// Both outcomes are reported as an overall WARNING, so one clash does not stop the
				// remaining models or the store from being written.
				stringBuilder.append(metaViewImportResponse.getMessage());
				enhancedResourceImportExportResponse.setResponseType(ResponseType.WARNING);
			}
			else
			{
				enhancedResourceImportExportResponse.addSuccessfullyImportedResource(logicalModel);
				// The mapping is listed only when one was matched and therefore written.
				if (mapping != null) enhancedResourceImportExportResponse.addSuccessfullyImportedResource(mapping);
			}

		}

		// The store is written last, after every dependency, using the same flag-derived action.
		vdsPersistentManager.addVirtualDataSourceNonTransactional(virtualDataStore, getAction(updateIfExists));

		enhancedResourceImportExportResponse.setMessage(stringBuilder.toString());
		return enhancedResourceImportExportResponse;
	}

	/**
	 * Get PersistenceEntityAction according to flag.
	 * @param updateIfExists
	 * @return
	 */
	private PersistableEntityAdditionAction getAction(boolean updateIfExists)
	{
		// Maps the flag to the store manager's action: true gives UPSERT, false gives ADD.
		if (updateIfExists)
			return PersistableEntityAdditionAction.UPSERT;
		else
			return PersistableEntityAdditionAction.ADD;
	}

	/**
	 * Creates or updates one base view as a physical model. A name that is not stored yet is
	 * created whatever the flag, and a stored name is updated only when updateIfExists is true.
	 * Otherwise nothing is written and a WARNING is returned instead of throwing.
	 */
	private ResourceImportExportResponse addBaseViewAsDependency(BaseView baseView,
	                                                             boolean updateIfExists)
	{
		ResourceImportExportResponse resourceImportExportResponse = new ResourceImportExportResponse();
		resourceImportExportResponse.setResponseType(ResponseType.OK);

		PhysicalModel physicalModel = BaseViewPhysicalModelConverter.convertToPhysicalModel(baseView);

		boolean modelExists = physicalModelPersistenceManager.getPhysicalModel(physicalModel.getName()) != null;
		if (modelExists && updateIfExists)
		{
			physicalModelPersistenceManager.updatePhysicalModelNonTransactional(physicalModel.getName(),
			                                                                    physicalModel);
		}
		else if (!modelExists)
		{
			physicalModelPersistenceManager.createPhysicalModelNonTransactional(physicalModel);
		}
		else
		{
			resourceImportExportResponse.setResponseType(ResponseType.WARNING);
			// The trailing space and newline keep warnings appended by addBaseViewList on separate
			// lines.
			resourceImportExportResponse.setMessage("Unable to add Physical Model: " + physicalModel.getName() + " because it already exists" + " \n");
		}

		return resourceImportExportResponse;
	}

	/**
	 * Applies the same three-way rule as for base views, but to a logical model and its optional
	 * mapping. A clash is reported as ERROR using the shared already-exists text, formatted with
	 * the model name and the logical model label. A null mapping is skipped in both write paths.
	 */
	private ResourceImportExportResponse addLogicalModelAsDependency(LogicalModel logicalModel,
	                                                                 ModelMapping modelMapping,
	                                                                 boolean updateIfExists) throws DataFederationPersistenceException
	{
		// On success no response type is set here, so callers must treat anything other than
		// WARNING or ERROR as success, as addVirtualDataStoreWithDependencies does.
		ResourceImportExportResponse resourceImportExportResponse = new ResourceImportExportResponse();

		boolean modelExists = logicalModelPersistenceManager.getLogicalModel(logicalModel.getName()) != null;
		if (modelExists && updateIfExists)
		{
			logicalModelPersistenceManager.updateLogicalModelNonTransactional(logicalModel.getName(), logicalModel);
			if (modelMapping != null)
			{
				modelMappingPersistenceManager.updateModelMapping(modelMapping);
			}
		}
		else if (!modelExists)
		{
			logicalModelPersistenceManager.createLogicalModelNonTransactional(logicalModel);
			if (modelMapping != null)
			{
				modelMappingPersistenceManager.createModelMapping(modelMapping);
			}
		}
		else
		{
			resourceImportExportResponse.setResponseType(ResponseType.ERROR);
			resourceImportExportResponse.setMessage(String.format(DVSpectrumErrorCodes.ResourceImportExportErrorCodes.SDF_CFG_RESIO_ALREADY_EXISTS.getDetail(),
			                                                      logicalModel.getName(),
			                                                      ResourceType.LogicalModel.getDetail()));
		}

		return resourceImportExportResponse;
	}
}
