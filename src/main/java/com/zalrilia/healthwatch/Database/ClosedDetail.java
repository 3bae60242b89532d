/*
 * Holds one image path entry that ClosedMaster nests in its closedhfchild list. Its fields carry
 * Gson annotations only and no ActiveAndroid @Column, so they travel as JSON rather than as table
 * columns.
 */
package com.zalrilia.healthwatch.Database;

import com.activeandroid.Model;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClosedDetail  extends Model {
    @SerializedName("ClosedMasterId")
    @Expose
    public  int  ClosedMasterId;
    @SerializedName("ImagePath")
    @Expose
    public  String ImagePath;

    /**
     * The JSON key Id fills ClosedId, which is separate from the row id that Model exposes through
     * getId().
     */
    @SerializedName("Id")
    @Expose
    public Integer ClosedId;

    public int getClosedMasterId() {
        return ClosedMasterId;
    }

    public void setClosedMasterId(int closedMasterId) {
        ClosedMasterId = closedMasterId;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public Integer getClosedId() {
        return ClosedId;
    }

    public void setClosedId(Integer closedId) {
        ClosedId = closedId;
    }
}
