/*
 * Serves base view and logical model configuration to callers, mostly by passing each call
 * straight to one of two injected managers. It adds one shared naming rule: creating a base view
 * fails when a logical model of that name exists, and creating a logical model fails when a base
 * view of that name exists. Modify, update and delete calls pass through without that check.
 * Existence and related-resource lookups take a ModelType and route it to one manager or the
 * other. Both managers are set through setters and must be injected before any call.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model;

import com.pb.spectrum.api.metadata.model.entity.EntityItemColumn;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.edv.dvcore.dvcommon.ModelConfigurationException;
import com.pb.spectrum.edv.dvcore.dvcommon.model.logical.persistence.LogicalModel;
import com.pb.spectrum.edv.dvcore.dvcommon.model.mapping.metadata.BaseViewTableInfo;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseView;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewConfiguration;
import com.pb.spectrum.edv.dvcore.dvcommon.view.baseview.BaseViewException;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.DVSpectrumErrorCodes;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.baseview.BaseViewConfigurationManagerImpl;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.model.logical.LogicalModelConfigurationManager;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.BaseViewInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.DependentResourceInfo;
import com.pb.spectrum.edv.dvcore.dvspectrum.config.restclient.configuration.LogicalModelInfo;
import com.pb.spectrum.metadata.integration.api.model.ModelType;

import java.util.List;

/**
 * Model Configuration Management
 */
public class ModelConfigurationManager {

    /**
     * Receives every logical model call, and answers the name check in createBaseView.
     */
    private LogicalModelConfigurationManager logicalModelConfigurationManager;
    /**
     * Receives every base view call, including parsing base view JSON, and answers the name check
     * in createLogicalModel.
     */
    private BaseViewConfigurationManagerImpl baseViewConfigurationManager;

    /**
     * @param logicalModelConfigurationManager the logicalModelConfigurationManager to set
     */
    public void setLogicalModelConfigurationManager(
            LogicalModelConfigurationManager logicalModelConfigurationManager) {
        this.logicalModelConfigurationManager = logicalModelConfigurationManager;
    }

    public void setBaseViewConfigurationManager(
            BaseViewConfigurationManagerImpl baseViewConfigurationManager) {
        this.baseViewConfigurationManager = baseViewConfigurationManager;
    }

    /**
     * @param baseViewType - base view type
     * @param baseViewConfigurationAsJSON - base view config as JSON string
     * @throws BaseViewException
     */
    public void createBaseView(String baseViewType,
            String baseViewConfigurationAsJSON) throws BaseViewException {
        // The JSON is parsed first to get the name for the clash check; the parsed configuration,
        // not the JSON, is what gets added.
        BaseViewConfiguration baseViewConfiguration = baseViewConfigurationManager.getBaseViewConfiguration(baseViewType, baseViewConfigurationAsJSON);
        // A true result means a logical model already holds this name; for example, JSON naming
        // "Customers" while logical model "Customers" exists ends here with SDF_CFG_MODEL_001.
        if(logicalModelConfigurationManager.findLogicalModel(baseViewConfiguration.getBaseViewName())) {
            // The detail text is the error code's template with the base view name filled in by
            // String.format.
            throw new BaseViewException(DVSpectrumErrorCodes.ModelErrorCodes.SDF_CFG_MODEL_001.name(), String.format(DVSpectrumErrorCodes.ModelErrorCodes.SDF_CFG_MODEL_001.getDetail(), baseViewConfiguration.getBaseViewName()));
        }
        // Runs only after the clash check passes, so a name clash leaves nothing added.
        baseViewConfigurationManager.addBaseView(baseViewConfiguration);
    }

    /**
     * Looks up an existing base view by name; the four-argument overload below takes a type, a
     * name and two JSON strings instead.
     */
    public BaseView getBaseView(String baseViewName) throws BaseViewException {
        return baseViewConfigurationManager.getBaseView(baseViewName);
    }

    /**
     * Passes the raw JSON through; no logical model name check is made here.
     */
    public void modifyBaseView(String baseViewName, String baseViewConfigurationAsJSON) throws BaseViewException {
        baseViewConfigurationManager.modifyBaseView(baseViewName, baseViewConfigurationAsJSON);
    }

    public List<? extends EntityItemColumn> listAllColumns(String baseViewName, String tableName) throws BaseViewException {
        return baseViewConfigurationManager.listAllColumns(baseViewName, tableName);
    }

    public void deleteBaseView(String baseViewName) throws BaseViewException {
        baseViewConfigurationManager.deleteBaseView(baseViewName);
    }

    /**
     * Lists base view names of the given type; listAllBaseViewNames below takes no type.
     */
    public List<String> listBaseViewNames(String type) throws BaseViewException {
        return baseViewConfigurationManager.listBaseViewNames(type);
    }

    /**
     * Returns BaseViewInfo entries rather than bare names.
     */
    public List<BaseViewInfo> listAllBaseViews() throws BaseViewException {
        return baseViewConfigurationManager.listAllBaseViews();
    }

    /**
     * List all BaseView table info for provided baseViewName
     *
     * @param baseViewName
     * @return List of base view table information
     */
    public List<BaseViewTableInfo> listAllTableInfo(String baseViewName) throws BaseViewException {
        return baseViewConfigurationManager.listAllTableInfo(baseViewName);
    }

    public List<String> listAllBaseViewNames() throws BaseViewException {
        return baseViewConfigurationManager.listAllBaseViewNames();
    }

    public BaseView getBaseView(String baseViewType, String baseViewName, String baseViewMetaDataAsJSON, String sourceInfoAsJSON) throws BaseViewException {
        return baseViewConfigurationManager.getBaseView(baseViewType, baseViewName, baseViewMetaDataAsJSON, sourceInfoAsJSON);
    }

    /**
     * Returns nothing, so a refusal can only surface as the thrown BaseViewException.
     */
    public void checkBaseViewPermissions(String baseViewName, ProductSecurityPermission permission) throws BaseViewException {
        baseViewConfigurationManager.checkPermissions(baseViewName, permission);
    }

    /**
     * Same pattern for logical models, with refusal reported as ModelConfigurationException.
     */
    public void checkLogicalModelPermissions(String logicalModelName, ProductSecurityPermission permission) throws ModelConfigurationException {
        logicalModelConfigurationManager.checkPermissions(logicalModelName, permission);
    }

    /**
     * Only ModelType.Physical is checked against base views, and every other type, Logical
     * included, is looked up as a logical model; for example, ("Sales", Physical) calls
     * findBaseView("Sales").
     */
    public boolean checkIfModelExists(String modelName, ModelType modelType) throws ModelConfigurationException {
        if (modelType == ModelType.Physical){
            return baseViewConfigurationManager.findBaseView(modelName);
        }
        return logicalModelConfigurationManager.checkIfLogicalModelExists(modelName);
    }

    /**
     * Base view counterpart of createLogicalModelControlledEntity; unlike that method, this one
     * declares a checked exception.
     */
    public void createBaseViewControlledEntity(BaseView baseView) throws ModelConfigurationException {
        baseViewConfigurationManager.createControlledEntity(baseView);
    }

    public void createLogicalModelControlledEntity(LogicalModel logicalModel) {
        logicalModelConfigurationManager.createControlledEntity(logicalModel);
    }

    /**
     * The routing is the reverse of checkIfModelExists: only Logical goes to the logical model
     * manager, and every other type, Physical included, goes to the base view manager.
     */
    public List<DependentResourceInfo> findRelatedResources(String modelName, ModelType modelType) throws ModelConfigurationException {
        if (modelType == ModelType.Logical){
            return logicalModelConfigurationManager.findRelatedResources(modelName);
        }
        return baseViewConfigurationManager.findRelatedResources(modelName);
    }

    /**
     * Create a Logical Model, unless a base view with the same name exists.
     *
     * @param logicalModel - Logical Model
     * @throws ModelConfigurationException An exception that provides information on a ModelConfig related errors.
     */
    public void createLogicalModel(LogicalModel logicalModel) throws ModelConfigurationException {
        // Mirrors the check in createBaseView: a base view with the logical model's name blocks
        // creation with SDF_CFG_MODEL_002, its detail formatted with that name.
        if(baseViewConfigurationManager.findBaseView(logicalModel.getName())) {
            throw new ModelConfigurationException(DVSpectrumErrorCodes.ModelErrorCodes.SDF_CFG_MODEL_002.name(), String.format(DVSpectrumErrorCodes.ModelErrorCodes.SDF_CFG_MODEL_002.getDetail(), logicalModel.getName()));
        }
        // Reached only when no base view has the name.
        logicalModelConfigurationManager.createLogicalModel(logicalModel);
    }

    /**
     * Method to get a logical model
     * @param modelName - logical model name
     * @return logical model
     * @throws ModelConfigurationException
     */
    public LogicalModel getLogicalModel(String modelName) throws ModelConfigurationException {
        return logicalModelConfigurationManager.getLogicalModel(modelName);
    }

    /**
     * Takes the name and the model separately; this class does not compare them and makes no base
     * view name check.
     */
    public void updateLogicalModel(String modelName, LogicalModel logicalModel) throws ModelConfigurationException {
        logicalModelConfigurationManager.updateLogicalModel(modelName, logicalModel);
    }

    /**
     * Delete a logical model with the specified logical name
     * @param modelName logical model name
     * @throws ModelConfigurationException
     */
    public void deleteLogicalModel(String modelName) throws ModelConfigurationException {
        // Removes the model by name; no base view lookup is involved.
        logicalModelConfigurationManager.deleteLogicalModel(modelName);
    }

    /**
     * Method to get a list of all logical model names
     * @return List of logical model name information
     * @throws ModelConfigurationException
     */
    public List<String> listLogicalModelNames() throws ModelConfigurationException {
        return logicalModelConfigurationManager.listLogicalModelNames();
    }

    /**
     * Method to get a list of all logical models
     * @return List of logical model information
     * @throws ModelConfigurationException
     */
    public List<LogicalModelInfo> listLogicalModels() throws ModelConfigurationException {
        return logicalModelConfigurationManager.listLogicalModels();
    }

    /**
     * Method to get a list of all logical model entities
     * @return List of logical model entities
     * @throws ModelConfigurationException
     */
    public List<String> listLogicalModelEntities(String modelName) throws ModelConfigurationException {
        // Returns the entity names of one logical model as strings.
        return logicalModelConfigurationManager.listLogicalModelEntities(modelName);
    }
}
