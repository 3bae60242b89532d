/*
 * Gson result of a login: the access token plus the user's id, role, facility and access fields,
 * all read as strings.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST Token. The token is sent back as "Bearer " + access_token.
 */
public class LoginResponse {
    /**
     * Kept exactly as received; getAccessToken returns it unchanged.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    /**
     * Id arrives as a string here, while Profiles reads its Id as an Integer, so comparing the two
     * needs a conversion.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Role")
    @Expose
    private String role;
    /**
     * The key here is HFMISCode, while SaveInspections sends the code under Hfmiscode; JSON keys
     * are case-sensitive, so these are two separate keys.
     */
    @SerializedName("HFMISCode")
    @Expose
    private String hFMISCode;
    @SerializedName("HealthFacility")
    @Expose
    private String healthFacility;
    /**
     * AccessTab and TownId are kept as strings; nothing in this class parses them.
     */
    @SerializedName("AccessTab")
    @Expose
    private String accessTab;
    @SerializedName("TownId")
    @Expose
    private String townId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getHFMISCode() {
        return hFMISCode;
    }

    public void setHFMISCode(String hFMISCode) {
        this.hFMISCode = hFMISCode;
    }

    public String getHealthFacility() {
        return healthFacility;
    }

    public void setHealthFacility(String healthFacility) {
        this.healthFacility = healthFacility;
    }

    public String getAccessTab() {
        return accessTab;
    }

    public void setAccessTab(String accessTab) {
        this.accessTab = accessTab;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

}
