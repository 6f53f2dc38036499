/*
 * Holds the data for one folder tile: a display name, an id, a thumbnail file path, a bucket path
 * and an item count. VaultFolderAdapter reads the name, count and thumbnail.
 * VaultFolderClickListener sends either the id or the bucket path, depending on the adapter's
 * viewType.
 */
package com.evbefen.vault;

public class FolderItem {
    private String name;
    private String id;
    private String thumbnailPath;
    private String bucketPath;
    private int count;

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getBucketPath() {
        return bucketPath;
    }

    public void setBucketPath(String bucketPath) {
        this.bucketPath = bucketPath;
    }

    public int getCount() {
        return count;
    }
}
