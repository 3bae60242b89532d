/*
 * Holds a reply parsed by Gson: an error text from key "err" and a nested Version from key "res",
 * each left null when its key is absent.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {

    @SerializedName("err")
    @Expose
    private String err;
    @SerializedName("res")
    @Expose
    private Version res;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public Version getRes() {
        return res;
    }

    public void setRes(Version res) {
        this.res = res;
    }

}
