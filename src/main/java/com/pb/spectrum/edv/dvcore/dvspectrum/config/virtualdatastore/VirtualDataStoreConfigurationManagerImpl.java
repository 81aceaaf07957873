/*
 * Manages virtual data store configuration through three collaborators: a persistence manager that
 * holds the stores, the product security manager that checks permissions per store name and keeps
 * one controlled entity per store, and a deployment-status manager whose Deployed status blocks
 * changes. Add and modify follow the same path: a permission check, validation of type, name and a
 * non-empty view list, a check that each referenced physical or logical model exists, and then
 * building the store through the factory and writing it. Collaborators arrive through setters, and
 * initialize registers the entity type once the security manager is set. Persistence and
 * access-denied failures are rewrapped as VirtualDataStoreException with an operation-specific
 * code and, where formatted, the store name.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore;

import com.pb.spectrum.api.metadata.MetadataException;
import com.pb.spectrum.api.security.ProductSecurityAccessDeniedException;
import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.VirtualDataStoreType;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.DeployStatus;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStoreException;
import com.pb.spectrum.edv.dvcore.dvcommon.persistence.DataFederationPersistenceException;
import com.pb.spectrum.edv.dvcore.dvcommon.persistence.virtualdatastore.VirtualDataStoreDeploymentStatusEntity;
import com.pb.spectrum.edv.dvcore.dvcommon.persistence.virtualdatastore.VirtualDataStoreDeploymentStatusEntityManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.LogicalModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical.PhysicalModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.DvConfigToRestConvertor;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreConfiguration;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.VirtualDataStorePersistentManager;
import com.pb.spectrum.metadata.integration.api.model.ModelType;
import com.pb.spectrum.metadata.integration.api.model.info.ModelInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Implementation of the service interface which provides the services for managing Virtual Data Store configuration
 */
public class VirtualDataStoreConfigurationManagerImpl implements VirtualDataStoreConfigurationManager {

    /**
     * Collaborators injected through the setters below; none is created here, so each public
     * method needs the ones it uses to be set before it runs.
     */
    private VirtualDataStorePersistentManager vdsPersistentManager;
    private PhysicalModelConfigurationManager physicalModelConfigurationManager;
    private LogicalModelConfigurationManager logicalModelConfigurationManager;
    private ProductSecurityManager productSecurityManager;
    private VirtualDataStoreDeploymentStatusEntityManager vdsDeploymentStatusEntityManager;

    /**
     * Entity type for metadata insights controlled assets
     */
    private static final String entityType = "Metadata Insights.Model Store";

    /**
     * Deployment status is read by modify and delete to refuse changes to a store whose status is
     * Deployed, and is cleared when a store is deleted.
     */
    public void setVdsDeploymentStatusEntityManager(VirtualDataStoreDeploymentStatusEntityManager vdsDeploymentStatusEntityManager) {
        this.vdsDeploymentStatusEntityManager = vdsDeploymentStatusEntityManager;
    }

    /**
     * Registers the shared entity type with CREATE, DELETE, READ, WRITE and EXECUTE, so that
     * checks against this type can name those permissions; it dereferences productSecurityManager,
     * so it must run after setProductSecurityManager.
     */
    public void initialize() {
        productSecurityManager.registerControlledEntityType(entityType, new ProductSecurityPermission[] {
                ProductSecurityPermission.CREATE,
                ProductSecurityPermission.DELETE,
                ProductSecurityPermission.READ,
                ProductSecurityPermission.WRITE,
                ProductSecurityPermission.EXECUTE
        });
    }

    public void setProductSecurityManager(ProductSecurityManager productSecurityManager) {
        this.productSecurityManager = productSecurityManager;
    }

    public void setPhysicalModelConfigurationManager(PhysicalModelConfigurationManager physicalModelConfigurationManager) {
        this.physicalModelConfigurationManager = physicalModelConfigurationManager;
    }

    public void setVdsPersistentManager(VirtualDataStorePersistentManager vdsPersistentManager) {
        this.vdsPersistentManager = vdsPersistentManager;
    }

    public void setLogicalModelConfigurationManager(LogicalModelConfigurationManager logicalModelConfigurationManager) {
        this.logicalModelConfigurationManager = logicalModelConfigurationManager;
    }

    /**
     * Steps run in order, so nothing is written unless the caller holds CREATE on the name and the
     * configuration passes every check. Validation and missing-view errors are already
     * VirtualDataStoreException and pass through the catch unchanged, while persistence and
     * access-denied failures become SDF_CFG_VDS_ADD_ERROR with the name.
     */
    @Override
    public void addVirtualDataStore(VirtualDataStoreConfiguration vdsConfiguration) throws VirtualDataStoreException {
        try {
            // Check permission
            productSecurityManager.checkPermission(vdsConfiguration.getName(), entityType, ProductSecurityPermission.CREATE);

            // Validate the incoming configuration
            validateVirtualDataStoreConfiguration(vdsConfiguration);

            // Validate that the incoming configuration for the views exist
            checkViewExistence(vdsConfiguration);
            // The factory turns the validated configuration into the domain object that the
            // persistence manager stores.
            VirtualDataStore virtualDataStore = VirtualDataSourceFactory.createVirtualDataStore(vdsConfiguration);

            vdsPersistentManager.add(virtualDataStore);
            // The controlled entity is created only after the save succeeds, so a failed save
            // leaves no security entry for the name; later permission checks on this name refer to
            // this entity.
            productSecurityManager.createControlledEntity(entityType, vdsConfiguration.getName());
        }
        // Exclude external exceptions expected from persistence manager
        catch (DataFederationPersistenceException | ProductSecurityAccessDeniedException e) {
            throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ADD_ERROR.name(),
                    String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ADD_ERROR.getDetail(), vdsConfiguration.getName()),
                    e);
        }
    }

    /**
     * Needs READ on the name; a denied check and a persistence failure both surface as
     * SDF_CFG_VDS_NOT_FOUND, with the original exception kept as the cause.
     */
    @Override
    public VirtualDataStore getVirtualDataStore(String vdsName) throws VirtualDataStoreException {
        try {
            // Check permission
            productSecurityManager.checkPermission(vdsName, entityType, ProductSecurityPermission.READ);

            return vdsPersistentManager.getVirtualDataStore(vdsName);
        }
        catch (DataFederationPersistenceException | ProductSecurityAccessDeniedException e) {           
            throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_FOUND.name(),
            String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_FOUND.getDetail(), vdsName), 
                    e);
        }
    }
    
    /**
     * Runs the same checks as add but requires WRITE, and it also refuses a store whose recorded
     * status is Deployed. A null status entity means no status is stored, and that case is treated
     * as not deployed, so a store that was never deployed can be modified.
     */
    @Override
    public void modifyVirtualDataStore(VirtualDataStoreConfiguration vdsConfiguration) throws VirtualDataStoreException {
        try {
            // Permission Check
            productSecurityManager.checkPermission(vdsConfiguration.getName(), entityType, ProductSecurityPermission.WRITE);

            // Validate Incoming configuration, for existence and validations of viewsList
            validateVirtualDataStoreConfiguration(vdsConfiguration);
            checkViewExistence(vdsConfiguration);

            // We cannot modify the configuration of deployed virtual Data Store
            VirtualDataStoreDeploymentStatusEntity statusEntity = vdsDeploymentStatusEntityManager.getDeploymentStatus(vdsConfiguration.getName());
            if ((statusEntity != null) && (statusEntity.getStatus() == DeployStatus.Deployed)) {
                // This exception is not one of the caught types, so it reaches the caller with the
                // CANNOT_MODIFY_DEPLOYED code rather than the generic modify error.
                throw new VirtualDataStoreException(
                        DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_CANNOT_MODIFY_DEPLOYED.name(),
                        String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_CANNOT_MODIFY_DEPLOYED.getDetail(), vdsConfiguration.getName()));
            }

            // Modify the vds
            VirtualDataStore virtualDataStore = VirtualDataSourceFactory.createVirtualDataStore(vdsConfiguration);
            vdsPersistentManager.modify(virtualDataStore);

        }
        // Exclude external exceptions expected from persistence manager
        catch (DataFederationPersistenceException | ProductSecurityAccessDeniedException e) {
            throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_MODIFY_ERROR.name(),
                    String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_MODIFY_ERROR.getDetail(), vdsConfiguration.getName()),
                    e);
        }
    }
    
    /**
     * When forceModify is true, this variant skips the deployment-status lookup entirely and lets
     * a Deployed store be rewritten; when it is false, it behaves exactly like the one-argument
     * method. The permission and validation checks run in both cases.
     */
    @Override
    public void modifyVirtualDataStore(VirtualDataStoreConfiguration vdsConfiguration, boolean forceModify) throws VirtualDataStoreException {
        try {
            // Permission Check
            productSecurityManager.checkPermission(vdsConfiguration.getName(), entityType, ProductSecurityPermission.WRITE);

            // Validate Incoming configuration, for existence and validations of viewsList
            validateVirtualDataStoreConfiguration(vdsConfiguration);
            checkViewExistence(vdsConfiguration);

            
            // For example, a store whose status is Deployed fails here with forceModify false but
            // is saved with forceModify true.
            if(!forceModify) {
                // We cannot modify the configuration of deployed virtual Data Store
                VirtualDataStoreDeploymentStatusEntity statusEntity = vdsDeploymentStatusEntityManager.getDeploymentStatus(vdsConfiguration.getName());
                if ((statusEntity != null) && (statusEntity.getStatus() == DeployStatus.Deployed)) {
                    throw new VirtualDataStoreException(
                            DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_CANNOT_MODIFY_DEPLOYED.name(),
                            String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_CANNOT_MODIFY_DEPLOYED.getDetail(), vdsConfiguration.getName()));
                }
            }

            // Modify the vds
            VirtualDataStore virtualDataStore = VirtualDataSourceFactory.createVirtualDataStore(vdsConfiguration);
            vdsPersistentManager.modify(virtualDataStore);

        }
        // Exclude external exceptions expected from persistence manager
        catch (DataFederationPersistenceException | ProductSecurityAccessDeniedException e) {
            throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_MODIFY_ERROR.name(),
                    String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_MODIFY_ERROR.getDetail(), vdsConfiguration.getName()),
                    e);
        }
    }

    /**
     * The order matters: the deployed check precedes any change, and the persisted store is
     * removed before its controlled entity and its status record. A persistence failure therefore
     * stops the method before the security entry or the status is touched.
     */
    @Override
    public void deleteVirtualDataStore(String vdsName) throws VirtualDataStoreException {
        try {
            // Check that user has Delete permission for the VDS
            productSecurityManager.checkPermission(vdsName, entityType, ProductSecurityPermission.DELETE);

            // We cannot delete the deployed virtual Data Store
            VirtualDataStoreDeploymentStatusEntity statusEntity = vdsDeploymentStatusEntityManager.getDeploymentStatus(vdsName);
            if ((statusEntity != null) && (statusEntity.getStatus() == DeployStatus.Deployed)) {
                throw new VirtualDataStoreException(
                        DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_CANNOT_DELETE_DEPLOYED.name(),
                        String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_CANNOT_DELETE_DEPLOYED.getDetail(), vdsName));
            }

            // Delete the virtual data store
            vdsPersistentManager.delete(vdsName);

            // Delete the control on the VDS
            productSecurityManager.deleteControlledEntity(entityType, vdsName);

            // Delete any status associated with this VDS
            vdsDeploymentStatusEntityManager.removeDeploymentStatus(vdsName);
        }
        // Exclude external exceptions expected from persistence manager
        catch (DataFederationPersistenceException | ProductSecurityAccessDeniedException e) {
            throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_DELETE_ERROR.name(),
                    String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_DELETE_ERROR.getDetail(), vdsName),
                    e);
        }
    }

    /**
     * Returns only stores of the simple type, so internalDataStore entries are never listed here.
     * The filter is keyed by each store's name, and the same list object is converted afterwards,
     * so the filtering call is relied on to drop unreadable entries from it.
     */
    @Override
    public List<VirtualDataStoreInfo> listAllVirtualDataStores() throws VirtualDataStoreException {
        try {
            // Get the VDS list of simple type
            List<VirtualDataStore> vdsList = vdsPersistentManager.listVirtualDataStores(VirtualDataStoreType.simple);

            // Filter list to only those the user can read
            productSecurityManager.filterCollection(vdsList, entityType, ProductSecurityPermission.READ, obj -> ( (VirtualDataStore)obj ).getName());

            return DvConfigToRestConvertor.convertToVirtualDataStoreInfo(vdsList);
        }
        // Exclude external runtime exceptions expected from persistence manager
        catch (DataFederationPersistenceException e) {
            // The list error carries no store name, since no single store is involved.
            throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_LIST_ERROR.name(),
                    e);
        }
    }


    /**
     * Unlike listAllVirtualDataStores, the names come without a type restriction, and each name
     * serves directly as its own security key through the Serializable cast.
     */
    @Override
    public List<String> listAllVirtualDataStoreNames() throws VirtualDataStoreException {
        try {
            List<String> vdsNamesList = vdsPersistentManager.listAllVirtualDataStoreNames();

            // Filter list to only those the user can read
            productSecurityManager.filterCollection(vdsNamesList, entityType, ProductSecurityPermission.READ, obj -> (Serializable)obj);

            return vdsNamesList;
        }
        // Exclude external runtime exceptions expected from persistence manager
        catch (DataFederationPersistenceException e) {
            // This wrap passes the code's detail text but does not attach the underlying exception
            // as the cause.
            throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_LIST_ERROR.name(),
                                                DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_LIST_ERROR.getDetail());
        }
    }

    /**
     * This is a private method to check the existence of all model views given in the virtual data store configuration.
     *
     * @param vdsConfiguration virtual data store configuration holding the model views.
     */
    private void checkViewExistence(VirtualDataStoreConfiguration vdsConfiguration) throws VirtualDataStoreException {

        // Checks views in list order and stops at the first one that is missing or has an
        // unsupported type, so the error names only that view.
        for (ModelInfo modelInfo : vdsConfiguration.getViewsList()) {

            try {
                // Physical models are tested with a boolean existence call, and logical ones by
                // fetching the model and treating null as absent; any other model type is rejected
                // outright.
                if (modelInfo.getType() == ModelType.Physical) {
                    if (!physicalModelConfigurationManager.checkIfModelExists(modelInfo.getName())) {
                        throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ADD_ERROR_NO_PM.name(),
                                String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ADD_ERROR_NO_PM.getDetail(), vdsConfiguration.getName(), modelInfo.getName()));
                    }
                }
                else if (modelInfo.getType() == ModelType.Logical) {
                    if (logicalModelConfigurationManager.getLogicalModel(modelInfo.getName()) == null) {
                        throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ADD_ERROR_NO_LM.name(),
                                String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ADD_ERROR_NO_LM.getDetail(), vdsConfiguration.getName(), modelInfo.getName()));

                    }
                }
                else {
                    throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ADD_ERROR_NO_VIEW.name(),
                            String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ADD_ERROR_NO_VIEW.getDetail(), vdsConfiguration.getName(), modelInfo.getName()));
                }
            }
            catch (VirtualDataStoreException e) {
                // Exceptions raised above are rethrown as they are, so only a MetadataException
                // from the model managers is rewrapped as a retrieve error.
                throw e;
            }
            catch (MetadataException e) {
                throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_RETRIEVE_ERROR.name(),
                        e);
            }
        }

    }

    /**
     * Runs three checks in order (type, then name, then a non-empty view list) and throws on the
     * first that fails. It touches no collaborator, and add and modify call it after the
     * permission check and before any model or status lookup.
     */
    private void validateVirtualDataStoreConfiguration(VirtualDataStoreConfiguration vdsConfiguration) throws VirtualDataStoreException {

        // Validate the type of virtual data source
        if ((vdsConfiguration.getType() != VirtualDataStoreType.simple) &&
                (vdsConfiguration.getType() != VirtualDataStoreType.internalDataStore)) {
            throw new VirtualDataStoreException(
                    DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_BAD_CFG.name(),
                    DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_BAD_CFG.getDetail());
        }

        // Valid name must not start with a space, digit or ASCII punctuation, and may only continue with
        // characters other than spaces and ASCII punctuation, except the underscore
        if ((vdsConfiguration.getName().trim().isEmpty()) ||
                (!vdsConfiguration.getName().matches("^[^ -@\\[-`{-~][^ -/:-@\\[-^{-~`]*$"))) {

            // For example, Sales_2 passes, while 2Sales, _Sales and my store fail because of the
            // leading digit, the leading underscore and the inner space; a name made only of
            // spaces fails the trim test first.
            throw new VirtualDataStoreException(
                    DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_INVALID_NAME.name(),
                    String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_INVALID_NAME.getDetail(), vdsConfiguration.getName()));
        }

        // Requires at least one view in the list
        if (vdsConfiguration.getViewsList().isEmpty()) {
            throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_EMPTY_ERROR.name(),
                    DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_EMPTY_ERROR.getDetail());
        }
    }

    /**
     * Lets callers check any permission on a store name against the shared entity type; a denial
     * becomes SDF_CFG_VDS_ACCESS_DENIED with the original exception as the cause.
     */
    @Override
    public void checkPermissions(String name, ProductSecurityPermission permission) throws VirtualDataStoreException {
        // Check that user has permission
        try {
            productSecurityManager.checkPermission(name, entityType, permission);
        }
        catch (ProductSecurityAccessDeniedException e) {
            throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ACCESS_DENIED.name(),
                                                DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_ACCESS_DENIED.getDetail(), e);
        }
    }

    /**
     * Reports existence without any permission check; a persistence failure is reported as not
     * found, without the original cause attached.
     */
    @Override
    public boolean findVirtualDataStore(String vdsName) throws VirtualDataStoreException {
        try {
            return vdsPersistentManager.findEntity(vdsName);
        }
        catch (DataFederationPersistenceException e) {
            throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_FOUND.name(),
                String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_FOUND.getDetail(), vdsName));
        }
    }

    /**
     * Creates the security entry only for a store already saved; a name absent from persistence
     * yields SDF_CFG_VDS_NOT_FOUND, and nothing is registered.
     */
    @Override
    public void createControlledEntity(VirtualDataStore vds) throws VirtualDataStoreException {
        try {
            // Check that the vds exists in the DB
            if (!vdsPersistentManager.findEntity(vds.getName())) {
                throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_FOUND.name(),                        
                   String.format(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_NOT_FOUND.getDetail(), vds.getName()));
            }
            
            // Try to create a controlled entity
            productSecurityManager.createControlledEntity(entityType, vds.getName());
        }
        catch (DataFederationPersistenceException e) {            
            // A lookup failure is reported as a controlled-entity error rather than as not found,
            // and its cause is not kept.
            throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_CONTROLLED_ENTITY_ERROR.name(),
                    DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_CONTROLLED_ENTITY_ERROR.getDetail()); 
        }

    }
}
