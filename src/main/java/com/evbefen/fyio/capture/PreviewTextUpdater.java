package com.evbefen.fyio.capture;

import java.lang.ref.WeakReference;

/*
 * Runnable posted to the task's text views to set their text,
 * holding the task only weakly.
 */
class PreviewTextUpdater implements Runnable{
    private String text;
    @SuppressWarnings("deprecation")
    private WeakReference<PreviewTask> owner;

    @SuppressWarnings("deprecation")
    public PreviewTextUpdater (PreviewTask owner) {
        this.owner = new WeakReference<PreviewTask>(owner);
    }
    
    public void setText(String text) {
            this.text = text;
    }
    
    @Override
    public void run() {
        PreviewTask o = owner.get();
        if ( o != null ) {
            if (o.firstText != null)
                o.firstText.setText(this.text);
            
            if (o.secondText != null)
                o.secondText.setText(this.text);
            
        }
    }
}
