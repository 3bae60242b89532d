/*
 * Wraps a list of MedicineIndicators parsed from key "res", together with an exception flag, a
 * message and error text read from "IsException", "Message" and "Err".
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedicineIndicatorResponse {

    @SerializedName("IsException")
    @Expose
    private Boolean isException;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Public as well as reachable through getData, so callers may read or replace the list
     * directly, and it is null when the reply has no "res".
     */
    @SerializedName("res")
    @Expose
    public List<MedicineIndicators> data;
    @SerializedName("Err")
    @Expose
    private String Err;

    public Boolean getException() {
        return isException;
    }

    public void setException(Boolean isException) {
        this.isException = isException;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErr() {
        return Err;
    }

    public void setErr(String err) {
        Err = err;
    }

    public List <MedicineIndicators> getData() {
        return data;
    }

    public void setData(List <MedicineIndicators> data) {
        this.data = data;
    }

}
