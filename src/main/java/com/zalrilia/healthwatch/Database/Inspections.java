/*
 * Maps inspection records to the ActiveAndroid table Inspections and to JSON keys through Gson,
 * and offers static queries over that table. The queries read rows for one creator, optionally
 * only those whose sync text is "0", or read every row. UpdateData marks one server id as synced,
 * UpdateflagData resets every row, and GetIdData and DeleteData select by the Serverid column.
 */
package com.zalrilia.healthwatch.Database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Inspections")
public class Inspections extends Model {

    @SerializedName("HFId")
    @Column(name = "HFId")
    @Expose
    public String HFId;
    /**
     * The JSON key Id is stored in the column Serverid, and every id-based query below filters on
     * that column rather than on the Model row id.
     */
    @SerializedName("Id")
    @Column(name = "Serverid")
    @Expose
    public Integer serverid;


    @SerializedName("CreatedBy")
    @Column(name = "CreatedBy")
    @Expose
    public String createdBy;
    @SerializedName("Latitude")
    @Column(name = "Latitude")
    @Expose
    public Double latitude;
    @SerializedName("Longitude")
    @Column(name = "Longitude")
    @Expose
    public Double longitude;
    @SerializedName("CreationDate")
    @Column(name = "CreationDate")
    @Expose
    public String creationDate;
    @SerializedName("Hfmiscode")
    @Column(name = "Hfmiscode")
    @Expose
    public String Hfmiscode;
    /**
     * sync is kept as text: the queries treat "0" as pending, and the 1 that UpdateData writes is
     * stored by the TEXT column as "1".
     */
    @SerializedName("Sync")
    @Column(name = "sync")
    @Expose
    public String sync;
    @SerializedName("monitoringchild")
    @Expose
    public List<SaveIndicators> indicators = null;
    @SerializedName("VehicleId")
    @Column(name = "VehicleId")
    @Expose
    public String VehicleId;
    @SerializedName("ModeTypeId")
    @Column(name = "ModeTypeId")
    @Expose
    public String ModeTypeId;
    @SerializedName("ShiftTypeId")
    @Column(name = "ShiftTypeId")
    @Expose
    public String ShiftTypeId;

    public String getHFId() {
        return HFId;
    }

    public void setHFId(String HFId) {
        this.HFId = HFId;
    }

    public Integer getServerid() {
        return serverid;
    }

    public void setServerid(Integer serverid) {
        this.serverid = serverid;
    }


    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getHfmiscode() {
        return Hfmiscode;
    }

    public void setHfmiscode(String hfmiscode) {
        Hfmiscode = hfmiscode;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public List<SaveIndicators> getIndicators() {
        return indicators;
    }

    public void setIndicators(List<SaveIndicators> indicators) {
        this.indicators = indicators;
    }

    /**
     * Chained where clauses are joined with AND, so only rows that have sync "0" and the given
     * creator come back; an empty list means none match.
     */
    public static List<Inspections> getAllInspection(String CreatedBy) {
        return new Select().from(Inspections.class).where("sync = ?", "0").where("CreatedBy = ?", CreatedBy).execute();
    }

    public static List<Inspections> getAllRecord(String CreatedBy) {
        return new Select().from(Inspections.class).where("CreatedBy = ?", CreatedBy).execute();
    }

    public static List<Inspections> getAllins() {
        return new Select().from(Inspections.class).execute();
    }


    /**
     * Sets sync to 1 on every row whose Serverid equals ID; an ID with no matching row changes
     * nothing.
     */
    public static void UpdateData(String ID) {
        new Update(Inspections.class).
                set("sync = 1").
                where("Serverid = ?", ID).execute();
    }

    /**
     * There is no where clause, so every row in the table goes back to sync 0, after which
     * getAllInspection returns all of a creator's rows again.
     */
    public static void UpdateflagData() {
        new Update(Inspections.class).
                set("sync = 0").
                execute();
    }



    /**
     * executeSingle yields the first row with this Serverid, or null when there is none.
     */
    public static Inspections GetIdData(Integer ID) {

        return new Select()
                .from(Inspections.class)
                .where("Serverid = ?", ID)
                .executeSingle();

    }

    /**
     * Removes every row that shares this Serverid, not just one.
     */
    public static void DeleteData(Integer ID) {
        new Delete().from(Inspections.class).where("Serverid = ?", ID).execute();

    }

    public String getModeTypeId() {
        return ModeTypeId;
    }

    public void setModeTypeId(String modeTypeId) {
        ModeTypeId = modeTypeId;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(String vehicleId) {
        VehicleId = vehicleId;
    }

    public String getShiftTypeId() {
        return ShiftTypeId;
    }

    public void setShiftTypeId(String shiftTypeId) {
        ShiftTypeId = shiftTypeId;
    }
}
