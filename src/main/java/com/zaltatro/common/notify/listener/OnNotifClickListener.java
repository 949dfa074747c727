/*
 * Single-method callback that takes a Context, a data string, two ints and an Intent;
 * implementations may throw JSONException.
 */
package com.zaltatro.common.notify.listener;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

public interface OnNotifClickListener {

    void onNotifClick(Context context, String data, int id, int type, Intent intent) throws JSONException;

}
