/*
 * Supplies the pages of the vault image viewer. Each page is inflated from a layout, shows one
 * entry of the activity's image list by name and by file path through the image loader, and gets
 * the back and visibility listeners wired to it. All listeners reach the activity's shared fields
 * through this adapter's activity field. The adapter also provides the two header colours they
 * use.
 */
package com.evbefen.vault;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.evbefen.fyio.Colors;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.LayoutIds;

class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {

	final ShowImagePagerInVaultActivity activity;
	private LayoutInflater inflater;

	private DisplayImageOptions displayOptions;

	ImagePagerAdapter(ShowImagePagerInVaultActivity activity, Context context) {
		this.activity = activity;

		inflater = LayoutInflater.from(context);

		// Caching is disabled in both memory and on disk. Decoding downsamples by powers of two
		// and uses RGB_565, which takes 2 bytes per pixel instead of 4 for ARGB_8888. Empty paths
		// and failed loads show fixed drawables.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(Drawables.ic_empty)
				.showImageOnFail(Drawables.ic_error)
				.cacheOnDisk(false)
				.cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the ViewPager treat every page as gone after
		// notifyDataSetChanged, so all visible pages are rebuilt from the current image list.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// The count reads the activity's list live, so changes to that list must be followed by
		// notifyDataSetChanged.
		return this.activity.images.size();
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores its input, so the pages are always
		// rebuilt from the image list.
		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {

		// The layout is inflated without being attached, and is then added to the container
		// explicitly below.
		View imageLayout = inflater.inflate(LayoutIds.item_pager_image, view,
				false);
		assert imageLayout != null;

		Button backButton = (Button) imageLayout
				.findViewById(ViewIds.b_show_back);
		RelativeLayout backLayout = (RelativeLayout) imageLayout
				.findViewById(ViewIds.l_show_back);

		TouchImageView imageView = (TouchImageView) imageLayout
				.findViewById(ViewIds.image);
		
		LinearLayout vaultLayout = (LinearLayout) imageLayout
				.findViewById(ViewIds.b_show_name_vault_layout);
		
		TextView nameImageViewName = (TextView) imageLayout
				.findViewById(ViewIds.imageNameTextView);

		nameImageViewName.setText(this.activity.images.get(position).getImageName());
		
		ImageLoader.getInstance().displayImage(
				ImageDownloader.Scheme.FILE
						.wrap(this.activity.images.get(position).getImagePath()),
				imageView, displayOptions);

		// The page is inserted at index 0 of the container.
		view.addView(imageLayout, 0);

		imageView.setOnClickListener(new ToggleVisibilityListener(this,vaultLayout));
		backButton.setOnClickListener(new BackButtonListener(this,backLayout));
		backLayout.setOnClickListener(new BackLayoutListener(this,backLayout));		
		
		backButton.setOnTouchListener(new ButtonTouchListener(this,backLayout));
		backLayout.setOnTouchListener(new LayoutTouchListener(this,backLayout));

		return imageLayout;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The object returned by instantiateItem is the page view itself, so equality is enough to
		// match them.
		return arg0.equals(arg1);
	}
	
	public void showSelectedHeader(RelativeLayout layout){
		layout.setBackgroundColor(this.activity.getResources().getColor(Colors.select_background_header));
	}
	
	public void showNormalHeader(RelativeLayout layout){
		layout.setBackgroundColor(this.activity.getResources().getColor(Colors.background_header));
	}
	
}
