/*
 * Holds a reply with error text under "Err" and a list of Vehicle rows under "res", both null when
 * their keys are absent.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrilia.healthwatch.Database.Vehicle;

import java.util.List;

public class VehiclesResponse {

    @SerializedName("Err")
    @Expose
    private String err;
    /**
     * The explicit null matches the default, so getRes can return null.
     */
    @SerializedName("res")
    @Expose
    private List<Vehicle> res = null;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List <Vehicle> getRes() {
        return res;
    }

    public void setRes(List <Vehicle> res) {
        this.res = res;
    }

}
