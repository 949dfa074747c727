package com.zaltatro.modulesv.garnero.preview;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

import java.util.List;

/** The material preview screen as MaterialPreviewPresenter drives it. */
public interface IAlbumSquarePreviewView {

    /** The handed-on items, opened at position. */
    void showItems(List<MaterialItem> items, int position);

    /** The index of the album the items come from (PicSetMaterialData.getSelectedIndex). */
    void onPositionSelected(int albumIndex);

    /**
     * Shows or hides the spinner over the pager; showLoading only shows it.
     */
    void setLoadingVisible(boolean visible);

    /** The line under the pager: the "n/m" counter. */
    void showError(String text);

    void showLoading();
}
