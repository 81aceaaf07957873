/*
 * Puts product security in front of the model mapping store. Each create, read, update and delete
 * asks the ProductSecurityManager for a permission on one secured entity type before calling the
 * ModelMappingPersistenceManager. When a check fails, it throws ModelConfigurationException
 * carrying an error code name and a formatted detail. In create, update and delete the existence
 * check runs before the permission check, so a duplicate or missing mapping is reported even to a
 * caller without rights. Both collaborators are injected through setters, and initialize registers
 * the entity type through the security manager.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.config;

import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMapping;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ModelMappingConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping.ModelMappingPersistenceManager;

import java.io.Serializable;
import java.util.List;

public class ModelMappingConfigurationManagerImpl implements ModelMappingConfigurationManager {
    private ModelMappingPersistenceManager mappingPersistenceManager;
    private ProductSecurityManager productSecurityManager;
    /**
     * Every permission check, list filter and controlled-entity call in this class passes this one
     * type, and initialize registers it, so changing it here changes all of them together.
     */
    private static final String securedEntityType = "Metadata Insights.Logical Model";

    public void setMappingPersistenceManager(ModelMappingPersistenceManager mappingPersistenceManager) {
        this.mappingPersistenceManager = mappingPersistenceManager;
    }

    public void setProductSecurityManager(ProductSecurityManager productSecurityManager) {
        this.productSecurityManager = productSecurityManager;
    }

    /**
     * Registers the type with READ, WRITE, CREATE and DELETE, the four permissions the CRUD
     * methods below check; checkPermissions passes on whatever permission its caller gives.
     */
    public void initialize() {
        productSecurityManager.registerControlledEntityType(securedEntityType, new ProductSecurityPermission[] {
                ProductSecurityPermission.READ,
                ProductSecurityPermission.WRITE,
                ProductSecurityPermission.CREATE,
                ProductSecurityPermission.DELETE });
    }

    @Override
    public void createModelMapping(ModelMapping modelMapping) throws ModelConfigurationException {
        // Does the mapping already exist?
        if (mappingPersistenceManager.getModelMapping(modelMapping.getName()) != null) {
            // A name clash is rejected before any security call, so no controlled entity is
            // created for a duplicate; the detail template takes the mapping name as its one
            // argument.
            throw new ModelConfigurationException(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ALREADY_EXISTS.name(),
                    String.format(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ALREADY_EXISTS.getDetail(), modelMapping.getName()));
        }

        // Check permissions on logical model
        if (productSecurityManager.hasPermission(modelMapping.getMappedModelName(), securedEntityType, ProductSecurityPermission.CREATE)) {
            // CREATE was checked against the logical model the mapping points to, not the
            // mapping's own name, and the controlled entity is created under that same model name
            // before the mapping is stored.
            productSecurityManager.createControlledEntity(securedEntityType, modelMapping.getMappedModelName());
            mappingPersistenceManager.createModelMapping(modelMapping);
        } else {
            throw new ModelConfigurationException(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED_CREATE.name(),
                    DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED_CREATE.getDetail());
        }
    }

    /**
     * Unlike create, READ is checked against the mapping name given here, and the store is
     * consulted only after it passes, so a caller without READ gets access-denied even for a name
     * that does not exist.
     */
    @Override
    public ModelMapping getModelMapping(String modelMappingName) throws ModelConfigurationException {
        // Check permissions
        if (productSecurityManager.hasPermission(modelMappingName, securedEntityType, ProductSecurityPermission.READ)) {
            ModelMapping modelMapping = mappingPersistenceManager.getModelMapping(modelMappingName);
            if (modelMapping != null) {
                return modelMapping;
            } else {
                // A null from the store becomes a not-found error, so this method never returns
                // null.
                throw new ModelConfigurationException(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_NOT_FOUND.name(),
                        String.format(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_NOT_FOUND.getDetail(), modelMappingName));
            }
        } else {
            throw new ModelConfigurationException(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED_READ.name(),
                    String.format(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED_READ.getDetail(), modelMappingName));
        }
    }

    /**
     * Example: moving mapping M from logical model A to logical model B needs WRITE on both A and
     * B; the stored mapping is read first so that the old model is known.
     */
    @Override
    public void updateModelMapping(String modelMappingName, ModelMapping modelMapping) throws ModelConfigurationException {
        // Does the mapping exist?
        ModelMapping existingMapping = mappingPersistenceManager.getModelMapping(modelMappingName);
        if (existingMapping == null) {
            throw new ModelConfigurationException(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_NOT_FOUND.name(),
                    String.format(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_NOT_FOUND.getDetail(), modelMappingName));
        }

        // Check permissions on the logical model it maps now and the one it will map
        if (productSecurityManager.hasPermission(existingMapping.getMappedModelName(), securedEntityType, ProductSecurityPermission.WRITE)
                && productSecurityManager.hasPermission(modelMapping.getMappedModelName(), securedEntityType, ProductSecurityPermission.WRITE)) {
            // Only the new object is passed down, and the store replaces the record under that
            // object's own name; modelMappingName serves only for the lookup, the checks and the
            // messages.
            mappingPersistenceManager.updateModelMapping(modelMapping);
        } else {
            throw new ModelConfigurationException(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED_WRITE.name(),
                    String.format(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED_WRITE.getDetail(), modelMappingName));
        }
    }

    @Override
    public void deleteModelMapping(String modelMappingName) throws ModelConfigurationException {
        // Does the mapping exist?
        ModelMapping existingMapping = mappingPersistenceManager.getModelMapping(modelMappingName);
        if (existingMapping == null) {
            throw new ModelConfigurationException(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_NOT_FOUND.name(),
                    String.format(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_NOT_FOUND.getDetail(), modelMappingName));
        }

        // Check permissions on logical model, under which the mapping was created
        if (productSecurityManager.hasPermission(existingMapping.getMappedModelName(), securedEntityType, ProductSecurityPermission.DELETE)) {
            // DELETE was checked on the model name read from the stored mapping, and that same
            // name identifies the controlled entity removed after the record.
            mappingPersistenceManager.deleteModelMapping(modelMappingName);
            productSecurityManager.deleteControlledEntity(securedEntityType, existingMapping.getMappedModelName());
        } else {
            throw new ModelConfigurationException(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED_DELETE.name(),
                    String.format(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED_DELETE.getDetail(), modelMappingName));
        }
    }

    @Override
    public List<String> listModelMappingNames() {
        List<String> modelMappingNames = mappingPersistenceManager.listModelMappingNames();
        // Drops names the caller may not READ from the list fetched from the store, passing each
        // name as its Serializable identifier; the list returned is that same list object.
        productSecurityManager.filterCollection(modelMappingNames, securedEntityType, ProductSecurityPermission.READ, obj -> (Serializable) obj);
        return modelMappingNames;
    }

    @Override
    public void createControlledEntity(ModelMapping modelMapping) {
        // No permission or existence check is made here; createModelMapping performs this same
        // call itself.
        productSecurityManager.createControlledEntity(securedEntityType, modelMapping.getMappedModelName());
    }

    @Override
    public void checkPermissions(String modelMappingName, ProductSecurityPermission permission) throws ModelConfigurationException {
        // Checks against the mapping name given, as getModelMapping does; the detail template
        // takes the permission name, then the mapping name.
        if (!productSecurityManager.hasPermission(modelMappingName, securedEntityType, permission)) {
            throw new ModelConfigurationException(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED.name(),
                    String.format(DVSpectrumErrorCodes.ModelMappingErrorCodes.SDF_CFG_MM_ACCESS_DENIED.getDetail(), permission.name(), modelMappingName));
        }
    }
}
