/*
 * Carries the three values sent as a request body, which Gson writes as JSON string fields under
 * the annotated keys.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetIndicatorsBody {

    @SerializedName("CatMasterId")
    @Expose
    private String catMasterId;
    @SerializedName("HFId")
    @Expose
    private String hFId;
    /**
     * The key is spelled "Modeid" with a lowercase i, and Gson matches key text exactly, so it
     * must match what the receiving side reads.
     */
    @SerializedName("Modeid")
    @Expose
    private String modeid;

    public String getCatMasterId() {
        return catMasterId;
    }

    public void setCatMasterId(String catMasterId) {
        this.catMasterId = catMasterId;
    }

    public String getHFId() {
        return hFId;
    }

    public void setHFId(String hFId) {
        this.hFId = hFId;
    }

    public String getModeid() {
        return modeid;
    }

    public void setModeid(String modeid) {
        this.modeid = modeid;
    }

}
