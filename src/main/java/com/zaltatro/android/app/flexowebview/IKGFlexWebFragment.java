/*
 * Marker interface with no members. IKGFelxoWebFragment extends it.
 */
package com.zaltatro.android.app.flexowebview;

public interface IKGFlexWebFragment {
}
