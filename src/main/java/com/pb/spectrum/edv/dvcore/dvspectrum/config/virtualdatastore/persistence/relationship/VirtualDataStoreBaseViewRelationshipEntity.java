package com.pb.spectrum.edv.dvcore.dvspectrum.config.virtualdatastore.persistence.relationship;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.Index;
import com.pb.spectrum.api.persistence.Indexes;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

/**
 * The db access object for the relationship between {@link VirtualDataStore} and {@link BaseView}
 * 
 */
@NodeEntity(name = "VirtualDataStoreBaseViewRelationship")
@Indexes({ @Index(fields = { "baseViewName" }), @Index(fields = { "virtualDataStoreName" }) })
public class VirtualDataStoreBaseViewRelationshipEntity {
    /**
     * The id of the entity for this table
     */
    @Id(autoGenerate = true)
    @Property
    private String id;

    // The class-level @Index names this field by string, so renaming the field means renaming that
    // index entry too.
    @Property
    private String baseViewName;

    // Also named in a class-level @Index, so the field name and that string must stay identical.
    @Property
    private String virtualDataStoreName;

    /**
     * Construct an instance of this class
     */
    public VirtualDataStoreBaseViewRelationshipEntity() {
        // For Spectrum persistence
    }

    /**
     * Construct an instance of this class
     * 
     * @param baseViewName
     *            A base view name
     * @param virtualDataStoreName
     *            A virtual data store name
     */
    public VirtualDataStoreBaseViewRelationshipEntity(String baseViewName, String virtualDataStoreName) {
        // Names are stored exactly as given, and neither constructor checks for null or empty
        // values.
        this.baseViewName = baseViewName;
        this.virtualDataStoreName = virtualDataStoreName;
    }

    /**
     * @return the id
     */
    public String getId() {
        // This is null on a new instance; with autoGenerate = true the persistence layer, not this
        // class, supplies the value.
        return id;
    }

    /**
     * @return the baseViewName
     */
    public String getBaseViewName() {
        return baseViewName;
    }

    /**
     * @param baseViewName
     *            the baseViewName to set
     */
    public void setBaseViewName(String baseViewName) {
        this.baseViewName = baseViewName;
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
