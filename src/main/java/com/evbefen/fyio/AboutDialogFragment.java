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
import android.widget.TextView;

/**
 * Dialog showing the app name and version. The host activity must implement ActionCallback, and it
 * is notified on every dismiss.
 */
public class AboutDialogFragment
  extends DialogFragment
{
  private ActionCallback listener;
  
  @SuppressWarnings("null")
public void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    try
    {
      // A host that does not implement ActionCallback fails here, with the activity named in the
      // message.
      this.listener = ((ActionCallback)paramActivity);
      return;
    }
    catch (ClassCastException localClassCastException)
    {
      StringBuilder sb = new StringBuilder(String.valueOf(paramActivity.toString()));
      sb.append(" must implement IAboutFragment");

      throw new ClassCastException(sb.toString());
    }
  }
  
  public Dialog onCreateDialog(Bundle paramBundle)
  {
    Dialog localDialog = super.onCreateDialog(paramBundle);
    // Feature 1 is Window.FEATURE_NO_TITLE.
    localDialog.requestWindowFeature(1);

    return localDialog;
  }
  
  @SuppressWarnings("deprecation")
public View onCreateView(LayoutInflater layoutinflater1, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = layoutinflater1.inflate(LayoutIds.about_layout, paramViewGroup, false);
    TextView localTextView = (TextView)localView.findViewById(ViewIds.about_textView);
    // The version stays empty if the package lookup fails.
    String appVersion = "";
    try
    {
      PackageInfo pInfo = getActivity().getApplicationContext().getPackageManager().getPackageInfo(getActivity().getApplicationContext().getPackageName(), 0);
      appVersion = pInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    String strAppName = getActivity().getApplicationContext().getResources().getString(StringResources.app_name_lite);
    // The lite build shows the lite name; every other build shows the pro name.
    strAppName = FYIOApplication.isLite() 
            ? strAppName 
            : getActivity().getApplicationContext().getResources().getString(StringResources.app_name_pro);

    String aboudFYIO = getActivity().getApplicationContext().getResources().getString(StringResources.fyio_about_text);
    localTextView.setText(String.format(aboudFYIO, strAppName,appVersion));
    TextView txtLicense = (TextView) localView.findViewById(ViewIds.txt_license_agreement);
    txtLicense.setOnClickListener(new ShowLicenseClickListener(this));

    return localView;
  }
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    super.onDismiss(paramDialogInterface);
    // listener comes from onAttach, so a dismiss always notifies the host.
    this.listener.onAction();
  }
}
