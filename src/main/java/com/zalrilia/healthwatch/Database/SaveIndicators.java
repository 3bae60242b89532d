/*
 * Stores each answered checklist row in the SaveIndicators table and tracks whether it has been
 * sent through the text column sync. getAllChecklist selects one inspection's rows whose sync is
 * still 0. UpdateData then sets sync to 1 for that inspection's rows, so a later getAllChecklist
 * skips them.
 */
package com.zalrilia.healthwatch.Database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A checklist row saved locally for the Inspections row whose Serverid is MonitoringMastId, sent
 * inside it as "monitoringchild" (SaveOld). sync is "0" until sent, then "1".
 */
@Table(name = "SaveIndicators")
public class SaveIndicators extends Model {
    /**
     * Id of the indicator answered; nothing in this class enforces one row per indicator per
     * inspection.
     */
    @SerializedName("IndicatorId")
    @Column(name = "IndicatorId")
    @Expose
    public Integer indicatorId;
    @SerializedName("MonitoringMastId")
    @Column(name = "MonitoringMastId")
    @Expose
    public Integer monitoringMastId;
    @SerializedName("Answer")
    @Column(name = "Answer")
    @Expose
    public String answer;
    @SerializedName("Option1")
    @Column(name = "Option1")
    @Expose
    public String option1;
    @SerializedName("Option2")
    @Column(name = "Option2")
    @Expose
    public String option2;
    @SerializedName("Option3")
    @Column(name = "Option3")
    @Expose
    public String option3;
    @SerializedName("Option4")
    @Column(name = "Option4")
    @Expose
    public String option4;
    @SerializedName("Option5")
    @Column(name = "Option5")
    @Expose
    public String option5;
    @SerializedName("Option6")
    @Column(name = "Option6")
    @Expose
    public String option6;
    @SerializedName("ImagePath")
    @Column(name = "ImagePath")
    @Expose
    public String imagePath;
    @SerializedName("PersonHrId")
    @Column(name = "PersonHrId")
    @Expose
    public String personHrId;
    @SerializedName("PersonStatus")
    @Column(name = "PersonStatus")
    @Expose
    public String personStatus;
    @SerializedName("LeaveType")
    @Column(name = "LeaveType")
    @Expose
    public String leaveType;
    @SerializedName("Authorized")
    @Column(name = "Authorized")
    @Expose
    public String authorized;
    @SerializedName("AuthorizedBy")
    @Column(name = "AuthorizedBy")
    @Expose
    public String authorizedBy;
    /**
     * The column is lowercase sync while the JSON key is Sync; the queries below use the column
     * name.
     */
    @SerializedName("Sync")
    @Column(name = "sync")
    @Expose
    public String sync;

    // The rows of that inspection still to be sent.
    public static List<SaveIndicators> getAllChecklist(Integer inspectionServerId) {
        // The two where calls are joined with AND; sync is compared with the string 0, so a row
        // whose sync is null is never returned.
        return new Select()
                .from(SaveIndicators.class)
                .where("MonitoringMastId = ?", inspectionServerId)
                .where("sync = ?", "0")
                .execute();
    }

    /**
     * Marks every row with that MonitoringMastId, not only the ones getAllChecklist returned. The
     * numeric 1 is stored as text in this String column, so the sync = 0 filter excludes those
     * rows afterwards.
     */
    public static void UpdateData(Integer inspectionServerId) {
        new Update(SaveIndicators.class).
                set("sync = 1").
                where("MonitoringMastId = ?", inspectionServerId).execute();
    }
}
