package com.evbefen.vault;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;

import com.evbefen.fyio.Colors;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for vault images. Elements of items must be VaultImage. selectionMode decides
 * whether a tap toggles selection or opens the pager.
 */
public class VaultImageAdapter extends BaseAdapter {

    boolean selectionMode;
    public VaultSelectionListener selectionListener;

    String bucketName;
    String bucketPath;
    List items;
    Context context;
    Button selectButton;
    private LayoutInflater inflater;
    d_2 displayOptions;
    public int imageSize;

    public VaultImageAdapter(List items, Context context) {
        this.items = items;
        this.selectionMode = false;
        this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
        com.b.a.b.l configBuilder = new com.b.a.b.l(context);

        configBuilder.b(7);
        configBuilder.a(3);
        configBuilder.a();
        configBuilder.b(new com.b.a.a.a.b.c());
        configBuilder.a(com.b.a.b.a.h.FIFO);
        configBuilder.a(new f_2().a(com.b.a.b.a.e.IN_SAMPLE_POWER_OF_2).d());

        // The configuration is applied only when g_2.a().b() returns false, so the first adapter
        // to reach this point decides it.
        if (!g_2.a().b()) {
            g_2.a().a(configBuilder.c());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = true;


        displayOptions = new f_2().b(Drawables.ic_stub).c(Drawables.ic_empty).d(Drawables.ic_error).b(false)
                .d(false).e(true).a(com.b.a.b.a.e.IN_SAMPLE_POWER_OF_2).a(Bitmap.Config.ALPHA_8).d();

    }

    /**
     * The new elements are copied before items is cleared, so passing the adapter's own list does
     * not empty it. A non-VaultImage element throws before items changes.
     */
    public void replaceItems(List newList) {
        List newItems = new ArrayList();
        for (int i = 0; i < newList.size(); i += 1) {
            newItems.add((VaultImage) newList.get(i));
        }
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

    /**
     * Recycled views keep the previous position's tint and listener, so size, tint, background and
     * listener are all reset on every call.
     */
    @Override public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(LayoutIds.image_layout, parent, false);
        }
        ImageView imageView = (ImageView) view.findViewById(ViewIds.buckket_folder_imageView);
        imageView.getLayoutParams().width = imageSize;
        imageView.getLayoutParams().height = imageSize;
        if (((VaultImage) items.get(position)).selected) {
            imageView.setColorFilter(context.getResources().getColor(Colors.select_image_vault), PorterDuff.Mode.MULTIPLY);
            imageView.setBackgroundResource(Drawables.image_border);
        } else {
            // -1 is opaque white (0xFFFFFFFF), and MULTIPLY by white leaves the pixels unchanged,
            // which removes the selection tint.
            imageView.setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
            imageView.setBackgroundResource(0x0);
        }
        try {
            g_2.a().a(com.b.a.b.d.d.FILE.b(((VaultImage) items.get(position)).getImagePath()), imageView, displayOptions);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        view.setOnClickListener(new VaultImageClickListener(this, position));
        return view;
    }

}
