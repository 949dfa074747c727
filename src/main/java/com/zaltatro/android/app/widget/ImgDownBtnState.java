/*
 * Source-only StringDef listing the three state strings that ImgDownloadButton.setState expects.
 */
package com.zaltatro.android.app.widget;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({"DOWNLOAD", "DOWNLOADING", "DOWNLOADED"})
public @interface ImgDownBtnState {
}
