/*
 * Bundles a request code, a result code and an Intent into one object whose public fields the
 * constructor fills; the IntRange annotations admit every int value.
 */
package app.boot;

import android.content.Intent;

import androidx.annotation.IntRange;

/**
 * 保存Intent请求信息
 */
public class IntentRequest {

    /**
     * 请求码
     */
    public int requestCode;
    /**
     * 请求结果码
     */
    public int resultCode;
    /**
     * The constructor stores this value without checks, so it may be null.
     */
    public Intent data;

    public IntentRequest(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int requestCode,
                         @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int resultCode,
                         Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

}
