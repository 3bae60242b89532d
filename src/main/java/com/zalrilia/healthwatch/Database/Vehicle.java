/*
 * Maps vehicle rows to the ActiveAndroid table Vehicle and to JSON. Each row holds an id, a
 * registration number and an Hfmiscode. GetVehicles lists the vehicles whose code starts with a
 * given prefix.
 */
package com.zalrilia.healthwatch.Database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Vehicle")
public class Vehicle extends Model {

    /**
     * vehicalId is the id taken from JSON, stored in its own column apart from the Model row id.
     */
    @SerializedName("VehicalId")
    @Column(name = "VehicalId")
    @Expose
    public Integer vehicalId;
    @SerializedName("VehicalRegisterationNo")
    @Column(name = "VehicalRegisterationNo")
    @Expose
    public String vehicalRegisterationNo;
    @SerializedName("Hfmiscode")
    @Column(name = "Hfmiscode")
    @Expose
    public String hfmiscode;


    public Integer getVehicalId() {
        return vehicalId;
    }

    public void setVehicalId(Integer vehicalId) {
        this.vehicalId = vehicalId;
    }

    public String getHfmiscode() {
        return hfmiscode;
    }

    public void setHfmiscode(String hfmiscode) {
        this.hfmiscode = hfmiscode;
    }

    public String getVehicalRegisterationNo() {
        return vehicalRegisterationNo;
    }

    public void setVehicalRegisterationNo(String vehicalRegisterationNo) {
        this.vehicalRegisterationNo = vehicalRegisterationNo;
    }

    /**
     * Because the match is a prefix, code "12" returns vehicles with Hfmiscode "12" or "1205".
     * SQLite LIKE ignores ASCII case, and a % or _ in code acts as a wildcard.
     */
    public static List<Vehicle> GetVehicles(String code) {

        return new Select()
                .from(Vehicle.class)
                .where("Hfmiscode LIKE ?", code + "%")
                .execute();

    }
}
