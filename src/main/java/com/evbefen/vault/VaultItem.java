/*
 * Carries one row of the Vault table: the folder name and two name/path pairs. Each field matches
 * one column that VaultDatabase writes in insertItem and reads in getItemsInFolder.
 */
package com.evbefen.vault;

public class VaultItem {
    private String folderName;
    private String imageNameReal;
    private String imagePathReal;
    private String imageName;
    private String imagePath;

    /**
     * Fields start null; getAllFolders sets only folderName and imagePath, so the other three stay
     * null on the items it returns.
     */
    public VaultItem() {
    }


    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getImageNameReal() {
        return imageNameReal;
    }

    public void setImageNameReal(String imageNameReal) {
        this.imageNameReal = imageNameReal;
    }

    public String getImagePathReal() {
        return imagePathReal;
    }

    public void setImagePathReal(String imagePathReal) {
        this.imagePathReal = imagePathReal;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
