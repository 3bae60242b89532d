/*
 * Gathers one inspection record for upload: identifiers, creation info, shift, vehicle and mode
 * ids, a location pair and three lists. Gson turns it into JSON under the annotated keys. Both the
 * feedback and the recommendation lists hold PatientModel entries, so the same element type
 * carries either kind of entry. Under Gson's default settings, fields left null are dropped from
 * the output.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InspectionSaveModel {
    /**
     * Boxed Integer rather than int, so an id that was never set stays null and is left out of the
     * JSON by default instead of being sent as 0.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Hfmiscode")
    @Expose
    private String hfmiscode;
    @SerializedName("HFId")
    @Expose
    private String hFId;
    /**
     * Kept as a String, so the date text goes out exactly as the caller formats it, and no date
     * handling happens here.
     */
    @SerializedName("CreationDate")
    @Expose
    private String creationDate;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    @SerializedName("ShiftTypeId")
    @Expose
    private Integer shiftTypeId;
    @SerializedName("VehicleId")
    @Expose
    private Integer vehicleId;
    @SerializedName("ModeTypeId")
    @Expose
    private Integer modeTypeId;
    /**
     * The key is spelled "Lattitude", and changing the annotation value would change the JSON key
     * the receiver gets.
     */
    @SerializedName("Lattitude")
    @Expose
    private Double lattitude;
    @SerializedName("Longitude")
    @Expose
    private Double longitude;
    /**
     * The explicit null equals the default, so a caller must set a list before adding to it, since
     * getPatientFeedback returns null until then.
     */
    @SerializedName("PatientFeedback")
    @Expose
    private List<PatientModel> patientFeedback = null;
    @SerializedName("Recommendations")
    @Expose
    private List<PatientModel> recommendations = null;
    /**
     * Holds one plain string per attachment, and what each string holds is set by the caller.
     */
    @SerializedName("Attachments")
    @Expose
    private List<String> attachments = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHfmiscode() {
        return hfmiscode;
    }

    public void setHfmiscode(String hfmiscode) {
        this.hfmiscode = hfmiscode;
    }

    public String getHFId() {
        return hFId;
    }

    public void setHFId(String hFId) {
        this.hFId = hFId;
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

    public Integer getShiftTypeId() {
        return shiftTypeId;
    }

    public void setShiftTypeId(Integer shiftTypeId) {
        this.shiftTypeId = shiftTypeId;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Integer getModeTypeId() {
        return modeTypeId;
    }

    public void setModeTypeId(Integer modeTypeId) {
        this.modeTypeId = modeTypeId;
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

    public List<PatientModel> getPatientFeedback() {
        return patientFeedback;
    }

    public void setPatientFeedback(List<PatientModel> patientFeedback) {
        this.patientFeedback = patientFeedback;
    }

    public List<PatientModel> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(List<PatientModel> recommendations) {
        this.recommendations = recommendations;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

}
