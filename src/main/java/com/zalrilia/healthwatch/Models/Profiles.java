/*
 * Gson holder for a person record with an id, two name fields, a designation, an image and a CNIC;
 * the same class is used by two responses.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A staff member (GetProfile) or an officer (GenericResponse.Officers).
 */
public class Profiles {
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Name and EmployeeName are separate keys, and whichever one a response lacks stays null, so
     * code that shows a name must read the field that response fills.
     */
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;
    /**
     * Integer like GetProfileBody.designationId, so the two can be compared with equals without
     * conversion.
     */
    @SerializedName("DesignationId")
    @Expose
    private Integer designationId;
    @SerializedName("ProfileImage")
    @Expose
    private String profileImage;
    /**
     * Kept as a string, so separators and leading zeros arrive exactly as sent.
     */
    @SerializedName("CNIC")
    @Expose
    private String cNIC;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public Integer getDesignationId() {
        return designationId;
    }

    public void setDesignationId(Integer designationId) {
        this.designationId = designationId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getCNIC() {
        return cNIC;
    }

    public void setCNIC(String cNIC) {
        this.cNIC = cNIC;
    }

}
