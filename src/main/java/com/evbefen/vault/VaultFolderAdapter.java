package com.evbefen.vault;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;

import java.util.List;

/**
 * Folder grid adapter. Elements must be FolderItem, and viewType must be set to non-null before
 * any click, since the click listener calls equals on it.
 */
public class VaultFolderAdapter extends BaseAdapter {

    List folders;
    Context context;
    String viewType;
    private LayoutInflater inflater;
    d_2 displayOptions;

    public VaultFolderAdapter(List folders, Context context) {
        this.folders = folders;
        this.context = context;
        this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
        com.b.a.b.l configBuilder = new com.b.a.b.l(context);
        configBuilder.b(5);
        configBuilder.a();
        configBuilder.b(new com.b.a.a.a.b.c());
        configBuilder.a(com.b.a.b.a.h.FIFO);
        // As in VaultImageAdapter, the configuration is applied only while g_2.a().b() returns
        // false.
        if (!g_2.a().b()) {
            g_2.a().a(configBuilder.c());
        }
        this.displayOptions = new f_2().b(Drawables.ic_stub).c(Drawables.ic_empty).d(Drawables.ic_error).b(false)
                .d(false).e(true).a(true).a(com.b.a.b.a.e.IN_SAMPLE_POWER_OF_2).a(Bitmap.Config.RGB_565).d();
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

    /**
     * Recycled views get a new thumbnail, label and listener for every position.
     */
    @Override public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.inflater.inflate(LayoutIds.folder_layout, parent, false);
        }
        g_2.a().a(com.b.a.b.d.d.FILE.b(((FolderItem) this.folders.get(position)).getThumbnailPath()), (ImageView) view.findViewById(ViewIds.buckket_imageView), this.displayOptions);
        ((TextView) view.findViewById(ViewIds.bucket_name_text)).setText(((FolderItem) this.folders.get(position)).getName() + " (" + ((FolderItem) this.folders.get(position)).getCount() + ")" );
        view.setOnClickListener(new VaultFolderClickListener(this, position));
        return view;
    }
}
