/*
 * Backs the vault image grid with a list of VaultImage objects, loading each file through the
 * shared Universal Image Loader into a square of imageSize pixels. Selection state lives on each
 * VaultImage and getView draws it. VaultImageClickListener toggles it while selectionMode is on;
 * otherwise it opens the pager at the tapped position, using bucketPath and bucketName from this
 * adapter.
 */
package com.evbefen.vault;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import com.evbefen.fyio.Colors;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class VaultImageAdapter extends BaseAdapter {

    /**
     * Starts false; VaultImageClickListener reads it on each click to choose between toggling
     * selection and opening the pager.
     */
    boolean selectionMode;
    public VaultSelectionListener selectionListener;

    String bucketName;
    String bucketPath;
    List items;
    Context context;
    Button selectButton;
    private LayoutInflater inflater;
    DisplayImageOptions displayOptions;
    /**
     * Width and height in pixels given to every ImageView in getView; stays 0 until a caller
     * assigns it.
     */
    public int imageSize;

    public VaultImageAdapter(List items, Context context) {
        this.items = items;
        this.selectionMode = false;
        this.context = context;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);

        configBuilder.threadPriority(7);
        configBuilder.threadPoolSize(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        configBuilder.tasksProcessingOrder(QueueProcessingType.FIFO);
        configBuilder.defaultDisplayImageOptions(new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build());

        // The configuration is applied only when isInited() returns false, so the first adapter
        // to reach this point decides it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(configBuilder.build());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = true;


        // Caching is off in memory and on disk, so every bind decodes the file again; power-of-two
        // sampling and RGB_565 keep each decoded bitmap smaller.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(Drawables.ic_stub).showImageForEmptyUri(Drawables.ic_empty).showImageOnFail(Drawables.ic_error).cacheInMemory(false)
                .cacheOnDisk(false).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    /**
     * Copies newList into a fresh list before clearing, so passing items itself still works;
     * clearing first would empty the source too. The casts run before items is touched, so a
     * non-VaultImage element leaves the list unchanged.
     */
    public void replaceItems(List newList) {
        List newItems = new ArrayList();
        for (int i = 0; i < newList.size(); i += 1) {
            newItems.add((VaultImage) newList.get(i));
        }
        // items is the same list the constructor received, so the caller's list changes as well.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(LayoutIds.image_layout, parent, false);
        }
        ImageView imageView = (ImageView) view.findViewById(ViewIds.buckket_folder_imageView);
        // Both sides are set on each bind, so a recycled view takes the current imageSize.
        imageView.getLayoutParams().width = imageSize;
        imageView.getLayoutParams().height = imageSize;
        // Both branches set the filter and the background because a recycled view may still show
        // another item's selection; multiplying by white leaves the pixels unchanged.
        if (((VaultImage) items.get(position)).selected) {
            imageView.setColorFilter(context.getResources().getColor(Colors.select_image_vault), PorterDuff.Mode.MULTIPLY);
            imageView.setBackgroundResource(Drawables.image_border);
        } else {
            imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            imageView.setBackgroundResource(0x0);
        }
        try {
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(((VaultImage) items.get(position)).getImagePath()), imageView, displayOptions);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The listener captures this position, which is why it is replaced on every bind.
        view.setOnClickListener(new VaultImageClickListener(this, position));
        return view;
    }

}
