/*
 * Keeps the signed-in user's session and per-category version strings in one private
 * SharedPreferences file. SaveCredentials writes the whole session at once and raises the LoggedIn
 * flag, the getters read single keys back, and each Save…Version/Get…Version pair is a fixed-key
 * wrapper around SaveKeyValue and GetKeyValue. Every instance opens the same named file, so a
 * value written through one instance is read by any other in the process.
 */
package com.zalrilia.healthwatch;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    /**
     * Changing this name leaves everything saved under the old file name unread.
     */
    private static final String PREF_NAME = "HealthWatchPref";
    private final SharedPreferences pref;

    public SharedPref(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * All nine strings and the flag go into one editor and one apply, so readers in this process
     * never see half a session; apply updates memory at once and writes to disk later. Nothing in
     * this class sets LoggedIn back to false, and HealthFacility has no getter of its own, so it
     * is read as GetKeyValue("HealthFacility").
     */
    public void SaveCredentials(String token, String user, String password, String serverId, String role,
                                String hfmisCode, String healthFacility, String accessTab, String townId) {
        pref.edit()
                .putString("Token", token)
                .putString("User", user)
                .putString("Password", password)
                .putString("ServerId", serverId)
                .putString("Role", role)
                .putString("HFMISCode", hfmisCode)
                .putString("HealthFacility", healthFacility)
                .putString("Access", accessTab)
                .putString("TownId", townId)
                .putBoolean("LoggedIn", true)
                .apply();
    }

    /**
     * False until SaveCredentials has run at least once for this app's data.
     */
    public boolean CheckLoggedIn() {
        return pref.getBoolean("LoggedIn", false);
    }

    /**
     * This and every getter below return null for a key never saved, so callers must handle null
     * before the first login.
     */
    public String GetToken() {
        return pref.getString("Token", null);
    }

    public String GetLoggedInUser() {
        return pref.getString("User", null);
    }

    public String GetLoggedInPassword() {
        return pref.getString("Password", null);
    }

    public String GetserverID() {
        return pref.getString("ServerId", null);
    }

    public String GetLoggedInRole() {
        return pref.getString("Role", null);
    }

    public String GetHFMISCode() {
        return pref.getString("HFMISCode", null);
    }

    public String GetAccess() {
        return pref.getString("Access", null);
    }

    public String GetTownID() {
        return pref.getString("TownId", null);
    }

    /**
     * Writes to the same file as the session keys, so a key such as "Token" or "Role" passed here
     * replaces that session value.
     */
    public void SaveKeyValue(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public String GetKeyValue(String key) {
        return pref.getString(key, null);
    }

    /**
     * Each version pair below stores under the exact string it passes, misspellings included
     * (FaciltyOutlook, Logitics); changing one of these strings leaves the value saved under the
     * old key behind, and the getter returns null until it is saved again.
     */
    public void SaveAmbulanceVersion(String version) {
        SaveKeyValue("AmbulanceVersion", version);
    }

    public String GetAmbulanceVersion() {
        return GetKeyValue("AmbulanceVersion");
    }

    public void SaveAttendanceVersion(String version) {
        SaveKeyValue("AttendanceVersion", version);
    }

    public String GetAttendanceVersion() {
        return GetKeyValue("AttendanceVersion");
    }

    public void SaveDisplayVersion(String version) {
        SaveKeyValue("DisplayVersion", version);
    }

    public String GetDisplayVersion() {
        return GetKeyValue("DisplayVersion");
    }

    public void SaveEquipmentsVersion(String version) {
        SaveKeyValue("EquipmentsVersion", version);
    }

    public String GetEquipmentsVersion() {
        return GetKeyValue("EquipmentsVersion");
    }

    public void SaveFacilityIndicatorVersion(String version) {
        SaveKeyValue("FacilityIndicatorVersion", version);
    }

    public String GetFacilityIndicatorVersion() {
        return GetKeyValue("FacilityIndicatorVersion");
    }

    public void SaveFaciltyOutlookVersion(String version) {
        SaveKeyValue("FaciltyOutlookVersion", version);
    }

    public String GetFaciltyOutlookVersion() {
        return GetKeyValue("FaciltyOutlookVersion");
    }

    public void SaveHepatitisVersion(String version) {
        SaveKeyValue("HepatitisVersion", version);
    }

    public String GetHepatitisVersion() {
        return GetKeyValue("HepatitisVersion");
    }

    public void SaveLocationVersion(String version) {
        SaveKeyValue("LocationVersion", version);
    }

    public String GetLocationVersion() {
        return GetKeyValue("LocationVersion");
    }

    public void SaveMedicineAndSuppliesVersion(String version) {
        SaveKeyValue("MedicineAndSuppliesVersion", version);
    }

    public String GetMedicineAndSuppliesVersion() {
        return GetKeyValue("MedicineAndSuppliesVersion");
    }

    public void SaveOTPVersion(String version) {
        SaveKeyValue("OTPVersion", version);
    }

    public String GetOTPVersion() {
        return GetKeyValue("OTPVersion");
    }

    public void SaveSocialMobilizationVersion(String version) {
        SaveKeyValue("SocialMobilizationVersion", version);
    }

    public String GetSocialMobilizationVersion() {
        return GetKeyValue("SocialMobilizationVersion");
    }

    public void SaveUtilitiesVersion(String version) {
        SaveKeyValue("UtilitiesVersion", version);
    }

    public String GetUtilitiesVersion() {
        return GetKeyValue("UtilitiesVersion");
    }

    public void SaveVacancyPositionVersion(String version) {
        SaveKeyValue("VacancyPositionVersion", version);
    }

    public String GetVacancyPositionVersion() {
        return GetKeyValue("VacancyPositionVersion");
    }

    public void SaveVaccineAndLogiticsVersion(String version) {
        SaveKeyValue("VaccineAndLogiticsVersion", version);
    }

    public String GetVaccineAndLogiticsVersion() {
        return GetKeyValue("VaccineAndLogiticsVersion");
    }

    public void SaveVehiclesVersion(String version) {
        SaveKeyValue("VehiclesVersion", version);
    }

    public String GetVehiclesVersion() {
        return GetKeyValue("VehiclesVersion");
    }
}
