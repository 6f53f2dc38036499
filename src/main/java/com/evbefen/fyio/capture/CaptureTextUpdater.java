package com.evbefen.fyio.capture;

import java.lang.ref.WeakReference;

/*
 * Runnable posted to the task's text view to set its text,
 * holding the task only weakly.
 */
class CaptureTextUpdater implements Runnable{
    private String text;
    @SuppressWarnings("deprecation")
    private WeakReference<CaptureTask> owner;

    @SuppressWarnings("deprecation")
    public CaptureTextUpdater (CaptureTask owner) {
        this.owner = new WeakReference<CaptureTask>(owner);
    }
    
    public void setText(String text) {
            this.text = text;
    }
    
    @Override
    public void run() {
        CaptureTask o = owner.get();
        if ( o != null ) {
                o.textView.setText(this.text);
        }
    }
}
