/*
 * Lists virtual data stores for a caller by taking whatever the persistence manager's
 * listAllVirtualDataStores returns, keeping only the stores the security manager lets the caller
 * READ, and converting the rest to info objects. Both collaborators come from setters and must be
 * set before listing. It uses the same entity type string as
 * VirtualDataStoreConfigurationManagerImpl, so permissions kept there are the ones checked here.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore;

import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStore;
import com.pb.spectrum.edv.dvcore.dvcommon.datastore.virtualdatastore.VirtualDataStoreException;
import com.pb.spectrum.edv.dvcore.dvcommon.persistence.DataFederationPersistenceException;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.DvConfigToRestConvertor;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.VirtualDataStoreInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.VirtualDataStorePersistentManager;

import java.util.List;

/**
 * Class to provide services related to virtual data stores
 */
public class VirtualDataStoreManager {

    private VirtualDataStorePersistentManager virtualDataStorePersistentManager;
    private ProductSecurityManager productSecurityManager;

    /**
     * Entity type for metadata insights controlled assets
     */
    private final static String entityType = "Metadata Insights.Model Store";

    public void setProductSecurityManager(ProductSecurityManager productSecurityManager) {
        this.productSecurityManager = productSecurityManager;
    }

    public void setVirtualDataStorePersistentManager(VirtualDataStorePersistentManager virtualDataStorePersistentManager) {
        this.virtualDataStorePersistentManager = virtualDataStorePersistentManager;
    }

    /**
     * Differs from the listing in VirtualDataStoreConfigurationManagerImpl, which asks only for
     * the simple type; no type is passed here, and access is filtered by store name.
     */
    public List<VirtualDataStoreInfo> listAllVirtualDataStores() throws VirtualDataStoreException {
        try {
            List<VirtualDataStore> virtualDataStoreList = this.virtualDataStorePersistentManager.listAllVirtualDataStores();

            // Filter list to only those the user can read
            productSecurityManager.filterCollection(virtualDataStoreList, entityType,
                    ProductSecurityPermission.READ,
                    obj -> ( (VirtualDataStore)obj ).getName());

            return DvConfigToRestConvertor.convertToVirtualDataStoreInfo(virtualDataStoreList);
        }
        // Exclude external exceptions expected from persistence manager
        catch (DataFederationPersistenceException e) {
            // Persistence failures are wrapped with the list error code, and the original
            // exception is kept as the cause.
            throw new VirtualDataStoreException(DVSpectrumErrorCodes.ModelStoreErrorCodes.SDF_CFG_VDS_LIST_ERROR.name(), e);
        }
    }
}
