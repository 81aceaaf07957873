/*
 * Moves data-virtualization configuration between the system and JSON-carrying resource records:
 * physical models (base views), logical models with their mappings, and model stores (virtual data
 * stores). Export fetches an object from its configuration manager, serializes it with Jackson
 * into a resource info and can attach dependent resources. Import parses the JSON back into domain
 * objects, checks CREATE (plus WRITE when updating) permission for each object it is about to
 * store before storing anything, hands storage to the resource persistence manager, and then
 * creates controlled entities for what was stored. The four collaborators are injected through
 * setters and must all be set before any import or export call. Unknown types and export failures
 * throw; import failures come back as ERROR responses.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.DataStoreMetaData;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStoreException;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.simple.SimpleVirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMapping;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMappingView;
import com.pb.spectrum.edv.dvcore.dvcommon.persistence.DataFederationPersistenceException;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseView;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.ResourceImportExportErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.ModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ModelMappingConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport.DataVirtualizationResource.DataVirtualizationResourceInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport.persistence.EnhancedResourceImportExportResponse;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport.persistence.ResourcePersistenceManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.VirtualDataStoreConfigurationManager;
import com.pb.spectrum.metadata.integration.api.model.ModelType;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceImportExportManager
{
	/**
	 * Source of model stores on export; also checks their permissions and creates their controlled
	 * entities on import.
	 */
	private VirtualDataStoreConfigurationManager virtualDataStoreConfigurationManager;

	/**
	 * Performs every write of an import; the enhanced variants report which objects were actually
	 * stored.
	 */
	private ResourcePersistenceManager resourcePersistenceManager;

	/**
	 * Joins the formatted import error detail and the exception message, giving "<detail> since
	 * <cause message>".
	 */
	private static final String SINCE = " since ";

	/**
	 * Looks up, permission-checks and registers model mappings, which travel only as dependents of
	 * a logical model.
	 */
	private ModelMappingConfigurationManager modelMappingConfigurationManager;
	/**
	 * Reads base views and logical models for export, rebuilds base views on import and checks
	 * their permissions.
	 */
	private ModelConfigurationManager modelConfigurationManager;

	public void setResourcePersistenceManager(ResourcePersistenceManager resourcePersistenceManager)
	{
		this.resourcePersistenceManager = resourcePersistenceManager;
	}

	public void setVirtualDataStoreConfigurationManager(VirtualDataStoreConfigurationManager virtualDataStoreConfigurationManager)
	{
		this.virtualDataStoreConfigurationManager = virtualDataStoreConfigurationManager;
	}

	public void setModelMappingConfigurationManager(ModelMappingConfigurationManager modelMappingConfigurationManager)
	{
		this.modelMappingConfigurationManager = modelMappingConfigurationManager;
	}

	public void setModelConfigurationManager(ModelConfigurationManager modelConfigurationManager)
	{
		this.modelConfigurationManager = modelConfigurationManager;
	}

	/**
	 * This method imports resources into the system
	 * @param resource - resource to imported along with its dependencies
	 * @param importDependency - flag that indicates whether the dependencies of the resource should also be imported
	 * @param updateIfExists - flag that indicates whether the resource should be updated if it already exists
	 * @return response
	 * @throws ResourceImportExportException
	 */
	public ResourceImportExportResponse importResource(DataVirtualizationResource resource, boolean importDependency, boolean updateIfExists) throws ResourceImportExportException
	{
		// Only the primary resource's type chooses the branch; dependents are read later by the
		// chosen import method.
		ResourceType resourceType = resource.getResource().getResourceType();
		switch (resourceType)
		{
			case PhysicalModel:
				return importBaseView(resource, importDependency, updateIfExists);
			case LogicalModel:
				return importLogicalModel(resource, importDependency, updateIfExists);
			case ModelStore:
				return importVirtualDataStore(resource, importDependency, updateIfExists);
			// Any other type, including Mapping, has no standalone import and ends here.
			default:
				throw new ResourceImportExportException(ResourceImportExportErrorCodes.SDF_CFG_RESIO_UNKNOWN_TYPE.name(), ResourceImportExportErrorCodes.SDF_CFG_RESIO_UNKNOWN_TYPE.getDetail());

		}
	}

	/**
	 * This method exports resource from the system
	 * @param resourceType - resource type
	 * @param resourceName - resource name
	 * @param exportDependency - resource dependency
	 * @return - exportedResource
	 * @throws ResourceImportExportException
	 */
	public DataVirtualizationResource exportResource(ResourceType resourceType, String resourceName, boolean exportDependency) throws ResourceImportExportException
	{
		// Dependencies exist only for logical models and model stores, so a base view is always
		// exported alone.
		switch (resourceType)
		{
			case PhysicalModel:
				return exportBaseView(resourceName);
			case LogicalModel:
				return exportMetaView(resourceName, exportDependency);
			case ModelStore:
				return exportVirtualDataStore(resourceName, exportDependency);
			default:
				throw new ResourceImportExportException(ResourceImportExportErrorCodes.SDF_CFG_RESIO_UNKNOWN_TYPE.name(), ResourceImportExportErrorCodes.SDF_CFG_RESIO_UNKNOWN_TYPE.getDetail());
		}
	}

	/**
	 * This method exports base view
	 * @param baseViewName
	 * @return the base view resource
	 * @throws ResourceImportExportException
	 */
	private DataVirtualizationResource exportBaseView(String baseViewName) throws ResourceImportExportException
	{
		DataVirtualizationResource exportedResource = new DataVirtualizationResource();
		try
		{
			DataVirtualizationResourceInfo baseViewResource = new DataVirtualizationResourceInfo();
			BaseView baseView = modelConfigurationManager.getBaseView(baseViewName);
			ObjectMapper mapper = new ObjectMapper();
			// Import reads "metaData" and "sourceInfo.dataSourceType" back out of this JSON, so
			// the serialized form of BaseView must keep those properties.
			String baseViewAsJSON = mapper.writeValueAsString(baseView);
			baseViewResource.setResourceName(baseViewName);
			baseViewResource.setResourceType(ResourceType.PhysicalModel);
			baseViewResource.setResourceContentAsJSON(baseViewAsJSON);
			exportedResource.setResource(baseViewResource);
		}
		catch (ModelConfigurationException | JsonProcessingException e)
		{
			// The cause is kept, and the detail is filled with the view name and the
			// physical-model type text.
			throw new ResourceImportExportException(ResourceImportExportErrorCodes.SDF_CFG_RESIO_EXP_ERROR.name(),
					String.format(ResourceImportExportErrorCodes.SDF_CFG_RESIO_EXP_ERROR.getDetail(), baseViewName, ResourceType.PhysicalModel.getDetail()), e);
		}
		return exportedResource;
	}

	/**
	 * This method exports meta view
	 * @param metaViewName
	 * @param exportDependency
	 * @return the exportedResource
	 * @throws ResourceImportExportException
	 */
	private DataVirtualizationResource exportMetaView(String metaViewName, boolean exportDependency) throws ResourceImportExportException
	{
		DataVirtualizationResource exportedResource = new DataVirtualizationResource();
		try
		{
			DataVirtualizationResourceInfo logicalModelResourceInfo = new DataVirtualizationResourceInfo();
			// A missing logical model throws here and ends the whole export through the catch
			// below.
			LogicalModel logicalModel = modelConfigurationManager.getLogicalModel(metaViewName);
			ObjectMapper mapper = new ObjectMapper();
			String logicalModelAsJSON = mapper.writeValueAsString(logicalModel);
			logicalModelResourceInfo.setResourceType(ResourceType.LogicalModel);
			logicalModelResourceInfo.setResourceName(metaViewName);
			logicalModelResourceInfo.setResourceContentAsJSON(logicalModelAsJSON);
			exportedResource.setResource(logicalModelResourceInfo);

			ModelMapping modelmapping = null;
			try
			{
				modelmapping = modelMappingConfigurationManager.getModelMapping(logicalModel.getName());
			}
			catch (ModelConfigurationException e)
			{
				//Dependency availability check - If the mapping is not available then the mapping will be null
				modelmapping = null;
			}

			// When no mapping exists, the dependents list is never set, so the export carries the
			// logical model alone.
			if (modelmapping != null)
			{
				// The mapping is added even when exportDependency is false; the flag governs only
				// the source base views, and importLogicalModel picks up this Mapping entry
				// whatever its own dependency flag is.
				List<DataVirtualizationResourceInfo> dependencyList = new ArrayList<DataVirtualizationResourceInfo>();
				DataVirtualizationResourceInfo modelmappingResourceInfo = new DataVirtualizationResourceInfo();
				String modelMappingAsJSON = mapper.writeValueAsString(modelmapping);
				modelmappingResourceInfo.setResourceType(ResourceType.Mapping);
				modelmappingResourceInfo.setResourceName(modelmapping.getName());
				modelmappingResourceInfo.setResourceContentAsJSON(modelMappingAsJSON);
				dependencyList.add(modelmappingResourceInfo);
				if (exportDependency)
				{
					ModelMappingView modelMappingView = new ModelMappingView(modelmapping);
					// Source models are derived from the mapping, so a logical model with no
					// mapping cannot export any base views.
					List<ModelInfo> listSourceModels = modelMappingView.listSourceModels();

					for (ModelInfo sourceModel : listSourceModels)
					{
						// Only Physical source models are exported; sources of any other type are
						// skipped, so logical-on-logical sources are not carried along.
						if (sourceModel.getType() == ModelType.Physical)
						{
							// A missing base view throws and aborts the whole export rather than
							// yielding a partial dependents list.
							BaseView baseView = modelConfigurationManager.getBaseView(sourceModel.getName());
							DataVirtualizationResourceInfo baseViewResourceInfo = new DataVirtualizationResourceInfo();
							baseViewResourceInfo.setResourceType(ResourceType.PhysicalModel);
							baseViewResourceInfo.setResourceName(sourceModel.getName());
							baseViewResourceInfo.setResourceContentAsJSON(mapper.writeValueAsString(baseView));
							dependencyList.add(baseViewResourceInfo);
						}
					}

				}
				exportedResource.setDependentResources(dependencyList);
			}
		}
		catch (Exception e)
		{
			// Every failure, including one raised while serializing a dependent base view, is
			// reported as an export error for the logical model itself.
			throw new ResourceImportExportException(ResourceImportExportErrorCodes.SDF_CFG_RESIO_EXP_ERROR.name(), String.format(
					ResourceImportExportErrorCodes.SDF_CFG_RESIO_EXP_ERROR.getDetail(), metaViewName, ResourceType.LogicalModel.getDetail()));
		}
		return exportedResource;
	}

	/**
	 * This method exports virtual data store
	 * @param vdsName - vds name
	 * @param exportDependency
	 * @return the exportedResource
	 * @throws ResourceImportExportException
	 */
	private DataVirtualizationResource exportVirtualDataStore(String vdsName, boolean exportDependency) throws ResourceImportExportException
	{
		DataVirtualizationResource exportedResource = new DataVirtualizationResource();

		try
		{
			DataVirtualizationResourceInfo vdsResourceInfo = new DataVirtualizationResourceInfo();
			// A missing store throws VirtualDataStoreException, which the catch below turns into
			// an export error.
			VirtualDataStore virtualDataStore = virtualDataStoreConfigurationManager.getVirtualDataStore(vdsName);
			ObjectMapper mapper = new ObjectMapper();
			// The resource name is taken from the loaded store, not from the vdsName argument.
			vdsResourceInfo.setResourceName(virtualDataStore.getName());
			vdsResourceInfo.setResourceContentAsJSON(mapper.writeValueAsString(virtualDataStore));
			vdsResourceInfo.setResourceType(ResourceType.ModelStore);
			exportedResource.setResource(vdsResourceInfo);

			// With the flag off the dependents list is never set, and the store is exported alone.
			if (exportDependency)
			{
				DataStoreMetaData vdsMetaData = virtualDataStore.getMetaData();
				List<DataVirtualizationResourceInfo> dependencyList = new ArrayList<DataVirtualizationResourceInfo>();

				// Each model in the store's metadata becomes a dependent: Physical models as base
				// views, any other type as a logical model followed by its mapping if one exists.
				// A store holding A (Physical) and B (Logical, mapped by M) yields dependents A,
				// B, M in that order.
				for (ModelInfo modelInfo : vdsMetaData.getModelsInfo())
				{
					if (modelInfo.getType() == ModelType.Physical)
					{
						BaseView baseView = modelConfigurationManager.getBaseView(modelInfo.getName());
						DataVirtualizationResourceInfo baseViewResourceInfo = new DataVirtualizationResourceInfo();
						baseViewResourceInfo.setResourceName(baseView.getName());
						baseViewResourceInfo.setResourceType(ResourceType.PhysicalModel);
						baseViewResourceInfo.setResourceContentAsJSON(mapper.writeValueAsString(baseView));
						dependencyList.add(baseViewResourceInfo);
					}
					else
					{
						DataVirtualizationResourceInfo logicalModelResourceInfo = new DataVirtualizationResourceInfo();
						// Unlike the mapping lookup below, a missing logical model is not
						// tolerated and aborts the export.
						LogicalModel logicalModel = modelConfigurationManager.getLogicalModel(modelInfo.getName());
						String logicalModelAsJSON = mapper.writeValueAsString(logicalModel);
						logicalModelResourceInfo.setResourceType(ResourceType.LogicalModel);
						logicalModelResourceInfo.setResourceName(modelInfo.getName());
						logicalModelResourceInfo.setResourceContentAsJSON(logicalModelAsJSON);
						dependencyList.add(logicalModelResourceInfo);

						ModelMapping modelmapping = null;
						try
						{
							modelmapping = modelMappingConfigurationManager.getModelMapping(logicalModel.getName());
						}
						catch (ModelConfigurationException e)
						{
							//Dependency availability check - If the mapping is not available then the mapping will be null
							modelmapping = null;
						}
						if (modelmapping != null)
						{
							DataVirtualizationResourceInfo modelmappingResourceInfo = new DataVirtualizationResourceInfo();
							String modelMappingAsJSON = mapper.writeValueAsString(modelmapping);
							modelmappingResourceInfo.setResourceType(ResourceType.Mapping);
							modelmappingResourceInfo.setResourceName(modelmapping.getName());
							modelmappingResourceInfo.setResourceContentAsJSON(modelMappingAsJSON);
							dependencyList.add(modelmappingResourceInfo);
						}
					}
				}
				exportedResource.setDependentResources(dependencyList);
			}
		}
		catch (VirtualDataStoreException | JsonProcessingException | ModelConfigurationException e)
		{
			// All three checked failure kinds collapse into one export error naming the store.
			throw new ResourceImportExportException(ResourceImportExportErrorCodes.SDF_CFG_RESIO_EXP_ERROR.name(), String.format(
					ResourceImportExportErrorCodes.SDF_CFG_RESIO_EXP_ERROR.getDetail(), vdsName, ResourceType.ModelStore.getDetail()));
		}
		return exportedResource;
	}

	/**
	 * This method imports base view
	 * @param baseViewResource
	 * @param importDependency
	 * @param updateIfExists
	 * @return the resourceImportExportResponse
	 */
	private ResourceImportExportResponse importBaseView(DataVirtualizationResource baseViewResource, boolean importDependency, boolean updateIfExists)
	{
		// The response starts as OK and is downgraded; the checked failures listed in the catch
		// are reported through it rather than thrown.
		ResourceImportExportResponse resourceImportExportResponse = new ResourceImportExportResponse();
		resourceImportExportResponse.setResponseType(ResponseType.OK);
		try
		{
			BaseView baseView = convertBaseViewResourceToBaseView(baseViewResource.getResource());
			// With updateIfExists true both CREATE and WRITE are demanded, even when the view
			// turns out to be new, because permission is checked before existence.
			checkViewImportPermissions(ModelType.Physical, baseView.getName(), updateIfExists);
			boolean modelExists = modelConfigurationManager.checkIfModelExists(baseView.getName(), ModelType.Physical);

			//If the base view model exists, update if exists is true
			if (modelExists && updateIfExists)
			{
				resourcePersistenceManager.addBaseView(baseView, true);
			}
			else if (modelExists)
			{
				//If the base view model exists, update if exists is false
				resourceImportExportResponse.setResponseType(ResponseType.ERROR);
				resourceImportExportResponse.setMessage(String.format(ResourceImportExportErrorCodes.SDF_CFG_RESIO_ALREADY_EXISTS.getDetail(), baseView.getName(), baseViewResource.getResource()
						.getResourceType().getDetail()));
				// Returning here skips the controlled-entity step, since nothing was stored.
				return resourceImportExportResponse;
			}
			else
			{
				resourcePersistenceManager.addBaseView(baseView, false);
			}

			// Reached only after a successful store call; if addBaseView throws, the catch runs
			// and no controlled entity is created.
			modelConfigurationManager.createBaseViewControlledEntity(baseView);
		}
		catch (JSONException | ModelConfigurationException | DataFederationPersistenceException e)
		{
			resourceImportExportResponse.setResponseType(ResponseType.ERROR);
			// The message names the resource as given in the resource info, since the parsed base
			// view may not exist when parsing failed.
			String message = String.format(ResourceImportExportErrorCodes.SDF_CFG_RESIO_IMP_ERROR.getDetail(), baseViewResource.getResource().getResourceName(),
					ResourceType.PhysicalModel.getDetail());
			message += SINCE + e.getMessage();
			resourceImportExportResponse.setMessage(message);
		}

		return resourceImportExportResponse;
	}

	/**
	 * This method imports logical model
	 * @param logicalModelResource
	 * @param importDependency
	 * @param updateIfExists
	 * @return the resourceImportExportResponse
	 */

	private ResourceImportExportResponse importLogicalModel(DataVirtualizationResource logicalModelResource, boolean importDependency, boolean updateIfExists)
	{
		ResourceImportExportResponse resourceImportExportResponse = new ResourceImportExportResponse();
		// As with base views, the response starts OK and is downgraded by validation, by the
		// persistence result or by the catch.
		resourceImportExportResponse.setResponseType(ResponseType.OK);

		try
		{
			LogicalModel logicalModel = convertLogicalModelResourceToLogicalModel(logicalModelResource.getResource());
			checkViewImportPermissions(ModelType.Logical, logicalModel.getName(), updateIfExists);
			ModelMapping modelMapping = null;

			// Only the first Mapping dependent is used and any further ones are ignored; this list
			// is read whether or not dependencies are imported, so it must be non-null here.
			Optional<DataVirtualizationResourceInfo> mappingResourceInfo = logicalModelResource.getDependentResources().stream()
					.filter(resourceInfo -> resourceInfo.getResourceType() == ResourceType.Mapping).findFirst();
			if (mappingResourceInfo.isPresent())
			{
				modelMapping = convertModelMappingResourceToModelMapping(mappingResourceInfo.get());
				// Mapping permission is checked against the name of the model it maps, not against
				// the mapping's own name.
				checkViewImportPermissions(ModelType.Mapping, modelMapping.getMappedModelName(), updateIfExists);
			}

			// Dependency path: every PhysicalModel dependent is parsed and permission-checked
			// before anything is stored, so a single refused base view stops the whole import
			// untouched.
			if (importDependency)
			{
				List<BaseView> baseViewList = new ArrayList<BaseView>();
				Iterator<DataVirtualizationResourceInfo> dependentResourceIterator = logicalModelResource.getDependentResources().iterator();
				while (dependentResourceIterator.hasNext())
				{
					DataVirtualizationResourceInfo resourceInfo = dependentResourceIterator.next();
					if (resourceInfo.getResourceType() == ResourceType.PhysicalModel)
					{
						BaseView baseView = convertBaseViewResourceToBaseView(resourceInfo);
						baseViewList.add(baseView);
						checkViewImportPermissions(ModelType.Physical, baseView.getName(), updateIfExists);

					}
				}
				// At least one base view is required; without one an ERROR is returned and nothing
				// is stored, because the persistence call sits in the else branch.
				if (baseViewList.isEmpty())
				{
					resourceImportExportResponse.setResponseType(ResponseType.ERROR);
					resourceImportExportResponse.setMessage(String.format(ResourceImportExportErrorCodes.SDF_CFG_RESIO_NO_DEPENDENCY_FOUND.getDetail(), logicalModelResource.getResource()
							.getResourceName(), logicalModelResource.getResource().getResourceType().getDetail()));
				}
				else
				{

					// Model, mapping (possibly null) and base views are stored together; the
					// enhanced response reports the outcome and lists the objects actually stored.
					EnhancedResourceImportExportResponse response = resourcePersistenceManager.addLogicalModelWithDependencies(logicalModel, modelMapping, baseViewList, updateIfExists);

					switch (response.getResponseType())
					{
						case ERROR:
							resourceImportExportResponse.setResponseType(ResponseType.ERROR);
							resourceImportExportResponse.setMessage(response.getMessage());
							// An ERROR from persistence returns at once, so no controlled entities
							// are created for this import.
							return resourceImportExportResponse;
						case WARNING:
							resourceImportExportResponse.setResponseType(ResponseType.WARNING);
							resourceImportExportResponse.setMessage(response.getMessage());
							// A WARNING keeps the message and still falls through to register
							// whatever was stored.
							break;
						default:
							break;
					}

					// Controlled entities are created only for the objects persistence reports as
					// stored, not for every object parsed.
					createControlledEntities(response.getSuccessfullyImportedResources());
				}
			}
			else
			{
				// Without dependencies, the persistence layer's own response replaces the OK
				// response built above, and no base views are stored.
				resourceImportExportResponse = resourcePersistenceManager.addLogicalModel(logicalModel, modelMapping, updateIfExists);
				modelConfigurationManager.createLogicalModelControlledEntity(logicalModel);
				// A mapping is registered only when one came in as a dependent.
				if (modelMapping != null)
					modelMappingConfigurationManager.createControlledEntity(modelMapping);
			}

		}
		catch (JSONException | ModelConfigurationException | DataFederationPersistenceException | VirtualDataStoreException | IOException e)
		{
			resourceImportExportResponse.setResponseType(ResponseType.ERROR);
			String message = String.format(ResourceImportExportErrorCodes.SDF_CFG_RESIO_IMP_ERROR.getDetail(), logicalModelResource.getResource().getResourceName(),
					ResourceType.LogicalModel.getDetail());
			message += SINCE + e.getMessage();
			resourceImportExportResponse.setMessage(message);
		}

		return resourceImportExportResponse;
	}

	/**
	 * This method imports virtual data store
	 * @param vdsResource
	 * @param importDependency
	 * @param updateIfExists
	 * @return the resourceImportExportResponse
	 */
	public ResourceImportExportResponse importVirtualDataStore(DataVirtualizationResource vdsResource, boolean importDependency, boolean updateIfExists)
	{
		// The model store import follows the same shape: parse, check permissions, store, then
		// register controlled entities.
		ResourceImportExportResponse resourceImportExportResponse = new ResourceImportExportResponse();
		resourceImportExportResponse.setResponseType(ResponseType.OK);
		try
		{
			VirtualDataStore vds = convertVDSResourceToVDS(vdsResource.getResource());
			// The store's own permission is checked first, then each dependent's in the order the
			// dependents appear.
			checkVDSImportPermissions(vds.getName(), updateIfExists);

			if (importDependency)
			{
				List<BaseView> baseViewList = new ArrayList<BaseView>();
				List<LogicalModel> logicalModelList = new ArrayList<LogicalModel>();
				List<ModelMapping> modelMappingList = new ArrayList<ModelMapping>();
				Iterator<DataVirtualizationResourceInfo> dependentResourceIterator = vdsResource.getDependentResources().iterator();
				while (dependentResourceIterator.hasNext())
				{
					DataVirtualizationResourceInfo resourceInfo = dependentResourceIterator.next();
					// Three independent type tests sort dependents into base views, logical models
					// and mappings; entries of any other type, such as ModelStore, are ignored.
					if (resourceInfo.getResourceType() == ResourceType.PhysicalModel)
					{
						BaseView baseView = convertBaseViewResourceToBaseView(resourceInfo);
						baseViewList.add(baseView);
						checkViewImportPermissions(ModelType.Physical, baseView.getName(), updateIfExists);

					}
					if (resourceInfo.getResourceType() == ResourceType.LogicalModel)
					{
						LogicalModel logicalModel = convertLogicalModelResourceToLogicalModel(resourceInfo);
						logicalModelList.add(logicalModel);
						checkViewImportPermissions(ModelType.Logical, logicalModel.getName(), updateIfExists);
					}
					if (resourceInfo.getResourceType() == ResourceType.Mapping)
					{
						ModelMapping modelMapping = convertModelMappingResourceToModelMapping(resourceInfo);
						modelMappingList.add(modelMapping);
						// As in importLogicalModel, mapping permission is keyed by the mapped
						// model's name.
						checkViewImportPermissions(ModelType.Mapping, modelMapping.getMappedModelName(), updateIfExists);
					}
				}
				// A base view is required even when logical models are present; without one,
				// nothing is stored.
				if (baseViewList.isEmpty())
				{
					resourceImportExportResponse.setResponseType(ResponseType.ERROR);
					resourceImportExportResponse.setMessage(String.format(ResourceImportExportErrorCodes.SDF_CFG_RESIO_NO_DEPENDENCY_FOUND.getDetail(), vdsResource.getResource()
							.getResourceName(), vdsResource.getResource().getResourceType().getDetail()));
				}
				else
				{

					EnhancedResourceImportExportResponse response = resourcePersistenceManager.addVirtualDataStoreWithDependencies(vds, logicalModelList, modelMappingList, baseViewList,
							updateIfExists);

					// Only a WARNING result is copied onto the returned response.
					if (response.getResponseType() == ResponseType.WARNING)
					{
						resourceImportExportResponse.setResponseType(ResponseType.WARNING);
						resourceImportExportResponse.setMessage(response.getMessage());
					}
					// Registration follows the persistence layer's list of stored objects, which
					// may be shorter than the lists passed in.
					createControlledEntities(response.getSuccessfullyImportedResources());
				}

			}
			else
			{
				// Without dependencies only the store is saved; the models it references must
				// already exist or be imported separately.
				resourcePersistenceManager.addVirtualDataStore(vds, updateIfExists);
				virtualDataStoreConfigurationManager.createControlledEntity(vds);
			}

		}
		catch (JSONException | ModelConfigurationException | VirtualDataStoreException | DataFederationPersistenceException | IOException e)
		{
			resourceImportExportResponse.setResponseType(ResponseType.ERROR);
			String message = String.format(ResourceImportExportErrorCodes.SDF_CFG_RESIO_IMP_ERROR.getDetail(), vdsResource.getResource().getResourceName(),
					ResourceType.ModelStore.getDetail());
			message += SINCE + e.getMessage();
			resourceImportExportResponse.setMessage(message);
		}

		return resourceImportExportResponse;
	}

	/**
	 * This method converts baseview resource to baseview
	 * @param baseViewResourceInfo
	 * @return the baseview
	 * @throws JSONException
	 * @throws ModelConfigurationException
	 */
	private BaseView convertBaseViewResourceToBaseView(DataVirtualizationResourceInfo baseViewResourceInfo) throws JSONException, ModelConfigurationException
	{
		// The base view is rebuilt through the model configuration manager rather than bound by
		// Jackson: "metaData" is read as a JSON string, "sourceInfo" is read once as an object to
		// get "dataSourceType" and once more as a string, and the four values go to getBaseView.
		// For content holding sourceInfo {"dataSourceType":"X", ...}, the call becomes
		// getBaseView("X", name, metaData, sourceInfo).
		String baseViewASJSON = baseViewResourceInfo.getResourceContentAsJSON();
		JSONObject baseViewObject = new JSONObject(baseViewASJSON);
		String baseViewMetaDataAsJSON = baseViewObject.getString("metaData");
		JSONObject baseViewDataSourceInfoObject = (JSONObject) baseViewObject.get("sourceInfo");
		String baseViewType = baseViewDataSourceInfoObject.getString("dataSourceType");
		String baseViewDataSourceInfoAsJSON = baseViewObject.getString("sourceInfo");

		// The name comes from the resource info, not from the JSON content.
		return modelConfigurationManager.getBaseView(baseViewType, baseViewResourceInfo.getResourceName(), baseViewMetaDataAsJSON, baseViewDataSourceInfoAsJSON);
	}

	/**
	 * This method converts meta view resource to meta view
	 * @param metaViewResourceInfo
	 * @return the logical model
	 * @throws JSONException
	 * @throws IOException
	 */
	private LogicalModel convertLogicalModelResourceToLogicalModel(DataVirtualizationResourceInfo metaViewResourceInfo) throws JSONException, IOException
	{
		// Plain Jackson binding; malformed content raises an IOException, which the import methods
		// report as an import error.
		String metaViewAsJSON = metaViewResourceInfo.getResourceContentAsJSON();
		ObjectMapper objectMapper = new ObjectMapper();
		return objectMapper.readValue(metaViewAsJSON, LogicalModel.class);
	}

	/**
	 * This method converts model mapping resource to model mapping
	 * @param mappingResourceInfo
	 * @return the model mapping
	 * @throws JSONException
	 * @throws IOException
	 */
	private ModelMapping convertModelMappingResourceToModelMapping(DataVirtualizationResourceInfo mappingResourceInfo) throws JSONException, IOException
	{
		// Mappings bind the same way as logical models, so the exported JSON must match what
		// ModelMapping deserializes from.
		String mappingAsJSON = mappingResourceInfo.getResourceContentAsJSON();
		ObjectMapper objectMapper = new ObjectMapper();
		return objectMapper.readValue(mappingAsJSON, ModelMapping.class);
	}

	/**
	 * This method converts virtual data store resource to virtual data store
	 * @param vdsResourceInfo
	 * @return the virtualDataStore
	 * @throws JSONException
	 * @throws VirtualDataStoreException
	 */
	private VirtualDataStore convertVDSResourceToVDS(DataVirtualizationResourceInfo vdsResourceInfo) throws JSONException, VirtualDataStoreException
	{
		// Only the "metaDataAsJSON" property of the exported JSON is used; the rest is ignored.
		String vdsAsJSON = vdsResourceInfo.getResourceContentAsJSON();
		JSONObject vdsObject = new JSONObject(vdsAsJSON);

		String vdsMetaDataAsJSON = vdsObject.getString("metaDataAsJSON");

		// The result is always a SimpleVirtualDataStore, named from the resource info, whatever
		// class was exported.
		return new SimpleVirtualDataStore(vdsResourceInfo.getResourceName(), vdsMetaDataAsJSON);
	}

	/**
	 * This method creates controlled entities for object list
	 * @param successfullyImportedResourceList - the resource list
	 * @throws ModelConfigurationException
	 * @throws VirtualDataStoreException
	 */
	private void createControlledEntities(List<Object> successfullyImportedResourceList) throws ModelConfigurationException, VirtualDataStoreException
	{
		// Dispatches on runtime type; objects of any other type are passed over. Entities are
		// created in list order, so a failure partway stops the rest and the caller reports ERROR
		// even though storage has already happened.
		for (Object successfullyImportedResource : successfullyImportedResourceList)
		{
			if (successfullyImportedResource instanceof BaseView)
				modelConfigurationManager.createBaseViewControlledEntity((BaseView) successfullyImportedResource);
			else if (successfullyImportedResource instanceof LogicalModel)
				modelConfigurationManager.createLogicalModelControlledEntity((LogicalModel) successfullyImportedResource);
			else if (successfullyImportedResource instanceof ModelMapping)
				modelMappingConfigurationManager.createControlledEntity((ModelMapping) successfullyImportedResource);
			else if (successfullyImportedResource instanceof VirtualDataStore)
				virtualDataStoreConfigurationManager.createControlledEntity((VirtualDataStore) successfullyImportedResource);
		}
	}

	/**
	 * This method check permission of the view
	 * @param modelType - the model type
	 * @param viewName - the view name
	 * @param updateIfExists - true if the view should be updated otherwise false i.e. create new view
	 * @throws ModelConfigurationException
	 */
	private void checkViewImportPermissions(ModelType modelType, String viewName, boolean updateIfExists) throws ModelConfigurationException
	{
		// One rule for every model type: creating needs CREATE, and updating needs CREATE and then
		// WRITE. For example, Logical with updateIfExists true makes two checks, and a refusal
		// throws ModelConfigurationException. Model types other than the three tested are not
		// checked.
		if (modelType == ModelType.Physical)
		{
			if (updateIfExists)
			{
				modelConfigurationManager.checkBaseViewPermissions(viewName, ProductSecurityPermission.CREATE);
				modelConfigurationManager.checkBaseViewPermissions(viewName, ProductSecurityPermission.WRITE);

			}
			else
			{
				modelConfigurationManager.checkBaseViewPermissions(viewName, ProductSecurityPermission.CREATE);
			}

		}
		else if (modelType == ModelType.Logical)
		{
			if (updateIfExists)
			{
				modelConfigurationManager.checkLogicalModelPermissions(viewName, ProductSecurityPermission.CREATE);
				modelConfigurationManager.checkLogicalModelPermissions(viewName, ProductSecurityPermission.WRITE);

			}
			else
			{
				modelConfigurationManager.checkLogicalModelPermissions(viewName, ProductSecurityPermission.CREATE);
			}
		}
		else if (modelType == ModelType.Mapping)
		{
			// Mapping permissions go through the mapping manager, while both view kinds use the
			// model configuration manager.
			if (updateIfExists)
			{
				modelMappingConfigurationManager.checkPermissions(viewName, ProductSecurityPermission.CREATE);
				modelMappingConfigurationManager.checkPermissions(viewName, ProductSecurityPermission.WRITE);

			}
			else
			{
				modelMappingConfigurationManager.checkPermissions(viewName, ProductSecurityPermission.CREATE);
			}
		}

	}

	/**
	 * This method check permissions of the virtual data store
	 * @param vdsName - the name of the virtual data store
	 * @param updateIfExists - true if virtual data store is to be updated if exists, otherwise new virtual data store if to be created
	 * @throws VirtualDataStoreException
	 */
	private void checkVDSImportPermissions(String vdsName, boolean updateIfExists) throws VirtualDataStoreException
	{
		// Same CREATE, then CREATE plus WRITE rule as for views, applied through the model store
		// manager; a refusal throws VirtualDataStoreException.
		if (updateIfExists)
		{
			virtualDataStoreConfigurationManager.checkPermissions(vdsName, ProductSecurityPermission.CREATE);
			virtualDataStoreConfigurationManager.checkPermissions(vdsName, ProductSecurityPermission.WRITE);

		}
		else
		{
			virtualDataStoreConfigurationManager.checkPermissions(vdsName, ProductSecurityPermission.CREATE);
		}
	}
}
