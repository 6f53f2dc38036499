/*
 * Models one image in the vault grid: its folder, name, file path and bucket path, a position, and
 * the selected, hidden and marked flags, which all start false.
 */
package com.evbefen.vault;

public class VaultImage {


    String folderName;
    String imageName;
    /**
     * Starts as an empty string rather than null, so getImagePath returns a String even before
     * setImagePath is called.
     */
    String imagePath = "";
    String bucketPath;
    int position;

    /**
     * VaultImageAdapter and VaultImageClickListener read this field directly rather than through
     * isSelected; the click listener flips it in selection mode.
     */
    boolean selected = false;
    boolean hidden = false;
    boolean marked = false;

    public VaultImage() {
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setBucketPath(String bucketPath) {
        this.bucketPath = bucketPath;
    }

    public boolean isMarked() {
        return marked;
    }

    public String getImageName() {
        return imageName;
    }

    public int getPosition() {
        return position;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getBucketPath() {
        return bucketPath;
    }
}
