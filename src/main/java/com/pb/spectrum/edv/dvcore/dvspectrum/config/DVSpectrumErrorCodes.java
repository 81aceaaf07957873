/*
 * Groups the text of configuration and runtime error messages into nested enums, one per kind of
 * resource or activity, each constant pairing an identifier with a message template. Every enum
 * has the same shape: a private detail field set once by the constructor from the constant's
 * literal, and getDetail returning it unchanged. Templates use %s placeholders in
 * java.util.Formatter syntax, so a caller fills them with String.format or similar, passing one
 * value per %s, in order. The enums share no state and need no call order; each constant is
 * created once when its enum class is initialised.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config;

public class DVSpectrumErrorCodes {

    //Errors and error codes from Baseview
    public enum  BaseView {
        /**
         * Messages with one %s expect a single name, e.g.
         * String.format(SDF_CFG_BV_004.getDetail(), "orders") yields "Unable to delete Baseview:
         * orders"; those without %s, such as SDF_CFG_BV_001, are complete as written.
         */
        SDF_CFG_BV_001("Unable to add Baseview"),
        SDF_CFG_BV_002("The Baseview name: %s does not match the Baseview name in the configuration"),
        SDF_CFG_BV_003("Unable to modify Baseview"),
        SDF_CFG_BV_004("Unable to delete Baseview: %s"),
        SDF_CFG_BV_005("Unable to retrieve Baseview : %s"),
        SDF_CFG_BV_006("Unable to retrieve Baseview Information list"),
        SDF_CFG_BV_007("Unable to retrieve list of Baseview names"),
        SDF_CFG_BV_008("Unable to retrieve Baseview Information list by type: %s"),
        SDF_CFG_BV_009("Unable to retrieve list of Baseview names by type: %s"),
        SDF_CFG_BV_010("Baseview: %s does not exists"),
        SDF_CFG_BV_011("Unable to find Model Stores that contain the Baseview: %s"),
        SDF_CFG_BV_012("Unable to find Metaviews that use the Baseview: %s"),
        SDF_CFG_BV_013("Unable to get Baseview configuration"),
        SDF_CFG_BV_014("Unable to find Baseview: %s"),
        SDF_CFG_BV_015("Unable to add Baseview: %s -bad configuration"),
        SDF_CFG_BV_016("Baseview: %s already exists"),
        SDF_CFG_BV_017("Unable to upsert Baseview: %s"),
        SDF_CFG_BV_018("Unknown error"),
        SDF_CFG_BV_019("Access Denied"),
        SDF_CFG_BV_020("Unable to create controlled entity"),
        SDF_CFG_BV_021("Unable to get baseviews for internal model: %s");
        /**
         * Holds the message template for this constant; it is assigned only in the constructor and
         * no method in this file changes it.
         */
        private String detail;

        /**
         * Enum constructors run once per constant during class initialisation, so each constant
         * keeps the literal written beside it.
         */
        BaseView(String detail) {
            this.detail = detail;
        }

        /**
         * Returns the raw template with its %s markers unfilled; formatting it with too few
         * arguments makes String.format throw MissingFormatArgumentException, while extra
         * arguments are ignored.
         */
        public String getDetail() {
            return detail;
        }
    }
    //Errors and error codes from ModelStore

    public enum ModelStoreErrorCodes{
        /**
         * Unlike the numbered Baseview and Metaview codes, these constants carry descriptive
         * names, so name() gives a readable code such as SDF_CFG_VDS_NOT_FOUND.
         */
        SDF_CFG_VDS_LIST_ERROR("Unable to list Model Store"),
        SDF_CFG_VDS_ADD_ERROR("Unable to add Model Store: %s"),
        SDF_CFG_VDS_NOT_SIMPLE("Model Store: %s is not of simple type"),
        SDF_CFG_VDS_NOT_FOUND("Unable to retrieve Model Store: %s"),
        SDF_CFG_VDS_MODIFY_ERROR("Unable to modify Model Store: %s"),
        SDF_CFG_VDS_DELETE_ERROR("Unable to delete Model Store: %s"),
        SDF_CFG_VDS_RETRIEVE_ERROR("Invalid Model Store configuration. View(s) defined in the Model Store could not be retrieved."),
        /**
         * The NO_LM, NO_VIEW and NO_PM templates take two values in order, the Model Store name
         * then the missing model's name: formatting with "sales" and "crm" gives "Cannot add Model
         * Store: sales since Logical Model: crm does not exists".
         */
        SDF_CFG_VDS_ADD_ERROR_NO_LM("Cannot add Model Store: %s since Logical Model: %s does not exists"),
        SDF_CFG_VDS_ADD_ERROR_NO_VIEW("Cannot add Model Store: %s since Model: %s does not exists"),
        SDF_CFG_VDS_ADD_ERROR_NO_PM("Cannot add Model Store: %s since Physical Model: %s does not exists"),
        SDF_CFG_VDS_INVALID_NAME("The following name is invalid for a Model Store: %s"),
        SDF_CFG_VDS_EMPTY_ERROR("Cannot create an empty Model Store"),
        SDF_CFG_VDS_BAD_CFG("Invalid Model Store Configuration"),
        SDF_CFG_VDS_NOT_EXISTS("Model Store: %s does not exists"),
        SDF_CFG_VDS_ALREADY_EXISTS("Model Store: %s already exists"),
        SDF_CFG_VDS_UPSERT_ERROR("Unable to upsert Model Store: %s"),
        SDF_CFG_VDS_UNKNOWN_ERROR("Unknown error"),
        SDF_CFG_VDS_ACCESS_DENIED("Access Denied"),
        /**
         * Both deployed-state templates have one %s, the Model Store name, e.g. "sales" gives
         * "Cannot delete Model Store: sales since its deployed".
         */
        SDF_CFG_VDS_CANNOT_DELETE_DEPLOYED("Cannot delete Model Store: %s since its deployed"),
        SDF_CFG_VDS_CANNOT_MODIFY_DEPLOYED("Cannot modify Model Store: %s since its deployed"),
        SDF_CFG_VDS_CONTROLLED_ENTITY_ERROR("Unable to create controlled entity");
        private String detail;

        ModelStoreErrorCodes(String detail) {
            this.detail = detail;
        }

        /**
         * Same contract as the other getDetail methods: the template comes back as stored, so a
         * caller that formats it must supply one argument per %s.
         */
        public String getDetail() {
            return detail;
        }
    }

    //Errors and error codes from Metaview

    public enum MetaView{
        /**
         * Codes SDF_CFG_MV_001 to SDF_CFG_MV_017 are numbered consecutively; those naming a
         * Metaview expect its name as the only argument, while 005, 007, 012 and 015 to 017 take
         * none.
         */
        SDF_CFG_MV_001("Unable to create Metaview: %s"),
        SDF_CFG_MV_002("Unable to modify Metaview: %s"),
        SDF_CFG_MV_003("Unable to delete Metaview: %s"),
        SDF_CFG_MV_004("Unable to retrieve Metaview: %s"),
        SDF_CFG_MV_005("Unable to list all Metaviews"),
        SDF_CFG_MV_006("Unable to retrieve related Metaviews for the Metaview: %s"),
        SDF_CFG_MV_007("Unable to list all Metaview names"),
        SDF_CFG_MV_008("Unable to find Metaview: %s"),
        SDF_CFG_MV_009("Metaview: %s already exists"),
        SDF_CFG_MV_010("Metaview: %s does not exist"),
        SDF_CFG_MV_011("Unable to find Model Store related to the Metaview: %s"),
        SDF_CFG_MV_012("Unable to find transformation operation by category"),
        SDF_CFG_MV_013("Unable to find Baseviews related to the Metaview: %s"),
        SDF_CFG_MV_014("Unable to upsert Metaview: %s"),
        SDF_CFG_MV_015("Unknown error"),
        SDF_CFG_MV_016("Access Denied"),
        SDF_CFG_MV_017("Unable to create controlled entity");

        private String detail;

        MetaView(String detail) {
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }
    }

    //Errors and error codes from Datasource

    public enum DataSource {
        /**
         * The first two templates take two values, the data source name then its type, e.g.
         * "orders" and "jdbc" give "DataSource: orders of type: jdbc does not exists".
         */
        SDF_CFG_DS_001("DataSource: %s of type: %s does not exists"),
        SDF_CFG_DS_002("DataSource: %s of type : %s  already exists"),
        SDF_CFG_DS_003("Unable to list Data Source names of type: %s"),
        SDF_CFG_DS_004("Unable to find related Baseviews for Datasource: %s"),
        SDF_CFG_DS_005("Unable to retrieve configuration as JSON"),
        SDF_CFG_DS_006("Unable to retrieve information for all Datasource"),
        SDF_CFG_DS_007("Unable to add Datasource"),
        SDF_CFG_DS_008("The Datasource name: %s does not match the Datasource name in the configuration"),
        SDF_CFG_DS_009("Unable to modify the Datasource"),
        SDF_CFG_DS_010("Unable to delete Datasource: %s"),
        SDF_CFG_DS_011("Unable to retrieve Datasource information: %s"),
        SDF_CFG_DS_012("Unable to retrieve schema for Datasource: %s"),
        SDF_CFG_DS_013("Unable to ping Datasource"),
        SDF_CFG_DS_014("Unable to retrieve list of Pluggable Datasources"),
        SDF_CFG_DS_015("Unable to retrieve type and display name mapping"),
        SDF_CFG_DS_016("Unable to retrieve preview for the Datasource."),
        SDF_CFG_DS_017("Unable to upsert the Datasource"),
        SDF_CFG_DS_018("Unable to list Data Source names "),
        SDF_CFG_DS_019("Unable to find Datasource: %s"),
        /**
         * These last four constants belong to this enum although their names use the BV prefix, so
         * DataSource.valueOf("SDF_CFG_BV_020") resolves here, while BaseView has its own
         * SDF_CFG_BV_020 and SDF_CFG_BV_021 with different text.
         */
        SDF_CFG_BV_020("Unable to get Datasource configuration"),
        SDF_CFG_BV_021("Unable to upsert Datasource"),
        SDF_CFG_BV_022("Unknown Error"),
        SDF_CFG_BV_023("Access Denied");
        private String detail;

        DataSource(String detail) {
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }
    }

    //Errors and error codes from the API

    public enum Api{
        /**
         * Codes 001 to 004 each take one value, the name of the view, datasource, Model Store or
         * source type involved; 005 takes none.
         */
        SDF_CFG_API_001("Unable to retrieve View: %s"),
        SDF_CFG_API_002("Unable to retrieve Datasource : %s"),
        SDF_CFG_API_003("Unable to retrieve Model Store: %s"),
        SDF_CFG_API_004("Source type does not exist: %s"),
        SDF_CFG_API_005("Unable to retrieve Model Store list"),
        /**
         * Takes the logical model name, e.g. "crm" gives "There is no mapping defined for the
         * logical model: crm".
         */
        SDF_CFG_API_MAPPING_DOES_NOT_EXIST("There is no mapping defined for the logical model: %s");

        private String detail;

        Api(String detail) {
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }
    }

    //Errors and error codes during model store runtime
    public enum ModelStoreRuntimeErrorCodes {
        /**
         * Runtime codes use the SDF_RUN prefix rather than SDF_CFG; templates with %s expect a
         * Model Store name, except SDF_RUN_VDS_REFRESH_ERROR, whose %s is a store type.
         */
        SDF_RUN_VDS_DEPLOY_ERROR("Unable to deploy Model Store: %s"),
        SDF_RUN_VDS_ALREADY_DEPLOYED("Can not deploy Model Store: %s as it is already deployed"),
        SDF_RUN_VDS_UNDEPLOY_ERROR("Unable to undeploy Model Store: %s"),
        SDF_RUN_VDS_BAD_CFG("Invalid Model Store configuration"),
        SDF_RUN_VDS_LIST_ERROR("Unable to retrieve list of deployed Model Stores"),
        SDF_RUN_VDS_DEPLOYMENT_STATUS_ERROR("Unable to retrieve deployment status for: %s"),
        SDF_RUN_VDS_DEPLOYMENT_STATUS_ALL_ERROR("Unable to retrieve deployment status for all Model Stores"),
        SDF_RUN_VDS_NOT_DEPLOYED("Model Store: %s is not deployed"),
        SDF_RUN_VDS_PING_ERROR("Unable to ping Model Store: %s"),
        SDF_RUN_VDS_PREVIEW_ERROR("Unable to preview Model Store: %s"),
        SDF_RUN_VDS_DEPLOY_ALL_ERROR("Unable to deploy all Model Stores"),
        SDF_RUN_VDS_UNDEPLOY_ALL_ERRORS("Unable to undeploy Model Stores"),
        SDF_RUN_VDS_UNDEPLOY_DEPLOYED_ERROR("Can not undeploy Model Store: %s since it is already undeployed"),
        SDF_RUN_VDS_REFRESH_ERROR("Can not refresh Model Store of type: %s");

        private String detail;

        ModelStoreRuntimeErrorCodes(String detail) {
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }
    }

    //Errors and error codes during import and export of resources

    public enum ResourceImportExportErrorCodes {

        /**
         * IMP_ERROR, EXP_ERROR, ALREADY_EXISTS and NO_DEPENDENCY_FOUND take two values, resource
         * name then type, e.g. "orders" and "Baseview" give "Unable to import resource: orders of
         * type: Baseview"; INVALID_RESOURCE_TYPE takes one and UNKNOWN_TYPE none.
         */
        SDF_CFG_RESIO_IMP_ERROR("Unable to import resource: %s of type: %s"),
        SDF_CFG_RESIO_EXP_ERROR("Unable to export resource: %s of type: %s"),
        SDF_CFG_RESIO_UNKNOWN_TYPE("Unknown resource type"),
        SDF_CFG_RESIO_ALREADY_EXISTS("Unable to import as %s of type %s already exist"),
        SDF_CFG_RESIO_INVALID_RESOURCE_TYPE("Resource type: %s is invalid,unable to import"),
        SDF_CFG_RESIO_NO_DEPENDENCY_FOUND("No dependency found for the resource: %s of type: %s, unable to import");

        private String detail;

        ResourceImportExportErrorCodes(String detail) {
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }
    }

    //Errors and error codes from Logical Model

    public enum LogicalModelErrorCodes {
        /**
         * Only NOT_FOUND and the DELETE, WRITE and READ denial messages take the model name;
         * ALREADY_EXISTS and ACCESS_DENIED_CREATE take no arguments.
         */
        SDF_CFG_LM_NOT_FOUND("Logical Model with Name: %s does not exist"),
        SDF_CFG_LM_ALREADY_EXISTS("Logical Model with the given name already exists"),
        SDF_CFG_LM_ACCESS_DENIED_CREATE("The user does not have the permission to create a Logical Model"),
        SDF_CFG_LM_ACCESS_DENIED_DELETE("The user does not have the permission to delete the Logical Model: %s"),
        SDF_CFG_LM_ACCESS_DENIED_WRITE("The user does not have the permission to update the Logical Model: %s"),
        SDF_CFG_LM_ACCESS_DENIED_READ("The user does not have the permission to read the Logical Model: %s"),
        /**
         * The general denial template takes two values in order, the permission then the model
         * name, so "execute" and "crm" give "The user does not have the execute permission on the
         * Logical Model: crm".
         */
        SDF_CFG_LM_ACCESS_DENIED("The user does not have the %s permission on the Logical Model: %s");

        private String detail;

        LogicalModelErrorCodes(String detail) {
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }
    }

    /**
     * Duplicate-name messages for the two model kinds, each taking the model name; the \' escapes
     * are plain apostrophes in Java, so "crm" gives "A Logical model named 'crm' already exists.
     * Two models of the same name cannot be created".
     */
    public enum ModelErrorCodes{
        SDF_CFG_MODEL_001("A Logical model named \'%s\' already exists. Two models of the same name cannot be created"),
        SDF_CFG_MODEL_002("A Physical model named \'%s\' already exists. Two models of the same name cannot be created.");

        private String detail;
        ModelErrorCodes(String detail) {
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }
    }

    //Errors and error codes from Physical Model

    public enum PhysicalModelErrorCodes {
        /**
         * Mirrors LogicalModelErrorCodes for the not-found, already-exists and per-operation
         * denial messages, but has no two-argument ACCESS_DENIED template.
         */
        SDF_CFG_PM_NOT_FOUND("Physical Model with Name: %s does not exist"),
        SDF_CFG_PM_ALREADY_EXISTS("Physical Model with the given name already exists"),
        SDF_CFG_PM_ACCESS_DENIED_CREATE("The user does not have the permission to create a Physical Model"),
        SDF_CFG_PM_ACCESS_DENIED_DELETE("The user does not have the permission to delete the Physical Model: %s"),
        SDF_CFG_PM_ACCESS_DENIED_WRITE("The user does not have the permission to update the Physical Model: %s"),
        SDF_CFG_PM_ACCESS_DENIED_READ("The user does not have the permission to read the Physical Model: %s"),
        /**
         * Both configuration messages take the Physical Model name: BAD_CFG reports an add
         * rejected for its configuration, CFG_ERR a name differing from the one inside the
         * configuration.
         */
        SDF_CFG_PM_BAD_CFG("Unable to add Physical Model: %s -bad configuration"),
        SDF_CFG_PM_CFG_ERR("The Physical Model name: %s does not match the name in the configuration");

        private String detail;

        PhysicalModelErrorCodes(String detail) {
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }
    }

    //Errors and error codes from Model Mapping

    public enum ModelMappingErrorCodes {
        /**
         * Unlike the logical and physical model enums, ALREADY_EXISTS here includes the name, so
         * it needs one argument.
         */
        SDF_CFG_MM_NOT_FOUND("Model Mapping with Name: %s does not exist"),
        SDF_CFG_MM_ALREADY_EXISTS("Model Mapping: %s already exists"),
        SDF_CFG_MM_ACCESS_DENIED_CREATE("The user does not have the permission to create a Model Mapping"),
        SDF_CFG_MM_ACCESS_DENIED_DELETE("The user does not have the permission to delete the Model Mapping: %s"),
        SDF_CFG_MM_ACCESS_DENIED_WRITE("The user does not have the permission to update the Model Mapping: %s"),
        SDF_CFG_MM_ACCESS_DENIED_READ("The user does not have the permission to read the Model Mapping: %s"),
        /**
         * Takes the permission then the Model Mapping name, in that order, matching the Logical
         * Model denial template.
         */
        SDF_CFG_MM_ACCESS_DENIED("The user does not have the %s permission on the Model Mapping: %s");

        private String detail;

        ModelMappingErrorCodes(String detail) {
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }
    }
}
