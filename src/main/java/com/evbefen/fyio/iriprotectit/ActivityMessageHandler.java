/*
 * Handler that passes messages from background work to the main activity. It holds the activity
 * only through a weak reference, so messages that arrive after the activity is collected are
 * dropped.
 */
package com.evbefen.fyio.iriprotectit;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ActivityMessageHandler extends Handler {
    WeakReference activityRef;
    public ActivityMessageHandler(IriProtectItMainActivity activity){
        activityRef  = new WeakReference(activity);
    }
    @Override
    public void handleMessage(Message msg) {
        IriProtectItMainActivity activity = (IriProtectItMainActivity) activityRef.get();
        if (activity != null)
        {
         // A what of 1 shows the "strmsg" string as a short toast. A what of 2 stores it as
         // overwriteMessage, sets restoredFlag and opens the overwrite dialog. Other codes are
         // ignored.
         switch(msg.what) {
         case 1:
             try {
              Toast toast = Toast.makeText(activity, msg.getData().getString("strmsg"), Toast.LENGTH_SHORT);
              toast.show();
             } catch(NullPointerException e){
             }
             break;
         case 2:
            activity.restoredFlag = true;
            activity.overwriteMessage = msg.getData().getString("strmsg");
            activity.showOverwriteDialog();
            break;
         default:
                break;
         }
        }
    }
};
