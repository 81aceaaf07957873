/*
 * Declares the operations for creating, reading, updating, deleting and listing model mappings,
 * plus two hooks into product security: registering a mapping's controlled entity and checking a
 * named permission on a mapping name. Every method except the listing and the controlled-entity
 * call may throw ModelConfigurationException.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.mapping;

import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.ModelMapping;

import java.util.List;

/**
 * Manages {@link ModelMapping}s
 */
public interface ModelMappingConfigurationManager {
    void createModelMapping(ModelMapping modelMapping) throws ModelConfigurationException;

    ModelMapping getModelMapping(String modelMappingName) throws ModelConfigurationException;

    void updateModelMapping(String modelMappingName, ModelMapping modelMapping) throws ModelConfigurationException;

    void deleteModelMapping(String modelMappingName) throws ModelConfigurationException;

    List<String> listModelMappingNames();

    void createControlledEntity(ModelMapping modelMapping);

    void checkPermissions(String modelMappingName, ProductSecurityPermission permission) throws ModelConfigurationException;
}
