package com.zalrilia.healthwatch.adapters;

/**
 * Plain holder for one member row. Every setter stores its argument as given, with no null, empty
 * or format check, and all fields, including CNIC, are kept as strings.
 */
public class GetMembersData {

    private String Designation_Id;


    private String Id;

    private String CNIC;
    public String getDesignation_Id() {
        return Designation_Id;
    }

    public void setDesignation_Id(String Type) {
        this.Designation_Id = Type;
    }


    public String getId() {
        return Id;
    }

    public void setId(String price) {
        this.Id = price;
    }

    private String EmployeeName;

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String priceEach) {
        this.EmployeeName = priceEach;
    }
    private String ProfileImage;

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String priceEach) {
        this.ProfileImage = priceEach;
    }
    public String getCNIC() {
        return CNIC;
    }

    public void setCNIC(String cnic) {
        this.CNIC = cnic;
    }
}
