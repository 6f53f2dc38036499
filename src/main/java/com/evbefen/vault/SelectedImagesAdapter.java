package com.evbefen.vault;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * The grid shown while a move or delete task runs: only the chosen images, without clicks. An
 * image the task has done (marked) shows the success icon when it worked (hidden), else the fail
 * icon. The tasks set the icons of visible cells themselves; getView redraws them from the flags.
 * The image loader is set up by VaultImageAdapter, which always shows the grid first.
 */
public class SelectedImagesAdapter extends BaseAdapter {

    List items;
    public int imageSize;
    private LayoutInflater inflater;
    DisplayImageOptions displayOptions;

    public SelectedImagesAdapter(List items, Context context) {
        this.items = items;
        this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(Drawables.ic_stub).showImageForEmptyUri(Drawables.ic_empty).showImageOnFail(Drawables.ic_error).cacheInMemory(false)
                .cacheOnDisk(false).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();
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
        VaultImage image = (VaultImage) items.get(position);
        ImageView imageView = (ImageView) view.findViewById(ViewIds.buckket_folder_imageView);
        imageView.getLayoutParams().width = imageSize;
        imageView.getLayoutParams().height = imageSize;
        view.findViewById(ViewIds.success_icon).setVisibility(image.marked && image.hidden ? View.VISIBLE : View.GONE);
        view.findViewById(ViewIds.fail_icon).setVisibility(image.marked && !image.hidden ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(image.getImagePath()), imageView, displayOptions);
        return view;
    }
}
