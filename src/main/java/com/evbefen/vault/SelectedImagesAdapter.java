package com.evbefen.vault;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * The grid shown while a move or delete task runs: only the chosen images, without clicks. An
 * image the task has done (marked) shows the success icon when it worked (hidden), else the fail
 * icon. The tasks set the icons of visible cells themselves; getView redraws them from the flags.
 * Items, size and image options are VaultImageAdapter's.
 */
public class SelectedImagesAdapter extends VaultImageAdapter {

    public SelectedImagesAdapter(List items, Context context) {
        super(items, context);
    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.image_layout, parent, false);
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
