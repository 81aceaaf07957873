package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore;

import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStoreException;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreConfiguration;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreInfo;

import java.util.List;

/**
 * Interface which provides the services for managing Virtual Data Store configuration
 *
 */
public interface VirtualDataStoreConfigurationManager {

    /**
     * Fails if the caller lacks CREATE permission, the configuration is invalid, or a listed view
     * does not exist.
     */
    void addVirtualDataStore(VirtualDataStoreConfiguration vdsConfiguration) throws VirtualDataStoreException;

    void modifyVirtualDataStore(VirtualDataStoreConfiguration vdsConfiguration) throws VirtualDataStoreException;

    /**
     * When forceModify is true, the store is changed even while it is deployed.
     */
    void modifyVirtualDataStore(VirtualDataStoreConfiguration vdsConfiguration, boolean forceModify) throws VirtualDataStoreException;

    VirtualDataStore getVirtualDataStore(String vdsName) throws VirtualDataStoreException;

    /**
     * Delete the Virtual Data Store, with provided name, from configuration management system
     *
     * @param vdsName Name of Virtual Data Store to delete
     * @throws VirtualDataStoreException on failure (persistence error, vds in deployed state, access/validation error)
     */
    void deleteVirtualDataStore(String vdsName) throws VirtualDataStoreException;

    List<VirtualDataStoreInfo> listAllVirtualDataStores() throws VirtualDataStoreException;

    List<String> listAllVirtualDataStoreNames() throws VirtualDataStoreException;

    void checkPermissions(String name, ProductSecurityPermission permission) throws VirtualDataStoreException;

    /**
     * Reports whether a store with this name is stored. No permission check is made.
     */
    boolean findVirtualDataStore(String vdsName) throws VirtualDataStoreException;

    /**
     * The store must already be stored under its name. Only the access control entry is created.
     */
    void createControlledEntity(VirtualDataStore vds) throws VirtualDataStoreException;
}
