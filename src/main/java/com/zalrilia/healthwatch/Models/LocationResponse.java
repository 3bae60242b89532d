/*
 * Gson result holding an error string and a list of Location rows.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrilia.healthwatch.Database.Location;

import java.util.List;

/**
 * The JSON key is "res", read through getData().
 */
public class LocationResponse {
    @SerializedName("Err")
    @Expose
    private String err;
    @SerializedName("res")
    @Expose
    private List<Location> data;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<Location> getData() {
        return data;
    }

    public void setData(List<Location> data) {
        this.data = data;
    }

}
