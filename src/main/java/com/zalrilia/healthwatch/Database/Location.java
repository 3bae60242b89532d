/*
 * Maps location rows to the ActiveAndroid table Location and to JSON keys, and provides static
 * lookups over that table. The rows hold a code, coordinates, administrative names, a mode and a
 * town. Lookups filter by a Code prefix with LIKE, by an exact TownId, or, in the two All methods,
 * by excluding one value. Most also fix the mode, either by a literal Mode string or by the
 * numeric ModesId. Every lookup returns a list, empty when nothing matches, in whatever order the
 * database yields, since none sets an ordering.
 */
package com.zalrilia.healthwatch.Database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Location")
public class Location extends Model {
    /**
     * Code is the column that the prefix lookups search, so a shorter code passed to them widens
     * the set of rows returned.
     */
    @SerializedName("Code")
    @Column(name = "Code")
    @Expose
    public String Code;
    @SerializedName("Latitude")
    @Column(name = "Latitude")
    @Expose
    public Double Latitude;
    @SerializedName("Longitude")
    @Column(name = "Longitude")
    @Expose
    public Double Longitude;
    @SerializedName("DivisionCode")
    @Column(name = "DivisionCode")
    @Expose
    public String DivisionCode;
    @SerializedName("DivisionName")
    @Column(name = "DivisionName")
    @Expose
    public String DivisionName;
    @SerializedName("DistrictCode")
    @Column(name = "DistrictCode")
    @Expose
    public String DistrictCode;
    @SerializedName("DistrictName")
    @Column(name = "DistrictName")
    @Expose
    public String DistrictName;
    @SerializedName("TehsilCode")
    @Column(name = "TehsilCode")
    @Expose
    public String TehsilCode;
    @SerializedName("TehsilName")
    @Column(name = "TehsilName")
    @Expose
    public String TehsilName;
    @SerializedName("FacilityName")
    @Column(name = "FacilityName")
    @Expose
    public String FacilityName;
    @SerializedName("Category")
    @Column(name = "Category")
    @Expose
    public String Category;
    /**
     * The per-mode lookups compare Mode with = against fixed strings, which under SQLite's default
     * collation is an exact, case-sensitive match.
     */
    @SerializedName("Mode")
    @Column(name = "Mode")
    @Expose
    public String Mode;
    @SerializedName("ImagePath")
    @Column(name = "ImagePath")
    @Expose
    public String ImagePath;
    @SerializedName("IsAmbulance")
    @Column(name = "IsAmbulance")
    @Expose
    public String IsAmbulance;
    /**
     * The ByTown lookups match TownId exactly, and GetHealthFacilitiesAllByTown leaves out rows
     * whose TownId is "1".
     */
    @SerializedName("TownId")
    @Column(name = "TownId")
    @Expose
    public String TownId;
    public String getTownId() {
        return TownId;
    }

    public void setTownId(String townId) {
        TownId = townId;
    }

    public String getHFId() {
        return HFId;
    }

    public void setHFId(String HFId) {
        this.HFId = HFId;
    }
    /**
     * ModesId is a second way of filtering by mode, used by GetHealthFacilities and
     * GetHealthFacilitiesByTown in place of the Mode text.
     */
    @SerializedName("ModesId")
    @Column(name = "ModesId")
    @Expose
    public String modesId;
    /**
     * HFId is text in this table, unlike the Integer hFId of ClosedMaster.
     */
    @SerializedName("HFId")
    @Column(name = "HFId")
    @Expose
    public String HFId;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getIsAmbulance() {
        return IsAmbulance;
    }

    public void setIsAmbulance(String isAmbulance) {
        IsAmbulance = isAmbulance;
    }

    public String getModesId() {
        return modesId;
    }

    public void setModesId(String modesId) {
        this.modesId = modesId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getDivisionCode() {
        return DivisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        DivisionCode = divisionCode;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getTehsilCode() {
        return TehsilCode;
    }

    public void setTehsilCode(String tehsilCode) {
        TehsilCode = tehsilCode;
    }

    public String getTehsilName() {
        return TehsilName;
    }

    public void setTehsilName(String tehsilName) {
        TehsilName = tehsilName;
    }

    public String getFacilityName() {
        return FacilityName;
    }

    public void setFacilityName(String facilityName) {
        FacilityName = facilityName;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    /**
     * Appends % to the code, so for code "12" the rows with Code "12", "120" or "1234" all match.
     * SQLite LIKE ignores ASCII case, and a % or _ inside code acts as a wildcard. A null code
     * becomes the pattern "null%" through string concatenation.
     */
    public static List<Location> GetDHQ(String code) {

        return new Select()
                .from(Location.class)
                .where("Mode = 'DHQ'")
                .where("Code LIKE ?", code + "%")
                .execute();

    }
    /**
     * Matches TownId exactly instead of a Code prefix, with the same fixed Mode filter as GetDHQ.
     */
    public static List<Location> GetDHQByTown(String TownId) {

        return new Select()
                .from(Location.class)
                .where("Mode = 'DHQ'")
                .where("TownId = ?", TownId)
                .execute();

    }

    public static List<Location> GetTHQ(String code) {

        return new Select()
                .from(Location.class)
                .where("Mode = 'THQ'")
                .where("Code LIKE ?", code + "%")
                .execute();

    }    public static List<Location> GetDispensaries(String code) {

        // Uses the same prefix rule as GetDHQ; the Mode text must be exactly 'Dispensary', capital
        // letter included.
        return new Select()
                .from(Location.class)
                .where("Mode = 'Dispensary'")
                .where("Code LIKE ?", code + "%")
                .execute();

    }
    /**
     * Keeps the THQ filter and swaps the Code prefix for an exact TownId.
     */
    public static List<Location> GetTHQByTown(String TownId) {

        return new Select()
                .from(Location.class)
                .where("Mode = 'THQ'")
                .where("TownId = ?", TownId)
                .execute();

    }

    public static List<Location> GetBHU(String code) {

        return new Select()
                .from(Location.class)
                .where("Mode = 'BHU'")
                .where("Code LIKE ?", code + "%")
                .execute();

    }
    public static List<Location> GetBHUByTown(String TownId) {

        return new Select()
                .from(Location.class)
                .where("Mode = 'BHU'")
                .where("TownId = ?", TownId)
                .execute();

    }

    /**
     * The Mode literal 'BHU 24/7' contains a space and a slash, so rows stored with any other
     * spacing or spelling are not returned.
     */
    public static List<Location> GetBHU247(String code) {

        return new Select()
                .from(Location.class)
                .where("Mode = 'BHU 24/7'")
                .where("Code LIKE ?", code + "%")
                .execute();

    } public static List<Location> GetBHU247ByTown(String TownId) {

        return new Select()
                .from(Location.class)
                .where("Mode = 'BHU 24/7'")
                .where("TownId = ?", TownId)
                .execute();

    }   public static List<Location> GetRHC(String code) {

        return new Select()
                .from(Location.class)
                .where("Mode = 'RHC'")
                .where("Code LIKE ?", code + "%")
                .execute();

    }
    public static List<Location> GetRHCByTown(String TownId) {

        return new Select()
                .from(Location.class)
                .where("Mode = 'RHC'")
                .where("TownId = ?", TownId)
                .execute();

    }
    /**
     * Filters by ModesId rather than by Mode, combined with the Code prefix through AND, so a row
     * matches on ModesId whatever its Mode text says.
     */
    public static List<Location> GetHealthFacilities(String code, int ModeId) {

        return new Select()
                .from(Location.class)
                .where("Code LIKE ?", code + "%")
                .where("ModesId= ?", ModeId)
                .execute();

    }public static List<Location> GetHealthFacilitiesByTown(String TownId, int ModeId) {

        // Uses the same ModesId filter, paired with an exact TownId instead of the Code prefix.
        return new Select()
                .from(Location.class)
                .where("TownId = ?", TownId)
                .where("ModesId= ?", ModeId)
                .execute();

    }


    /**
     * Code has TEXT affinity, so SQLite compares it with 1 as the text "1". Only rows whose Code
     * is exactly "1" drop out, and rows with a null Code drop out too, because NULL != 1 is not
     * true.
     */
    public static List<Location> GetHealthFacilitiesAll() {

        return new Select()
                .from(Location.class)
                .where("Code != 1")
                .execute();

    }   public static List<Location> GetHealthFacilitiesAllByTown() {

        // Applies the same rule as GetHealthFacilitiesAll to TownId, so rows with TownId "1" or a
        // null TownId are left out.
        return new Select()
                .from(Location.class)
                .where("TownId != 1")
                .execute();

    }

    /**
     * Only the Code prefix filters here, so rows of every mode are returned.
     */
    public static List<Location> GetHealthFacilitiesClosed(String code) {

        return new Select()
                .from(Location.class)
                .where("Code LIKE ?", code + "%")
                .execute();

    }    public static List<Location> GetHealthFacilitiesClosedByTown(String TownId) {

        // Matches TownId exactly, with no mode filter.
        return new Select()
                .from(Location.class)
                .where("TownId = ?", TownId)
                .execute();

    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }
}
