/*
 * Gson holder for one category's two lock flags, read through getHasIndicators and getHasvaccany.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One "catchecked" entry of CheckIsLocked: whether that category was already saved this month.
 */
public class CheckHfModel {
    /**
     * Boolean, not boolean, so a missing key yields null; check for null before unboxing.
     */
    @SerializedName("HasIndicators")
    @Expose
    private Boolean hasIndicators;
    /**
     * The JSON key is spelled Hasvaccany, and the accessors keep that spelling.
     */
    @SerializedName("Hasvaccany")
    @Expose
    private Boolean hasvaccany;

    public Boolean getHasIndicators() {
        return hasIndicators;
    }

    public void setHasIndicators(Boolean hasIndicators) {
        this.hasIndicators = hasIndicators;
    }

    public Boolean getHasvaccany() {
        return hasvaccany;
    }

    public void setHasvaccany(Boolean hasvaccany) {
        this.hasvaccany = hasvaccany;
    }

}
