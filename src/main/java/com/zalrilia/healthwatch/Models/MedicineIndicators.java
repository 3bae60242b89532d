/*
 * Describes one indicator item as Gson reads it from a reply: id, name, category pair, a field
 * type, mode ids, hint texts, option values, counts and several loosely typed extras. Fields
 * declared Object take whatever JSON type arrives, so with Gson's default settings a JSON string
 * becomes a String, a number a Double, an object a map and an array a list. Typed fields throw
 * during parsing when a value can't be read as their type. Every field is null when its key is
 * missing.
 */
package com.zalrilia.healthwatch.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedicineIndicators {
    /**
     * Boxed Integer, so an absent id stays null, and unboxing it to int in a caller would throw.
     */
    @SerializedName("IndicatorId")
    @Expose
    private Integer indicatorId;
    @SerializedName("IndicatorName")
    @Expose
    private String indicatorName;
    @SerializedName("Category")
    @Expose
    private String category;
    @SerializedName("SubCategory")
    @Expose
    private String subCategory;
    /**
     * Declared Object, so a numeric value here comes back as a Double under Gson's default
     * settings, and casting it to Integer in a caller would fail.
     */
    @SerializedName("HFType")
    @Expose
    private Object hFType;
    /**
     * No check on its value happens here, and any text the reply carries is stored as is.
     */
    @SerializedName("FieldType")
    @Expose
    private String fieldType;
    /**
     * Stored as a String, and Gson's String adapter also accepts a JSON number and keeps its text,
     * so "3" and 3 both read as "3".
     */
    @SerializedName("ModesId")
    @Expose
    private String modesId;
    @SerializedName("HavePicture")
    @Expose
    private Object havePicture;
    /**
     * The first three hints are typed String while Hint4 to Hint6 are Object, so only the first
     * three can be used as text without a cast or a toString call.
     */
    @SerializedName("Hint1")
    @Expose
    private String hint1;
    @SerializedName("Hint2")
    @Expose
    private String hint2;
    @SerializedName("Hint3")
    @Expose
    private String hint3;
    /**
     * Object type, so it is null when absent and otherwise a String, Double, map or list depending
     * on the JSON.
     */
    @SerializedName("Hint4")
    @Expose
    private Object hint4;
    @SerializedName("Hint5")
    @Expose
    private Object hint5;
    @SerializedName("Hint6")
    @Expose
    private Object hint6;
    /**
     * Option1 alone is typed Integer while Option2 to Option6 are Object, so the value 2 reads as
     * the Integer 2 in Option1 but as the Double 2.0 in Option2.
     */
    @SerializedName("Option1")
    @Expose
    private Integer option1;
    @SerializedName("Option2")
    @Expose
    private Object option2;
    @SerializedName("Option3")
    @Expose
    private Object option3;
    @SerializedName("Option4")
    @Expose
    private Object option4;
    @SerializedName("Option5")
    @Expose
    private Object option5;
    @SerializedName("Option6")
    @Expose
    private Object option6;
    /**
     * Integer, so it is null when absent, and nothing here ties it to how many of Option1 to
     * Option6 are non-null.
     */
    @SerializedName("OptionCount")
    @Expose
    private Integer optionCount;
    /**
     * Boxed Integer that is null when the reply omits it, so it can't be assumed to be a usable
     * length without a check.
     */
    @SerializedName("CharLimit")
    @Expose
    private Integer charLimit;
    @SerializedName("HFmiscode")
    @Expose
    private Object hFmiscode;
    @SerializedName("DesignationId")
    @Expose
    private Object designationId;
    /**
     * Declared Object, so a quantity of 12 in the JSON reads as the Double 12.0.
     */
    @SerializedName("AvailableQuantity")
    @Expose
    private Object availableQuantity;
    @SerializedName("BPS")
    @Expose
    private Object bPS;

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

    public Object getHFType() {
        return hFType;
    }

    public void setHFType(Object hFType) {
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

    public Object getHavePicture() {
        return havePicture;
    }

    public void setHavePicture(Object havePicture) {
        this.havePicture = havePicture;
    }

    public String getHint1() {
        return hint1;
    }

    public void setHint1(String hint1) {
        this.hint1 = hint1;
    }

    public String getHint2() {
        return hint2;
    }

    public void setHint2(String hint2) {
        this.hint2 = hint2;
    }

    public String getHint3() {
        return hint3;
    }

    public void setHint3(String hint3) {
        this.hint3 = hint3;
    }

    public Object getHint4() {
        return hint4;
    }

    public void setHint4(Object hint4) {
        this.hint4 = hint4;
    }

    public Object getHint5() {
        return hint5;
    }

    public void setHint5(Object hint5) {
        this.hint5 = hint5;
    }

    public Object getHint6() {
        return hint6;
    }

    public void setHint6(Object hint6) {
        this.hint6 = hint6;
    }

    public Integer getOption1() {
        return option1;
    }

    public void setOption1(Integer option1) {
        this.option1 = option1;
    }

    public Object getOption2() {
        return option2;
    }

    public void setOption2(Object option2) {
        this.option2 = option2;
    }

    public Object getOption3() {
        return option3;
    }

    public void setOption3(Object option3) {
        this.option3 = option3;
    }

    public Object getOption4() {
        return option4;
    }

    public void setOption4(Object option4) {
        this.option4 = option4;
    }

    public Object getOption5() {
        return option5;
    }

    public void setOption5(Object option5) {
        this.option5 = option5;
    }

    public Object getOption6() {
        return option6;
    }

    public void setOption6(Object option6) {
        this.option6 = option6;
    }

    public Integer getOptionCount() {
        return optionCount;
    }

    public void setOptionCount(Integer optionCount) {
        this.optionCount = optionCount;
    }

    public Integer getCharLimit() {
        return charLimit;
    }

    public void setCharLimit(Integer charLimit) {
        this.charLimit = charLimit;
    }

    public Object getHFmiscode() {
        return hFmiscode;
    }

    public void setHFmiscode(Object hFmiscode) {
        this.hFmiscode = hFmiscode;
    }

    public Object getDesignationId() {
        return designationId;
    }

    public void setDesignationId(Object designationId) {
        this.designationId = designationId;
    }

    public Object getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(Object availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    public Object getBPS() {
        return bPS;
    }

    public void setBPS(Object bPS) {
        this.bPS = bPS;
    }

}
