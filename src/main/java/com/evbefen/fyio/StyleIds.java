/*
 * Groups int style constants; AppTheme is the one RecoveryManager and RecoveryConfirmListener wrap
 * their context with through ContextThemeWrapper before building alerts. All values are distinct,
 * though not in declaration order.
 */
package com.evbefen.fyio;

public final class StyleIds {
    public static final int AlertDialogCustom = 0x7F0C0006;
    public static final int AppBaseTheme = 0x7F0C0000;
    public static final int AppTheme = 0x7F0C0001;
    public static final int AppThemeNoActionBar = 0x7F0C0002;
    public static final int CustomDialog = 0x7F0C0007;
    public static final int MyActionBar = 0x7F0C0003;
    public static final int MyButtonStyle = 0x7F0C0005;
    public static final int MyOwnDialogTitle = 0x7F0C0008;
    public static final int MyTitleTextStyle = 0x7F0C0004;
    public static final int NoActionBar = 0x7F0C000A;
    public static final int Theme_Transparent = 0x7F0C0009;
}
