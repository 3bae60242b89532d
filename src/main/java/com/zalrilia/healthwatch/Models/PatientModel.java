/*
 * Holds one entry of name, contact number, feedback or recommendation text and officer details,
 * used as the element type of both feedback lists in InspectionSaveModel. Fields are public and
 * also reachable through getters and setters, so either path reads and writes the same values.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientModel {
    @SerializedName("Name")
    @Expose
    public String name;
    /**
     * The JSON key is "CellNo" while the field is contactNo, so only the annotation value decides
     * the key in the JSON.
     */
    @SerializedName("CellNo")
    @Expose
    public String contactNo;

    @SerializedName("Feedback")
    @Expose
    public String feedback;
    @SerializedName("Recommendation")
    @Expose
    public String recommendation;
    /**
     * Filled from key "DesignationId" even though the field is officerId.
     */
    @SerializedName("DesignationId")
    @Expose
    public String officerId;

    @SerializedName("Officer")
    @Expose
    public String officer;

    @SerializedName("MasterId")
    @Expose
    public Integer MasterId;
    @SerializedName("sync")
    @Expose
    public String sync;

    /**
     * The no-argument constructor lets Gson build an instance and then set its fields from the
     * JSON.
     */
    public PatientModel(){}
    /**
     * Sets six fields and leaves MasterId and sync null, so with Gson defaults those two are left
     * out when the object is written.
     */
    public PatientModel(String name, String contactNo, String feedback, String recommendation, String officerId, String officer) {
        this.name = name;
        this.contactNo = contactNo;
        this.feedback = feedback;
        this.recommendation = recommendation;
        this.officerId = officerId;
        this.officer = officer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getOfficerId() {
        return officerId;
    }

    public void setOfficerId(String officerId) {
        this.officerId = officerId;
    }

    public Integer getMasterId() {
        return MasterId;
    }

    public void setMasterId(Integer masterId) {
        MasterId = masterId;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public String getOfficer() {
        return officer;
    }

    public void setOfficer(String officer) {
        this.officer = officer;
    }
}
