/*
 * Holds one capture attempt as three values: a Frame, an IrisTemplate and a CaptureResult.
 * EnrollmentSession requires all three to be set before it accepts a candidate.
 */
package com.evbefen.fyio.matching;

import com.evbefen.sdk.model.CaptureResult;
import com.evbefen.sdk.model.Frame;
import com.evbefen.sdk.model.IrisTemplate;

public class Candidate {
    private Frame template;

    private IrisTemplate image;

    /**
     * Its getQuality and getSharpness values decide whether the candidate is admitted and how it
     * ranks.
     */
    private CaptureResult quality;

    public Frame getTemplate() {
        return template;
    }

    public void setQuality(CaptureResult quality) {
        this.quality = quality;
    }

    public void setImage(IrisTemplate image) {
        this.image = image;
    }

    public void setTemplate(Frame template) {
        this.template = template;
    }

    public IrisTemplate getImage() {
        return image;
    }
    
    public CaptureResult getQuality() {
        return quality;
    }
}
