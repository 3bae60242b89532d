/*
 * Gson result of the indicators request, holding status fields and the list of Indicators items to
 * be stored.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrilia.healthwatch.Database.Indicators;

import java.util.List;

public class IndicatorsResponse {
    /**
     * Boolean, so it is null when the key is absent; unboxing it directly would throw.
     */
    @SerializedName("IsException")
    @Expose
    private Boolean isException;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Err")
    @Expose
    private String err;
    @SerializedName("res")
    @Expose
    private List<Indicators> res;

    public Boolean getIsException() {
        return isException;
    }

    public void setIsException(Boolean isException) {
        this.isException = isException;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<Indicators> getRes() {
        return res;
    }

    public void setRes(List<Indicators> res) {
        this.res = res;
    }

}
