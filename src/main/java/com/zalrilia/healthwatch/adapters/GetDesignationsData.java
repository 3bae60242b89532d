/*
 * Plain holder for one designation row, with every field kept as a String; GetDesignationsAdapter
 * parses the two IDs and the three counts with Integer.parseInt, so those must hold integer text,
 * and it shows the name and the counts as they are.
 */
package com.zalrilia.healthwatch.adapters;

public class GetDesignationsData {
    /**
     * Also copied into AppController.SelectedIndicatorId when the row's header is tapped.
     */
    private String IndicatorID;

    public String getIndicatorID() { return IndicatorID; }
    public void setIndicatorID(String value) { this.IndicatorID = value; }
    private String IndicatorName;

    public String getIndicatorName() { return IndicatorName; }
    public void setIndicatorName(String value) { this.IndicatorName = value; }
    private String DesignationID;

    public String getDesignationID() { return DesignationID; }
    public void setDesignationID(String value) { this.DesignationID = value; }
    private String HFMISCODE;

    public String getHFMISCODE() { return HFMISCODE; }
    public void setHFMISCODE(String value) { this.HFMISCODE = value; }
    private String Filled;

    public String getFilled() { return Filled; }
    public void setFilled(String value) { this.Filled = value; }
    private String Sanctioned;

    public String getSanctioned() { return Sanctioned; }
    public void setSanctioned(String value) { this.Sanctioned = value; }
    private String Vaccant;

    public String getVaccant() { return Vaccant; }
    public void setVaccant(String value) { this.Vaccant = value; }
}
