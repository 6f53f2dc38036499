/*
 * Persists one UserProfile as an encrypted file in app storage. save serializes it with toBytes,
 * encrypts it with StrongEncryptor and writes the file; load reads the file, decrypts it and
 * parses it back. Parse, crypto and I/O failures are rethrown as UserProfileStoreException, with
 * the original as the cause. getIrisTemplates and getUserId each load the whole file again for a
 * single field, and exists only checks that the file can be read.
 */
package com.evbefen.fyio.userprofile;

import android.content.Context;

import com.evbefen.fyio.crypto.DecryptException;
import com.evbefen.fyio.crypto.EncryptException;
import com.evbefen.fyio.crypto.StrongEncryptor;
import com.evbefen.fyio.support.FileUtils;

import java.io.IOException;
import java.util.List;

public class UserProfileStore {

    public static final String PROFILE_FILE_NAME = "registered_user.idata";

    /**
     * A file read as null is reported as not registered. A decrypted result that is empty makes
     * fromBytes return null, and that null is returned to the caller.
     */
    public static UserProfile load(Context ctx) throws UserProfileStoreException {
        if (ctx == null) {
            throw new UserProfileStoreException("Context is null");
        }

        UserProfile user = null;
        try {
            byte[] enc = FileUtils.readFileBytes(ctx, PROFILE_FILE_NAME);
            if (enc == null) {
                throw new UserProfileStoreException("User Profile is not registered.");
            }

            user = UserProfile.fromBytes(StrongEncryptor.decrypt(enc));
        } catch (ProfileParseException e) {
            e.printStackTrace();
            throw new UserProfileStoreException(e.getMessage(), e);
        } catch (DecryptException e) {
            e.printStackTrace();
            throw new UserProfileStoreException(e.getMessage(), e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new UserProfileStoreException(e.getMessage(), e);
        }

        return user;
    }

    /**
     * A null profile returns false and does not write the file; otherwise the method returns true
     * on success and throws on failure.
     */
    public static boolean save(Context ctx, UserProfile user) throws UserProfileStoreException {
        if (user == null) {
            return false;
        }

        try {
            FileUtils.writeFile(ctx, PROFILE_FILE_NAME, StrongEncryptor.encrypt(user.toBytes()));
            return true;
        } catch (ProfileParseException e) {
            e.printStackTrace();
            throw new UserProfileStoreException(e.getMessage(), e);
        } catch (EncryptException e) {
            e.printStackTrace();
            throw new UserProfileStoreException(e.getMessage(), e);
        }
    }

    public static boolean remove(Context ctx) throws UserProfileStoreException {
        if (ctx == null) {
            throw new UserProfileStoreException("Context is null");
        }

        return FileUtils.deleteFile(ctx, PROFILE_FILE_NAME);
    }

    /**
     * Each call reads, decrypts and parses the whole file to return one field.
     */
    public static List getIrisTemplates(Context ctx) throws UserProfileStoreException {

        UserProfile user = null;

        try {
            user = load(ctx);

            return user.getIrisTemplates();
        } catch (UserProfileStoreException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public static char[] getUserId(Context ctx) throws UserProfileStoreException {

        UserProfile user = null;
        try {
            user = load(ctx);
            return user.getUserId();
        } catch (UserProfileStoreException e) {

            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Reads the whole file just to test for it, treating an IOException as absent. Nothing is
     * decrypted, so any readable bytes report true.
     */
    public static boolean exists(Context ctx) {

        byte[] enc = null;
        try {
            enc = FileUtils.readFileBytes(ctx, "registered_user.idata");

        } catch (IOException e) {
            enc = null;
        }

        return enc != null;
    }
}
