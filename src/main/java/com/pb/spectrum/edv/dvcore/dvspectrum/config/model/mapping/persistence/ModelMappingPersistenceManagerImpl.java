/*
 * Stores model mappings through the platform EntityManager and links them into the metadata graph
 * through the RelationshipManager. Impact analysis and lineage can then walk from physical models
 * and tables, through mappings, to logical models, entities and links. A mapping is saved as its
 * entity tables, then its join tables, then the mapping record, each under a key built here, and
 * only then related to its sources and targets. Deletion unrelates first and removes the records
 * in the reverse order. An update is a delete followed by a create inside one transaction, and
 * initialize registers the three entity classes and the graph transitions that walk those
 * relations.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.persistence;

import com.pb.spectrum.api.metadata.Inclusion;
import com.pb.spectrum.api.metadata.MetadataPersisterProvider;
import com.pb.spectrum.api.metadata.Transitions;
import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.RelationshipManager;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Entity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Link;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.MappingEntityTable;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.MappingJoinTable;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMapping;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMappingView;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.BaseViewTableInfo;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModelEntity;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ModelMappingPersistenceManager;
import com.pb.spectrum.metadata.integration.api.model.ModelType;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.transaction.annotation.Transactional;

public class ModelMappingPersistenceManagerImpl implements ModelMappingPersistenceManager {
    /**
     * Joins two names with a dot, for example model Sales and table Customer give Sales.Customer;
     * unlike getResourceKey, the parts keep their case.
     */
    private static final String KEY_FORMAT = "%s.%s";

    /**
     * Set through setters; initialize and every data method dereference these fields directly, so
     * all three must be set before the first call.
     */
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
     * Initializes the persistence manager
     */
    public void initialize() {
        // Register Model Mapping entities
        entityManager.registerEntity(MappingEntityTable.class);
        entityManager.registerEntity(MappingJoinTable.class);
        // These registrations come before any persist or find on these types in this class; the
        // mapping type comes after the two table types it holds.
        entityManager.registerEntity(ModelMapping.class);

        // Register relationships between model mappings tables and models
        metadataPersisterProvider.registerHeadImpactAnalysisTransition(
                Transitions.label("metadatainsights_PhysicalModel")
                        .outgoing("mappedIn")
                        .label("metadatainsights_ModelMapping"),
                Inclusion.Include);

        // Each relation is registered as a pair: impact analysis follows the edge outgoing from
        // the upstream label, and lineage follows the same edge incoming from the downstream
        // label. The edge names mappedIn and mappedto match the ones passed to relate below.
        metadataPersisterProvider.registerHeadLineageTransition(
                Transitions.label("metadatainsights_ModelMapping")
                        .incoming("mappedIn")
                        .label("metadatainsights_PhysicalModel"),
                Inclusion.Include);

        metadataPersisterProvider.registerHeadImpactAnalysisTransition(
                Transitions.label("metadatainsights_ModelMapping")
                        .outgoing("mappedto")
                        .label("metadatainsights_LogicalModel"),
                Inclusion.Include);

        metadataPersisterProvider.registerHeadLineageTransition(
                Transitions.label("metadatainsights_LogicalModel")
                        .incoming("mappedto")
                        .label("metadatainsights_ModelMapping"),
                Inclusion.Include);

        // PhysicalModelEntity feeds both MappingEntityTable and MappingJoinTable through mappedIn,
        // matching the source-table loops in relateModelsAndMapping.
        metadataPersisterProvider.registerHeadImpactAnalysisTransition(
                Transitions.label("metadatainsights_PhysicalModelEntity")
                        .outgoing("mappedIn")
                        .label("metadatainsights_MappingEntityTable"),
                Inclusion.Include);

        metadataPersisterProvider.registerHeadLineageTransition(
                Transitions.label("metadatainsights_MappingEntityTable")
                        .incoming("mappedIn")
                        .label("metadatainsights_PhysicalModelEntity"),
                Inclusion.Include);

        metadataPersisterProvider.registerHeadImpactAnalysisTransition(
                Transitions.label("metadatainsights_MappingEntityTable")
                        .outgoing("mappedto")
                        .label("metadatainsights_Entity"),
                Inclusion.Include);

        metadataPersisterProvider.registerHeadLineageTransition(
                Transitions.label("metadatainsights_Entity")
                        .incoming("mappedto")
                        .label("metadatainsights_MappingEntityTable"),
                Inclusion.Include);

        metadataPersisterProvider.registerHeadImpactAnalysisTransition(
                Transitions.label("metadatainsights_PhysicalModelEntity")
                        .outgoing("mappedIn")
                        .label("metadatainsights_MappingJoinTable"),
                Inclusion.Include);

        metadataPersisterProvider.registerHeadLineageTransition(
                Transitions.label("metadatainsights_MappingJoinTable")
                        .incoming("mappedIn")
                        .label("metadatainsights_PhysicalModelEntity"),
                Inclusion.Include);

        // Join tables lead to Link through mappedto, just as entity tables lead to Entity above.
        metadataPersisterProvider.registerHeadImpactAnalysisTransition(
                Transitions.label("metadatainsights_MappingJoinTable")
                        .outgoing("mappedto")
                        .label("metadatainsights_Link"),
                Inclusion.Include);

        metadataPersisterProvider.registerHeadLineageTransition(
                Transitions.label("metadatainsights_Link")
                        .incoming("mappedto")
                        .label("metadatainsights_MappingJoinTable"),
                Inclusion.Include);
    }

    /**
     * Create a new ModelMapping object in the repository.
     * @param modelMapping the object to be stored in the database
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void createModelMapping(ModelMapping modelMapping) {
        // The transaction rolls back on any Exception, checked ones included, so a failure midway
        // discards together the tables, the mapping record and the relations already written.
        createModelMappingNonTransactional(modelMapping);
    }

    @Override
    public ModelMapping getModelMapping(String modelMappingName) {
        // Keys are upper-cased, so sales_map and SALES_MAP find the same record; the configuration
        // layer compares the result with null to detect a miss.
        return entityManager.find(ModelMapping.class, getResourceKey(modelMappingName));
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void updateModelMapping(ModelMapping modelMapping) {
        // Removes the old record under the new object's name before re-creating it. Both steps
        // share one transaction, so a failed creation also rolls back the deletion. A name not yet
        // stored makes the delete do nothing, and the call then acts as a plain create.
        deleteModelMappingNonTransactional(modelMapping.getName());
        createModelMappingNonTransactional(modelMapping);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void deleteModelMapping(String modelMappingName) {
        deleteModelMappingNonTransactional(modelMappingName);
    }


    @Override
    public List<String> listModelMappingNames() {
        Query<ModelMapping> mappingQuery = entityManager.createQuery(
                entityManager.createStatementBuilder()
                .select(ModelMapping.class));
        // Returns each name as held on the stored object, not the upper-cased key; an empty store
        // gives an empty list.
        return mappingQuery.execute().asList().stream().map(ModelMapping::getName).collect(Collectors.toList());
    }

    private void createModelMappingNonTransactional(ModelMapping modelMapping) {
        // Create entities first
        for (MappingEntityTable entityTable : modelMapping.getEntityTables()) {
            // The entity table key is mapped model name plus table name, e.g. Sales.Customer, and
            // the next line reuses it as the logical Entity key that the mappedto edge points at.
            entityTable.setModelEntityKey(String.format(KEY_FORMAT, modelMapping.getMappedModelName(), entityTable.getName()));
            entityTable.setMappedEntityKey(entityTable.getModelEntityKey());
            entityManager.persist(entityTable);
        }

        // Create joins second
        for (MappingJoinTable joinTable : modelMapping.getJoinTables()) {
            // Join keys follow the same rule, e.g. Sales.CustomerOrders, and double as the logical
            // Link key; two joins with the same name in one mapping would produce one key.
            joinTable.setModelLinkKey(String.format(KEY_FORMAT, modelMapping.getMappedModelName(), joinTable.getName()));
            joinTable.setMappedRelationshipKey(joinTable.getModelLinkKey());
            entityManager.persist(joinTable);
        }

        // Then create model mapping
        modelMapping.setModelMappingKey(getResourceKey(modelMapping.getName()));
        // Relations are added only after every table record and the mapping record have been
        // persisted under their keys.
        entityManager.persist(modelMapping);

        // Relate tables and maps to underlying logical/physical models
        relateModelsAndMapping(modelMapping);
    }

    private void deleteModelMappingNonTransactional(String modelMappingName) {
        // Loads the stored mapping so its saved table keys and source list drive the removal; an
        // unknown name does nothing and raises no error.
        ModelMapping modelMapping = getModelMapping(modelMappingName);
        if (modelMapping != null) {

            // First delete relationships
            unrelateModelsAndMapping(modelMapping);

            // Then delete model mapping
            entityManager.remove(ModelMapping.class, getResourceKey(modelMappingName));

            // Each table is removed by the key saved on it at creation, after the mapping record
            // that lists it.
            for (MappingJoinTable joinTable : modelMapping.getJoinTables()) {
                entityManager.remove(MappingJoinTable.class, joinTable.getModelLinkKey());
            }

            for (MappingEntityTable entityTable : modelMapping.getEntityTables()) {
                entityManager.remove(MappingEntityTable.class, entityTable.getModelEntityKey());
            }
        }
    }

    private void relateModelsAndMapping(ModelMapping modelMapping) {

        // The logical model is looked up under the mapping's upper-cased model name, and its name
        // is read from the result, so that model has to be stored.
        LogicalModel logicalModel = entityManager.find(LogicalModel.class, getResourceKey(modelMapping.getMappedModelName()));

        ModelMappingView modelMappingView = new ModelMappingView(modelMapping);


        // Relate source models to mapping
        for (ModelInfo modelInfo : modelMappingView.listSourceModels()) {
            // Only physical sources get a mappedIn edge from their PhysicalModel; sources of any
            // other ModelType are skipped.
            if (modelInfo.getType() == ModelType.Physical) {
                relationshipManager.relate(
                        PhysicalModel.class, getResourceKey(modelInfo.getName()),
                        "mappedIn",
                        ModelMapping.class, getResourceKey(modelMapping.getName()));
            }
        }

        // Relate mapping to Logical Model
        relationshipManager.relate(
                ModelMapping.class, getResourceKey(modelMapping.getName()),
                "mappedto",
                LogicalModel.class, getResourceKey(logicalModel.getName()));

        // Relate mapping table source tables and logical model
        for (MappingEntityTable mappingEntityTable : modelMapping.getEntityTables()) {
            for (BaseViewTableInfo tableInfo : mappingEntityTable.getSelectTransform().getFrom()) {
                // Source table keys are base view name plus table name, without upper-casing (base
                // view V and table T give V.T), and each table in the select's FROM list gets its
                // own mappedIn edge.
                relationshipManager.relate(
                        PhysicalModelEntity.class, String.format(KEY_FORMAT, tableInfo.getBaseViewName(), tableInfo.getTableName()),
                        "mappedIn",
                        MappingEntityTable.class, mappingEntityTable.getModelEntityKey());
            }

            // Each entity table then points to the logical Entity at the key set in
            // createModelMappingNonTransactional.
            relationshipManager.relate(
                    MappingEntityTable.class, mappingEntityTable.getModelEntityKey(),
                    "mappedto",
                    Entity.class, mappingEntityTable.getMappedEntityKey());
        }

        // Relate mapping join source tables and logical model
        for (MappingJoinTable mappingJoinTable : modelMapping.getJoinTables()) {
            for (BaseViewTableInfo tableInfo : mappingJoinTable.getSelectTransform().getFrom()) {
                relationshipManager.relate(
                        PhysicalModelEntity.class, String.format(KEY_FORMAT, tableInfo.getBaseViewName(), tableInfo.getTableName()),
                        "mappedIn",
                        MappingJoinTable.class, mappingJoinTable.getModelLinkKey());
            }

            // Each join table points to the logical Link at the key set when the mapping was
            // created.
            relationshipManager.relate(
                    MappingJoinTable.class, mappingJoinTable.getModelLinkKey(),
                    "mappedto",
                    Link.class, mappingJoinTable.getMappedRelationshipKey());
        }
    }

    private void unrelateModelsAndMapping(ModelMapping modelMapping) {

        // Rebuilds every key exactly as relateModelsAndMapping does, from the stored mapping, and
        // unrelates each edge; the logical model has to be stored here for the same reason.
        LogicalModel logicalModel = entityManager.find(LogicalModel.class, getResourceKey(modelMapping.getMappedModelName()));

        ModelMappingView modelMappingView = new ModelMappingView(modelMapping);

        // Unrelate source models from mapping
        for (ModelInfo modelInfo : modelMappingView.listSourceModels()) {
            // The same physical-only filter as on creation keeps the set of removed edges equal to
            // the set that was added.
            if (modelInfo.getType() == ModelType.Physical) {
                relationshipManager.unrelate(
                        PhysicalModel.class, getResourceKey(modelInfo.getName()),
                        "mappedIn",
                        ModelMapping.class, getResourceKey(modelMapping.getName()));
            }
        }

        // Unrelate mapping from logical model
        relationshipManager.unrelate(
                ModelMapping.class, getResourceKey(modelMapping.getName()),
                "mappedto",
                LogicalModel.class, getResourceKey(logicalModel.getName()));

        // Unrelate mapping table source tables and logical model
        for (MappingEntityTable mappingEntityTable : modelMapping.getEntityTables()) {
            for (BaseViewTableInfo tableInfo : mappingEntityTable.getSelectTransform().getFrom()) {
                relationshipManager.unrelate(
                        PhysicalModelEntity.class, String.format(KEY_FORMAT, tableInfo.getBaseViewName(), tableInfo.getTableName()),
                        "mappedIn",
                        MappingEntityTable.class, mappingEntityTable.getModelEntityKey());
            }

            relationshipManager.unrelate(
                    MappingEntityTable.class, mappingEntityTable.getModelEntityKey(),
                    "mappedto",
                    Entity.class, mappingEntityTable.getMappedEntityKey());
        }

        // Unrelate mapping join source tables and logical model
        for (MappingJoinTable mappingJoinTable : modelMapping.getJoinTables()) {
            for (BaseViewTableInfo tableInfo : mappingJoinTable.getSelectTransform().getFrom()) {
                relationshipManager.unrelate(
                        PhysicalModelEntity.class, String.format(KEY_FORMAT, tableInfo.getBaseViewName(), tableInfo.getTableName()),
                        "mappedIn",
                        MappingJoinTable.class, mappingJoinTable.getModelLinkKey());
            }

            relationshipManager.unrelate(
                    MappingJoinTable.class, mappingJoinTable.getModelLinkKey(),
                    "mappedto",
                    Link.class, mappingJoinTable.getMappedRelationshipKey());
        }
    }

    
    /**
     * Upper-cases using the default locale, for example Sales Map becomes SALES MAP; a null name
     * throws NullPointerException.
     */
    private String getResourceKey(String resourceName) {
        // Resource keys are stored in upper case
        return resourceName.toUpperCase();
    }
}
