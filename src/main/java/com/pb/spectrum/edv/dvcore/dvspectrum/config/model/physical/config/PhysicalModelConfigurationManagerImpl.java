/*
 * Implements the physical model service on top of a PhysicalModelPersistenceManager. Before each
 * write it checks existence by fetching the model by name. A failed check becomes a
 * ModelConfigurationException whose code is the enum constant name and whose message is the code's
 * detail template formatted with the model name. Listing and relation queries fetch full objects
 * from persistence and map them to names, keeping the persistence list order.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical.config;

import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.physical.PhysicalModel;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes.PhysicalModelErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical.PhysicalModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.physical.PhysicalModelPersistenceManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.VirtualDataStorePersistableEntity;

import java.util.List;
import java.util.stream.Collectors;

public class PhysicalModelConfigurationManagerImpl implements PhysicalModelConfigurationManager {

    /**
     * Injected through the setter, and every method depends on it, so it must be set before use.
     */
    private PhysicalModelPersistenceManager physicalModelPersistenceManager;

    public void setPhysicalModelPersistenceManager(PhysicalModelPersistenceManager physicalModelPersistenceManager) {
        this.physicalModelPersistenceManager = physicalModelPersistenceManager;
    }

    /**
     * A create happens only when no model with this name is stored. For example, adding "orders"
     * while "orders" exists throws SDF_CFG_PM_ALREADY_EXISTS and writes nothing.
     */
    @Override
    public void addPhysicalModel(PhysicalModel physicalModel) throws ModelConfigurationException {
        if (!checkIfModelExists(physicalModel.getName())) {
            physicalModelPersistenceManager.createPhysicalModel(physicalModel);
        } else {
            throw new ModelConfigurationException(PhysicalModelErrorCodes.SDF_CFG_PM_ALREADY_EXISTS.name(),
                    String.format(PhysicalModelErrorCodes.SDF_CFG_PM_ALREADY_EXISTS.getDetail(), physicalModel.getName()));
        }
    }

    /**
     * The model's own name is both the lookup key and the update key, so this cannot rename a
     * model; an unknown name throws SDF_CFG_PM_NOT_FOUND.
     */
    @Override
    public void modifyPhysicalModel(PhysicalModel physicalModel) throws ModelConfigurationException {
        if (checkIfModelExists(physicalModel.getName())) {
            physicalModelPersistenceManager.updatePhysicalModel(physicalModel.getName(), physicalModel);
        } else {
            throw new ModelConfigurationException(PhysicalModelErrorCodes.SDF_CFG_PM_NOT_FOUND.name(),
                    String.format(PhysicalModelErrorCodes.SDF_CFG_PM_NOT_FOUND.getDetail(), physicalModel.getName()));
        }
    }

    /**
     * Deleting an unknown name throws SDF_CFG_PM_NOT_FOUND instead of silently doing nothing.
     */
    @Override
    public void deletePhysicalModel(String modelName) throws ModelConfigurationException {
        if (checkIfModelExists(modelName)) {
            physicalModelPersistenceManager.deletePhysicalModel(modelName);
        } else {
            throw new ModelConfigurationException(PhysicalModelErrorCodes.SDF_CFG_PM_NOT_FOUND.name(),
                    String.format(PhysicalModelErrorCodes.SDF_CFG_PM_NOT_FOUND.getDetail(), modelName));
        }
    }

    /**
     * Uses a single fetch rather than checkIfModelExists followed by a second fetch; a null result
     * becomes SDF_CFG_PM_NOT_FOUND.
     */
    @Override
    public PhysicalModel getPhysicalModel(String modelName) throws ModelConfigurationException {
        PhysicalModel physicalModel = physicalModelPersistenceManager.getPhysicalModel(modelName);

        if (physicalModel != null) {
            return physicalModel;
        } else {
            throw new ModelConfigurationException(PhysicalModelErrorCodes.SDF_CFG_PM_NOT_FOUND.name(),
                    String.format(PhysicalModelErrorCodes.SDF_CFG_PM_NOT_FOUND.getDetail(), modelName));
        }
    }

    @Override
    public List<PhysicalModel> listAllModels() {
        return physicalModelPersistenceManager.listAllModels();
    }

    /**
     * Loads every full model just to read its name; an empty store gives an empty list.
     */
    @Override
    public List<String> listAllModelNames() {
        return physicalModelPersistenceManager.listAllModels().stream().map(PhysicalModel::getName).collect(Collectors.toList());
    }

    @Override
    public List<PhysicalModel> listModels(String type) {
        return physicalModelPersistenceManager.listAllModels(type);
    }

    @Override
    public List<String> listModelNames(String type) {
        return physicalModelPersistenceManager.listAllModels(type).stream().map(PhysicalModel::getName).collect(Collectors.toList());
    }

    /**
     * Existence means getPhysicalModel returned non-null, so each check costs a full model fetch.
     */
    @Override
    public boolean checkIfModelExists(String modelName) {
        return physicalModelPersistenceManager.getPhysicalModel(modelName) != null;
    }

    /**
     * Each related LogicalModel is reduced to its name, in the order the persistence layer returns
     * them.
     */
    @Override
    public List<String> findRelatedLogicalModels(String modelName) {
       return physicalModelPersistenceManager.findRelatedLogicalModels(modelName)
                .stream()
                .map(LogicalModel::getName)
                .collect(Collectors.toList());
    }

    /**
     * Each related store entity is reduced to its virtual data store name; no related stores gives
     * an empty list.
     */
    @Override
    public List<String> findRelatedModelStores(String modelName) {
        return physicalModelPersistenceManager.findRelatedModelStores(modelName)
                .stream()
                .map(VirtualDataStorePersistableEntity::getVirtualDataStoreName)
                .collect(Collectors.toList());
    }
}
