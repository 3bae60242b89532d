/*
 * Bundles an identifier, coordinates, creator, creation and sync text and a code with a nested
 * list of ClosedDetail entries, and Gson maps all of them to JSON keys through @SerializedName. No
 * field carries @Column, so ActiveAndroid keeps none of these values as columns, even though the
 * class extends Model and DatabaseContentProvider registers it.
 */
package com.zalrilia.healthwatch.Database;

import com.activeandroid.Model;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClosedMaster extends Model {

    /**
     * hFId is an Integer here, whereas Inspections and Location hold HFId as a String, so moving a
     * value between them needs an explicit parse or toString.
     */
    @SerializedName("HFId")
    @Expose
    private Integer hFId;
    @SerializedName("SyncBy")
    @Expose
    private String syncBy;
    @SerializedName("SyncDate")
    @Expose
    private String syncDate;
    /**
     * The serialized key must equal the JSON key exactly. Renaming the Java field is harmless, but
     * changing this string breaks the mapping.
     */
    @SerializedName("Lattitude")
    @Expose
    private Double lattitude;
    @SerializedName("Longitude")
    @Expose
    private Double longitude;
    @SerializedName("CreationDate")
    @Expose
    private String creationDate;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    @SerializedName("Hfmiscode")
    @Expose
    private String hfmiscode;
    /**
     * Starts as null, and Gson leaves it null when the JSON has no closedhfchild key, so callers
     * must check for null before iterating.
     */
    @SerializedName("closedhfchild")
    @Expose
    private List<ClosedDetail> closedhfchild = null;


    public String getHfmiscode() {
        return hfmiscode;
    }

    public void setHfmiscode(String hfmiscode) {
        this.hfmiscode = hfmiscode;
    }

    public Integer getHFId() {
        return hFId;
    }

    public void setHFId(Integer hFId) {
        this.hFId = hFId;
    }

    public String getSyncBy() {
        return syncBy;
    }

    public void setSyncBy(String syncBy) {
        this.syncBy = syncBy;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    public Double getLattitude() {
        return lattitude;
    }

    public void setLattitude(Double lattitude) {
        this.lattitude = lattitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public List<ClosedDetail> getClosedhfchild() {
        return closedhfchild;
    }

    public void setClosedhfchild(List<ClosedDetail> closedhfchild) {
        this.closedhfchild = closedhfchild;
    }
}
