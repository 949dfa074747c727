package com.lordaren.lib_webbridge.proxy;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * 内存键盘
 */
public interface BridgeProxyInputKeyBoard extends BridgeProxyBase {

    /**
     * 初始化键盘
     *
     * @param arguments
     * @param listener
     */
    void initKeyboard(Bundle arguments, KeyBoardViewListener listener);

    /**
     * 展示键盘
     *
     * @param arguments
     * @param text
     * @param inputType
     * @param inputCode
     * @param span
     * @param placeholderType
     * @param placeholerText
     * @param maxCount
     * @param spanType
     * @param extName
     * @param extData
     */
    void showKeyboard(Bundle arguments, String text, String inputType, String inputCode, String span, String placeholderType, String placeholerText, int maxCount, int spanType, String extName, int extData);

    /**
     * 关闭键盘
     */
    void hideKeyboard();

    /**
     * Callback from the host keyboard back to the bridge; show and hide report visibility,
     * onResult carries the typed text.
     */
    public interface KeyBoardViewListener {

        /**
         * 展示keyboard
         */
        void show();

        /**
         * 关闭keyboard
         */
        void hide();

        /**
         * 关闭keyboard并且返回结果的类型
         *
         * @param text       text
         * @param isComplete 完成还是取消
         */

        default void hide(String text, boolean isComplete) {

        }

        /**
         * 返回结果的类型
         *
         * @param text       text
         * @param isComplete 完成还是取消
         */
        void onResult(String text, boolean isComplete);


        /**
         * Lets the host keyboard hand its fragment to the bridge side so it can be attached to the
         * page.
         */
        void attachFragment(Fragment fragment);

    }
}
