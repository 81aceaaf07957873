/*
 * Builds one search result for a term from logical and physical model data. For each side it asks
 * the matching persistence manager for models, entities (and, on the logical side, links) and
 * columns or attributes that match. It turns each hit into model, entity and column info objects.
 * search() fills the logical results first and then adds the physical ones into the same object.
 * Both persistence managers must be set through their setters before any search runs.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.search;

import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Attribute;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Entity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Link;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModelEntity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModelEntityColumn;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.LogicalModelPersistenceManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical.PhysicalModelPersistenceManager;
import com.pb.spectrum.metadata.integration.api.model.info.LogicalModelInfo;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;
import com.pb.spectrum.metadata.integration.api.model.info.PhysicalModelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Key search class for logical and physical model information.
 *
 */
public class ModelSearchManagerImpl implements ModelSearchManager {

    private LogicalModelPersistenceManager logicalModelPersistenceManager;
    private PhysicalModelPersistenceManager physicalModelPersistenceManager;

    public void setLogicalModelPersistenceManager(LogicalModelPersistenceManager logicalModelPersistenceManager) {
        this.logicalModelPersistenceManager = logicalModelPersistenceManager;
    }

    public void setPhysicalModelPersistenceManager(PhysicalModelPersistenceManager physicalModelPersistenceManager) {
        this.physicalModelPersistenceManager = physicalModelPersistenceManager;
    }

    /**
     * The logical result object is the one returned; the physical hits are merged into it.
     */
    @Override
    public ModelSearchResults search(String searchTerm) {
        ModelSearchResults logicalModelSearchResults = getLogicalModelSearchResults(searchTerm);
        ModelSearchResults physicalModelSearchResults = getPhysicalModelSearchResults(searchTerm);
        logicalModelSearchResults.add(physicalModelSearchResults);
        return logicalModelSearchResults;
    }

    @Override
    public ModelSearchResults getLogicalModelSearchResults(String searchTerm) {
        ModelSearchResults modelSearchResults = new ModelSearchResults();

        List<LogicalModel> logicalModels = logicalModelPersistenceManager.searchForModels(searchTerm);
        List<ModelInfo> modelInfoList = new ArrayList<>();
        // A matched model is reported by name only.
        logicalModels.forEach(model -> modelInfoList.add(new LogicalModelInfo(model.getName())));
        modelSearchResults.setMatchedModels(modelInfoList);

        List<ModelSearchResults.ModelEntityInfo> modelEntityInfoList = new ArrayList<>();
        /* Entities */
        List<Entity> entities = logicalModelPersistenceManager.searchForEntities(searchTerm);
        entities.forEach(entity -> {
            ModelSearchResults.ModelEntityInfo modelEntityInfo = new ModelSearchResults.ModelEntityInfo();

            // A logical entity's model name is the part of its entity key before the first dot.
            ModelInfo modelInfo = new LogicalModelInfo(getModelNameFromEntityAndLinkKey(entity.getEntityKey()));
            modelEntityInfo.setModelInfo(modelInfo);

            ModelSearchResults.ExtendedEntityInfo entityInfo = new ModelSearchResults.ExtendedEntityInfo();
            entityInfo.setEntityName(entity.getName());
            // Logical entities have no source name, so the full table name is just the entity
            // name.
            entityInfo.setFullTableName(entity.getName());
            modelEntityInfo.setEntityInfo(entityInfo);
            modelEntityInfo.setEntityType(EntityType.LogicalEntity);
            modelEntityInfoList.add(modelEntityInfo);
        });
        /* Links */
        List<Link> links = logicalModelPersistenceManager.searchForLinks(searchTerm);
        links.forEach(link -> {
            ModelSearchResults.ModelEntityInfo modelEntityInfo = new ModelSearchResults.ModelEntityInfo();

            // Links are reported like entities, with the model name from their key, but are typed
            // LogicalLink.
            ModelInfo modelInfo = new LogicalModelInfo(getModelNameFromEntityAndLinkKey(link.getLinkKey()));
            modelEntityInfo.setModelInfo(modelInfo);
            ModelSearchResults.ExtendedEntityInfo entityInfo = new ModelSearchResults.ExtendedEntityInfo();
            entityInfo.setEntityName(link.getName());
            entityInfo.setFullTableName(link.getName());
            modelEntityInfo.setEntityInfo(entityInfo);
            modelEntityInfo.setEntityType(EntityType.LogicalLink);
            modelEntityInfoList.add(modelEntityInfo);
        });
        modelSearchResults.setMatchedEntities(modelEntityInfoList);

        List<ModelSearchResults.ModelEntityColumnInfo> modelEntityColumnInfoList = new ArrayList<>();
        /* Columns */
        List<Attribute> attributes = logicalModelPersistenceManager.searchForAttributes(searchTerm);
        attributes.forEach(attribute -> {

            ModelSearchResults.ModelEntityColumnInfo modelEntityColumnInfo = new ModelSearchResults.ModelEntityColumnInfo();
            ModelSearchResults.ModelEntityInfo modelEntityInfo = new ModelSearchResults.ModelEntityInfo();

            // The attribute's stored model name is used; no key is split here.
            ModelInfo modelInfo = new LogicalModelInfo(attribute.getModelName());
            modelEntityInfo.setModelInfo(modelInfo);

            ModelSearchResults.ExtendedEntityInfo entityInfo = new ModelSearchResults.ExtendedEntityInfo();
            entityInfo.setEntityName(attribute.getParentEntityName());


            modelEntityInfo.setEntityInfo(entityInfo);
            // The owner's type is picked by the attribute itself: link attributes belong to a
            // LogicalLink, the rest to a LogicalEntity.
            modelEntityInfo.setEntityType(attribute.isLinkAttribute() ? EntityType.LogicalLink : EntityType.LogicalEntity);

            modelEntityColumnInfo.setModelEntityInfo(modelEntityInfo);


            ModelSearchResults.SearchResultsColumnInfo columnInfo = new ModelSearchResults.SearchResultsColumnInfo();
            columnInfo.setColumnName(attribute.getName());
            // Only the Spectrum type is set for logical columns; runtime and native types stay
            // unset.
            columnInfo.setSpectrumType(attribute.getType());
            modelEntityColumnInfo.setColumnInfo(columnInfo);

            modelEntityColumnInfoList.add(modelEntityColumnInfo);
        });
        modelSearchResults.setMatchedColumns(modelEntityColumnInfoList);

        return modelSearchResults;
    }

    @Override
    public ModelSearchResults getPhysicalModelSearchResults(String searchTerm) {
        ModelSearchResults modelSearchResults = new ModelSearchResults();

        List<PhysicalModel> physicalModels = physicalModelPersistenceManager.searchForModels(searchTerm);
        List<ModelInfo> modelInfoList = new ArrayList<>();
        physicalModels.forEach(model -> modelInfoList.add(new PhysicalModelInfo(model.getName())));
        modelSearchResults.setMatchedModels(modelInfoList);

        List<ModelSearchResults.ModelEntityInfo> modelEntityInfoList = new ArrayList<>();
        /* PhysicalModelEntity */
        List<PhysicalModelEntity> entities = physicalModelPersistenceManager.searchForEntities(searchTerm);
        entities.forEach(entity -> {
            ModelSearchResults.ModelEntityInfo modelEntityInfo = new ModelSearchResults.ModelEntityInfo();

            // Physical entities carry their model name directly, so no key parsing is needed.
            ModelInfo modelInfo = new PhysicalModelInfo(entity.getModelName());
            modelEntityInfo.setModelInfo(modelInfo);

            ModelSearchResults.ExtendedEntityInfo entityInfo = new ModelSearchResults.ExtendedEntityInfo();
            entityInfo.setEntityName(entity.getName());
            entityInfo.setEntityProperties(entity.getEntitySchemaProperties());
            // The full table name is the entity's name in the source, which can differ from its
            // model name.
            entityInfo.setFullTableName(entity.getNameInSource());

            modelEntityInfo.setEntityInfo(entityInfo);
            modelEntityInfo.setEntityType(EntityType.PhysicalEntity);
            modelEntityInfoList.add(modelEntityInfo);
        });
        modelSearchResults.setMatchedEntities(modelEntityInfoList);

        List<ModelSearchResults.ModelEntityColumnInfo> modelEntityColumnInfoList = new ArrayList<>();
        /* Columns */
        List<PhysicalModelEntityColumn> entityColumnList = physicalModelPersistenceManager.searchForColumns(searchTerm);
        entityColumnList.forEach(entityColumn -> {

            ModelSearchResults.ModelEntityColumnInfo modelEntityColumnInfo = new ModelSearchResults.ModelEntityColumnInfo();
            ModelSearchResults.ModelEntityInfo modelEntityInfo = new ModelSearchResults.ModelEntityInfo();

            ModelInfo modelInfo = new PhysicalModelInfo(entityColumn.getModelName());
            modelEntityInfo.setModelInfo(modelInfo);

            ModelSearchResults.ExtendedEntityInfo entityInfo = new ModelSearchResults.ExtendedEntityInfo();
            entityInfo.setEntityName(entityColumn.getParentEntityName());
            // The parent entity's source name is stored on the column, so the column's table can
            // be reported without loading the entity.
            entityInfo.setFullTableName(entityColumn.getParentEntityNameInSource());

            modelEntityInfo.setEntityInfo(entityInfo);
            modelEntityInfo.setEntityType(EntityType.PhysicalEntity);

            modelEntityColumnInfo.setModelEntityInfo(modelEntityInfo);

            ModelSearchResults.SearchResultsColumnInfo entityColumnInfo = new ModelSearchResults.SearchResultsColumnInfo();
            entityColumnInfo.setColumnName(entityColumn.getName());
            entityColumnInfo.setSpectrumType(entityColumn.getSpectrumType());
            // Physical columns report all three type views: Spectrum, runtime and native.
            entityColumnInfo.setRuntimeType(entityColumn.getRuntimeType());
            entityColumnInfo.setNativeType(entityColumn.getNativeType());
            modelEntityColumnInfo.setColumnInfo(entityColumnInfo);

            modelEntityColumnInfoList.add(modelEntityColumnInfo);
        });
        modelSearchResults.setMatchedColumns(modelEntityColumnInfoList);

        return modelSearchResults;
    }

    private String getModelNameFromEntityAndLinkKey(String entityKey) {
        // "[.]" matches a literal dot, and the limit of 2 keeps the rest whole. So
        // "Sales.Orders.Detail" gives "Sales", and a key with no dot is returned unchanged.
        return entityKey.split("[.]", 2)[0];
    }
}
