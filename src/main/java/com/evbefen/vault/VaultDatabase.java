/*
 * Keeps vault entries in one SQLite table, Vault, where each row holds a folder name and two
 * name/path pairs. Every static helper gets the shared instance from getInstance and opens a
 * readable or writable database. It then either maps rows to VaultItem objects or runs one insert
 * or delete inside a transaction. onCreate builds the table when the file is first created.
 */
package com.evbefen.vault;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.evbefen.fyio.support.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class VaultDatabase extends SQLiteOpenHelper {

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ", ";
    private static final String NOT_NULL = " NOT NULL";
    /**
     * Created by the first getInstance call that is given a non-null context; every later call
     * returns this same object.
     */
    private static VaultDatabase instance = null;
    private static int version = 1;

    /**
     * Builds the Vault table with five TEXT NOT NULL columns, so SQLite rejects an insert where
     * any VaultItem field is null.
     */
    private static String createTableSql = "CREATE TABLE IF NOT EXISTS Vault" + "(" + VaultExtras.FOLDER_NAME_KEY + " TEXT" + " NOT NULL" + COMMA_SEP + VaultExtras.IMAGE_NAME_REAL_KEY + TEXT_TYPE + NOT_NULL + COMMA_SEP + VaultExtras.IMAGE_PATH_REAL_KEY + TEXT_TYPE + NOT_NULL + COMMA_SEP + VaultExtras.IMAGE_NAME_KEY + TEXT_TYPE + NOT_NULL + COMMA_SEP + VaultExtras.IMAGE_PATH_KEY + TEXT_TYPE + NOT_NULL + " )";

    public VaultDatabase(Context context) {
        // The file lives under the external storage directory, in the AppConstants.FILE_SUFFIX
        // folder, outside app-private storage.
        super(context, Environment.getExternalStorageDirectory() + "/" + AppConstants.FILE_SUFFIX + "/i0yf", null, version);
    }

    /**
     * Reads the size of a cursor over all rows with this FolderName; it returns -1 only when the
     * query returns no cursor.
     */
    public static int countByFolder(Context context, String folderName) {
        Cursor cursor = getInstance(context).getReadableDatabase().query(VaultExtras.TABLE_NAME, null, VaultExtras.FOLDER_NAME_KEY + " = ?", new String[]{folderName}, null, null, null);
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count;
        }
        return -1;
    }

    public static VaultDatabase getInstance(Context context) {
        // A null context before any instance exists returns null; after that, the context argument
        // is ignored.
        if (instance == null && context != null) {
            instance = new VaultDatabase(context);
        }
        return instance;
    }

    /**
     * Deletes all rows whose ImageName is in imageNames, in one transaction. At least one name is
     * required: an empty array makes the char array size -1 and throws.
     */
    public static boolean deleteImages(Context context, String[] imageNames) {
        SQLiteDatabase database = getInstance(context).getWritableDatabase();
        // one "?" placeholder per image name
        String whereClause = VaultExtras.IMAGE_NAME_KEY + " IN (" + new String(new char[imageNames.length - 1]).replace("\000", "?,") + "?)";
        database.beginTransaction();
        // Three names give ImageName IN (?,?,?): two NUL characters become "?,?," before the
        // closing "?)".
        database.delete(VaultExtras.TABLE_NAME, whereClause, imageNames);
        database.setTransactionSuccessful();
        database.endTransaction();
        return false;
    }

    /**
     * Writes all five VaultItem fields as one row in its own transaction.
     */
    public static boolean insertItem(VaultItem file, Context context) {
        SQLiteDatabase database = getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VaultExtras.FOLDER_NAME_KEY, file.getFolderName());
        values.put(VaultExtras.IMAGE_NAME_KEY, file.getImageName());
        values.put(VaultExtras.IMAGE_NAME_REAL_KEY, file.getImageNameReal());
        values.put(VaultExtras.IMAGE_PATH_KEY, file.getImagePath());
        values.put(VaultExtras.IMAGE_PATH_REAL_KEY, file.getImagePathReal());
        database.beginTransaction();
        database.insert(VaultExtras.TABLE_NAME, null, values);
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }

    /**
     * Each item, cast to VaultItem, is committed in its own transaction, so rows already written
     * stay if a later cast fails.
     */
    public static boolean insertItems(List items, Context context) {
        SQLiteDatabase database = getInstance(context).getWritableDatabase();
        for (int i = 0; i < items.size(); i += 1) {
            ContentValues values = new ContentValues();
            values.put(VaultExtras.FOLDER_NAME_KEY, ((VaultItem) items.get(i)).getFolderName());
            values.put(VaultExtras.IMAGE_NAME_KEY, ((VaultItem) items.get(i)).getImageName());
            values.put(VaultExtras.IMAGE_NAME_REAL_KEY, ((VaultItem) items.get(i)).getImageNameReal());
            values.put(VaultExtras.IMAGE_PATH_KEY, ((VaultItem) items.get(i)).getImagePath());
            values.put(VaultExtras.IMAGE_PATH_REAL_KEY, ((VaultItem) items.get(i)).getImagePathReal());
            database.beginTransaction();
            database.insert(VaultExtras.TABLE_NAME, null, values);
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return true;
    }

    /**
     * Returns one VaultItem per distinct FolderName, in ascending order, with only folderName and
     * imagePath set. Because every column is selected in a grouped query, SQLite takes ImagePath
     * from one row of each group.
     */
    public static List getAllFolders(Context context) {
        ArrayList folders = new ArrayList();
        SQLiteDatabase database = getInstance(context).getReadableDatabase();
        // grouped by folder name: one row per folder
        Cursor cursor = database.query("Vault", null, null, null, VaultExtras.FOLDER_NAME_KEY, null, "FolderName ASC");
        if (cursor.moveToFirst()) {
            for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                VaultItem item = new VaultItem();
                item.setFolderName(cursor.getString(cursor.getColumnIndex("FolderName")));
                item.setImagePath(cursor.getString(cursor.getColumnIndex("ImagePath")));
                folders.add(item);
            }
        }
        cursor.close();
        return folders;
    }

    /**
     * Removes every row whose ImageName equals imageName, so rows with that name in any folder all
     * go at once.
     */
    public static boolean deleteImage(Context context, String imageName) {
        SQLiteDatabase database = getInstance(context).getWritableDatabase();
        String[] whereArgs = new String[1];
        whereArgs[0] = imageName;
        database.beginTransaction();
        database.delete("Vault", "ImageName=?", whereArgs);
        database.setTransactionSuccessful();
        database.endTransaction();
        return false;
    }

    /**
     * Maps every row of one folder to a VaultItem with all five fields set. No ORDER BY is given,
     * so the rows come in whatever order SQLite returns them.
     */
    public static List getItemsInFolder(Context context, String folderName) {
        ArrayList items = new ArrayList();
        SQLiteDatabase database = getInstance(context).getReadableDatabase();
        Cursor cursor = database.query("Vault", null, VaultExtras.FOLDER_NAME_KEY + " = ?", new String[]{folderName}, null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                VaultItem item = new VaultItem();
                item.setFolderName(cursor.getString(cursor.getColumnIndex("FolderName")));
                item.setImagePath(cursor.getString(cursor.getColumnIndex("ImagePath")));
                item.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
                item.setImageNameReal(cursor.getString(cursor.getColumnIndex("ImageNameReal")));
                item.setImagePathReal(cursor.getString(cursor.getColumnIndex("ImagePathReal")));
                items.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return items;
    }

    /**
     * Called only when the file is new; IF NOT EXISTS also tolerates a table that already exists.
     */
    @Override public void onCreate(SQLiteDatabase database) {
        database.execSQL(createTableSql);
    }

    @Override public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
