package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.relationship;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.Index;
import com.pb.spectrum.api.persistence.Indexes;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

/**
 * The db access object for the relationship between {@link VirtualDataStore} and {@link MetaView}
 * 
 */
@NodeEntity(name = "VirtualDataStoreMetaViewRelationship")
@Indexes({ @Index(fields = { "metaViewName" }), @Index(fields = { "virtualDataStoreName" }) })
public class VirtualDataStoreMetaViewRelationshipEntity {
    /**
     * The id of the entity for this table
     */
    @Id(autoGenerate = true)
    @Property
    private String id;

    // The class-level @Index refers to this field by its name string, so a rename must update that
    // entry as well.
    @Property
    private String metaViewName;

    // Indexed the same way, so the field name and the @Index string must stay identical.
    @Property
    private String virtualDataStoreName;

    /**
     * Construct an instance of this class
     */
    public VirtualDataStoreMetaViewRelationshipEntity() {
        // For Spectrum persistence
    }

    /**
     * Construct an instance of this class
     * 
     * @param metaViewName
     *            A meta view name
     * @param virtualDataStoreName
     *            A virtual data store name
     */
    public VirtualDataStoreMetaViewRelationshipEntity(String metaViewName, String virtualDataStoreName) {
        // There is no validation here, so null or blank names are stored unchanged. Unlike the
        // base view entity, this class has no getter for the generated id.
        this.metaViewName = metaViewName;
        this.virtualDataStoreName = virtualDataStoreName;
    }

    /**
     * @return the metaViewName
     */
    public String getMetaViewName() {
        return metaViewName;
    }

    /**
     * @param metaViewName
     *            the metaViewName to set
     */
    public void setMetaViewName(String metaViewName) {
        this.metaViewName = metaViewName;
    }

    /**
     * @return the virtualDataStoreName
     */
    public String getVirtualDataStoreName() {
        return virtualDataStoreName;
    }

    /**
     * @param virtualDataStoreName
     *            the virtualDataStoreName to set
     */
    public void setVirtualDataStoreName(String virtualDataStoreName) {
        this.virtualDataStoreName = virtualDataStoreName;
    }

}
