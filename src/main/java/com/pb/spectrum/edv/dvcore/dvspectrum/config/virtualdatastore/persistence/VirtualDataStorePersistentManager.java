/*
 * Keeps virtual data stores in the metadata store and links them to the models and resource
 * connections they relate to. Add, modify and upsert all go through
 * addVirtualDataSourceNonTransactional, which converts the store to an entity, stamps the current
 * time, looks up any existing entity by upper-cased name, persists the new one and relates each
 * physical or logical model in its metadata to it with an "exposedAs" edge. Modify, upsert and
 * delete first remove the old edges, rebuilding the stored store to read its model list. As a
 * MetadataPersister for resource connections it also links a "Model Store" connection to the
 * virtual data store named in its "modelstore" option. The three manager setters must run before
 * initialize, which registers the entity types and the transitions that follow these edges.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence;

import com.pb.spectrum.api.audit.log.Audit;
import com.pb.spectrum.api.metadata.EntityMetadataPersister;
import com.pb.spectrum.api.metadata.Inclusion;
import com.pb.spectrum.api.metadata.MetadataPersister;
import com.pb.spectrum.api.metadata.MetadataPersisterProvider;
import com.pb.spectrum.api.metadata.Transitions;
import com.pb.spectrum.api.metadata.connection.config.ResourceConnectionInfo;
import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.PersistenceException;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.RelationshipManager;
import com.pb.spectrum.api.persistence.ResultSet;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStoreException;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.persistence.DataFederationPersistenceException;
import com.pb.spectrum.edv.dvcore.dvcommon.persistence.PersistableEntityAdditionAction;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.relationship.VirtualDataStoreBaseViewRelationshipEntity;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.relationship.VirtualDataStoreMetaViewRelationshipEntity;
import com.pb.spectrum.metadata.integration.api.model.ModelType;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Persistence manager for Spectrum supported VirtualDataStore as metadata 
 *
 */ 
@EntityMetadataPersister(
	entityClass = ResourceConnectionInfo.class, 
	entityName  = "Platform.JdbcDataSourceResourceConnectionFactory"
)
public class VirtualDataStorePersistentManager implements MetadataPersister<ResourceConnectionInfo> {

	/**
	 * Connection type name, matched ignoring case in persist and remove; other connection types
	 * are ignored.
	 */
	private static final String MODEL_STORE_JDBC_DRIVER_NAME = "Model Store";
	/**
	 * Option key on a connection whose value names the virtual data store it points to.
	 */
	private static final String MODELSTORE_OPTION = "modelstore";
	/**
	 * Property used to find the platform_ResourceConnection node by the connection's name.
	 */
	private static final String NAME = "name";

	private EntityManager entityManager;
	private RelationshipManager relationshipManager;
	private MetadataPersisterProvider metadataPersisterProvider;
	
	/**
	 * Needs entityManager and metadataPersisterProvider already set. Each pair below registers an
	 * impact-analysis transition that follows an outgoing "exposedAs" edge and a lineage
	 * transition that walks the same edge back.
	 */
	public void initialize() {
		entityManager.registerEntity(VirtualDataStorePersistableEntity.class);
		entityManager.registerEntity(VirtualDataStoreBaseViewRelationshipEntity.class);
		entityManager.registerEntity(VirtualDataStoreMetaViewRelationshipEntity.class);
		
		// Physical model to virtual data store, the edge created by
		// addVirtualDataStoreViewRelationships.
		metadataPersisterProvider.registerHeadImpactAnalysisTransition(Transitions.label("metadatainsights_PhysicalModel").outgoing("exposedAs").label("metadatainsights_VirtualDataStore"), Inclusion.Include);
		metadataPersisterProvider.registerHeadLineageTransition(Transitions.label("metadatainsights_VirtualDataStore").incoming("exposedAs").label("metadatainsights_PhysicalModel"), Inclusion.Include);
		
		// Logical model to virtual data store, also created by
		// addVirtualDataStoreViewRelationships.
		metadataPersisterProvider.registerHeadImpactAnalysisTransition(Transitions.label("metadatainsights_LogicalModel").outgoing("exposedAs").label("metadatainsights_VirtualDataStore"), Inclusion.Include);
		metadataPersisterProvider.registerHeadLineageTransition(Transitions.label("metadatainsights_VirtualDataStore").incoming("exposedAs").label("metadatainsights_LogicalModel"), Inclusion.Include);
		
		// Virtual data store to resource connection, the edge created by persist below.
		metadataPersisterProvider.registerHeadImpactAnalysisTransition(Transitions.label("metadatainsights_VirtualDataStore").outgoing("exposedAs").label("platform_ResourceConnection"),Inclusion.Include);
		metadataPersisterProvider.registerHeadLineageTransition(Transitions.label("platform_ResourceConnection").incoming("exposedAs").label("metadatainsights_VirtualDataStore"),Inclusion.Include);
	}
	
	/**
	 * Setter for Entity Manager
	 *
	 * @param entityManager
	 */
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	/**
	 * Setter for Relationship Manager
	 *
	 * @param relationshipManager
	 */
	public void setRelationshipManager(RelationshipManager relationshipManager) {
		this.relationshipManager = relationshipManager;
	}
	
	/**
	 * Setter for Metadata Persister provider
	 *
	 * @param metadataPersisterProvider
	 */
	public void setMetadataPersisterProvider(
			MetadataPersisterProvider metadataPersisterProvider) {
		this.metadataPersisterProvider = metadataPersisterProvider;

	}
	
	/**
	 * Gets the virtual data store
	 *
	 * @param virtualDataStoreName
	 * @throws DataFederationPersistenceException
	 */
	@Audit(
			module = "Data Federation",
			event = "Read",
			exceptionConvertsToError = true,
			objectId = "#virtualDataStoreName",
			objectType = "Virtual Data Source",
			tags = {"Configuration", "Virtual Data Source"},
			message = "Retrieve a Virtual Data Source"
			)
	public VirtualDataStore getVirtualDataStore(String virtualDataStoreName) throws DataFederationPersistenceException {
		// Lookup is by upper-cased name, so any casing of an existing name finds it.
		VirtualDataStorePersistableEntity entity = entityManager.find(VirtualDataStorePersistableEntity.class, getResourceKey(virtualDataStoreName));
		if( entity != null ){
			try {
				// A store that cannot be rebuilt from its metadata is reported as NOT_FOUND, while
				// an absent entity is reported as NOT_EXISTS with the name in the detail.
				return entity.getVirtualDataStore();
			} catch (VirtualDataStoreException e) {
				throw new DataFederationPersistenceException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_FOUND.name(), e);
			}			
		} else{
			throw new DataFederationPersistenceException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_EXISTS.name(), String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_EXISTS.getDetail(), virtualDataStoreName));
		}
	}
	
	/**
	 * Adds a Virtual Data Store to the metadata store
	 *
	 * @param virtualDataStore
	 * @throws DataFederationPersistenceException
	 */
	@Transactional(rollbackFor = {Exception.class})
	@Audit(
			module = "Data Federation",
			event = "Create",
			exceptionConvertsToError = true,
			objectId = "#virtualDataStore.name",
			objectType = "Virtual Data Source",
			tags = {"Configuration", "Virtual Data Source"},
			message = "Create a Virtual Data Source"
			)
	public void add(VirtualDataStore virtualDataStore) throws DataFederationPersistenceException {
		// Under Spring's transaction handling with rollbackFor Exception, a failure while relating
		// a model also undoes the entity persisted in the same call.
		addVirtualDataSourceNonTransactional(virtualDataStore, PersistableEntityAdditionAction.ADD);
	}

	/**
	 * Modify Virtual data store. Replaces the stored entity and its 
	 * model relationships with the given one.
	 *
	 * @param virtualDataStore
	 * @throws DataFederationPersistenceException
	 */
	@Transactional(rollbackFor = {Exception.class})
	@Audit(
			module = "Data Federation",
			event = "Update",
			exceptionConvertsToError = true,
			objectId = "#virtualDataStore.name",
			objectType = "Virtual Data Source",
			tags = {"Configuration", "Virtual Data Source"},
			message = "Modify a Virtual Data Source"
			)
	public void modify(VirtualDataStore virtualDataStore)
			throws DataFederationPersistenceException {
		// MODIFY requires an existing entity; a missing one raises NOT_EXISTS.
		addVirtualDataSourceNonTransactional(virtualDataStore, PersistableEntityAdditionAction.MODIFY);
	}

	/**
	 * Deletes a virtual data store with the given name
	 *
	 * @param vdsName
	 * @throws DataFederationPersistenceException
	 */
	@Transactional(rollbackFor = { Exception.class })
	@Audit(
			module = "Data Federation",
			event = "Delete", 
			exceptionConvertsToError = true,
			objectId = "#vdsName",
			objectType = "Virtual Data Source",
			tags = {"Configuration", "Virtual Data Source"},
			message = "Delete a Virtual Data Source"
			)
	public void delete(String vdsName) throws DataFederationPersistenceException {
		try {
			// Persistence failures during lookup are already wrapped by fetchEntity as NOT_FOUND.
			VirtualDataStorePersistableEntity virtualDataStorePersistableEntity = fetchEntity(vdsName);
			if (virtualDataStorePersistableEntity != null) {
				// Edges are removed before the node, using the model list from the stored
				// metadata; a store that cannot be rebuilt here becomes DELETE_ERROR.
				removeVirtualDataStoreViewRelationships(virtualDataStorePersistableEntity);
				entityManager.remove(VirtualDataStorePersistableEntity.class, getResourceKey(vdsName));
			} else {
				throw new DataFederationPersistenceException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_EXISTS.name(),
						String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_EXISTS.getDetail(), vdsName));
			}
		} catch (VirtualDataStoreException ex) {
			throw new DataFederationPersistenceException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_DELETE_ERROR.name(), String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_DELETE_ERROR.getDetail(), vdsName), ex);
		}
	}
	
	/**
	 * Get list of Virtual data sources registered with the data store
	 */
	public List<VirtualDataStore> listAllVirtualDataStores() throws DataFederationPersistenceException {
		List<VirtualDataStore> vdsList = new ArrayList<VirtualDataStore>();
		// An unfiltered select returns every stored virtual data store entity.
		Select findAllVirtualDataStores = entityManager.createStatementBuilder().select(VirtualDataStorePersistableEntity.class);
		Query<VirtualDataStorePersistableEntity> query = entityManager.createQuery(findAllVirtualDataStores);
		ResultSet<VirtualDataStorePersistableEntity> resultSet = query.execute();
		// One entity that cannot be rebuilt aborts the whole listing with LIST_ERROR; no partial
		// list is returned.
		for (VirtualDataStorePersistableEntity entity : resultSet.asList()) {
			try {
				vdsList.add(entity.getVirtualDataStore());
			} catch (VirtualDataStoreException e) {
				throw new DataFederationPersistenceException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_LIST_ERROR.name(), e);
			}
		}
		return vdsList;
	}
	
	/**
	 * Returns the list of Virtual data store names registered with the data store
	 */
	public List<String> listAllVirtualDataStoreNames() throws DataFederationPersistenceException {
		List<String> vdsNamesList = new ArrayList<String>();
		try{
		// Names are read straight from the entities without rebuilding, so metadata that cannot be
		// parsed does not fail this listing; only persistence failures are wrapped.
		Select findAllVirtualDataStores = entityManager.createStatementBuilder().select(VirtualDataStorePersistableEntity.class);
		Query<VirtualDataStorePersistableEntity> query = entityManager.createQuery(findAllVirtualDataStores);
		ResultSet<VirtualDataStorePersistableEntity> resultSet = query.execute();
		for (VirtualDataStorePersistableEntity entity : resultSet.asList()) {
			vdsNamesList.add(entity.getVirtualDataStoreName());
		}
		}catch(PersistenceException e) {
			throw new DataFederationPersistenceException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_LIST_ERROR.name(),e);
		}
		return vdsNamesList;
	}
	
	/**
	 * Get list of Virtual data stores of the given type registered with the metadata fabric
	 */
	public List<VirtualDataStore> listVirtualDataStores(VirtualDataStoreType type) throws DataFederationPersistenceException {
		List<VirtualDataStore> vdsList = new ArrayList<VirtualDataStore>();
		// Filters on the stored type property matching the type's string form; no match yields an
		// empty list.
		Select findTypeSpecificVDS = entityManager.createStatementBuilder().select(VirtualDataStorePersistableEntity.class).where(StatementBuilder.eq("virtualDataStoreType",type.toString()));
		Query<VirtualDataStorePersistableEntity> query = entityManager.createQuery(findTypeSpecificVDS);
		ResultSet<VirtualDataStorePersistableEntity> resultSet = query.execute();
		for (VirtualDataStorePersistableEntity entity : resultSet.asList()) {
			try {
				vdsList.add(entity.getVirtualDataStore());
			} catch (VirtualDataStoreException e) {
				throw new DataFederationPersistenceException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_LIST_ERROR.name(), e);
			}
		}
		return vdsList;
	}
	
	/**
	 * Returns the list of Virtual data store names of the given type registered with the data store
	 */
	public List<String> listVirtualDataStoreNames(VirtualDataStoreType type) throws DataFederationPersistenceException {
		List<String> vdsNamesList = new ArrayList<String>();
		try{
			// Same filter as listVirtualDataStores, but only names are collected and no store is
			// rebuilt.
			Select findTypeSpecificVDS = entityManager.createStatementBuilder().select(VirtualDataStorePersistableEntity.class).where(StatementBuilder.eq("virtualDataStoreType",type.toString()));
			Query<VirtualDataStorePersistableEntity> query = entityManager.createQuery(findTypeSpecificVDS);
			ResultSet<VirtualDataStorePersistableEntity> resultSet = query.execute();
			for (VirtualDataStorePersistableEntity entity : resultSet.asList()) {
				vdsNamesList.add(entity.getVirtualDataStoreName());
			}
		}catch(PersistenceException e) {
			throw new DataFederationPersistenceException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_LIST_ERROR.name(),e);
		}
		return vdsNamesList;
	}

	/**
	 * Finds entity based on provided entity name
	 *
	 * @param vdsName
	 * @return true if found else false
	 * @throws DataFederationPersistenceException 
	 */
	public boolean findEntity(String vdsName) throws DataFederationPersistenceException{
		// Existence check by upper-cased name, so it is case-insensitive.
		return (fetchEntity(vdsName) != null);
	}
	
	/**
	 * Non-transaction method to add virtual data store
	 *
	 * @param virtualDataStore
	 * @param action
	 * @throws DataFederationPersistenceException 
	 */
	public void addVirtualDataSourceNonTransactional(
			VirtualDataStore virtualDataStore,
			PersistableEntityAdditionAction action)
					throws DataFederationPersistenceException {
		// Starts as UNKNOWN and is replaced by the action's own code at the top of each case, so
		// the catch below reports the code of the action that was running.
		DVSpectrumErrorCodes.ModelStoreErrorCodes errorCode = DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_UNKNOWN_ERROR;

		try {
			// create entity 
			VirtualDataStorePersistableEntity virtualDataStorePersistableEntity = new VirtualDataStorePersistableEntity(virtualDataStore);
			// Every action stamps the entity with the time of this save.
			virtualDataStorePersistableEntity.setLastModifiedDateTime(new Date());
			
			//fetch old entity from registry
			VirtualDataStorePersistableEntity oldEntity = fetchEntity(virtualDataStore.getName());
			switch (action) {
				case ADD:
					errorCode = DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ADD_ERROR;
					// Because keys are upper-cased, adding "sales" while "Sales" exists raises
					// ALREADY_EXISTS.
					if(oldEntity == null){
						entityManager.persist(virtualDataStorePersistableEntity);
						addVirtualDataStoreViewRelationships(virtualDataStorePersistableEntity);
					} else {
						// This exception is not caught by the multi-catch below, so the
						// ALREADY_EXISTS code is not replaced by ADD_ERROR.
						throw new DataFederationPersistenceException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ALREADY_EXISTS.name(), String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ALREADY_EXISTS.getDetail(), virtualDataStore.getName()));
					}
					break;
				case MODIFY:
					errorCode = DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_MODIFY_ERROR;
					if(oldEntity != null){
						// Old edges are removed using the old entity's metadata, since the new
						// metadata may list different models, before the new entity is persisted
						// under the same key and its edges added.
						removeVirtualDataStoreViewRelationships(oldEntity);
						entityManager.persist(virtualDataStorePersistableEntity);
						addVirtualDataStoreViewRelationships(virtualDataStorePersistableEntity);
					} else {
						throw new DataFederationPersistenceException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_EXISTS.name(), String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_EXISTS.getDetail(), virtualDataStore.getName()));
					}
					break;
				// UPSERT works whether or not the store exists, clearing old edges only when there
				// is an old entity.
				case UPSERT:
					errorCode = DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_UPSERT_ERROR;
					//in case of modification of old data source
					if(oldEntity != null){
						removeVirtualDataStoreViewRelationships(oldEntity);
					}
					entityManager.persist(virtualDataStorePersistableEntity);
					addVirtualDataStoreViewRelationships(virtualDataStorePersistableEntity);
					break;
			}
		}catch (VirtualDataStoreException | PersistenceException  e) {
			// For example, a relationship failure while modifying "Sales" raises MODIFY_ERROR with
			// its detail formatted with "Sales" and the original exception as cause.
			throw new DataFederationPersistenceException(errorCode.name(), String.format(errorCode.getDetail(), virtualDataStore.getName()), e);
		}
		
	}
	
	/**
	 * Returns null when no entity has the key; persistence failures become NOT_FOUND with the name
	 * in the detail.
	 */
	private VirtualDataStorePersistableEntity fetchEntity(String vdsName) throws DataFederationPersistenceException {
		try{
			return entityManager.find(VirtualDataStorePersistableEntity.class, getResourceKey(vdsName));
		}catch(PersistenceException e){
			throw new DataFederationPersistenceException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_FOUND.name(), String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_FOUND.getDetail(), vdsName));
		}
	}
	
	private void addVirtualDataStoreViewRelationships(
			VirtualDataStorePersistableEntity virtualDataStoreEntity)
			throws VirtualDataStoreException {
		// The model list comes from rebuilding the store from the entity's JSON, so it reflects
		// the metadata held by that entity.
		for (ModelInfo modelInfo : virtualDataStoreEntity
				.getVirtualDataStore().getMetaData().getModelsInfo()) {
			// Only Physical and Logical models get an edge, pointing from the model to the store,
			// with both ends keyed by upper-cased name; other model types are skipped.
			if (modelInfo.getType() == ModelType.Physical) {
				relationshipManager.relate(PhysicalModel.class, getResourceKey(modelInfo.getName()), 
						"exposedAs",
						VirtualDataStorePersistableEntity.class,
						getResourceKey(virtualDataStoreEntity.getVirtualDataStoreName()));
			} else if (modelInfo.getType() == ModelType.Logical) {
				relationshipManager.relate(LogicalModel.class, getResourceKey(modelInfo.getName()), 
						"exposedAs",
						VirtualDataStorePersistableEntity.class,
						getResourceKey(virtualDataStoreEntity.getVirtualDataStoreName()));
			}
		}
		
	}
	
	/**
	 * Removes the model relationships of the virtual data store
	 */
	private void removeVirtualDataStoreViewRelationships(
			VirtualDataStorePersistableEntity virtualDataStoreEntity)
			throws VirtualDataStoreException {
		// Mirrors addVirtualDataStoreViewRelationships with the same keys, so it removes the edges
		// that the same metadata created.
		for (ModelInfo modelInfo : virtualDataStoreEntity
				.getVirtualDataStore().getMetaData().getModelsInfo()) {
			if (modelInfo.getType() == ModelType.Physical) {
				relationshipManager.unrelate(PhysicalModel.class, getResourceKey(modelInfo.getName()), 
						"exposedAs",
						VirtualDataStorePersistableEntity.class,
						getResourceKey(virtualDataStoreEntity.getVirtualDataStoreName()));
			} else if (modelInfo.getType() == ModelType.Logical) {
				relationshipManager.unrelate(LogicalModel.class, getResourceKey(modelInfo.getName()), 
						"exposedAs",
						VirtualDataStorePersistableEntity.class,
						getResourceKey(virtualDataStoreEntity.getVirtualDataStoreName()));
			}
		}
		
	}

	@Override
	public void persist(ResourceConnectionInfo info) {
		// Only connections whose type name is "Model Store", ignoring case, are linked; for
		// example a connection of type "model store" matches.
		if (info.getType().getName().equalsIgnoreCase(MODEL_STORE_JDBC_DRIVER_NAME)) {
			// The connection must carry the modelstore option; its value is upper-cased to find
			// the store entity.
			VirtualDataStorePersistableEntity vdsEntity = entityManager.find(VirtualDataStorePersistableEntity.class, getResourceKey(info.getOptions().get(MODELSTORE_OPTION).toString()));
			if(vdsEntity != null){
				// Links the store to the resource connection node whose name property equals the
				// connection's name; if no store exists, nothing is linked.
				relationshipManager.relate(vdsEntity, "exposedAs", "platform_ResourceConnection", NAME, info.getName());
			}

		}
	}

	@Override
	public void remove(ResourceConnectionInfo info) {
		if (info.getType().getName().equalsIgnoreCase(MODEL_STORE_JDBC_DRIVER_NAME)) {
			// Same lookup as persist, so removal targets the edge that persist created.
			VirtualDataStorePersistableEntity vdsEntity = entityManager.find(VirtualDataStorePersistableEntity.class, getResourceKey(info.getOptions().get(MODELSTORE_OPTION).toString()));
			if(vdsEntity != null){
				// Removes only the edge; the store and the connection nodes are left in place.
				relationshipManager.unrelate(vdsEntity, "exposedAs", "platform_ResourceConnection", NAME, info.getName());
			}
		}

	}
	
	/**
	 * Every entity key in this class passes through here, so "Sales_VDS" and "sales_vds" both
	 * become "SALES_VDS"; the name must be non-null.
	 */
	private String getResourceKey(String resourceName){
		return resourceName.toUpperCase();
	}

}
