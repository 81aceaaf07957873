/*
 * Holds string constants for node labels and relationship type names used when persisting models.
 * Every label constant carries the metadatainsights_ prefix, while the relationship types are
 * short verb names.
 */
package com.pb.spectrum.edv.dvcore.dvspectrum.config.model;

public interface PersistenceConstants {

    String CONNECTION_TO_PHYSICAL_MODEL_RELATIONSHIP_TYPE = "modeledAs";
    String PHYSICAL_MODEL_TO_MODEL_MAPPING_RELATIONSHIP_TYPE = "mappedIn";
    String MODEL_MAPPING_TO_LOGICAL_MODEL_RELATIONSHIP_TYPE = "mappedto";
    String MODEL_TO_MODEL_STORE_RELATIONSHIP_TYPE = "exposedAs";
    String PHYSICAL_MODEL_LABEL = "metadatainsights_PhysicalModel";
    String LOGICAL_MODEL_LABEL = "metadatainsights_LogicalModel";
    String MODEL_MAPPING_LABEL = "metadatainsights_ModelMapping";
    String MODEL_STORE_LABEL = "metadatainsights_VirtualDataStore";
    /**
     * Has the same value as MODEL_TO_MODEL_STORE_RELATIONSHIP_TYPE, so both constants name one
     * relationship type string.
     */
    String MODEL_STORE_RESOURCE_CONNECTION_RELATIONSHIP_TYPE = "exposedAs";
    String PHYSICAL_MODEL_ENTITY_LABEL = "metadatainsights_PhysicalModelEntity";
    String MODEL_MAPPING_ENTITY_LABEL = "metadatainsights_MappingEntityTable";
    String MODEL_MAPPING_JOIN_LABEL = "metadatainsights_MappingJoinTable";
    String LOGICAL_MODEL_ENTITY_LABEL = "metadatainsights_Entity";
    String LOGICAL_MODEL_LINK_LABEL = "metadatainsights_Link";
}
