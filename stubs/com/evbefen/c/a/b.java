/*
 * Stand-in for the iris SDK's device library com.evbefen.c.a.b: the maker's native library for
 * the USB iris camera, which cannot be had. It has the members capture/IrisDeviceManager calls,
 * no native code and no licence check, and does the camera's work in Java:
 *
 * - The camera is a USB device with vendor id 0x1F63 as Android's UsbManager reports it; it is
 *   listed and opened only when attached, and opened only with the USB permission granted.
 * - What the camera sees is the image file named by the Java system property iris.camera.image
 *   (read with javax.imageio, turned into 8-bit grey). With the property unset, or the file
 *   unreadable, no eye is in view and the camera streams an empty grey frame.
 * - A capture streams live frames (each with a little sensor noise) at about 25 per second and
 *   sets the stream status: 1 capturing with no eye in view, 2 eye detected, 3 capture finished,
 *   5 capture aborted. Once the eye has been held for a few frames, frames are taken until
 *   the session's capture count qualifies, or until enough tries were made: then the capture
 *   is finished, with or without a qualified frame (12294: no frame qualified).
 * - The eye is found as the largest round dark blob (the pupil); the iris is the ring around it
 *   up to the step to the brighter white of the eye. The two quality values (0 to 100) are the
 *   contrast between pupil and iris, and the fit of the pupil's size in the frame. A frame
 *   qualifies when both are at least 30.
 * - The template is the iris ring unrolled into 8 rings of 64 angular samples, each ring
 *   normalised to zero mean and unit spread, one signed byte per sample (512 bytes).
 * - A 1:1 compare gives the distance 2 * (1 - r), r the best correlation of the two templates
 *   over small rotations: 0 identical, around 2 unrelated. Lower is closer; the app calls 1.0
 *   or less a match.
 */
package com.evbefen.c.a;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.evbefen.sdk.model.CaptureResult;
import com.evbefen.sdk.model.Frame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class b {
    /** The system property naming the image file the camera sees. */
    private static final String IMAGE_PROPERTY = "iris.camera.image";

    private static final int VENDOR_ID = 0x1F63;
    private static final int FRAME_INTERVAL_MS = 40;
    private static final int EMPTY_WIDTH = 320;
    private static final int EMPTY_HEIGHT = 240;
    private static final int EMPTY_GREY = 110;
    private static final double NOISE = 2.0;
    /** Frames the eye is held (status 2) before frames are taken. */
    private static final int SETTLE_FRAMES = 3;
    /** Frames taken with the eye in view before a capture ends without a qualified frame. */
    private static final int MAX_TRIES = 20;
    private static final int MIN_QUALITY = 30;
    private static final int RINGS = 8;
    private static final int ANGLES = 64;
    private static final int TEMPLATE_SIZE = RINGS * ANGLES;
    private static final int MAX_SHIFT = 6;

    private static final int OK = 0;
    private static final int DEVICE_NOT_FOUND = 2;
    private static final int DEVICE_NOT_OPEN = 4;
    private static final int DEVICE_ACCESS_DENIED = 6;
    private static final int INVALID_HANDLE = 14;
    private static final int UNSUPPORTED_COMMAND = 20;
    private static final int SE_NOT_INIT = 12289;
    private static final int SE_NO_CAPTURE = 12293;
    private static final int SE_NO_QUALIFIED_FRAME = 12294;
    private static final int GAL_EMPTY = 16387;
    private static final int GAL_ID_NOT_EXIST = 16389;
    private static final int TPL_CORRUPTED = 20482;

    private final Context context;
    private final Random sensor = new Random(VENDOR_ID);
    private final Map<String, byte[]> gallery = new LinkedHashMap<String, byte[]>();
    private String imagePath;
    private long imageStamp;
    private int[] image;
    private int imageWidth;
    private int imageHeight;

    /** One analysed frame. */
    static final class Shot {
        byte[] pixels;
        int width;
        int height;
        boolean eye;
        int contrast;
        int pupilFit;
        byte[] template;

        boolean qualified() {
            return eye && template != null && contrast >= MIN_QUALITY && pupilFit >= MIN_QUALITY;
        }
    }

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    /** Takes the licence; the stand-in checks none. */
    public static ah b(l license) {
        return new ah(OK);
    }

    /** Lists the names of the attached cameras. */
    public synchronized ah a(List names) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager != null) {
            for (UsbDevice device : usbManager.getDeviceList().values()) {
                if (device.getVendorId() == VENDOR_ID) {
                    names.add(device.getDeviceName());
                }
            }
        }
        return new ah(names.isEmpty() ? DEVICE_NOT_FOUND : OK);
    }

    /** Opens the named camera into the session. */
    public synchronized ah a(String deviceName, a session) {
        if (session == null) {
            return new ah(INVALID_HANDLE);
        }
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice device = usbManager == null ? null : usbManager.getDeviceList().get(deviceName);
        if (device == null || device.getVendorId() != VENDOR_ID) {
            return new ah(DEVICE_NOT_FOUND);
        }
        if (!usbManager.hasPermission(device)) {
            return new ah(DEVICE_ACCESS_DENIED);
        }
        session.deviceName = deviceName;
        return new ah(OK);
    }

    /** Reads the camera options. */
    public synchronized ah a(a session, o options) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        options.option = session.option;
        return new ah(OK);
    }

    /** Writes the camera options. */
    public synchronized ah b(a session, o options) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        session.option = options.option;
        return new ah(OK);
    }

    /** Readies the camera for a capture. */
    public synchronized ah b(a session, aa info0, aa info1) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        session.prepared = true;
        return new ah(OK);
    }

    /** Starts a capture; count is the number of qualified frames it takes. */
    public synchronized ah a(a session, int captureMode, int count, int qualityMode, int operationMode,
            t options, boolean autoLeds, Object reserved) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        if (!session.prepared) {
            return new ah(SE_NOT_INIT);
        }
        session.capturing = true;
        session.status = 1;
        session.framesWanted = Math.max(1, count);
        session.eyeFrames = 0;
        session.qualifiedFrames = 0;
        session.last = null;
        session.best = null;
        return new ah(OK);
    }

    /** Stops the capture; a capture still running is aborted. */
    public synchronized ah b(a session) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        abort(session);
        return new ah(OK);
    }

    /** Ends the capture session. */
    public synchronized ah d(a session) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        abort(session);
        session.prepared = false;
        return new ah(OK);
    }

    /** Closes the camera. */
    public synchronized ah a(a session) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        abort(session);
        session.prepared = false;
        session.deviceName = null;
        return new ah(OK);
    }

    /** Lists the enrolled ids. */
    public synchronized ah a(a session, List ids, aa info0, aa info1, aa info2) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        ids.clear();
        ids.addAll(gallery.keySet());
        return new ah(OK);
    }

    /** Removes the enrolled id, or every id when null. */
    public synchronized ah b(a session, String id) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        if (id == null) {
            gallery.clear();
        } else if (gallery.remove(id) == null) {
            return new ah(GAL_ID_NOT_EXIST);
        }
        return new ah(OK);
    }

    /**
     * Identifies the current capture: every enrolled id closer than threshold is listed with its
     * distance.
     */
    public synchronized ah a(a session, float threshold, List<k> candidates) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        int code = resultCode(session);
        if (code != OK) {
            return new ah(code);
        }
        if (gallery.isEmpty()) {
            return new ah(GAL_EMPTY);
        }
        for (Map.Entry<String, byte[]> entry : gallery.entrySet()) {
            float distance = distance(entry.getValue(), session.best.template);
            if (distance < threshold) {
                candidates.add(new k(entry.getKey(), distance));
            }
        }
        return new ah(OK);
    }

    /** Gives the template of the current capture (exported with the given options). */
    public synchronized ah a(a session, ac format, y compression, z size, byte eye, t options, n template) {
        return a(session, template);
    }

    /** Gives the encrypted template; the stand-in camera has no encryption. */
    public synchronized ah b(a session, n key, n template) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        return new ah(UNSUPPORTED_COMMAND);
    }

    /**
     * Puts a template under an id, to be enrolled by e(). A template with no data stands for the
     * current capture.
     */
    public synchronized ah a(a session, String id, n template) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        byte[] data = template == null ? null : template.data;
        if (data == null) {
            int code = resultCode(session);
            if (code != OK) {
                return new ah(code);
            }
            data = session.best.template;
        }
        if (data.length != TEMPLATE_SIZE) {
            return new ah(TPL_CORRUPTED);
        }
        session.pending.put(id, data.clone());
        return new ah(OK);
    }

    /** Enrols the templates put by a(session, id, template). */
    public synchronized ah e(a session) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        gallery.putAll(session.pending);
        session.pending.clear();
        return new ah(OK);
    }

    /** Gives the template of the current capture. */
    public synchronized ah a(a session, n template) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        int code = resultCode(session);
        if (code != OK) {
            return new ah(code);
        }
        template.data = session.best.template.clone();
        return new ah(OK);
    }

    /** Compares a stored template with the current capture; the distance goes into result. */
    public synchronized ah a(a session, n template, v result) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        int code = resultCode(session);
        if (code != OK) {
            return new ah(code);
        }
        if (template == null || template.data == null || template.data.length != TEMPLATE_SIZE) {
            return new ah(TPL_CORRUPTED);
        }
        result.score = distance(template.data, session.best.template);
        return new ah(OK);
    }

    /** Gives the quality of the frame the capture kept. */
    public synchronized ah a(a session, List results, aa info) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        int code = resultCode(session);
        if (code != OK) {
            return new ah(code);
        }
        results.clear();
        results.add(new CaptureResult((byte) session.best.contrast, (byte) session.best.pupilFit));
        return new ah(OK);
    }

    /** Gives the image of the frame the capture kept. */
    public synchronized ah a(a session, z size, y format, byte eye, List images, aa info) {
        if (!isOpen(session)) {
            return notOpen(session);
        }
        int code = resultCode(session);
        if (code != OK) {
            return new ah(code);
        }
        images.clear();
        images.add(new Frame(session.best.pixels, session.best.width, session.best.height));
        return new ah(OK);
    }

    /**
     * Takes the next live frame of the running capture into frames and sets the stream status.
     * Once the capture has ended, the last frame and the final status are given again.
     */
    public ah a(a session, List frames, aa info, i stream) {
        boolean running;
        synchronized (this) {
            if (!isOpen(session)) {
                return notOpen(session);
            }
            if (!session.capturing && session.last == null) {
                return new ah(SE_NO_CAPTURE);
            }
            running = session.capturing;
        }
        Shot shot = null;
        if (running) {
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shot = shoot();
        }
        synchronized (this) {
            if (shot != null && session.capturing) {
                session.last = shot;
                take(session, shot);
            }
            frames.clear();
            frames.add(new Frame(session.last.pixels, session.last.width, session.last.height));
            stream.a(session.status);
        }
        return new ah(OK);
    }

    private static boolean isOpen(a session) {
        return session != null && session.deviceName != null;
    }

    private static ah notOpen(a session) {
        return new ah(session == null ? INVALID_HANDLE : DEVICE_NOT_OPEN);
    }

    private static void abort(a session) {
        if (session.capturing) {
            session.capturing = false;
            session.status = 5;
        }
    }

    /** 0 when a finished capture kept a frame, else why not. */
    private static int resultCode(a session) {
        if (session.status != 3) {
            return SE_NO_CAPTURE;
        }
        return session.best == null ? SE_NO_QUALIFIED_FRAME : OK;
    }

    /** Counts one frame of the running capture and sets the status. */
    private static void take(a session, Shot shot) {
        if (!shot.eye) {
            session.status = 1;
            return;
        }
        session.eyeFrames++;
        session.status = 2;
        if (session.eyeFrames <= SETTLE_FRAMES) {
            return;
        }
        if (shot.qualified()) {
            session.qualifiedFrames++;
            if (session.best == null
                    || shot.contrast + shot.pupilFit > session.best.contrast + session.best.pupilFit) {
                session.best = shot;
            }
        }
        if (session.qualifiedFrames >= session.framesWanted || session.eyeFrames >= SETTLE_FRAMES + MAX_TRIES) {
            session.capturing = false;
            session.status = 3;
        }
    }

    /** One frame of what the camera sees, with sensor noise, analysed. */
    private Shot shoot() {
        int[] scene;
        int width;
        int height;
        synchronized (this) {
            loadImage();
            scene = image;
            width = imageWidth;
            height = imageHeight;
        }
        if (scene == null) {
            width = EMPTY_WIDTH;
            height = EMPTY_HEIGHT;
        }
        int[] grey = new int[width * height];
        byte[] pixels = new byte[width * height];
        for (int p = 0; p < grey.length; p++) {
            int value = (int) Math.round((scene == null ? EMPTY_GREY : scene[p]) + sensor.nextGaussian() * NOISE);
            value = Math.max(0, Math.min(255, value));
            grey[p] = value;
            pixels[p] = (byte) value;
        }
        Shot shot = analyse(grey, width, height);
        shot.pixels = pixels;
        shot.width = width;
        shot.height = height;
        return shot;
    }

    /** (Re)reads the image named by the property when it changed. */
    private void loadImage() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || path.isEmpty()) {
            imagePath = null;
            image = null;
            return;
        }
        File file = new File(path);
        long stamp = file.lastModified();
        if (path.equals(imagePath) && stamp == imageStamp) {
            return;
        }
        imagePath = path;
        imageStamp = stamp;
        image = null;
        try {
            BufferedImage picture = ImageIO.read(file);
            if (picture == null) {
                return;
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            int[] grey = new int[width * height];
            // A grey file is taken by its samples as they are (getRGB would convert them as
            // linear grey); a colour file by the luminance of its sRGB pixels.
            java.awt.image.Raster raster = picture.getRaster();
            boolean greyFile = raster.getNumBands() <= 2 && picture.getColorModel().getNumColorComponents() == 1
                    && !(picture.getColorModel() instanceof java.awt.image.IndexColorModel);
            int shift = raster.getSampleModel().getSampleSize(0) - 8;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (greyFile) {
                        int sample = raster.getSample(x, y, 0);
                        grey[y * width + x] = shift >= 0 ? sample >> shift : sample << -shift;
                    } else {
                        int rgb = picture.getRGB(x, y);
                        int r = (rgb >> 16) & 0xFF;
                        int g = (rgb >> 8) & 0xFF;
                        int bl = rgb & 0xFF;
                        grey[y * width + x] = (r * 299 + g * 587 + bl * 114) / 1000;
                    }
                }
            }
            imageWidth = width;
            imageHeight = height;
            image = grey;
        } catch (java.io.IOException e) {
            image = null;
        }
    }

    /** Finds the pupil and iris, rates the frame and computes its template. */
    static Shot analyse(int[] grey, int width, int height) {
        Shot shot = new Shot();
        int min = 255;
        long sum = 0;
        for (int value : grey) {
            min = Math.min(min, value);
            sum += value;
        }
        int mean = (int) (sum / grey.length);
        if (mean - min < 40) {
            return shot;
        }
        int threshold = (min + mean) / 2;

        // The largest 4-connected blob of dark pixels is the pupil candidate.
        int[] label = new int[grey.length];
        int[] queue = new int[grey.length];
        int bestArea = 0;
        int bestLabel = 0;
        int next = 0;
        for (int start = 0; start < grey.length; start++) {
            if (grey[start] >= threshold || label[start] != 0) {
                continue;
            }
            next++;
            int head = 0;
            int tail = 0;
            queue[tail++] = start;
            label[start] = next;
            while (head < tail) {
                int p = queue[head++];
                int x = p % width;
                int y = p / width;
                if (x > 0) tail = visit(grey, label, queue, tail, p - 1, threshold, next);
                if (x < width - 1) tail = visit(grey, label, queue, tail, p + 1, threshold, next);
                if (y > 0) tail = visit(grey, label, queue, tail, p - width, threshold, next);
                if (y < height - 1) tail = visit(grey, label, queue, tail, p + width, threshold, next);
            }
            if (tail > bestArea) {
                bestArea = tail;
                bestLabel = next;
            }
        }
        if (bestArea < width * height / 2000 || bestArea > width * height * 3 / 10) {
            return shot;
        }
        long sx = 0;
        long sy = 0;
        long pupilSum = 0;
        int minX = width;
        int maxX = 0;
        int minY = height;
        int maxY = 0;
        for (int p = 0; p < grey.length; p++) {
            if (label[p] == bestLabel) {
                int x = p % width;
                int y = p / width;
                sx += x;
                sy += y;
                pupilSum += grey[p];
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            }
        }
        double boxWidth = maxX - minX + 1;
        double boxHeight = maxY - minY + 1;
        double roundness = bestArea / (Math.PI / 4 * boxWidth * boxHeight);
        double aspect = boxWidth / boxHeight;
        if (roundness < 0.7 || aspect < 0.6 || aspect > 1.6) {
            return shot;
        }
        double cx = (double) sx / bestArea;
        double cy = (double) sy / bestArea;
        double pupilRadius = Math.sqrt(bestArea / Math.PI);
        double pupilMean = (double) pupilSum / bestArea;
        shot.eye = true;

        // The iris ends at the strongest step up in brightness going outwards.
        double room = Math.min(Math.min(cx, width - 1 - cx), Math.min(cy, height - 1 - cy));
        int maxRadius = (int) Math.min(room, pupilRadius * 5);
        int firstRadius = (int) Math.ceil(pupilRadius * 1.2);
        if (maxRadius - firstRadius < 6) {
            shot.contrast = 0;
            shot.pupilFit = 0;
            return shot;
        }
        double[] profile = new double[maxRadius + 1];
        for (int r = firstRadius; r <= maxRadius; r++) {
            double ring = 0;
            for (int t = 0; t < ANGLES; t++) {
                double angle = 2 * Math.PI * t / ANGLES;
                ring += sample(grey, width, height, cx + r * Math.cos(angle), cy + r * Math.sin(angle));
            }
            profile[r] = ring / ANGLES;
        }
        int irisRadius = maxRadius;
        double bestStep = 0;
        for (int r = Math.max(firstRadius + 2, (int) Math.ceil(pupilRadius * 1.5)); r <= maxRadius - 2; r++) {
            double step = profile[r + 2] - profile[r - 2];
            if (step > bestStep) {
                bestStep = step;
                irisRadius = r;
            }
        }

        // Unroll the iris ring into RINGS x ANGLES samples.
        double inner = pupilRadius + 0.1 * (irisRadius - pupilRadius);
        double outer = irisRadius - 0.1 * (irisRadius - pupilRadius);
        double[] ring = new double[RINGS * ANGLES];
        double irisSum = 0;
        for (int r = 0; r < RINGS; r++) {
            double radius = inner + (outer - inner) * (r + 0.5) / RINGS;
            for (int t = 0; t < ANGLES; t++) {
                double angle = 2 * Math.PI * t / ANGLES;
                double value = sample(grey, width, height, cx + radius * Math.cos(angle), cy + radius * Math.sin(angle));
                ring[r * ANGLES + t] = value;
                irisSum += value;
            }
        }
        double irisMean = irisSum / ring.length;
        shot.contrast = clamp((int) Math.round(irisMean - pupilMean));
        double pupilShare = 2 * pupilRadius / Math.min(width, height);
        double fit;
        if (pupilShare < 0.10) {
            fit = 100 * pupilShare / 0.10;
        } else if (pupilShare <= 0.40) {
            fit = 100;
        } else {
            fit = 100 * (0.70 - pupilShare) / 0.30;
        }
        shot.pupilFit = clamp((int) Math.round(fit));

        byte[] template = new byte[TEMPLATE_SIZE];
        for (int r = 0; r < RINGS; r++) {
            double ringSum = 0;
            for (int t = 0; t < ANGLES; t++) {
                ringSum += ring[r * ANGLES + t];
            }
            double ringMean = ringSum / ANGLES;
            double spread = 0;
            for (int t = 0; t < ANGLES; t++) {
                double d = ring[r * ANGLES + t] - ringMean;
                spread += d * d;
            }
            spread = Math.sqrt(spread / ANGLES);
            for (int t = 0; t < ANGLES; t++) {
                double z = spread < 0.5 ? 0 : (ring[r * ANGLES + t] - ringMean) / spread;
                template[r * ANGLES + t] = (byte) Math.max(-127, Math.min(127, Math.round(z * 40)));
            }
        }
        shot.template = template;
        return shot;
    }

    /** Distance of two templates: 2 * (1 - best correlation over small rotations). */
    static float distance(byte[] first, byte[] second) {
        double best = -1;
        for (int shift = -MAX_SHIFT; shift <= MAX_SHIFT; shift++) {
            double sxy = 0;
            double sxx = 0;
            double syy = 0;
            for (int r = 0; r < RINGS; r++) {
                for (int t = 0; t < ANGLES; t++) {
                    double x = first[r * ANGLES + t];
                    double y = second[r * ANGLES + (t + shift + ANGLES) % ANGLES];
                    sxy += x * y;
                    sxx += x * x;
                    syy += y * y;
                }
            }
            double correlation = sxx == 0 || syy == 0 ? 0 : sxy / Math.sqrt(sxx * syy);
            best = Math.max(best, correlation);
        }
        return (float) (2 * (1 - best));
    }

    private static int visit(int[] grey, int[] label, int[] queue, int tail, int p, int threshold, int mark) {
        if (label[p] == 0 && grey[p] < threshold) {
            label[p] = mark;
            queue[tail++] = p;
        }
        return tail;
    }

    private static double sample(int[] grey, int width, int height, double x, double y) {
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        x0 = Math.max(0, Math.min(width - 2, x0));
        y0 = Math.max(0, Math.min(height - 2, y0));
        double fx = Math.max(0, Math.min(1, x - x0));
        double fy = Math.max(0, Math.min(1, y - y0));
        double top = grey[y0 * width + x0] * (1 - fx) + grey[y0 * width + x0 + 1] * fx;
        double bottom = grey[(y0 + 1) * width + x0] * (1 - fx) + grey[(y0 + 1) * width + x0 + 1] * fx;
        return top * (1 - fy) + bottom * fy;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(100, value));
    }
}
