package com.zaltatro.common.permission;

import android.app.Activity;

/**
 * The transparent activity through which runtime permissions are asked for. It is no page of the
 * app: the foreground tracker does not count it as the top activity.
 */
public class PermissionActivity extends Activity {
}
