/*
 * Stores physical models, their entities and their columns through an entity manager, and ties
 * each model to a platform_ResourceConnection whose name equals the model's data source name,
 * using the modeledAs relationship. A model is keyed by its name in upper case, and each entity by
 * the model name and entity name joined with a dot. The public create, update and delete methods
 * wrap the non-transactional versions in a transaction. Update unlinks the old model and removes
 * its entities, then runs the create path again. Searches over models, entities and columns use a
 * case-insensitive "contains" regex.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical.persistence;

import com.pb.spectrum.api.metadata.Inclusion;
import com.pb.spectrum.api.metadata.MetadataPersisterProvider;
import com.pb.spectrum.api.metadata.Transitions;
import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.RelationshipManager;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMapping;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModelEntity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModelEntityColumn;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical.PhysicalModelPersistenceManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.VirtualDataStorePersistableEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Manages physical models using a {@link EntityManager}.
 *
 */
public class PhysicalModelPersistenceManagerImpl implements PhysicalModelPersistenceManager {

    /**
     * Models are searched on their stored key, which is the upper-cased name, not on the name as
     * entered.
     */
    private static final String KEY_COLUMN = "modelKey";
    private static final String KEY_NAME = "name";
    private static final String KEY_FORMAT = "%s.%s";
    /**
     * For the term "ale" this gives ".*(?i)ale.*", which matches the term anywhere in the value in
     * any case. The term is inserted as written, so regex characters in it act as pattern syntax.
     */
    private static final String SEARCH_REGEX = ".*(?i)%s.*";

    private EntityManager entityManager;
    private RelationshipManager relationshipManager;
    private MetadataPersisterProvider metadataPersisterProvider;

    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    public void setRelationshipManager(RelationshipManager relationshipManager) {
        this.relationshipManager = relationshipManager;
    }

    public void setMetadataPersisterProvider(MetadataPersisterProvider metadataPersisterProvider) {
        this.metadataPersisterProvider = metadataPersisterProvider;
    }

    /**
     * Registers the three persisted types. It also makes metadata impact analysis follow the
     * modeledAs edge from a resource connection to a physical model, and lineage follow it back.
     * This is the same edge that relate() writes when a model is created.
     */
    public void initialize() {
        entityManager.registerEntity(PhysicalModelEntityColumn.class);
        entityManager.registerEntity(PhysicalModelEntity.class);
        entityManager.registerEntity(PhysicalModel.class);

        metadataPersisterProvider.registerHeadImpactAnalysisTransition(Transitions.label("platform_ResourceConnection").outgoing("modeledAs").label("metadatainsights_PhysicalModel"), Inclusion.Include);
        metadataPersisterProvider.registerHeadLineageTransition(Transitions.label("metadatainsights_PhysicalModel").incoming("modeledAs").label("platform_ResourceConnection"), Inclusion.Include);
    }

    /**
     * rollbackFor = Exception.class rolls back on checked exceptions too, not only on the
     * unchecked ones Spring rolls back on by default.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createPhysicalModel(PhysicalModel physicalModel) {
        createPhysicalModelNonTransactional(physicalModel);
    }

    @Override
    public PhysicalModel getPhysicalModel(String modelName) {
        // Because the key is upper-cased, "Sales" and "SALES" find the same model.
        return entityManager.find(PhysicalModel.class, getModelKey(modelName));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deletePhysicalModel(String modelName) {
        deletePhysicalModelNonTransactional(modelName);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updatePhysicalModel(String modelName, PhysicalModel physicalModel) {
        updatePhysicalModelNonTransactional(modelName, physicalModel);
    }

    /**
     * Only the old model's link to its connection and its entities are removed here. The model
     * record is written again by persist, under the key taken from the new model's name.
     */
    @Override
    public void updatePhysicalModelNonTransactional(String modelName,PhysicalModel physicalModel) {
        PhysicalModel oldModel = getPhysicalModel(modelName);
        relationshipManager.unrelate(
                "platform_ResourceConnection", "name", oldModel.getDataSourceName(),
                "modeledAs",
                oldModel);
        // Entities are removed under the keys the old model holds, so an entity dropped from the
        // new model does not stay behind under the old name.
        deleteEntities(oldModel);
        // The create path sets a fresh modification time and key, persists the model and relates
        // it to the data source named by the new model.
        createPhysicalModelNonTransactional(physicalModel);
    }

    @Override
    public List<PhysicalModel> listAllModels() {
        Select select = entityManager.createStatementBuilder().select(PhysicalModel.class);
        Query<PhysicalModel> selectQuery = entityManager.createQuery(select);
        return selectQuery.execute().asList();
    }

    @Override
    public List<PhysicalModel> listAllModels(String type) {
        // Only models whose dataSourceType equals the given type exactly are returned.
        Select select = entityManager.createStatementBuilder().select(PhysicalModel.class).where(StatementBuilder.eq("dataSourceType", type));
        Query<PhysicalModel> selectQuery = entityManager.createQuery(select);
        return selectQuery.execute().asList();
    }

    @Override
    public List<PhysicalModel> searchForModels(String searchTerm) {
        // A model named "Sales" is stored under "SALES". The (?i) flag still lets the term "ale"
        // match it.
        Select select = entityManager.createStatementBuilder().select(PhysicalModel.class).where(StatementBuilder.regex(KEY_COLUMN, String.format(SEARCH_REGEX, searchTerm)));
        Query<PhysicalModel> query = entityManager.createQuery(select);
        return query.execute().asList();
    }

    @Override
    public List<PhysicalModelEntity> searchForEntities(String searchTerm) {
        // Entities are matched on their plain name, not on the "model.entity" key.
        Select select = entityManager.createStatementBuilder().select(PhysicalModelEntity.class).where(StatementBuilder.regex(KEY_NAME, String.format(SEARCH_REGEX, searchTerm)));
        Query<PhysicalModelEntity> query = entityManager.createQuery(select);
        return query.execute().asList();
    }

    @Override
    public List<PhysicalModelEntityColumn> searchForColumns(String searchTerm) {
        // Columns are matched on their own name. Each result carries the model and parent entity
        // names that createEntities stamped on it.
        Select select = entityManager.createStatementBuilder().select(PhysicalModelEntityColumn.class).where(StatementBuilder.regex(KEY_NAME, String.format(SEARCH_REGEX, searchTerm)));
        Query<PhysicalModelEntityColumn> query = entityManager.createQuery(select);
        return query.execute().asList();
    }

    @Override
    public void createPhysicalModelNonTransactional(PhysicalModel physicalModel) {
        // Entities are persisted before the model. The model's key and timestamp are set just
        // before it is written.
        createEntities(physicalModel);

        physicalModel.setLastModifiedDateTime(new Date());
        physicalModel.setModelKey(getModelKey(physicalModel.getName()));
        entityManager.persist(physicalModel);

        // The connection is found by its name field, which must equal the model's data source
        // name. The link is made only after the model has been persisted with its key.
        relationshipManager.relate(
                "platform_ResourceConnection", "name", physicalModel.getDataSourceName(),
                "modeledAs",
                physicalModel);
    }

    private void createEntities(PhysicalModel physicalModel) {
        for (PhysicalModelEntity entity : physicalModel.getModelEntities()) {
            // For model "Sales" and entity "Orders" the key is "Sales.Orders". The model name is
            // kept as written here, unlike the upper-cased model key.
            entity.setEntityKey(String.format(KEY_FORMAT,physicalModel.getName(), entity.getName()));
            for (PhysicalModelEntityColumn entityColumn : entity.getEntityColumns()) {
                // The search manager reads these two values back to report which model and entity
                // a matched column belongs to.
                entityColumn.setModelName(physicalModel.getName());
                entityColumn.setParentEntityName(entity.getName());
            }
            entityManager.persist(entity);
        }
    }

    /**
     * Runs in the reverse order of creation: unlink from the connection, remove the entities, then
     * remove the model record under its upper-cased key.
     */
    private void deletePhysicalModelNonTransactional(String modelName) {
        PhysicalModel physicalModel = getPhysicalModel(modelName);

        relationshipManager.unrelate(
                "platform_ResourceConnection", "name", physicalModel.getDataSourceName(),
                "modeledAs",
                physicalModel);


        deleteEntities(physicalModel);

        entityManager.remove(PhysicalModel.class, getModelKey(modelName));
    }

    private void deleteEntities(PhysicalModel physicalModel) {
        // Each entity is removed by the key stored on it, so this removes what createEntities
        // wrote.
        physicalModel.getModelEntities().forEach(physicalModelEntity ->
                entityManager.remove(PhysicalModelEntity.class, physicalModelEntity.getEntityKey()));
    }

    @Override
    public List<LogicalModel> findRelatedLogicalModels(String modelName) {
        List<LogicalModel> logicalModels = new ArrayList<>();

        // Takes two hops. First it finds the model's mappings over mappedIn, then each mapping's
        // single logical model over mappedto. The result has one entry per mapping, so two
        // mappings to the same logical model give it twice.
        List<ModelMapping> modelMappings= relationshipManager.findRelated(PhysicalModel.class, getModelKey(modelName), "mappedIn", ModelMapping.class).asList();
        for (ModelMapping modelMapping: modelMappings) {
            logicalModels.add(relationshipManager.findRelated(ModelMapping.class, modelMapping.getModelMappingKey(), "mappedto", LogicalModel.class).getOne());
        }
        return logicalModels;
    }

    @Override
    public List<VirtualDataStorePersistableEntity> findRelatedModelStores(String modelName) {
        // Returns the virtual data stores linked to the model over exposedAs.
        return relationshipManager.findRelated(PhysicalModel.class, getModelKey(modelName), "exposedAs", VirtualDataStorePersistableEntity.class).asList();
    }

    private String getModelKey(String modelName) {
        // Upper-cases using the default locale. Every lookup, removal and relationship query in
        // this class goes through this method.
        return modelName.toUpperCase();
    }
}
