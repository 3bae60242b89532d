/*
 * Serves as a catch-all reply shape that Gson fills from whichever of its keys a reply carries, so
 * one class can carry officer lists, checked items, an id, error text, a message or a nested
 * Version. Keys that are not present leave their fields at defaults: null for the objects and the
 * Boolean, 0 for the int Id.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenericResponse {
    @SerializedName("Officers")
    @Expose
    private List<Profiles> officers;
    @SerializedName("catchecked")
    @Expose
    private List<CheckHfModel> Monitored;
    /**
     * Primitive int, so a reply without "Id" reads as 0, not null, and a caller can't tell a
     * missing id from an id of 0.
     */
    @SerializedName("Id")
    @Expose
    private int Id;
    @SerializedName("Err")
    @Expose
    private String Err;
    @SerializedName("res")
    @Expose
    private String res;
    /**
     * Boxed Boolean, so getIsException returns null when the key is absent, and unboxing it in a
     * condition would throw.
     */
    @SerializedName("IsException")
    @Expose
    private Boolean isException;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Data")
    @Expose
    private Version data;

    public List<Profiles> getOfficers() {
        return officers;
    }

    public void setOfficers(List<Profiles> officers) {
        this.officers = officers;
    }

    public List<CheckHfModel> getMonitored() {
        return Monitored;
    }

    public void setMonitored(List<CheckHfModel> monitored) {
        Monitored = monitored;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getErr() {
        return Err;
    }

    public void setErr(String err) {
        Err = err;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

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
    public Version getData() {
        return data;
    }

    public void setData(Version data) {
        this.data = data;
    }

}
