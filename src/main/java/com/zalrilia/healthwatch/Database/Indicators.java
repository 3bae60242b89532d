/*
 * Maps each indicator item from the server's JSON onto a row of the Indicators table through
 * ActiveAndroid, and reads those rows back as Indicators objects. Fields with both @SerializedName
 * and @Column go from JSON into the table. option1 to option3 and designationId come from JSON but
 * have no column, and the remaining private fields are filled only through setters on the object
 * in memory. GetAll, DeleteData and GetType are static queries on the whole table: DeleteData
 * clears one category's rows, and GetType returns a category's rows whose ModesId list contains a
 * given mode.
 */
package com.zalrilia.healthwatch.Database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An indicator row, stored per category at start-up and also the item of IndicatorsResponse.
 * The answer fields at the end hold the user's input on a checklist screen and are not stored.
 */
@Table(name = "Indicators")
public class Indicators extends Model {
    /**
     * Server id of the indicator, kept in its own IndicatorId column and separate from the row id
     * that ActiveAndroid's Model manages. No unique constraint is declared, so the same
     * indicatorId can appear in several rows.
     */
    @SerializedName("IndicatorId")
    @Column(name = "IndicatorId")
    @Expose
    public Integer indicatorId;
    @SerializedName("IndicatorName")
    @Column(name = "IndicatorName")
    @Expose
    public String indicatorName;
    /**
     * GetType and DeleteData match this column with =, so the stored value must equal the category
     * passed to them exactly, case included; a null category is matched by neither.
     */
    @SerializedName("Category")
    @Column(name = "Category")
    @Expose
    public String category;
    @SerializedName("SubCategory")
    @Column(name = "SubCategory")
    @Expose
    public String subCategory;
    @SerializedName("HFType")
    @Column(name = "HFType")
    @Expose
    public String hFType;
    @SerializedName("FieldType")
    @Column(name = "FieldType")
    @Expose
    public String fieldType;
    /**
     * Comma-separated mode list as described at GetType; stored and compared as text, never parsed
     * into numbers in this class.
     */
    @SerializedName("ModesId")
    @Column(name = "ModesId")
    @Expose
    public String modesId;
    @SerializedName("HavePicture")
    @Column(name = "HavePicture")
    @Expose
    public String havePicture;
    /**
     * Hint1 to Hint10 are ten parallel text columns with matching JSON and column names; an item
     * without a given hint key leaves that field null.
     */
    @SerializedName("Hint1")
    @Column(name = "Hint1")
    @Expose
    public String Hint1;
    @SerializedName("Hint2")
    @Column(name = "Hint2")
    @Expose
    public String Hint2;
    @SerializedName("Hint3")
    @Column(name = "Hint3")
    @Expose
    public String Hint3;
    @SerializedName("Hint4")
    @Column(name = "Hint4")
    @Expose
    public String Hint4;
    @SerializedName("Hint5")
    @Column(name = "Hint5")
    @Expose
    public String Hint5;
    @SerializedName("Hint6")
    @Column(name = "Hint6")
    @Expose
    public String Hint6;
    @SerializedName("Hint7")
    @Column(name = "Hint7")
    @Expose
    public String Hint7;
    @SerializedName("Hint8")
    @Column(name = "Hint8")
    @Expose
    public String Hint8;
    @SerializedName("Hint9")
    @Column(name = "Hint9")
    @Expose
    public String Hint9;
    @SerializedName("Hint10")
    @Column(name = "Hint10")
    @Expose
    public String Hint10;
    /**
     * The JSON key is OptionCount but the column is OptionsCount, so SQL written against this
     * table must use OptionsCount.
     */
    @SerializedName("OptionCount")
    @Column(name = "OptionsCount")
    @Expose
    public String OptionsCount;
    /**
     * Integer rather than int, so it stays null when the JSON has no CharLimit instead of becoming
     * 0.
     */
    @SerializedName("CharLimit")
    @Column(name = "CharLimit")
    @Expose
    public Integer CharLimit;
    @SerializedName("Option1")
    @Expose
    public String option1;
    @SerializedName("Option2")
    @Expose
    public String option2;
    @SerializedName("Option3")
    @Expose
    public String option3;
    /**
     * Read from the JSON and exposed only through a getter; like option1 it has no column, so it
     * does not survive a round trip through the table.
     */
    @SerializedName("DesignationId")
    @Expose
    private String designationId;

    private String option4;
    private String option5;
    private String option6;
    private String answer;
    private String imagePath;
    private String personStatus;
    private String leaveType;
    private String authorized;
    private String authorizedBy;
    private String target;
    private String sync;
    private Integer monitoringMastId;

    public Integer getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorId(Integer indicatorId) {
        this.indicatorId = indicatorId;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String gethFType() {
        return hFType;
    }

    public void sethFType(String hFType) {
        this.hFType = hFType;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getModesId() {
        return modesId;
    }

    public void setModesId(String modesId) {
        this.modesId = modesId;
    }

    public String getHavePicture() {
        return havePicture;
    }

    public void setHavePicture(String havePicture) {
        this.havePicture = havePicture;
    }

    public String getHint1() {
        return Hint1;
    }

    public void setHint1(String Hint1) {
        this.Hint1 = Hint1;
    }

    public String getHint2() {
        return Hint2;
    }

    public void setHint2(String Hint2) {
        this.Hint2 = Hint2;
    }

    public String getHint3() {
        return Hint3;
    }

    public void setHint3(String Hint3) {
        this.Hint3 = Hint3;
    }

    public String getHint4() {
        return Hint4;
    }

    public void setHint4(String Hint4) {
        this.Hint4 = Hint4;
    }

    public String getHint5() {
        return Hint5;
    }

    public void setHint5(String Hint5) {
        this.Hint5 = Hint5;
    }

    public String getHint6() {
        return Hint6;
    }

    public void setHint6(String Hint6) {
        this.Hint6 = Hint6;
    }

    public String getHint7() {
        return Hint7;
    }

    public void setHint7(String Hint7) {
        this.Hint7 = Hint7;
    }

    public String getHint8() {
        return Hint8;
    }

    public void setHint8(String Hint8) {
        this.Hint8 = Hint8;
    }

    public String getHint9() {
        return Hint9;
    }

    public void setHint9(String Hint9) {
        this.Hint9 = Hint9;
    }

    public String getHint10() {
        return Hint10;
    }

    public void setHint10(String Hint10) {
        this.Hint10 = Hint10;
    }

    public String getOptionsCount() {
        return OptionsCount;
    }

    public void setOptionsCount(String OptionsCount) {
        this.OptionsCount = OptionsCount;
    }

    public Integer getCharLimit() {
        return CharLimit;
    }

    public void setCharLimit(Integer CharLimit) {
        this.CharLimit = CharLimit;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getOption5() {
        return option5;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }

    public String getOption6() {
        return option6;
    }

    public void setOption6(String option6) {
        this.option6 = option6;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(String personStatus) {
        this.personStatus = personStatus;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getAuthorized() {
        return authorized;
    }

    public void setAuthorized(String authorized) {
        this.authorized = authorized;
    }

    public String getAuthorizedBy() {
        return authorizedBy;
    }

    public void setAuthorizedBy(String authorizedBy) {
        this.authorizedBy = authorizedBy;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public Integer getMonitoringMastId() {
        return monitoringMastId;
    }

    public void setMonitoringMastId(Integer monitoringMastId) {
        this.monitoringMastId = monitoringMastId;
    }

    public String getDesignationId() {
        return designationId;
    }

    /**
     * Returns every stored row of every category; there is no ORDER BY, so the order is whatever
     * SQLite yields, and an empty table gives an empty list.
     */
    public static List<Indicators> GetAll() {
        return new Select()
                .from(Indicators.class)
                .execute();
    }

    /**
     * Removes all rows of one category in a single statement and leaves other categories
     * untouched; a category with no rows changes nothing.
     */
    public static void DeleteData(String category) {
        new Delete().from(Indicators.class).where("Category = ?", category).execute();
    }

    // ModesId is a comma-separated list of facility modes ("1,2,3,4,5,8"); the commas around both
    // sides keep mode 1 from matching 10.
    public static List<Indicators> GetType(String category, String modeId) {
        // Both where clauses must hold. Example: modeId 1 gives the pattern %,1,%; ModesId 1,2,10
        // becomes ,1,2,10, and matches, while ModesId 10,2 becomes ,10,2, and does not. A null
        // ModesId makes the concatenation null in SQLite, so such a row never matches.
        return new Select()
                .from(Indicators.class)
                .where("Category = ?", category)
                .where("(',' || ModesId || ',') LIKE ?", "%," + modeId + ",%")
                .execute();
    }
}
