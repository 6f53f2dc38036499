/*
 * Feeds folder tiles from a list of FolderItem objects, showing each thumbnail through the shared
 * Universal Image Loader with a "name (count)" label. The constructor initialises the loader if
 * nothing has yet and builds the display options used for every tile. Each bound view gets a
 * VaultFolderClickListener for its position, which reads viewType and the folder list back from
 * this adapter.
 */
package com.evbefen.vault;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;

import java.util.List;

public class VaultFolderAdapter extends BaseAdapter {

    List folders;
    Context context;
    /**
     * VaultFolderClickListener reads this on every click. It must be "StorageFolder" or
     * "VaultFolder" for a click to open anything, and a null value makes the click throw.
     */
    String viewType;
    private LayoutInflater inflater;
    DisplayImageOptions displayOptions;

    public VaultFolderAdapter(List folders, Context context) {
        this.folders = folders;
        this.context = context;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
        configBuilder.threadPriority(5);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        configBuilder.tasksProcessingOrder(QueueProcessingType.FIFO);
        // As in VaultImageAdapter, the configuration is applied only while isInited() returns
        // false.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(configBuilder.build());
        }
        // Neither memory nor disk caching is on, so each bind decodes the file again.
        // resetViewBeforeLoading clears a recycled ImageView so the previous folder's thumbnail
        // does not show while loading, and RGB_565 halves pixel memory compared with ARGB_8888.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(Drawables.ic_stub).showImageForEmptyUri(Drawables.ic_empty).showImageOnFail(Drawables.ic_error).cacheInMemory(false)
                .cacheOnDisk(false).considerExifParams(true).resetViewBeforeLoading(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override public int getCount() {
        return folders.size();
    }

    @Override public Object getItem(int position) {
        return folders.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.inflater.inflate(LayoutIds.folder_layout, parent, false);
        }
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(((FolderItem) this.folders.get(position)).getThumbnailPath()), (ImageView) view.findViewById(ViewIds.buckket_imageView), this.displayOptions);
        ((TextView) view.findViewById(ViewIds.bucket_name_text)).setText(((FolderItem) this.folders.get(position)).getName() + " (" + ((FolderItem) this.folders.get(position)).getCount() + ")" );
        // A new listener is set on every bind because a recycled view may now show a different
        // position.
        view.setOnClickListener(new VaultFolderClickListener(this, position));
        return view;
    }
}
