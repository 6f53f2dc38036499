/*
 * Declares the scan callbacks: image ready with data, capture finished, template quality ready,
 * capture reset, and a titled message.
 */
package com.evbefen.fyio.gettingstarted;

import com.evbefen.fyio.capture.QualityLevel;

public interface IrisScanCallback {
    void onImageReady(String message, byte[] data);

    void onCaptureFinished();

    void onTemplateReady(QualityLevel quality);

    void onCaptureReset();

    void showMessage(String title, String message);
}
