/*
 * Maps user account rows to the ActiveAndroid table Users and to JSON keys. Each row holds token
 * fields, credentials, names, a facility, a code, a town and a role. Three static lookups read the
 * table: by user name and password, by user name alone, and all rows. The two single-row lookups
 * return null when nothing matches.
 */
package com.zalrilia.healthwatch.Database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Users")
public class Users extends Model {
    /**
     * The token is both read from JSON and stored as a column, so a saved row keeps it until the
     * row is overwritten or deleted.
     */
    @SerializedName("access_token")
    @Column(name = "access_token")
    @Expose
    public String access_token;
    @SerializedName("UserId")
    @Column(name = "UserId")
    @Expose
    public String UserId;
    /**
     * GetUser compares this column with =, so the argument must equal the stored text exactly,
     * case included.
     */
    @SerializedName("Password")
    @Column(name = "Password")
    @Expose
    public String Password;
    @SerializedName("Access")
    @Column(name = "Access")
    @Expose
    public String Access;
    @SerializedName("tokenType")
    @Column(name = "tokenType")
    @Expose
    public String tokenType;
    @SerializedName("UserName")
    @Column(name = "UserName")
    @Expose
    public String UserName;
    @SerializedName("FirstName")
    @Column(name = "FirstName")
    @Expose
    public String FirstName;
    @SerializedName("LastName")
    @Column(name = "LastName")
    @Expose
    public String LastName;
    @SerializedName("HealthFacility")
    @Column(name = "HealthFacility")
    @Expose
    public String HealthFacility;
    @SerializedName("HFMISCode")
    @Column(name = "HFMISCode")
    @Expose
    public String HFMISCode;

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    /**
     * The JSON key and the column are the lower-case townId, unlike Location's TownId. SQLite
     * column names ignore case, but Gson keys do not.
     */
    @SerializedName("townId")
    @Column(name = "townId")
    @Expose
    public String townId;
    @SerializedName("role")
    @Column(name = "role")
    @Expose
    public String role;

    public String getAccess() {
        return Access;
    }

    public void setAccess(String access) {
        Access = access;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getHealthFacility() {
        return HealthFacility;
    }

    public void setHealthFacility(String healthFacility) {
        HealthFacility = healthFacility;
    }

    public String getHFMISCode() {
        return HFMISCode;
    }

    public void setHFMISCode(String HFMISCode) {
        this.HFMISCode = HFMISCode;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Both conditions must hold. executeSingle returns the first row that meets them, or null, so
     * a wrong user name or password gives null.
     */
    public static Users GetUser(String UserName, String password) {

        return new Select()
                .from(Users.class)
                .where("UserName = ?", UserName)
                .where("Password = ?", password )
                .executeSingle();

    }public static Users CheckIfUser(String UserName) {

        // Matches on user name only. With no ORDER BY, the database decides which row comes back
        // when several share the name.
        return new Select()
                .from(Users.class)
                .where("UserName = ?", UserName)
                .executeSingle();

    }
    /**
     * Returns every stored user row, or an empty list when the table is empty.
     */
    public static List<Users> GetUsers() {

        return new Select()
                .from(Users.class)
                .execute();

    }
}
