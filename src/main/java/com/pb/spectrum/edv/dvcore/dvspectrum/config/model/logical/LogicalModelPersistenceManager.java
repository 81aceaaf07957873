/*
 * Declares storage operations for logical models keyed by name, text searches over models,
 * entities, attributes and links, and a lookup of the model stores that depend on a model. No
 * method declares a checked exception, and LogicalModelConfigurationManagerImpl treats a null
 * result from getLogicalModel as meaning no model has that name.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical;

import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Attribute;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Entity;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.Link;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;

import java.util.List;

// This interface defines the logicalModel persistence operations that DVSpectrum can invoke
public interface LogicalModelPersistenceManager {
    public void createLogicalModel(LogicalModel logicalModel);
    public LogicalModel getLogicalModel(String logicalModelName);
    public void updateLogicalModel(String logicalModelName, LogicalModel logicalModel);
    public void deleteLogicalModel(String logicalModelName);
    public List<String> listLogicalModelNames();
    public List<LogicalModel> listLogicalModels();
    public List<LogicalModel> searchForModels(String searchText);
    public List<Entity> searchForEntities(String searchText);
    public List<Attribute> searchForAttributes(String searchText);
    public List<Link> searchForLinks(String searchText);
    void createLogicalModelNonTransactional(LogicalModel logicalModel);

    void updateLogicalModelNonTransactional(String logicalModelName, LogicalModel logicalModel);
    /**
     * findRelatedResources turns each returned name into a ModelStore dependent resource.
     */
    List<String> findRelatedModelStoreNames(String logicalModelName);
}
