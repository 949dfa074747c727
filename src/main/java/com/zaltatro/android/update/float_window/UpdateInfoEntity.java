package com.zaltatro.android.update.float_window;

/**
 * The update that the download progress window stands for, as the update flow hands it over.
 */
public class UpdateInfoEntity {
}
