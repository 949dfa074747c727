/*
 * Callback that receives an Android Intent to show; implementations decide how.
 */
package com.zaltatro.datacollect;

import android.content.Intent;

public interface JsonShowDisplay {
    void show(Intent intent);
}
