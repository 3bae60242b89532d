/*
 * Gson request object carrying a designation id and a facility id, filled through its setters
 * before it is sent.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of POST GetProfile. Unlike GetIndicatorsBody, the IDs are sent as numbers.
 */
public class GetProfileBody {
    /**
     * An Integer left unset stays null, and Gson by default then omits the key instead of sending
     * null.
     */
    @SerializedName("DesignationId")
    @Expose
    private Integer designationId;
    @SerializedName("HFId")
    @Expose
    private Integer hFId;

    public Integer getDesignationId() {
        return designationId;
    }

    public void setDesignationId(Integer designationId) {
        this.designationId = designationId;
    }

    public Integer getHFId() {
        return hFId;
    }

    public void setHFId(Integer hFId) {
        this.hFId = hFId;
    }

}
