package com.zaltatro.android.app.flexowebview;

/** The web page's load recorder, which AbsBaseFlexoWebFragment creates with the page; no member of it is called. */
public class FlexoLoadRecorder {
}
