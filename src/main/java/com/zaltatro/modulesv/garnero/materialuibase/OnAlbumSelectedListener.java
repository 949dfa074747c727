/*
 * Callback for an album picked from the list, with its position.
 */
package com.zaltatro.modulesv.garnero.materialuibase;

import com.zaltatro.modulesv.garnero.data.AlbumInfo;

public interface OnAlbumSelectedListener {
    void onAlbumSelected(int position, AlbumInfo albums);
}
