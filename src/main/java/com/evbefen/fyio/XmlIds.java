/*
 * Groups int constants for named XML entries, numbered consecutively from 0x7F050000; as static
 * final ints they are inlined wherever they are used.
 */
package com.evbefen.fyio;

public final class XmlIds {
    public static final int device_filter                = 0x7F050000;
    public static final int devicelock_settings          = 0x7F050001;
    public static final int fyio_device_admin            = 0x7F050002;
    public static final int fyio_settings                = 0x7F050003;
    public static final int irilockapp_settings          = 0x7F050004;
    public static final int iriprotectit_settings        = 0x7F050005;
}
