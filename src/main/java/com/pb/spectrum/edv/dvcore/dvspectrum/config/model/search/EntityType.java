package com.pb.spectrum.edv.dvcore.dvspectrum.config.model.search;

/**
 * Enum for distinguishing between logical entities, logical links and physical entities.
 *
 */
public enum EntityType {
    /**
     * Search results tag each entity and column hit with one of these.
     */
    LogicalEntity,
    LogicalLink,
    PhysicalEntity,
}
