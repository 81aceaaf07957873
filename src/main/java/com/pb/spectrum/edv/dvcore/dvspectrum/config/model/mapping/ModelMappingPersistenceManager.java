package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping;

import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMapping;

import java.util.List;

/**
 * Manages persistence of {@link ModelMapping} objects
 */
public interface ModelMappingPersistenceManager {
    /**
     * Stores the specified ModelMapping object in the persistent model
     * @param modelMapping ModelMapping object to be stored.
     */
    void createModelMapping(ModelMapping modelMapping);
    /**
     *  Retrieves the ModelMapping with the specified name from the persistent
     *  store.
     * @param name of the {@link ModelMapping}
     * @return {@link ModelMapping}
     */
    ModelMapping getModelMapping(String name);

    /**
     * Updates the specified ModelMapping in the persistent store.
     * @param modelMapping Model Mapping to be updated.
     */
    void updateModelMapping(ModelMapping modelMapping);

    /**
     * Deletes the {@link ModelMapping} with the specified name from the persisted store.
     * @param name of the Model Mapping to be deleted.
     */
    void deleteModelMapping(String name);


    /**
     * Retrieves the list of model mappings.
     *
     * @return List<String> The list of model mapping names.
     */
    List<String> listModelMappingNames();
}
