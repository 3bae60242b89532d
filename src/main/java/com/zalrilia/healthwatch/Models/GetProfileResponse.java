/*
 * Gson result of GetProfile: an error string, plus a list of Profiles under res.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProfileResponse {
    @SerializedName("Err")
    @Expose
    private String err;
    /**
     * Null rather than empty when the response has no res key, so check for null before iterating.
     */
    @SerializedName("res")
    @Expose
    private List<Profiles> res;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<Profiles> getRes() {
        return res;
    }

    public void setRes(List<Profiles> res) {
        this.res = res;
    }

}
