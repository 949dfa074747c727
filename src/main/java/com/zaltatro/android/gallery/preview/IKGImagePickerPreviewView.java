/*
 * Callbacks through which a presenter drives the image preview screen: title, selected count,
 * pages with a start index, check state and over-limit notice.
 */
package com.zaltatro.android.gallery.preview;

import com.zaltatro.android.gallery.data.MediaItem;

import java.util.List;

public interface IKGImagePickerPreviewView {

	void onPreviewLoaded();

	void setTitle(String title);

	void updateSelectedCount(int count);

	void showImages(List<MediaItem> list,int currentIndex);

	void setItemSelected(boolean selected);

	/** 图片选择超过最大数量时的提示 */
	void showOverLimitTip();

}
