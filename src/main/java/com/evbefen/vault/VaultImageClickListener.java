/*
 * Handles a tap on a vault grid cell. In selection mode it toggles the image's selected flag and
 * restyles the cell at once; otherwise it opens ShowImagePagerInVaultActivity at that position.
 */
package com.evbefen.vault;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.evbefen.fyio.Colors;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.service.LockStateManager;

class VaultImageClickListener implements View.OnClickListener {

    final VaultImageAdapter adapter;
    private final int position;

    VaultImageClickListener(VaultImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // After each toggle, the adapter's context is cast to VaultSelectionListener, so it must
        // implement that interface or the click throws ClassCastException.
        if (this.adapter.selectionMode) {
            // Restyles the view directly, with the same filter and border getView uses, instead of
            // waiting for the adapter to rebind.
            if (((VaultImage) this.adapter.items.get(this.position)).selected) {
                ((VaultImage) this.adapter.items.get(this.position)).setSelected(false);
                ImageView imageView = (ImageView) view.findViewById(ViewIds.buckket_folder_imageView);
                imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                imageView.setBackgroundResource(0x0);
                ((VaultSelectionListener) this.adapter.context).onSelectionChanged();
            } else {
                ((VaultImage) this.adapter.items.get(this.position)).setSelected(true);
                ImageView imageView = (ImageView) view.findViewById(ViewIds.buckket_folder_imageView);
                imageView.setColorFilter(this.adapter.context.getResources().getColor(Colors.select_image_vault), PorterDuff.Mode.MULTIPLY);
                imageView.setBackgroundResource(Drawables.image_border);
                ((VaultSelectionListener) this.adapter.context).onSelectionChanged();
            }
        } else {
            Intent intent = new Intent(this.adapter.context, ShowImagePagerInVaultActivity.class);
            // Main tab locking is turned off before startActivity, as in VaultFolderClickListener.
            LockStateManager.setMainTabLockable(this.adapter.context, false);
            // The pager receives the tapped index plus the adapter's bucket path and name. These
            // are read at click time, so later changes to them are used.
            intent.putExtra("currentImagePosition", this.position);
            intent.putExtra("BUCKET_PATH", this.adapter.bucketPath);
            intent.putExtra("BUCKET_NAME", this.adapter.bucketName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.adapter.context.startActivity(intent);
        }
    }
}
