/*
 * Shows the license text from a URL string resource in a WebView inside a non-cancellable dialog,
 * and reports accept or decline to a LicenseListener. The hosting activity must implement
 * LicenseListener, since onAttach assigns it as the listener. The button and scroll handlers read
 * the listener and licenseView fields directly. The decline-enabled flag survives recreation
 * through the saved instance state.
 */
package com.evbefen.fyio;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Dialog for license agreement display
 */
public class LicenseAgreementDialogFragment extends DialogFragment {
	
	/**
	 * Any listener set here before attach is replaced by the activity in onAttach.
	 */
	public void setLicenseListener(LicenseListener listener) {
		this.listener = listener;
	}

	/**
	 * Enables / disables the decline button
	 * @param enabled - enabled state
	 */
	public void setDeclineEnabled(boolean enabled) {
		// Must be called before the view is created; onCreateView applies it to the decline button
		// once.
		this.declineEnabled = enabled;
	}

	private static final String DECLINE_ENABLED_KEY = "key_is_decline_enabled";

	LicenseListener listener;

	WebView licenseView;
	private ImageView topImage;
	private Button acceptButton;
	private Button declineButton;
	private ViewGroup contentContainer;
	/**
	 * Defaults to true; onCreate restores it from saved state so a recreated dialog keeps the
	 * setting.
	 */
	private boolean declineEnabled = true;
	
	@Override
	public void onAttach (Activity activity) {
		super.onAttach(activity);
		try {
			// Try to get parent activity as LicenseListener
			listener = (LicenseListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement ILicenseAgreement");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Prevent dialog cancellation
		setCancelable(false);
		// Holo light dialog theme; setStyle must run before the dialog is created.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog);
		if (null != savedInstanceState) {
			declineEnabled = savedInstanceState.getBoolean(DECLINE_ENABLED_KEY);
		}
	}

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // Title set on the dialog from super, whose body comes from onCreateView.
        d.setTitle(getResources().getString(StringResources.title_license_agreement));
        return d;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate layout
		View body = inflater.inflate(LayoutIds.license_agreement, container, false);

		// Get / assign references
		topImage = (ImageView) body.findViewById(ViewIds.img_top);
		contentContainer = (ViewGroup) body.findViewById(ViewIds.content_container);
		acceptButton = (Button) body.findViewById(ViewIds.btn_accept);
		declineButton = (Button) body.findViewById(ViewIds.btn_decline);
		
		// Assign listeners
		acceptButton.setOnClickListener(new LicenseAcceptClickListener(this));
		declineButton.setOnClickListener(new LicenseDeclineClickListener(this));
		// Enable / disable the decline button
		declineButton.setEnabled(declineEnabled);

		// Replace the placeholder view with the web view
		View defaultView = body.findViewById(ViewIds.view_to_replace);
		// The placeholder must be a direct child of contentContainer; its index is reused so the
		// WebView takes exactly its place.
		int index = contentContainer.indexOfChild(defaultView);
		contentContainer.removeViewAt(index);

		// Created anew on each view creation and destroyed in onDestroyView.
		licenseView = new WebView(getActivity().getApplicationContext());
		ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		licenseView.setLayoutParams(defaultLayoutParams);
		contentContainer.addView(licenseView, index);
		licenseView.setWebViewClient(new LicenseWebViewClient(this));
		// Tapping the top image scrolls the license back to its top.
		topImage.setOnClickListener(new LicenseScrollClickListener(this));
		// Loads whatever URL the license_agreement_file_path string holds; LicenseWebViewClient
		// shows load errors as a toast.
		licenseView.loadUrl(getResources().getString(StringResources.license_agreement_file_path));
		
		return body;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The WebView is detached from its parent before destroy is called on it.
		contentContainer.removeAllViews();
		licenseView.destroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(DECLINE_ENABLED_KEY, declineEnabled);
	}

}
