package com.evbefen.vault;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The host's part: Android's MediaStore images table (authority "media"), answering the queries
 * the vault makes. Registered by the tests with Robolectric.setupContentProvider.
 */
public class FakeMediaStore extends ContentProvider {

    /** One gallery image: _id, bucket_id, bucket_display_name, _data. */
    static final class Row {
        final long id;
        final String bucketId;
        final String bucketName;
        final String data;

        Row(long id, String bucketId, String bucketName, String data) {
            this.id = id;
            this.bucketId = bucketId;
            this.bucketName = bucketName;
            this.data = data;
        }
    }

    final List<Row> rows = new ArrayList<>();
    private long nextId = 1;

    /** Adds FILE to the gallery in bucket BUCKETID / BUCKETNAME. */
    void addImage(File file, String bucketId, String bucketName) {
        rows.add(new Row(nextId++, bucketId, bucketName, file.getAbsolutePath()));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Set<String> buckets = new LinkedHashSet<>();
        for (Row row : rows) {
            if ("1) group by 1,(2".equals(selection)) {
                // the storage screen's grouping: one row per bucket
                if (!buckets.add(row.bucketId)) {
                    continue;
                }
            } else if ((MediaStore.Images.Media.BUCKET_ID + "=?").equals(selection)) {
                if (!row.bucketId.equals(selectionArgs[0])) {
                    continue;
                }
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = value(row, projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static Object value(Row row, String column) {
        switch (column) {
            case MediaStore.Images.Media._ID:
                return row.id;
            case MediaStore.Images.Media.BUCKET_ID:
                return row.bucketId;
            case MediaStore.Images.Media.BUCKET_DISPLAY_NAME:
                return row.bucketName;
            case MediaStore.Images.Media.DATA:
                return row.data;
            default:
                return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = ContentUris.parseId(uri);
        int before = rows.size();
        rows.removeIf(row -> row.id == id);
        return before - rows.size();
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // the media scanner's "scan_file": nothing to report
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
