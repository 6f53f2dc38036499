/*
 * Shows an about dialog with no title bar whose text is a format resource filled with the app's
 * name and installed version, and tells the host activity when the dialog closes. onAttach casts
 * the host to ActionCallback and keeps it. onCreateView builds the text and wires the license
 * link. onDismiss calls the stored callback, so it depends on onAttach having run first.
 */
package com.evbefen.fyio;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class AboutDialogFragment
  extends DialogFragment
{
  /**
   * The host activity, cast in onAttach and called back by onDismiss.
   */
  private ActionCallback listener;
  
  @SuppressWarnings("null")
public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // A host that is not an ActionCallback fails at attach time, rethrown with the host's
    // description, instead of failing later on dismiss.
    try
    {
      this.listener = ((ActionCallback)activity);
      return;
    }
    catch (ClassCastException e)
    {
      StringBuilder sb = new StringBuilder(String.valueOf(activity.toString()));
      sb.append(" must implement IAboutFragment");

      throw new ClassCastException(sb.toString());
    }
  }
  
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Requested here, before the fragment's view becomes the dialog content, because window
    // features cannot be added after content is set.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    return dialog;
  }
  
  @SuppressWarnings("deprecation")
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(LayoutIds.about_layout, container, false);
    TextView aboutTextView = (TextView)view.findViewById(ViewIds.about_textView);
    // Stays empty when the package lookup fails, so the version slot of the about text is filled
    // with an empty string.
    String appVersion = "";
    try
    {
      PackageInfo pInfo = getActivity().getApplicationContext().getPackageManager().getPackageInfo(getActivity().getApplicationContext().getPackageName(), 0);
      appVersion = pInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    String strAppName = getActivity().getApplicationContext().getResources().getString(StringResources.app_name_lite);
    // The lite name is read first and replaced by the pro name unless isLite() is true.
    strAppName = FYIOApplication.isLite() 
            ? strAppName 
            : getActivity().getApplicationContext().getResources().getString(StringResources.app_name_pro);

    String aboutText = getActivity().getApplicationContext().getResources().getString(StringResources.fyio_about_text);
    // The about format gets the app name as its first argument and the version as its second.
    aboutTextView.setText(String.format(aboutText, strAppName,appVersion));
    TextView txtLicense = (TextView) view.findViewById(ViewIds.txt_license_agreement);
    txtLicense.setOnClickListener(new ShowLicenseClickListener(this));

    return view;
  }
  
  public void onDismiss(DialogInterface dialog)
  {
    super.onDismiss(dialog);
    this.listener.onAction();
  }
}
