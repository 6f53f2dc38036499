/*
 * Holds a user's iris templates as a list of byte arrays plus a user id, and converts them to and
 * from one big-endian ByteBuffer layout. The layout is a template count, then a length and the
 * bytes for each template, then the UTF-8 id's length and bytes. getByteSize computes the exact
 * size that toBytes fills. combineProfiles concatenates the encodings of several profiles back to
 * back.
 */
package com.evbefen.fyio.userprofile;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class UserProfile {
    private List irisTemplates;

    private char[] userId;

    public UserProfile() {

    }

    public UserProfile(List irisTemplates, char[] userId) {
        this.irisTemplates = irisTemplates;
        this.userId = userId;
    }

    /**
     * Null or empty input returns null rather than throwing. The reads mirror toBytes: for
     * example, 00000001, 00000002, AA BB, 00000001, 41 gives one two-byte template and the id "A".
     * A truncated buffer makes ByteBuffer throw BufferUnderflowException, which is not wrapped in
     * ProfileParseException.
     */
    public static UserProfile fromBytes(byte[] arr) throws ProfileParseException {
        if (arr == null || arr.length == 0) {
            return null;
        }

        List listTemplates = new ArrayList();

        ByteBuffer bb = ByteBuffer.wrap(arr);

        int sizeIrisTemplates = bb.getInt();
        byte[] buffer = null;

        for (int i = 0; i < sizeIrisTemplates; i++) {
            int size = bb.getInt();
            buffer = new byte[size];
            bb.get(buffer);
            listTemplates.add(buffer);
        }

        int sizeUserId = bb.getInt();
        buffer = new byte[sizeUserId];
        bb.get(buffer);
        String userId;
        // UTF-8 is a charset every Java runtime must support, so this catch only satisfies the
        // checked exception.
        try {
            userId = new String(buffer, "UTF-8");
            return new UserProfile(listTemplates, userId.toCharArray());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new ProfileParseException("Parse user failed. Error: " + e.getMessage(), e);
        }
    }

    /**
     * Sizes are summed first so the output is allocated once. Each profile's bytes then follow the
     * previous ones with no separator or count; for example, profiles of 20 and 30 bytes fill 50
     * bytes at offsets 0 and 20.
     */
    public static byte[] combineProfiles(ArrayList listUserProfiles) throws ProfileParseException {
        int sum = 0;
        for (Object o : listUserProfiles) {
            UserProfile user = (UserProfile) o;
            try {
                sum += user.getByteSize();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw new ProfileParseException("Parse user to byte failed. Error: " + e.getMessage(), e);
            }
        }

        byte[] encryptedCombinedUser = new byte[sum];
        int preIndex = 0;
        for (Object o : listUserProfiles) {
            UserProfile user = (UserProfile) o;
            byte[] userArray = user.toBytes();
            System.arraycopy(userArray, 0, encryptedCombinedUser, preIndex, userArray.length);
            preIndex += userArray.length;
        }

        return encryptedCombinedUser;
    }

    public List getIrisTemplates() {
        return irisTemplates;
    }

    public void setUserId(char[] userId) {
        this.userId = userId;
    }

    public char[] getUserId() {
        return userId;
    }

    /**
     * The buffer is sized by getByteSize, so the writes below have to add up to exactly that
     * count.
     */
    public byte[] toBytes() throws ProfileParseException {
        ByteBuffer bb = null;

        try {
            bb = ByteBuffer.allocate(getByteSize());
            bb.putInt(irisTemplates.size());

            for (int i = 0; i < irisTemplates.size(); i++) {
                byte[] buffer = (byte[]) irisTemplates.get(i);
                if (buffer != null) {
                    bb.putInt(buffer.length);
                    bb.put(buffer);
                }
            }
            
            byte[] userIdBuffer = String.copyValueOf(userId).getBytes("UTF-8");
            bb.putInt(userIdBuffer.length);
            bb.put(userIdBuffer);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new ProfileParseException("Parse user failed. Error: " + e.getMessage(), e);
        }

        // array() returns the whole backing buffer, which equals the written bytes when
        // getByteSize matches the writes.
        return bb.array();
    }

    /**
     * Each template costs 4 length bytes plus its data. For example, templates of 100 and 120
     * bytes with the id "ab" give 4 + 104 + 124 + 4 + 2 = 238.
     */
    public int getByteSize() throws UnsupportedEncodingException {
        int size = 0;
        size += 4;

        for (int i = 0; i < irisTemplates.size(); i++) {
            size += 4 + ((byte[]) irisTemplates.get(i)).length;
        }

        size += 4;
        size += String.copyValueOf(userId).getBytes("UTF-8").length;

        return size;
    }
}
