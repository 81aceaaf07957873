/*
 * Declares the operations for managing logical models under per-model access control. These cover
 * create, read, update and delete by name, listing names, summaries and entity names, existence
 * checks, registering a model with the security layer, checking a caller's permission, and finding
 * resources that depend on a model. Most methods report a missing model or denied access by
 * throwing ModelConfigurationException, while the two boolean existence checks and
 * createControlledEntity declare no checked exception.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical;

import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.DependentResourceInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.LogicalModelInfo;

import java.util.List;

// This interface defines the logicalModel CRUD operations that DVSpectrum needs to support locally
public interface LogicalModelConfigurationManager {
    public void createLogicalModel(LogicalModel logicalModel) throws ModelConfigurationException;
    public LogicalModel getLogicalModel(String logicalModelName) throws ModelConfigurationException;
    public void deleteLogicalModel(String logicalModelName) throws ModelConfigurationException;
    public void updateLogicalModel(String logicalModelName, LogicalModel logicalModel) throws ModelConfigurationException;
    public List<String> listLogicalModelNames() throws ModelConfigurationException;
    public List<LogicalModelInfo> listLogicalModels() throws ModelConfigurationException;
    public List<String> listLogicalModelEntities(String logicalModelName) throws ModelConfigurationException;
    public boolean checkIfLogicalModelExists(String logicalModelName);
    /**
     * In LogicalModelConfigurationManagerImpl this only registers the name with the security layer
     * and does not store the model.
     */
    public void createControlledEntity(LogicalModel logicalModel);
    public void checkPermissions (String logicalModelName, ProductSecurityPermission requestedPermission) throws ModelConfigurationException;
    List<DependentResourceInfo> findRelatedResources(String logicalModelName) throws ModelConfigurationException;
    public boolean findLogicalModel(String logicalModelName);
}
