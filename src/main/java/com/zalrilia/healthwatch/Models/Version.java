/*
 * Holds a set of named string values that Gson reads from one JSON object, and the same type is
 * nested under "res" in AppVersion and under "Data" in GenericResponse. Every field is a String,
 * so Gson stores a JSON number or boolean in these keys as its text, and this class does no
 * comparison or parsing. Each field is null when its key is missing from the object.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Version {

    /**
     * The key uses an underscore, "App_Version", and Gson matches the annotation text exactly, so
     * the key must keep that form.
     */
    @SerializedName("App_Version")
    @Expose
    private String appVersion;
    /**
     * The key is the two capitals "HF", and the getter and setter use the same form.
     */
    @SerializedName("HF")
    @Expose
    private String hF;
    @SerializedName("Attendance")
    @Expose
    private String attendance;
    @SerializedName("Display")
    @Expose
    private String display;
    @SerializedName("Equipments")
    @Expose
    private String equipments;
    @SerializedName("FacilityIndicator")
    @Expose
    private String facilityIndicator;
    /**
     * The key text is exactly "FaciltyOutlook", and the getter and setter share that spelling, so
     * a reply using any other spelling leaves this field null.
     */
    @SerializedName("FaciltyOutlook")
    @Expose
    private String faciltyOutlook;
    @SerializedName("MedicineAndSupplies")
    @Expose
    private String medicineAndSupplies;
    /**
     * The key is "OTP" in capitals, while the field and its accessors use oTP and getOTP.
     */
    @SerializedName("OTP")
    @Expose
    private String oTP;
    @SerializedName("SocialMobilization")
    @Expose
    private String socialMobilization;
    @SerializedName("Utilities")
    @Expose
    private String utilities;
    @SerializedName("VacancyPosition")
    @Expose
    private String vacancyPosition;
    /**
     * The key text is exactly "VaccineAndLogitics", so a reply with any other spelling leaves the
     * field null.
     */
    @SerializedName("VaccineAndLogitics")
    @Expose
    private String vaccineAndLogitics;
    /**
     * This is the longest key here, and it must match the reply character for character, including
     * case.
     */
    @SerializedName("HepatitisAndInfectionControlProgram")
    @Expose
    private String hepatitisAndInfectionControlProgram;
    @SerializedName("AmbulanceChecklist")
    @Expose
    private String ambulanceChecklist;
    /**
     * This is the last field read from the object, and a new key needs its own annotated field
     * here, since Gson ignores JSON keys that have no matching field.
     */
    @SerializedName("VehicleInfo")
    @Expose
    private String vehicleInfo;

    /**
     * Returns the raw text, or null when the reply lacked "App_Version".
     */
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getHF() {
        return hF;
    }

    public void setHF(String hF) {
        this.hF = hF;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getEquipments() {
        return equipments;
    }

    public void setEquipments(String equipments) {
        this.equipments = equipments;
    }

    public String getFacilityIndicator() {
        return facilityIndicator;
    }

    public void setFacilityIndicator(String facilityIndicator) {
        this.facilityIndicator = facilityIndicator;
    }

    public String getFaciltyOutlook() {
        return faciltyOutlook;
    }

    public void setFaciltyOutlook(String faciltyOutlook) {
        this.faciltyOutlook = faciltyOutlook;
    }

    public String getMedicineAndSupplies() {
        return medicineAndSupplies;
    }

    public void setMedicineAndSupplies(String medicineAndSupplies) {
        this.medicineAndSupplies = medicineAndSupplies;
    }

    public String getOTP() {
        return oTP;
    }

    public void setOTP(String oTP) {
        this.oTP = oTP;
    }

    public String getSocialMobilization() {
        return socialMobilization;
    }

    public void setSocialMobilization(String socialMobilization) {
        this.socialMobilization = socialMobilization;
    }

    public String getUtilities() {
        return utilities;
    }

    public void setUtilities(String utilities) {
        this.utilities = utilities;
    }

    public String getVacancyPosition() {
        return vacancyPosition;
    }

    public void setVacancyPosition(String vacancyPosition) {
        this.vacancyPosition = vacancyPosition;
    }

    public String getVaccineAndLogitics() {
        return vaccineAndLogitics;
    }

    public void setVaccineAndLogitics(String vaccineAndLogitics) {
        this.vaccineAndLogitics = vaccineAndLogitics;
    }

    public String getHepatitisAndInfectionControlProgram() {
        return hepatitisAndInfectionControlProgram;
    }

    public void setHepatitisAndInfectionControlProgram(String hepatitisAndInfectionControlProgram) {
        this.hepatitisAndInfectionControlProgram = hepatitisAndInfectionControlProgram;
    }

    public String getAmbulanceChecklist() {
        return ambulanceChecklist;
    }

    public void setAmbulanceChecklist(String ambulanceChecklist) {
        this.ambulanceChecklist = ambulanceChecklist;
    }

    public String getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

}
