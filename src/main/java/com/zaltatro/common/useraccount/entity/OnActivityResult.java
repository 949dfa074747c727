/*
 * One callback with the same parameters as Activity.onActivityResult: request code, result code
 * and returned Intent.
 */
package com.zaltatro.common.useraccount.entity;

import android.content.Intent;

/**
* 监听onActivityResult的接口
* */
public interface OnActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
