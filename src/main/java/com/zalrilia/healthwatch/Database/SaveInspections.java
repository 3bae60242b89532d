/*
 * Builds the JSON body for one monitoring record: facility identity, position and mode at the top
 * level, plus two nested lists. Monitoringchild carries the per-indicator answers, with the answer
 * fields of a SaveIndicators row minus sync, plus PersonName and Leave. Vacancystatus carries
 * sanctioned, filled and vacant counts per designation. Gson writes the @SerializedName keys; with
 * Gson's default settings a null field is left out, while the primitive booleans leave and
 * verified are always written, as false when unset.
 */
package com.zalrilia.healthwatch.Database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of POST Save: one monitoring record of a facility (or vehicle) with its checklist rows and
 * vacancy rows. Plain Gson class, not stored locally.
 */
public class SaveInspections {
    /**
     * Sent as HFId; the record names its facility both by this number and by the Hfmiscode string.
     */
    @SerializedName("HFId")
    @Expose
    private Integer hFId;
    @SerializedName("Hfmiscode")
    @Expose
    private String hfmiscode;
    /**
     * Both the key and the field are spelled Lattitude; changing the key changes the JSON that the
     * record sends.
     */
    @SerializedName("Lattitude")
    @Expose
    private Double lattitude;
    @SerializedName("Longitude")
    @Expose
    private Double longitude;
    @SerializedName("ModeTypeId")
    @Expose
    private Integer modeTypeId;
    /**
     * Has only a setter, no getter, and stays null unless setVehicleId is called.
     */
    @SerializedName("VehicleId")
    @Expose
    private Integer vehicleId;
    /**
     * The setter stores the list reference, so later changes to the list passed to
     * setMonitoringchild appear in the serialised body.
     */
    @SerializedName("monitoringchild")
    @Expose
    private List<Monitoringchild> monitoringchild;
    /**
     * Vacancy rows sent next to the answers; if never set, the field is null and default Gson
     * omits the key.
     */
    @SerializedName("vacancystatus")
    @Expose
    private List<Vacancystatus> vacancystatus;

    public Integer getHFId() {
        return hFId;
    }

    public void setHFId(Integer hFId) {
        this.hFId = hFId;
    }

    public String getHfmiscode() {
        return hfmiscode;
    }

    public void setHfmiscode(String hfmiscode) {
        this.hfmiscode = hfmiscode;
    }

    public Double getLattitude() {
        return lattitude;
    }

    public void setLattitude(Double lattitude) {
        this.lattitude = lattitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getModeTypeId() {
        return modeTypeId;
    }

    public void setModeTypeId(Integer modeTypeId) {
        this.modeTypeId = modeTypeId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public List<Monitoringchild> getMonitoringchild() {
        return monitoringchild;
    }

    public void setMonitoringchild(List<Monitoringchild> monitoringchild) {
        this.monitoringchild = monitoringchild;
    }

    public List<Vacancystatus> getVacancystatus() {
        return vacancystatus;
    }

    public void setVacancystatus(List<Vacancystatus> vacancystatus) {
        this.vacancystatus = vacancystatus;
    }

    /**
     * One answer row inside monitoringchild. Only personHrId and personStatus have getters; every
     * other field is written through setters and read only by Gson when serialising.
     */
    public static class Monitoringchild {
        @SerializedName("IndicatorId")
        @Expose
        private Integer indicatorId;
        /**
         * Same key and meaning as SaveIndicators.monitoringMastId.
         */
        @SerializedName("MonitoringMastId")
        @Expose
        private Integer monitoringMastId;
        @SerializedName("Answer")
        @Expose
        private String answer;
        /**
         * Option1 to Option6 are six separate strings, all serialised here, whereas Indicators
         * receives only three of them from JSON.
         */
        @SerializedName("Option1")
        @Expose
        private String option1;
        @SerializedName("Option2")
        @Expose
        private String option2;
        @SerializedName("Option3")
        @Expose
        private String option3;
        @SerializedName("Option4")
        @Expose
        private String option4;
        @SerializedName("Option5")
        @Expose
        private String option5;
        @SerializedName("Option6")
        @Expose
        private String option6;
        @SerializedName("ImagePath")
        @Expose
        private String imagePath;
        @SerializedName("PersonHrId")
        @Expose
        private String personHrId;
        /**
         * PersonName has no counterpart in SaveIndicators, so it has to be supplied when the body
         * is built rather than taken from the saved row.
         */
        @SerializedName("PersonName")
        @Expose
        private String personName;
        @SerializedName("PersonStatus")
        @Expose
        private String personStatus;
        /**
         * Primitive boolean, so Leave is always sent and is false unless setLeave(true) is called;
         * LeaveType is a separate string and may be absent.
         */
        @SerializedName("Leave")
        @Expose
        private boolean leave;
        @SerializedName("LeaveType")
        @Expose
        private String leaveType;
        @SerializedName("Authorized")
        @Expose
        private String authorized;
        @SerializedName("AuthorizedBy")
        @Expose
        private String authorizedBy;

        public void setIndicatorId(Integer indicatorId) {
            this.indicatorId = indicatorId;
        }

        public void setMonitoringMastId(Integer monitoringMastId) {
            this.monitoringMastId = monitoringMastId;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setOption1(String option1) {
            this.option1 = option1;
        }

        public void setOption2(String option2) {
            this.option2 = option2;
        }

        public void setOption3(String option3) {
            this.option3 = option3;
        }

        public void setOption4(String option4) {
            this.option4 = option4;
        }

        public void setOption5(String option5) {
            this.option5 = option5;
        }

        public void setOption6(String option6) {
            this.option6 = option6;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getPersonHrId() {
            return personHrId;
        }

        public void setPersonHrId(String personHrId) {
            this.personHrId = personHrId;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPersonStatus() {
            return personStatus;
        }

        public void setPersonStatus(String personStatus) {
            this.personStatus = personStatus;
        }

        public void setLeave(boolean leave) {
            this.leave = leave;
        }

        public void setLeaveType(String leaveType) {
            this.leaveType = leaveType;
        }

        public void setAuthorized(String authorized) {
            this.authorized = authorized;
        }

        public void setAuthorizedBy(String authorizedBy) {
            this.authorizedBy = authorizedBy;
        }
    }

    /**
     * One vacancy row per indicator and designation for this record. The plain counts and the ByHR
     * counts are independent fields; nothing here computes vacant from sanctioned and filled or
     * checks the values against each other.
     */
    public static class Vacancystatus {
        @SerializedName("IndicatorId")
        @Expose
        private Integer indicatorId;
        @SerializedName("DesignationId")
        @Expose
        private Integer designationId;
        @SerializedName("MonitoringMastId")
        @Expose
        private Integer monitoringMastId;
        @SerializedName("Sanctioned")
        @Expose
        private Integer sanctioned;
        @SerializedName("Filled")
        @Expose
        private Integer filled;
        @SerializedName("Vacant")
        @Expose
        private Integer vacant;
        @SerializedName("SanctionedByHR")
        @Expose
        private Integer sanctionedByHR;
        @SerializedName("FilledByHR")
        @Expose
        private Integer filledByHR;
        @SerializedName("VacantByHR")
        @Expose
        private Integer vacantByHR;
        /**
         * Primitive boolean, so Verified is always sent and defaults to false.
         */
        @SerializedName("Verified")
        @Expose
        private boolean verified;

        public Integer getIndicatorId() {
            return indicatorId;
        }

        public void setIndicatorId(Integer indicatorId) {
            this.indicatorId = indicatorId;
        }

        public Integer getDesignationId() {
            return designationId;
        }

        public void setDesignationId(Integer designationId) {
            this.designationId = designationId;
        }

        public Integer getMonitoringMastId() {
            return monitoringMastId;
        }

        public void setMonitoringMastId(Integer monitoringMastId) {
            this.monitoringMastId = monitoringMastId;
        }

        public Integer getSanctioned() {
            return sanctioned;
        }

        public void setSanctioned(Integer sanctioned) {
            this.sanctioned = sanctioned;
        }

        public Integer getFilled() {
            return filled;
        }

        public void setFilled(Integer filled) {
            this.filled = filled;
        }

        public Integer getVacant() {
            return vacant;
        }

        public void setVacant(Integer vacant) {
            this.vacant = vacant;
        }

        public Integer getSanctionedByHR() {
            return sanctionedByHR;
        }

        public void setSanctionedByHR(Integer sanctionedByHR) {
            this.sanctionedByHR = sanctionedByHR;
        }

        public Integer getFilledByHR() {
            return filledByHR;
        }

        public void setFilledByHR(Integer filledByHR) {
            this.filledByHR = filledByHR;
        }

        public Integer getVacantByHR() {
            return vacantByHR;
        }

        public void setVacantByHR(Integer vacantByHR) {
            this.vacantByHR = vacantByHR;
        }

        public boolean isVerified() {
            return verified;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }
    }
}
