/*
 * Implements logical model management by pairing a persistence store with a security manager that
 * controls access per model name under one secured entity type. The three managers arrive through
 * setters and are used by the other methods, so the setters must be called first, and initialize
 * registers the entity type with read, write, create and delete permissions. Create, update and
 * delete first look the model up in storage, then check the needed permission, then act, throwing
 * ModelConfigurationException with a not-found, already-exists or access-denied error code.
 * Deleting a model also removes its model mapping and its security entry, and listing builds
 * summaries from each readable model's mapping.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.config;

import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Entity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Link;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.MappingEntityTable;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.MappingJoinTable;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMapping;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.BaseViewTableInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.LogicalModelErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.LogicalModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.LogicalModelPersistenceManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ModelMappingPersistenceManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.resourceimportexport.ResourceType;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.DependentResourceInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.LogicalModelInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Keeps no state besides the three injected managers and the fixed entity type, so every result
 * comes from what those managers return.
 */
public class LogicalModelConfigurationManagerImpl implements LogicalModelConfigurationManager {
    private LogicalModelPersistenceManager logicalModelPersistenceManager;
    private ModelMappingPersistenceManager modelMappingPersistenceManager;
    private ProductSecurityManager productSecurityManager;

    /**
     * Every logical model name is registered and permission-checked under this one entity type, in
     * initialize and in each security call below.
     */
    private static final String securedEntityType = "Metadata Insights.Logical Model";

    public void setLogicalModelPersistenceManager(LogicalModelPersistenceManager logicalModelPersistenceManager) {
        this.logicalModelPersistenceManager = logicalModelPersistenceManager;
    }
    public void setModelMappingPersistenceManager(ModelMappingPersistenceManager modelMappingPersistenceManager) {
        this.modelMappingPersistenceManager = modelMappingPersistenceManager;
    }
    public void setProductSecurityManager(ProductSecurityManager productSecurityManager) {
        this.productSecurityManager = productSecurityManager;
    }

    /**
     * Must run after setProductSecurityManager, since it calls the injected security manager; it
     * declares the four permissions later passed to hasPermission.
     */
    public void initialize() {
        this.productSecurityManager.registerControlledEntityType(securedEntityType, new ProductSecurityPermission[] {
                ProductSecurityPermission.READ,
                ProductSecurityPermission.WRITE,
                ProductSecurityPermission.CREATE,
                ProductSecurityPermission.DELETE });
    }

    @Override
    public void createLogicalModel (LogicalModel logicalModel) throws ModelConfigurationException {
        // Existence is tested before permission, so a duplicate name fails with
        // SDF_CFG_LM_ALREADY_EXISTS even for a caller without CREATE; CREATE is checked against
        // the new model's own name.
        if (logicalModelPersistenceManager.getLogicalModel(logicalModel.getName()) == null){
            if (productSecurityManager.hasPermission(logicalModel.getName(), securedEntityType, ProductSecurityPermission.CREATE)) {
                // Registering the controlled entity comes before persisting, and both happen only
                // after the CREATE check passes.
                productSecurityManager.createControlledEntity(securedEntityType, logicalModel.getName());
                logicalModelPersistenceManager.createLogicalModel(logicalModel);
            } else {
                throw new ModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_CREATE.name(), LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_CREATE.getDetail());
            }
        } else {
            throw new ModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_ALREADY_EXISTS.name(),LogicalModelErrorCodes.SDF_CFG_LM_ALREADY_EXISTS.getDetail());
        }
    }

    @Override
    public LogicalModel getLogicalModel (String logicalModelName) throws ModelConfigurationException{
        // Unlike create, update and delete, permission comes before the lookup here, so a caller
        // without READ gets access denied whether or not the model exists.
        if (productSecurityManager.hasPermission(logicalModelName, securedEntityType, ProductSecurityPermission.READ)) {
            LogicalModel logicalModel = logicalModelPersistenceManager.getLogicalModel(logicalModelName);
            if (logicalModel != null) {
                return logicalModel;
            } else {
                throw new ModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.name(), String.format(LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.getDetail(), logicalModelName));
            }
        } else {
            throw new ModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_READ.name(), String.format(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_READ.getDetail(), logicalModelName));
        }
    }

    @Override
    public void deleteLogicalModel(String logicalModelName) throws ModelConfigurationException {
        // Existence is tested before DELETE permission, so any caller asking for an unknown name
        // gets not found.
        if (logicalModelPersistenceManager.getLogicalModel(logicalModelName) != null) {
            if (productSecurityManager.hasPermission(logicalModelName, securedEntityType, ProductSecurityPermission.DELETE)) {
                // check if model mapping exists for logical model, delete if exists
                if (modelMappingPersistenceManager.getModelMapping(logicalModelName) != null)
                    modelMappingPersistenceManager.deleteModelMapping(logicalModelName);
                // Removal order is mapping, then stored model, then security entry, so the
                // controlled entity is removed only in the last step.
                logicalModelPersistenceManager.deleteLogicalModel(logicalModelName);
                productSecurityManager.deleteControlledEntity(securedEntityType, logicalModelName);
            } else {
                throw new ModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_DELETE.name(), String.format(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_DELETE.getDetail(), logicalModelName));
            }
        } else {
            throw new ModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.name(), String.format(LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.getDetail(), logicalModelName));
        }
    }

    @Override
    public List<String> listLogicalModelNames() throws ModelConfigurationException {
        List<String> logicalModelNames = logicalModelPersistenceManager.listLogicalModelNames();
        // The same list object is returned, so filterCollection must remove unreadable names from
        // it in place; the lambda passes each name through as the Serializable identifier.
        productSecurityManager.filterCollection(logicalModelNames, securedEntityType, ProductSecurityPermission.READ, obj -> (Serializable)obj); // this is filtering out the restricted logical models
        return logicalModelNames;
    }

    @Override
    public List<LogicalModelInfo> listLogicalModels() throws ModelConfigurationException {
        // Unlike getLogicalModel, an unreadable model does not raise access denied; it is simply
        // left out of the result.
        List<LogicalModelInfo> modelInfoList = new ArrayList<>();
        List<LogicalModel> logicalModels = logicalModelPersistenceManager.listLogicalModels();
        for (LogicalModel logicalModel : logicalModels) {
            if (!productSecurityManager.hasPermission(logicalModel.getName(), securedEntityType, ProductSecurityPermission.READ)) {
                continue;
            }
            LogicalModelInfo modelInfo = new LogicalModelInfo();
            modelInfo.setName(logicalModel.getName());
            modelInfo.setLastModifiedDateTime(logicalModel.getLastModifiedDateTime());
            ModelMapping modelMapping = modelMappingPersistenceManager.getModelMapping(logicalModel.getName());
            // Without a mapping both flags are false and sourceModels is never set on the info.
            if (modelMapping == null) {
                modelInfo.setMappingExists(false);
                modelInfo.setMapped(false);
            } else {
                modelInfo.setMappingExists(true);
                // Collects distinct base view names read by the mapping's tables, entity tables
                // first and then join tables, keeping first-seen order; for entity tables reading
                // A and B and a join table reading B and C the list becomes [A, B, C].
                Set<String> sourceModels = new LinkedHashSet<>();
                for (MappingEntityTable entityTable : modelMapping.getEntityTables()) {
                    for (BaseViewTableInfo tableInfo : entityTable.getSelectTransform().getFrom()) {
                        if (!sourceModels.contains(tableInfo.getBaseViewName()))
                            sourceModels.add(tableInfo.getBaseViewName());
                    }
                }
                for (MappingJoinTable joinTable : modelMapping.getJoinTables()) {
                    for (BaseViewTableInfo tableInfo : joinTable.getSelectTransform().getFrom()) {
                        if (!sourceModels.contains(tableInfo.getBaseViewName()))
                            sourceModels.add(tableInfo.getBaseViewName());
                    }
                }
                // A mapping whose tables read no base views still sets mappingExists but leaves
                // mapped false.
                modelInfo.setMapped(! sourceModels.isEmpty());
                modelInfo.setSourceModels(new ArrayList<>(sourceModels));
            }
            modelInfoList.add(modelInfo);
        }
        return modelInfoList;
    }

    @Override
    public List<String> listLogicalModelEntities(String logicalModelName) throws ModelConfigurationException {
        // As in getLogicalModel, READ is checked before the lookup.
        if (productSecurityManager.hasPermission(logicalModelName, securedEntityType, ProductSecurityPermission.READ)) {
            LogicalModel logicalModel = logicalModelPersistenceManager.getLogicalModel(logicalModelName);
            if (logicalModel != null) {
                // Entity names are followed by link names in the one list; for entities Customer
                // and Order and a link Places the result is [Customer, Order, Places].
                List<String> logicalModelEntities = logicalModel.getEntities().stream().map(Entity::getName).collect(Collectors.toList());
                for (Link link: logicalModel.getLinks()) {
                    logicalModelEntities.add(link.getName());
                }
                return logicalModelEntities;
            } else {
                throw new ModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.name(), String.format(LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.getDetail(), logicalModelName));
            }
        } else {
            throw new ModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_READ.name(), String.format(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_READ.getDetail(), logicalModelName));
        }
    }

    @Override
    public boolean checkIfLogicalModelExists(String logicalModelName) {
        // Checks storage only, with no permission check, and gives the same answer as
        // findLogicalModel.
        return (logicalModelPersistenceManager.getLogicalModel(logicalModelName) != null);
    }

    @Override
    public void createControlledEntity(LogicalModel logicalModel) {
        // Only the security entry is created: the model is not stored and CREATE permission is not
        // checked, unlike createLogicalModel.
        productSecurityManager.createControlledEntity(securedEntityType, logicalModel.getName());
    }

    @Override
    public void checkPermissions(String logicalModelName, ProductSecurityPermission requestedPermission) throws ModelConfigurationException {
        // The generic access-denied detail is formatted with the permission name first and the
        // model name second.
        if (! productSecurityManager.hasPermission(logicalModelName, securedEntityType, requestedPermission)) {
            throw new ModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED.name(), String.format(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED.getDetail(), requestedPermission.name(), logicalModelName));
        }
    }

    @Override
    public List<DependentResourceInfo> findRelatedResources(String logicalModelName) throws ModelConfigurationException {
        // Only existence is verified; no permission is checked before dependent model stores are
        // looked up.
        LogicalModel logicalModel = logicalModelPersistenceManager.getLogicalModel(logicalModelName);
        if (logicalModel != null) {
            // Each model store name from persistence becomes one DependentResourceInfo of type
            // ModelStore, in the order persistence returns them.
            return logicalModelPersistenceManager.findRelatedModelStoreNames(logicalModelName).stream().map(modelStoreName -> new DependentResourceInfo(modelStoreName, ResourceType.ModelStore)).collect(Collectors.toList());
        } else {
            throw new ModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.name(), String.format(LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.getDetail(), logicalModelName));
        }
    }

    @Override
    public void updateLogicalModel(String logicalModelName, LogicalModel logicalModel) throws ModelConfigurationException {
        // Existence and WRITE are both checked against logicalModelName; the name inside
        // logicalModel is not compared with it before the update is stored.
        if (logicalModelPersistenceManager.getLogicalModel(logicalModelName) != null) {
            if (productSecurityManager.hasPermission(logicalModelName, securedEntityType, ProductSecurityPermission.WRITE)) {
                logicalModelPersistenceManager.updateLogicalModel(logicalModelName, logicalModel);
            } else {
                throw new ModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_WRITE.name(), String.format(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED_WRITE.getDetail(), logicalModelName));
            }
        } else {
            throw new ModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.name(), String.format(LogicalModelErrorCodes.SDF_CFG_LM_NOT_FOUND.getDetail(), logicalModelName));
        }
    }

    @Override
    public boolean findLogicalModel (String logicalModelName) {
        // Same storage lookup as checkIfLogicalModelExists, again without any permission check.
        return (logicalModelPersistenceManager.getLogicalModel(logicalModelName) != null );
    }
}
