/*
 * Declares the service-level operations on physical models. Add, modify, delete and get signal
 * failure with ModelConfigurationException, while the listing, existence and relation queries
 * declare no checked exception and return plain values or name lists.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical;

import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;

import java.util.List;

public interface PhysicalModelConfigurationManager {

    void addPhysicalModel(PhysicalModel physicalModel) throws ModelConfigurationException;

    void modifyPhysicalModel(PhysicalModel physicalModel) throws ModelConfigurationException;

    void deletePhysicalModel(String modelName) throws ModelConfigurationException;

    PhysicalModel getPhysicalModel(String modelName) throws ModelConfigurationException;

    List<PhysicalModel> listAllModels();

    List<String> listAllModelNames();

    /**
     * Same as listAllModels, but limited to models of the given type, which is passed through
     * unchanged to the persistence layer.
     */
    List<PhysicalModel> listModels(String type);

    List<String> listModelNames(String type);

    boolean checkIfModelExists(String modelName);

    /**
     * Returns names only; the implementation here reduces the related entities to their store
     * names.
     */
    List<String> findRelatedModelStores(String modelName);

    List<String> findRelatedLogicalModels(String modelName);
}
