/*
 * Caches one album row's thumbnail and name views, stored as the row's tag so a recycled row can
 * reuse them.
 */
package com.talretix.onehourteacher.morephoto;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoAlbumLVAdapter$ViewHolder {
ImageView thumbnail;
TextView nameView;
final PhotoAlbumLVAdapter adapter;

    PhotoAlbumLVAdapter$ViewHolder(PhotoAlbumLVAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
