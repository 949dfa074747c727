/*
 * Declares a chainable sender: each put method returns the sender so string, boolean and
 * Parcelable values can be added in one expression, setCallback registers an FAProcessCallback,
 * and send returns a ProcessResponse.
 */
package com.zaltatro.fanxing.allinone.base.process;

import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;

public interface IFAProcessSender {

    IFAProcessSender putString(String key, String value);

    IFAProcessSender putBoolean(String key, boolean value);

    IFAProcessSender putParcelable(String key, Parcelable value);

    void setCallback(FAProcessCallback callback);

    ProcessResponse send();
}
