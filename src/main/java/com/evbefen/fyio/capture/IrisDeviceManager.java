/*
 * Puts a USB device, found by vendor id, behind static methods that share one library handle, one
 * session, one gallery and an integer state. Callers move through the states in order: loadLibrary
 * reaches STATE_CONNECTED, initialize reaches STATE_SESSION and enrollFromCapture reaches
 * STATE_OPEN. finishSession and releaseDevice step back down, and resetIfDetached drops to
 * STATE_UNLOADED once the device is gone. Most operations check the state, call deviceLibrary with
 * the shared session, keep the returned value in lastResult and return an integer status, 0 on
 * success. getErrorName and getErrorMessage turn those status codes into text.
 */
package com.evbefen.fyio.capture;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Base64;

import com.evbefen.c.a.aa;
import com.evbefen.c.a.ac;
import com.evbefen.c.a.ah;
import com.evbefen.c.a.v;
import com.evbefen.c.a.y;
import com.evbefen.c.a.z;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * All members are static, so one device state, session and gallery are shared by every caller in
 * the process.
 */
public class IrisDeviceManager
{
    /**
     * The state codes form an ordered scale: methods compare state against them with <, <=, >=, ==
     * and !=, so their numeric order matters.
     */
    public static final int STATE_CLOSED      = 0;
    public static final int STATE_UNLOADED    = 1;
    /**
     * STATE_READY has the same value as STATE_UNLOADED, so getState cannot tell them apart. The
     * shown methods only ever assign STATE_UNLOADED, STATE_CONNECTED, STATE_SESSION and
     * STATE_OPEN.
     */
    public static final int STATE_READY       = 1;
    public static final int STATE_CONNECTED   = 2;
    public static final int STATE_SESSION     = 3;
    public static final int STATE_OPEN        = 4;

    /**
     * Every USB helper below uses this vendor id to pick the device out of UsbManager's device
     * list.
     */
    private static final int irisVendorId = 0x1F63;

    /**
     * Set by loadLibrary and not cleared anywhere here, so isLoaded stays true even after
     * resetIfDetached.
     */
    private static com.evbefen.c.a.b deviceLibrary;
    /**
     * Starts at STATE_UNLOADED, and initialize needs STATE_CONNECTED, so loadLibrary has to
     * succeed first.
     */
    private static int state = STATE_UNLOADED;
    /**
     * Holds the value of the latest library call routed through this field; failing methods return
     * its c() status. resetIfDetached sets it to null.
     */
    private static ah lastResult;
    /**
     * Created fresh by each initialize call and passed to every library call. resetIfDetached sets
     * it to null; identify, exportTemplate and saveGallery use it without a state check.
     */
    private static com.evbefen.c.a.a session;
    /**
     * Created with i(0) on each successful enrollFromCapture and read by getGalleryStatus and
     * loadGallery. Both of those guard on STATE_OPEN, which is only ever set right after this
     * object is created.
     */
    private static com.evbefen.c.a.i gallery;
    /**
     * Passed as a limit to the library call in identify, and doubled there to 4.0 as the starting
     * minimum distance.
     */
    private static final float matchThreshold = 2.0f;

    public static boolean isEmulated()
    {
        return false;
    }

    /**
     * True once loadLibrary has succeeded, whatever the state is afterwards, because deviceLibrary
     * is never reset.
     */
    public static boolean isLoaded()
    {
        return deviceLibrary != null;
    }

    public static int getState()
    {
        return state;
    }

    /**
     * Returns 1, the same code the other state checks use, unless the state is STATE_OPEN, the
     * only state in which gallery is known to exist.
     */
    public static int getGalleryStatus() {
        if (state != STATE_OPEN) {
            return 1;
        }
        return gallery.c();
    }

    /**
     * True only if some vendor-id device already has permission. Unlike hasUsbPermission, it keeps
     * scanning past matching devices that lack permission.
     */
    public static boolean hasUsbDevice(Context context) {
        boolean hasDevice = false;
        UsbManager usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
        if (devices.size() > 0) {
            for (UsbDevice device : devices.values()) {
                if (device.getVendorId() == irisVendorId && usbManager.hasPermission(device)) {
                    hasDevice = true;
                    break;
                }
            }
        }

        return hasDevice;
    }

    /**
     * Looks only at the first vendor-id device the HashMap yields and reports that device's
     * permission. With two matching devices, the answer therefore follows the map's iteration
     * order. Returns false when no such device is attached.
     */
    public static boolean hasUsbPermission(Context context, PendingIntent permissionIntent) {
        boolean granted = false;
        UsbManager usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
        if (devices.size() > 0) {
            for (UsbDevice device : devices.values()) {
                if (device.getVendorId() == irisVendorId) {
                    granted = usbManager.hasPermission(device);
                    break;
                }
            }
        }

        return granted;
    }

    /**
     * Asks UsbManager for permission on the first vendor-id device that lacks it, so at most one
     * request is sent per call. The user's answer arrives later through permissionIntent. The
     * return value only says whether a request was sent.
     */
    public static boolean requestUsbPermission(Context context, PendingIntent permissionIntent) {
        boolean requested = false;
        UsbManager usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
        if (devices.size() > 0) {
            for (UsbDevice device : devices.values()) {
                if (device.getVendorId() == irisVendorId && !usbManager.hasPermission(device)) {
                    usbManager.requestPermission(device, permissionIntent);
                    requested = true;
                    break;
                }
            }
        }

        return requested;
    }

    /**
     * Checks presence only, ignoring permission, so this can be true while hasUsbDevice is false.
     */
    public static boolean isUsbDeviceConnected(Context context) {
        boolean connected = false;
        UsbManager usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
        if (devices.size() > 0) {
            for (UsbDevice device : devices.values()) {
                if (device.getVendorId() == irisVendorId) {
                    connected = true;
                    break;
                }
            }
        }

        return connected;
    }

    /**
     * When no vendor-id device is attached, drops to STATE_UNLOADED and clears session and
     * lastResult, but keeps deviceLibrary and gallery. Because loadLibrary accepts state <=
     * STATE_UNLOADED, the next loadLibrary call loads again. Returns true only when this reset
     * happened.
     */
    public static boolean resetIfDetached(Context context) {
        boolean detached = false;
        if (!isUsbDeviceConnected(context)) {
            state = STATE_UNLOADED;
            session = null;
            lastResult = null;
            detached = true;
        }

        return detached;
    }

    /**
     * Does work only at state 0 or 1; at STATE_CONNECTED or above it returns 0 without reloading.
     * On UnsatisfiedLinkError it returns 1 and leaves state unchanged, so initialize keeps
     * returning 1.
     */
    public static int loadLibrary(Context context) {
        int result = 0;
        // STATE_CLOSED (0) also passes this test, so loading works from either of the two lowest
        // states.
        if (state <= STATE_UNLOADED) {
            try {
                deviceLibrary = com.evbefen.c.a.b.a(context);
                state = STATE_CONNECTED;
            } catch(UnsatisfiedLinkError e) {
                result = 1;
            }
        }

        return result;
    }

    /**
     * Requires STATE_CONNECTED or above and returns 1 otherwise. Called from STATE_OPEN, it
     * replaces session and sets STATE_SESSION on success; enrollFromCapture also calls it to
     * recover. Returns 0 on success, or the c() status of the step that failed.
     */
    public static int initialize() {
        int result = 1;
        if (state >= STATE_CONNECTED) {
            session = new com.evbefen.c.a.a();
            lastResult = new ah();
            // A new l object is given a(1) and a(com.evbefen.a.k.b), then passed to the static b.b
            // before the device list is requested.
            com.evbefen.c.a.l license = new com.evbefen.c.a.l();
            license.a(1);
            license.a(com.evbefen.a.k.b);
            lastResult = com.evbefen.c.a.b.b(license);
            // deviceLibrary.a fills this list. Only the first entry is used, cast to String, so
            // any further listed devices are never opened here.
            ArrayList devices = new ArrayList();
            lastResult = deviceLibrary.a(devices);
            // A nonzero status or an empty list skips opening and returns lastResult.c(), leaving
            // state unchanged.
            if (lastResult.intValue() == 0 && devices.size() > 0) {
                lastResult = deviceLibrary.a((String) devices.get(0), session);
                // The options object is passed to a(session, options), changed with c((byte) 2),
                // then passed to b(session, options). All of this happens between the first open
                // attempt and the retry loop.
                com.evbefen.c.a.o options = new com.evbefen.c.a.o();
                deviceLibrary.a(session, options);
                options.c((byte) 2);
                deviceLibrary.b(session, options);
                // Start time of the retry window, taken after the options steps rather than before
                // the first open attempt.
                Calendar calendar = Calendar.getInstance();
                long currentTime = calendar.getTimeInMillis();
                // retry opening for up to 20 seconds while the device reports an open failure
                while (lastResult.c() == 3 && Calendar.getInstance().getTimeInMillis() - currentTime < 20000) {
                    // Each retry reuses the first listed device string and the same session
                    // object.
                    lastResult = deviceLibrary.a((String) devices.get(0), session);
                }
                // Status 5 is IDDK_DEVICE_ALREADY_OPEN in getErrorName, so a device that is
                // already open also counts as success. If the loop gives up after 20000 ms, the
                // else branch returns the c() status and state stays where it was.
                if (lastResult.intValue() == 0 || lastResult.intValue() == 5) {
                    state = STATE_SESSION;
                    result = 0;
                } else {
                    result = lastResult.c();
                }
            } else {
                result = lastResult.c();
            }
        }

        return result;
    }

    /**
     * Only works from STATE_OPEN. When d(session) gives a c() status of 0, it steps back to
     * STATE_SESSION. Otherwise it returns that status and stays open, so the call can be repeated.
     * gallery is left as it is.
     */
    public static int finishSession() {
        int result;
        if (state != STATE_OPEN) {
            result = 1;
        } else {
            lastResult = deviceLibrary.d(session);
            if (lastResult.c() != 0) {
                result = lastResult.c();
            } else {
                state = STATE_SESSION;
                result = 0;
            }
        }

        return result;
    }

    /**
     * Accepts STATE_SESSION or STATE_OPEN. On success it returns to STATE_CONNECTED, so initialize
     * is needed again before any session call. A nonzero status from a(session) leaves state
     * unchanged.
     */
    public static int releaseDevice() {
        int result;
        if (state < STATE_SESSION) {
            result = 1;
        } else {
            lastResult = deviceLibrary.a(session);
            if (lastResult.c() != 0) {
                result = lastResult.c();
            } else {
                state = STATE_CONNECTED;
                result = 0;
            }
        }

        return result;
    }

    /**
     * Requires STATE_SESSION or above. Runs b(session, info0, info1); if that gives 8 or 10, it
     * runs initialize and retries once. It then makes the call built from deviceSession's
     * settings. Only when that call ends in 0 does it create a new gallery and set STATE_OPEN.
     * Failures return the code of the step that failed.
     */
    public static int enrollFromCapture(DeviceSession deviceSession) {
        int result;
        if (state < STATE_SESSION) {
            result = 1;
        } else {
            aa info0 = new aa();
            aa info1 = new aa();
            ah apiResult = new ah();
            ah callResult = deviceLibrary.b(session, info0, info1);
            // Codes 8 and 10 are IDDK_DEVICE_IO_FAILED and IDDK_DEVICE_IO_DATA_INVALID in
            // getErrorName. These two lead to the reinitialise-and-retry path; any other nonzero
            // code is returned at once.
            if (callResult.intValue() != 0 &&
                    callResult.intValue() != 8 && callResult.intValue() != 10) {
                result = callResult.intValue();
            } else {
                if (callResult.intValue() != 0){
                    // initialize replaces session, so the retried call below runs on the new
                    // session object, reusing info0 and info1.
                    apiResult = new ah(initialize());
                    if (apiResult.intValue() == 0) {
                        callResult = deviceLibrary.b(session, info0, info1);
                        if (callResult.intValue() != 0) {
                            return callResult.intValue();
                        }
                    } else {
                        return apiResult.intValue();
                    }
                }

                // This one t(0) options object is shared by both attempts of the call below.
                com.evbefen.c.a.t options = new com.evbefen.c.a.t(0);
                callResult = deviceLibrary.a(session, deviceSession.getCaptureMode(),
                        deviceSession.getCaptureCount(), deviceSession.getQualityMode(), deviceSession.getOperationMode(), options,
                        deviceSession.getAutoLeds(), null);
                // 12289 is the code named IDDK_SE_NOT_INIT. In that case the first call is
                // repeated once, and if that succeeds the capture is started again.
                if (callResult.intValue() == 0 || callResult.intValue() == 12289) {
                    if (callResult.intValue() == 12289) {
                        callResult = deviceLibrary.b(session, info0, info1);
                        if (callResult.intValue() != 0) {
                            return callResult.intValue();
                        }
                        callResult = deviceLibrary.a(session, deviceSession.getCaptureMode(),
                                deviceSession.getCaptureCount(), deviceSession.getQualityMode(), deviceSession.getOperationMode(), options,
                                deviceSession.getAutoLeds(), null);
                        if (callResult.intValue() != 0) {
                            return callResult.intValue();
                        }
                    }
                    // A fresh gallery object replaces any earlier one each time this path
                    // succeeds, including when the method runs again from STATE_OPEN.
                    gallery = new com.evbefen.c.a.i(0);
                    state = STATE_OPEN;
                    result = 0;
                } else {
                    // For any status other than 0 or 12289, b(session) runs before the status is
                    // returned; its own result is not kept.
                    deviceLibrary.b(session);

                    result = callResult.intValue();
                }
            }
        }

        return result;
    }

    /**
     * Needs STATE_SESSION or above. First runs the same a(session, empty list, three new aa) call
     * that enrollUser and verifyUser begin with, then b(session, null). The first nonzero c()
     * status stops the sequence and is returned.
     */
    public static int deleteAll() {
        int result;
        if (state < STATE_SESSION) {
            result = 1;
        } else {
            lastResult = deviceLibrary.a(session, new java.util.ArrayList(), new aa(), new aa(), new aa());
            if (lastResult.c() != 0) {
                result = lastResult.c();
            } else {
                lastResult = deviceLibrary.b(session, (String)null);
                if (lastResult.c() != 0) {
                    result = lastResult.c();
                } else {
                    result = 0;
                }
            }
        }

        return result;
    }

    /**
     * Checks no state and reads the shared session directly. The result starts as UNMATCHED with
     * an empty id, and only a successful lookup that fills ids can change it.
     */
    public static MatchResult identify() {
        MatchResult result = new MatchResult();
        result.setResult(MatchResult2.UNMATCHED);
        ah apiResult = new ah();
        String matchedId = "";
        ArrayList<com.evbefen.c.a.k> ids = new ArrayList<com.evbefen.c.a.k>();
        ah identifyResult = deviceLibrary.a(session, matchThreshold, ids);
        // A nonzero c() status or an empty list skips both the loop and QualityChecker, so the
        // UNMATCHED default is returned.
        if (identifyResult.c() == 0 && ids.size() > 0) {
            // Example: with matchThreshold 2.0 this starts at 4.0. Entries with b() of 1.5 and 0.8
            // leave 0.8, together with the a() of that entry. If every b() is 4.0 or more,
            // minDistance stays 4.0 and matchedId stays empty. The strict > keeps the earlier
            // entry on a tie.
            float minDistance = matchThreshold * 2;
            for (int i = 0; i < ids.size(); i++) {
                if (identifyResult.intValue() != 0) {
                    break;
                }
                if (minDistance > ids.get(i).b()) {
                    minDistance = ids.get(i).b();
                    matchedId = ids.get(i).a();
                }
            }
            QualityChecker qualityChecker = new QualityChecker();
            MatchResult2 matchResult = qualityChecker.toMatchResult(minDistance);
            result.setResult(matchResult);
            // The id is copied only on MATCHED, so every other outcome keeps the empty default.
            if (matchResult == MatchResult2.MATCHED) {
                result.setMatchedId(matchedId);
            }
        }

        return result;
    }

    /**
     * Checks no state. Returns 0 when the c() status is 0, 12296 or 12295. getErrorName names the
     * last two IDDK_SE_LEFT_FRAME_UNQUALIFIED and IDDK_SE_RIGHT_FRAME_UNQUALIFIED, so one
     * unqualified side still gives 0. Any other status is returned as it is.
     */
    public static int exportTemplate() {
        com.evbefen.c.a.n template = new com.evbefen.c.a.n();
        ah exportResult = deviceLibrary.a(session, new ac(2),
                new y(10), new z(7),
                (byte)7, new com.evbefen.c.a.t(0), template);
        if (exportResult.c() == 0 || exportResult.c() == 12296 || exportResult.c() == 12295) {
            String strL = Base64.encodeToString(template.a(), Base64.DEFAULT);

            byte[] encodeByte=Base64.encode(template.a(),Base64.DEFAULT);

            return 0;
        }

        return exportResult.c();
    }

    /**
     * Only works in STATE_OPEN. Passes null as the first template argument of b(session, ...) and
     * the given template as the second. Returns 0 or the nonzero c() status.
     */
    public static int removeTemplate(com.evbefen.c.a.n template) {
        int result;
        if (state != STATE_OPEN) {
            result = 1;
        } else {
            lastResult = deviceLibrary.b(session, (com.evbefen.c.a.n) null, template);
            if (lastResult.c() != 0) {
                result = lastResult.c();
            } else {
                result = 0;
            }
        }

        return result;
    }

    /**
     * Needs STATE_SESSION or above. Three calls run in order, each only if the previous c() was 0:
     * a(session, empty list, three aa), then a(session, userId, template), then e(session). The
     * first nonzero status is returned.
     */
    public static int enrollUser(String userId, com.evbefen.c.a.n template) {
        int result;
        if (state < STATE_SESSION) {
            result = 1;
        } else {
            lastResult = deviceLibrary.a(session, new java.util.ArrayList(), new aa(), new aa(), new aa());
            if (lastResult.c() != 0) {
                result = lastResult.c();
            } else {
                lastResult = deviceLibrary.a(session, userId, template);
                if (lastResult.c() != 0) {
                    result = lastResult.c();
                } else {
                    // This final e(session) step is what enrollUser runs and verifyUser does not.
                    lastResult = deviceLibrary.e(session);
                    if (lastResult.c() != 0) {
                        result = lastResult.c();
                    } else {
                        result = 0;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Requires STATE_OPEN, unlike storeTemplate, which only needs STATE_SESSION. Returns 0 or the
     * c() status of a(session, template).
     */
    public static int enrollTemplate(com.evbefen.c.a.n template) {
        int result;
        if (state != STATE_OPEN) {
            result = 1;
        } else {
            lastResult = deviceLibrary.a(session, template);
            if (lastResult.c() != 0) {
                result = lastResult.c();
            } else {
                result = 0;
            }
        }

        return result;
    }

    /**
     * Passes template and templateOption straight to a(session, template, templateOption). State
     * must be STATE_SESSION or above.
     */
    public static int storeTemplate(com.evbefen.c.a.n template, v templateOption) {
        int result;
        if (state < STATE_SESSION) {
            result = 1;
        } else {
            lastResult = deviceLibrary.a(session, template, templateOption);
            if (lastResult.c() != 0) {
                result = lastResult.c();
            } else {
                result = 0;
            }
        }

        return result;
    }

    /**
     * Runs the same first two calls as enrollUser, with the same arguments, but not the final
     * e(session) call. Returns 0 only when both give a c() status of 0.
     */
    public static int verifyUser(String userId, com.evbefen.c.a.n template) {
        int result;
        if (state < STATE_SESSION) {
            result = 1;
        } else {
            lastResult = deviceLibrary.a(session, new java.util.ArrayList(), new aa(), new aa(), new aa());
            if (lastResult.c() != 0) {
                result = lastResult.c();
            } else {
                lastResult = deviceLibrary.a(session, userId, template);
                if (lastResult.c() != 0) {
                    result = lastResult.c();
                } else {
                    result = 0;
                }
            }
        }

        return result;
    }

    /**
     * Checks no state, and turns a null list into an empty one before the call. Returns intValue()
     * of the result rather than c(), and does not store it in lastResult.
     */
    public static int saveGallery(ArrayList filenames) {
        if (filenames == null) {
            filenames = new ArrayList();
        }
        aa info = new aa();
        ah result = new ah();
        result = deviceLibrary.a(session, filenames, info);

        return result.intValue();
    }

    /**
     * Only works in STATE_OPEN. Passes filenames together with the gallery object created by
     * enrollFromCapture, and returns 0 or the c() status.
     */
    public static int loadGallery(ArrayList filenames) {
        int result;
        if (state != STATE_OPEN) {
            result = 1;
        } else {
            aa info = new aa();
            lastResult = deviceLibrary.a(session, filenames, info, gallery);
            if (lastResult.c() != 0) {
                result = lastResult.c();
            } else {
                result = 0;
            }
        }

        return result;
    }

    /**
     * Only works in STATE_OPEN; result starts at 1, so any other state returns 1. Makes the same
     * library call as importTemplates, with z(1), y(2) and byte 1.
     */
    public static int importGallery(ArrayList filenames) {
        int result = 1;
        if (state == STATE_OPEN) {
            aa info = new aa();
            lastResult = deviceLibrary.a(session, new z(1), new y(2),
                    (byte)1, filenames, info);
            if (lastResult.c() != 0) {
                result = lastResult.c();
            } else {
                result = 0;
            }
        }

        return result;
    }

    /**
     * Identical to importGallery apart from the parameter name: the same state rule, the same call
     * and the same fixed arguments, here given a list of templates.
     */
    public static int importTemplates(ArrayList templates) {
        int result = 1;
        if (state == STATE_OPEN) {
            aa info = new aa();
            lastResult = deviceLibrary.a(session, new z(1), new y(2),
                    (byte)1, templates, info);
            if (lastResult.c() != 0) {
                result = lastResult.c();
            } else {
                result = 0;
            }
        }

        return result;
    }

    /**
     * Maps a status code to an identifier. 0 gives an empty string, 255 gives
     * IDDK_UNEXPECTED_ERROR and any unlisted code gives "Unexpected error". Codes 1 to 23 are
     * general. The other blocks start one past a multiple of 4096 (4097, 8193, 12289, 16385,
     * 20481, 24577), and most names in a block share a prefix such as IDDK_DEV_, IDDK_SEC_,
     * IDDK_SE_, IDDK_GAL_, IDDK_TPL_ or IDDK_ALG_. Code 1 is what every state check in this class
     * returns.
     */
    public static String getErrorName(int errorCode) {
        String message = "";
        switch (errorCode) {
            case 0:
                break;
            case 255:
                message = "IDDK_UNEXPECTED_ERROR";
                break;
            case 1:
                message = "IDDK_FAILED";
                break;
            case 2:
                message = "IDDK_DEVICE_NOT_FOUND";
                break;
            case 3:
                message = "IDDK_DEVICE_OPEN_FAILED";
                break;
            case 4:
                message = "IDDK_DEVICE_NOT_OPEN";
                break;
            case 5:
                message = "IDDK_DEVICE_ALREADY_OPEN";
                break;
            case 6:
                message = "IDDK_DEVICE_ACCESS_DENIED";
                break;
            case 7:
                message = "IDDK_TOO_MANY_OPEN_DEVICES";
                break;
            case 8:
                message = "IDDK_DEVICE_IO_FAILED";
                break;
            case 9:
                message = "IDDK_DEVICE_IO_TIMEOUT";
                break;
            case 10:
                message = "IDDK_DEVICE_IO_DATA_INVALID";
                break;
            case 11:
                message = "IDDK_UNSUPPORTED_IMAGE_FORMAT";
                break;
            case 12:
                message = "IDDK_MEMORY_ALLOCATION_FAILED";
                break;
            case 13:
                message = "IDDK_INVALID_MEMORY";
                break;
            case 14:
                message = "IDDK_INVALID_HANDLE";
                break;
            case 15:
                message = "IDDK_INVALID_PARAMETER";
                break;
            case 16:
                message = "IDDK_AUTHEN_FAILED";
                break;
            case 17:
                message = "IDDK_NOT_ENOUGH_BUFFER";
                break;
            case 18:
                message = "IDDK_VERSION_INCOMPATIBLE";
                break;
            case 19:
                message = "IDDK_THREAD_FAILED";
                break;
            case 20:
                message = "IDDK_UNSUPPORTED_COMMAND";
                break;
            case 21:
                message = "IDDK_IMAGE_CORRUPTED";
                break;
            case 22:
                message = "IDDK_WRONG_EYE_SUBTYPE";
                break;
            case 23:
                message = "IDDK_UNKNOWN_DEVICE";
                break;
            // Some entries here are full sentences rather than identifiers, such as 4097, 4104,
            // 8208 and 12292 to 12294, so callers cannot treat the result as a constant name.
            case 4097:
                message = "Device is out of memory !";
                break;
            case 4098:
                message = "IDDK_DEV_NOT_ENOUGH_MEMORY";
                break;
            case 4099:
                message = "IDDK_DEV_INSUFFICIENT_BUFFER";
                break;
            case 4100:
                message = "IDDK_DEV_INVALID_LICENSE";
                break;
            case 4101:
                message = "IDDK_DEV_IO_FAILED";
                break;
            case 4102:
                message = "IDDK_DEV_MODULE_NOT_FOUND";
                break;
            case 4103:
                message = "IDDK_DEV_PROC_NOT_FOUND";
                break;
            case 4104:
                message = "Bad template data !";
                break;
            case 4105:
                message = "IDDK_DEV_FUNCTION_DISABLED";
                break;
            case 4106:
                message = "IDDK_DEV_LOCKED";
                break;
            case 4107:
                message = "IDDK_DEV_BUSY";
                break;
            case 4351:
                message = "IDDK_DEV_RUNTIME_EXCEPTION";
                break;
            case 8193:
                message = "IDDK_SEC_FAILED";
                break;
            case 8194:
                message = "IDDK_SEC_INIT_FAILED";
                break;
            case 8195:
                message = "IDDK_SEC_WRONG_PASSWORD";
                break;
            case 8196:
                message = "IDDK_SEC_BAD_LEN";
                break;
            case 8197:
                message = "IDDK_SEC_BAD_DATA";
                break;
            case 8198:
                message = "IDDK_SEC_BAD_ALG";
                break;
            case 8199:
                message = "IDDK_SEC_BAD_KEY";
                break;
            case 8200:
                message = "IDDK_SEC_BAD_SIG";
                break;
            case 8201:
                message = "IDDK_SEC_ENCRYPT_ERROR";
                break;
            case 8202:
                message = "IDDK_SEC_DECRYPT_ERROR";
                break;
            case 8203:
                message = "IDDK_SEC_IMPORT_ERROR";
                break;
            case 8204:
                message = "IDDK_SEC_EXPORT_ERROR";
                break;
            case 8205:
                message = "IDDK_SEC_KEYGEN_ERROR";
                break;
            case 8206:
                message = "IDDK_SEC_HASH_ERROR";
                break;
            case 8207:
                message = "IDDK_SEC_SIG_ERROR";
                break;
            case 8208:
                message = "Permission denied. You must login as Administrator to do this function.";
                break;
            case 12289:
                message = "IDDK_SE_NOT_INIT";
                break;
            case 12290:
                message = "IDDK_SE_NO_CAM";
                break;
            case 12291:
                message = "IDDK_SE_STARTSTOP_CAPTURE_FAILED";
                break;
            case 12292:
                message = "Cannot load module Quality Measurement !";
                break;
            case 12293:
                message = "Please make a capture first !";
                break;
            case 12294:
                message = "No frames qualified ! Please capture again !";
                break;
            case 12295:
                message = "IDDK_SE_RIGHT_FRAME_UNQUALIFIED";
                break;
            case 12296:
                message = "IDDK_SE_LEFT_FRAME_UNQUALIFIED";
                break;
            case 12297:
                message = "IDDK_SE_COMPRESSION_FAILED";
                break;
            case 16385:
                message = "IDDK_GAL_NOT_INITIALIZED";
                break;
            case 16386:
                message = "IDDK_GAL_LOAD_FAILED";
                break;
            case 16387:
                message = "IDDK_GAL_EMPTY";
                break;
            case 16388:
                message = "IDDK_GAL_FULL";
                break;
            case 16389:
                message = "The enroll ID is not exist ! Please select another one !";
                break;
            case 16390:
                message = "Not enough template slot in gallery to enroll this ID !";
                break;
            case 16391:
                message = "Gallery is full !";
                break;
            case 16392:
                // This text contains a line break, so single-line displays show it split.
                message = "This ID has enrolled the maximum iris slots.\nYou can not enroll more !";
                break;
            case 16393:
                message = "IDDK_GAL_ENROLL_DUPLICATED";
                break;
            case 20481:
                message = "IDDK_TPL_UNAVAILABLE";
                break;
            case 20482:
                message = "IDDK_TPL_CORRUPTED";
                break;
            case 20483:
                message = "Fail to generate template to enroll !";
                break;
            case 20484:
                message = "IDDK_TPL_COMPARISON_FAILED";
                break;
            case 20485:
                message = "IDDK_TPL_TYPE_INVALID";
                break;
            case 24577:
                message = "IDDK_ALG_VERSION_INVALID";
                break;
            case 24578:
                message = "IDDK_ALG_FAILED";
                break;
            case 24579:
                message = "IDDK_ALG_NOT_INIT";
                break;
            default:
                message = "Unexpected error";
                break;
        }

        return message;
    }

    /**
     * Covers the same codes as getErrorName, but maps each to readable text instead of an
     * identifier. 0 gives an empty string, and 255 and unknown codes both give "Unexpected error".
     * A code added to one switch needs a matching case in the other to keep the two in step.
     */
    public static String getErrorMessage(int errorCode) {
        String message = "";
        switch (errorCode) {
            case 0:
                break;
            case 255:
                message = "Unexpected error";
                break;
            case 1:
                message = "Failed";
                break;
            case 2:
                message = "Device not found";
                break;
            case 3:
                message = "Device open failed";
                break;
            case 4:
                message = "Device not open";
                break;
            case 5:
                message = "Device already open";
                break;
            case 6:
                message = "Device access denied";
                break;
            case 7:
                message = "Too many open  devices";
                break;
            case 8:
                message = "Device IO failed";
                break;
            case 9:
                message = "Device timeout";
                break;
            case 10:
                message = "Device IO data invalid";
                break;
            case 11:
                message = "Unsupported image format";
                break;
            case 12:
                message = "Memory allocatuon failed";
                break;
            case 13:
                message = "Invalid memory";
                break;
            case 14:
                message = "Invalid handle";
                break;
            case 15:
                message = "Invalid parameter";
                break;
            case 16:
                message = "Authenticate failed";
                break;
            case 17:
                message = "Buffer is not enough";
                break;
            case 18:
                message = "Version is incompatible";
                break;
            case 19:
                message = "Thread failed";
                break;
            case 20:
                message = "Unsupported command";
                break;
            case 21:
                message = "Image corrupted";
                break;
            case 22:
                message = "Wrong eye subtype";
                break;
            case 23:
                message = "Unknow device";
                break;
            case 4097:
                message = "Device is out of memory!";
                break;
            case 4098:
                message = "Device not enough memory";
                break;
            case 4099:
                message = "Device insufficient buffer";
                break;
            case 4100:
                message = "Device invalid license";
                break;
            case 4101:
                message = "Device IO failed";
                break;
            case 4102:
                message = "Device module not found";
                break;
            case 4103:
                message = "Device procedure not found";
                break;
            case 4104:
                message = "Bad template data!";
                break;
            case 4105:
                message = "Device function disabled";
                break;
            case 4106:
                message = "Device locked";
                break;
            case 4107:
                message = "Device busy";
                break;
            case 4351:
                message = "Device runtime exception";
                break;
            case 8193:
                message = "Security failed";
                break;
            case 8194:
                message = "Security init failed";
                break;
            case 8195:
                message = "Security wrong password";
                break;
            case 8196:
                message = "Security bad length";
                break;
            case 8197:
                message = "Security bad data";
                break;
            case 8198:
                message = "Security bad alg";
                break;
            case 8199:
                message = "Security bad key";
                break;
            case 8200:
                message = "Security bad sig";
                break;
            case 8201:
                message = "Security encrypt error";
                break;
            case 8202:
                message = "Security decrypt error";
                break;
            case 8203:
                message = "Security import error";
                break;
            case 8204:
                message = "Security export error";
                break;
            case 8205:
                message = "Security keygen error";
                break;
            case 8206:
                message = "Security hash error";
                break;
            case 8207:
                message = "Security sig error";
                break;
            case 8208:
                message = "Permission denied. You must login as Administrator to do this function.";
                break;
            // 12289 returns its identifier here too, so both tables give the same text for this
            // code.
            case 12289:
                message = "IDDK_SE_NOT_INIT";
                break;
            case 12290:
                message = "No device";
                break;
            case 12291:
                message = "Start/stop/capture failed";
                break;
            case 12292:
                message = "Cannot load module Quality Measurement!";
                break;
            case 12293:
                message = "Please make a capture first!";
                break;
            case 12294:
                message = "No frames qualified! Please capture again!";
                break;
            case 12295:
                message = "Right frame unqualified";
                break;
            case 12296:
                message = "Left frame unqualified";
                break;
            case 12297:
                message = "Compression failed";
                break;
            case 16385:
                message = "Gallery is not initialized";
                break;
            case 16386:
                message = "Gallery load failed";
                break;
            case 16387:
                message = "Gallery empty";
                break;
            case 16388:
                message = "Gallery full";
                break;
            case 16389:
                message = "The enroll ID is not exist! Please select another one!";
                break;
            case 16390:
                message = "Not enough template slot in gallery to enroll this ID!";
                break;
            case 16391:
                message = "Gallery is full !";
                break;
            case 16392:
                message = "This ID has enrolled the maximum iris slots.\nYou can not enroll more!";
                break;
            case 16393:
                message = "Enroll dupplicated";
                break;
            case 20481:
                message = "Template unavailable";
                break;
            case 20482:
                message = "Template corrupted";
                break;
            case 20483:
                message = "Fail to generate template to enroll!";
                break;
            case 20484:
                message = "Template comparision failed";
                break;
            case 20485:
                message = "Template type invalid";
                break;
            case 24577:
                message = "ALG gersion invalid";
                break;
            case 24578:
                message = "ALG failed";
                break;
            case 24579:
                message = "ALG note init";
                break;
            default:
                message = "Unexpected error";
                break;
        }

        return message;
    }
}
