/*
 * Holds one member record as plain strings (an id, a designation id, a CNIC, an employee name and
 * a profile image), each read and written through a getter and setter with no checks.
 */
package com.zalrilia.healthwatch.adapters;

public class GetMembersData {

    /**
     * Every field stays null until its setter is called, and each setter stores the value exactly
     * as given, null included.
     */
    private String Designation_Id;


    private String Id;

    private String CNIC;
    public String getDesignation_Id() {
        return Designation_Id;
    }

    public void setDesignation_Id(String designationId) {
        this.Designation_Id = designationId;
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    private String EmployeeName;

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.EmployeeName = employeeName;
    }
    private String ProfileImage;

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String profileImage) {
        this.ProfileImage = profileImage;
    }
    public String getCNIC() {
        return CNIC;
    }

    public void setCNIC(String cnic) {
        this.CNIC = cnic;
    }
}
