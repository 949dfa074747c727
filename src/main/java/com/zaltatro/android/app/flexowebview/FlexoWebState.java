package com.zaltatro.android.app.flexowebview;

/** The web page's state, a field of AbsBaseFlexoWebFragment; no member of it is called. */
public class FlexoWebState {
}
