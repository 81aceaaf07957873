/*
 * Defines the storage operations for physical models, keyed by model name. No method declares a
 * checked exception; PhysicalModelConfigurationManagerImpl treats a null from getPhysicalModel as
 * "no such model" and builds its own errors from that. The relation finders return full
 * LogicalModel and VirtualDataStorePersistableEntity objects, which the caller reduces to names.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical;

import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModelEntity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModelEntityColumn;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.VirtualDataStorePersistableEntity;

import java.util.List;

public interface PhysicalModelPersistenceManager {

    void createPhysicalModel(PhysicalModel physicalModel);

    PhysicalModel getPhysicalModel(String modelName);

    void deletePhysicalModel(String modelName);

    /**
     * The name argument selects the stored model to replace, separately from the name inside the
     * new model object.
     */
    void updatePhysicalModel(String modelName, PhysicalModel physicalModel);

    /**
     * Same signature as updatePhysicalModel; the two are separate entry points for the
     * transactional and non-transactional paths.
     */
    void updatePhysicalModelNonTransactional(String modelName, PhysicalModel physicalModel);

    List<PhysicalModel> listAllModels();

    List<PhysicalModel> listAllModels(String type);

    List<PhysicalModel> searchForModels(String searchText);

    List<PhysicalModelEntity> searchForEntities(String searchText);

    List<PhysicalModelEntityColumn> searchForColumns(String searchText);

    /**
     * Counterpart of createPhysicalModel with the same argument, offered as a separate
     * non-transactional entry point.
     */
    void createPhysicalModelNonTransactional(PhysicalModel model);

    List<LogicalModel> findRelatedLogicalModels(String modelName);

    List<VirtualDataStorePersistableEntity> findRelatedModelStores(String modelName);
}
