/*
 * Maps the app's theme and dialog style names to integer ids. Each is a compile-time constant, and
 * the values rise by one per line in declared order.
 */
package com.evbefen.fyio.resources;

/** Generated ids of the style resources. */
public final class FyioStyleIds {

    public static final int AppBaseTheme = 2131492864;
    public static final int AppTheme = 2131492865;
    public static final int AppThemeNoActionBar = 2131492866;
    public static final int MyActionBar = 2131492867;
    public static final int MyTitleTextStyle = 2131492868;
    public static final int MyButtonStyle = 2131492869;
    public static final int AlertDialogCustom = 2131492870;
    public static final int CustomDialog = 2131492871;
    public static final int MyOwnDialogTitle = 2131492872;
    public static final int Theme_Transparent = 2131492873;
    public static final int NoActionBar = 2131492874;

}
