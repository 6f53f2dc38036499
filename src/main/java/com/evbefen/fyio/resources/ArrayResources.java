/*
 * Thirteen int constants, one per array name, listed in ASCII name order; their values fill
 * 2131165184 to 2131165196 with no gap or repeat.
 */
package com.evbefen.fyio.resources;

/**
 * The ArrayResources class provides mapping for resources array name.
 */
public final class ArrayResources {

    public static final int captureList = 2131165188;
    public static final int captureValues = 2131165189;
    /**
     * The deleteOrigin trio takes 2131165192 to 2131165194, so deleteOriginListDecryption sits
     * between its List and Values entries.
     */
    public static final int deleteOriginList = 2131165192;
    public static final int deleteOriginListDecryption = 2131165193;
    public static final int deleteOriginValues = 2131165194;
    public static final int operationList = 2131165184;
    public static final int operationValues = 2131165185;
    public static final int overwriteList = 2131165190;
    public static final int overwriteValues = 2131165191;
    public static final int qualityList = 2131165186;
    public static final int qualityValues = 2131165187;
    public static final int sortingList = 2131165195;
    public static final int sortingValues = 2131165196;
    
}
