// Stand-in for the host platform's API: the metadata of one entity (table) of a data source.
package com.pb.spectrum.api.metadata.model.entity;

/** Marker of an entity's metadata. */
public interface EntityItem {
}
