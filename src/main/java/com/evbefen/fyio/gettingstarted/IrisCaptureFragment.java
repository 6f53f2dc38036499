/*
 * Shows an iris capture panel (status text, capture image, progress bar and its container) and
 * lets a controller change it only through the post methods, each of which builds a typed Message
 * that processMessage later applies to the views. The view fields are assigned in onCreateView and
 * processMessage uses them without null checks, so messages must not be applied before the view
 * exists. Taps and slide animations go back through the IrisCaptureCallback set by setCallback.
 * Verify mode, also set before the view is built, picks a layout with a how-to-scan button, and
 * the last posted background is kept in a static field shared by every instance.
 */
package com.evbefen.fyio.gettingstarted;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evbefen.fyio.AnimResIds;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.pausehandler.BaseFragment;

/**
 * Capture view whose UI changes are posted as messages and applied in processMessage rather than by
 * touching the views directly.
 */
public class IrisCaptureFragment extends BaseFragment {

	// control message
	private static final int MSG_UPDATE_STATUS_TEXT = 4;
	/**
	 * Each code must be distinct, since processMessage dispatches on msg.what alone; codes it does
	 * not know make it return false.
	 */
	private static final int MSG_SET_BACKGROUND = 5;
	private static final int MSG_SHOW_PROGRESS = 6;
	private static final int MSG_SHOW_PROGRESS_LAYOUT = 8;
	private static final int MSG_SHOW_IMAGE = 10;
	private static final int MSG_UPDATE_IMAGE = 19;
	private static final int MSG_HIDE_PROGRESS = 7;
	private static final int MSG_HIDE_PROGRESS_LAYOUT = 9;
	private static final int MSG_HIDE_IMAGE = 11;
	private static final int MSG_UPDATE_STATUS_TEXT_COLOR = 29;
	/**
	 * Bundle keys under which postStatusText and postBitmap store their payload and processMessage
	 * reads it back.
	 */
	private static final String STATUS_CONTENT_KEY = "status_content";
	private static final String IMAGE_BITMAP_KEY = "image_bitmap";
	
	/**
	 * Static, so a background set through postBackground on one instance becomes the starting
	 * background of every view later built by onCreateView, in this or any other instance.
	 */
	protected static int defaultBackground = Drawables.bg_capture_no_device;
	TextView timeText;
	ImageView captureImageView;
	ProgressBar progressBar;
	LinearLayout progressContainer;
	protected IrisCaptureCallback callback;
	/**
	 * Read only in onCreateView, so setVerifyMode has to be called before the view is created to
	 * take effect.
	 */
	boolean verifyMode = false;
	/**
	 * Created only in verify mode and null otherwise, which is why setButtonVisibility, onCreate
	 * and onResume check it.
	 */
	Button howToScanButton = null;
	private int buttonVisibility = View.VISIBLE;
	// name passed with a tap, so a controller driving several views knows which one was tapped
	private String side;
	
	// called when the capture image is clicked
	protected void requestCapture() {
		// Without a callback the tap is dropped; the side name from setSide goes out as the status
		// argument, and is null if setSide was never called.
		if (callback != null) {
			callback.onStatusRequested(side);
		}
	}
	
	public void setButtonVisibility(int newVisibility) {
		if(howToScanButton != null) {
			howToScanButton.setVisibility(newVisibility);
		}
		this.buttonVisibility = newVisibility;		
	}
	
	public void postBitmap(Bitmap bitmap) {
		Message msg = new Message();
		msg.what = MSG_UPDATE_IMAGE;
		Bundle data = new Bundle();
		// The bitmap travels as a parcelable inside the message's Bundle; processMessage skips the
		// update if it comes back null.
		data.putParcelable(IMAGE_BITMAP_KEY, bitmap);
		msg.setData(data);
		postMessage(msg);
	}
	
	public void setSide(String side) {
		this.side = side;
	}
	
	public void setCallback(IrisCaptureCallback callback) {
		// Set this before onCreateView, since that is where onViewReady is sent and where the
		// click listeners that read it are attached.
		this.callback = callback;
	}
	
	public void setVerifyMode(boolean verify) {
		verifyMode = verify;
	}
	
	@Override
	protected boolean processMessage(Message msg) {
		boolean isHandled = false;
		
		switch(msg.what) {
		case MSG_UPDATE_STATUS_TEXT:
			Bundle data = msg.getData();
			if (data != null) {
				String statusMessage = data.getString(STATUS_CONTENT_KEY);
				timeText.setText(statusMessage);
			}
			isHandled = true;
			break;
		case MSG_SET_BACKGROUND:
			// arg1 carries a drawable resource id; remembering it in the static field makes views
			// created later start with it.
			int background = msg.arg1;
			progressContainer.setBackgroundResource(background);
			defaultBackground = background;
			isHandled = true;
			break;
		case MSG_SHOW_PROGRESS:
			progressBar.setVisibility(View.VISIBLE);
			isHandled = true;
			break;
		case MSG_HIDE_PROGRESS:
			progressBar.setVisibility(View.GONE);
			isHandled = true;
			break;
		case MSG_SHOW_PROGRESS_LAYOUT:
			progressContainer.setVisibility(View.VISIBLE);
			isHandled = true;
			break;
		case MSG_HIDE_PROGRESS_LAYOUT:
			progressContainer.setVisibility(View.GONE);
			isHandled = true;
			break;
		case MSG_SHOW_IMAGE:
			captureImageView.setVisibility(View.VISIBLE);
			isHandled = true;
			break;
		case MSG_HIDE_IMAGE:
			captureImageView.setVisibility(View.GONE);
			// remove the obsolete bitmap from view
			captureImageView.setImageDrawable(null);
			isHandled = true;
			break;
		case MSG_UPDATE_IMAGE:
			data = msg.getData();
			if (data != null) {
				Bitmap bitmap = (Bitmap) data.getParcelable(IMAGE_BITMAP_KEY);
				// A missing bitmap leaves the current image in place, but the message still counts
				// as handled.
				if (bitmap != null) {
					captureImageView.setImageBitmap(bitmap);
				}
			}
			isHandled = true;
			break;
		case MSG_UPDATE_STATUS_TEXT_COLOR:
			int color = msg.arg1;
			timeText.setTextColor(color);
			isHandled = true;
			break;
		}
		
		return isHandled;
	}

	public ImageView getCaptureImageView() {
		return captureImageView;
	}
	
	public void postStatusTextColor(int color) {
		Message msg = new Message();
		msg.what = MSG_UPDATE_STATUS_TEXT_COLOR;
		msg.arg1 = color;
		postMessage(msg);
	}

	public void postStatusText(String text) {
		Message msg = new Message();
		msg.what = MSG_UPDATE_STATUS_TEXT;
		Bundle data = new Bundle();
		data.putString(STATUS_CONTENT_KEY, text);
		msg.setData(data);
		postMessage(msg);
	}

	public TextView getStatusText() {
		return timeText;
	}

	public void postBackground(int newBackground) {
		Message msg = new Message();
		msg.what = MSG_SET_BACKGROUND;
		msg.arg1 = newBackground;
		postMessage(msg);
	}

	public void postProgressShow() {
		Message msg = new Message();
		msg.what = MSG_SHOW_PROGRESS;
		postMessage(msg);
	}
	
	public void postProgressHide() {
		Message msg = new Message();
		msg.what = MSG_HIDE_PROGRESS;
		postMessage(msg);
	}
	
	public void postContainerShow() {
		Message msg = new Message();
		msg.what = MSG_SHOW_PROGRESS_LAYOUT;
		postMessage(msg);
	}

	public void postContainerHide() {
		Message msg = new Message();
		msg.what = MSG_HIDE_PROGRESS_LAYOUT;
		postMessage(msg);
	}

	public void postImageShow() {
		Message msg = new Message();
		msg.what = MSG_SHOW_IMAGE;
		postMessage(msg);
	}
	
	public void postImageHide() {
		Message msg = new Message();
		msg.what = MSG_HIDE_IMAGE;
		postMessage(msg);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (this.howToScanButton !=  null) {
			howToScanButton.setVisibility(buttonVisibility);
		}
	}

	@Override
	public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
		Animator animator = null; 
        // A zero nextAnim means no animation was asked for, so null is returned; otherwise the
        // slide direction comes from enter alone, whatever resource nextAnim names.
        if (nextAnim != 0) {
            final int animId = enter ? AnimResIds.slide_in_left : AnimResIds.slide_out_left;
            animator = AnimatorInflater.loadAnimator(getActivity(), animId);
            if (animator != null) {
                animator.addListener(new SlideAnimationListener(this, enter));
            }
        }
        return animator;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		
        // Only the verify layout has the how-to-scan button, so it is looked up and wired only in
        // this branch.
        if (this.verifyMode) {
			view = inflater.inflate(LayoutIds.verify_iris, container, false);
			howToScanButton = (Button) view.findViewById(ViewIds.btn_how_to_scan);
			howToScanButton.setOnClickListener(new HowToScanClickListener(this));
		}
		else {
			view = inflater.inflate(LayoutIds.iris, container, false);
		}   
		
        timeText = (TextView)view.findViewById(ViewIds.time_textView);
        captureImageView=(ImageView)view.findViewById(ViewIds.captureview_id);
        progressBar = (ProgressBar)view.findViewById(ViewIds.progressBar1);
        progressContainer = (LinearLayout)view.findViewById(ViewIds.progress_container);
        progressContainer.setBackgroundResource(defaultBackground);
        
    	captureImageView.setOnClickListener(new CaptureClickListener(this));
    	progressContainer.setOnClickListener(new ProgressClickListener(this));
    	
        // Sent last, so every view field is already assigned when the callback hears of it.
        if (callback != null) {
        	callback.onViewReady();
        }
        
        return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (captureImageView != null) {
			// Releases the view's hold on the last bitmap; the check covers a fragment destroyed
			// before onCreateView ran.
			captureImageView.setImageBitmap(null);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	
		// Reapplies the visibility stored by setButtonVisibility, covering calls made before the
		// button existed.
		if (this.howToScanButton !=  null) {
			howToScanButton.setVisibility(buttonVisibility);
		}
	}
}
