/*
 * Holds the table and column names used by VaultDatabase. Its queries also spell these names as
 * literals, so a rename must update both places.
 */
package com.evbefen.vault;

class VaultExtras {
    // vault database
    public static final String TABLE_NAME = "Vault";

    public static final String FOLDER_NAME_KEY = "FolderName";

    public static final String IMAGE_NAME_REAL_KEY = "ImageNameReal";

    public static final String IMAGE_PATH_REAL_KEY = "ImagePathReal";

    public static final String IMAGE_NAME_KEY = "ImageName";
    public static final String IMAGE_PATH_KEY = "ImagePath";
}
