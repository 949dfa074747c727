/*
 * Opens a native input keyboard when the web page asks for one and reports the typed text back.
 * onEvent reads the placeholder, input style, action key, button look and length limit from the
 * bundle and stores the page's callback command in a field. It then registers a listener with the
 * keyboard proxy and asks the proxy to show the keyboard. The listener shows and hides the
 * keyboard view and replies either when the user confirms (onResult) or when the keyboard is
 * dismissed without a confirm (hide with text). An isClickConfirm flag keeps a dismissal that
 * follows a confirm from sending a second reply.
 */
package com.lordaren.lib_webbridge.plugins;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.proxy.BridgeProxyInputKeyBoard;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 自定义输入键盘
 */
public class InputKeyBoardPlugin extends WebBridgePlugin {
    private static final String TAG = "InputKeyBoardPlugin";

    private static final String ACTION_SHOW_INPUT = "showKeyboard";  //点击弹起原来的键盘
    private static final String PARAM_PLACEHOLDER = "placeholder"; //输入框提示文字
    private static final String PARAM_TYPE = "type";  // 输入框样式
    private static final String PARAM_CONTENT = "content"; // 当前聊天窗口内容
    private static final String PARAM_DEFAULT_TEXT = "defaultText";  //原输入框内容
    private static final String PARAM_SWITCH_DATA = "switch";  // 切换广播按钮状态
    private static final String PARAM_ACTION_TYPE = "action";  // 隐藏键盘回车按钮文字类型

    private static final String PARAM_BTN_TEXT = "btnText";  // 设置键盘确认按钮文字
    private static final String PARAM_BTN_COLOR = "btnColor";  // 设置键盘确认按钮字体颜色
    private static final String PARAM_BTN_BGCOLOR = "btnBgColor";  //设置键盘确认按钮背景色
    private static final String PARAM_HIDE_KEYBOARD = "hideKeyBoard";  //收起键盘标记
    private static final String PARAM_MAX_LENGTH = "maxLength";  //输入最大字数
    /**
     * Holds the callback command of the latest request; each onEvent overwrites it, so the
     * listener's replies go to the most recent request.
     */
    private String callbackInputKeyBoardCmd = "";


    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();
        actionSet.add(ACTION_SHOW_INPUT);  //这里存放用户希望使用JS调用的方法名
        return actionSet;
    }

    /**
     * The action name is not checked here, so every event routed to this plugin is treated as a
     * request to show the keyboard.
     */
    @Override
    public boolean onEvent(@NotNull String action, @NotNull Bundle bundle) {
        // 输入框提示文
        String placeholder = bundle.getString(PARAM_PLACEHOLDER);
        // 当前聊天窗口内容
        String content = bundle.getString(PARAM_CONTENT);
        // 输入框样式: 默认、数字、手机号
        String type = bundle.getString(PARAM_TYPE);
        // 隐藏键盘回车按钮文字类型: done完成，next下一页，go跳转，send发送，search搜索
        String actionType = bundle.getString(PARAM_ACTION_TYPE);
        // 切换广播按钮状态
        String switchData = bundle.getString(PARAM_SWITCH_DATA);
        // 原输入框内容
        String defaultText = bundle.getString(PARAM_DEFAULT_TEXT);

        // A missing or unknown type keeps mode 1; for example "phone" gives 3 and "number" gives
        // 2.
        int inputMode = 1; // 1表示字符串；2表示数字；3表示手机号
        if ("number".equals(type)) {
            inputMode = 2;
        } else if ("phone".equals(type)) {
            inputMode = 3;
        }

        // Each actionMode value follows the label beside its branch; a missing or unknown action
        // keeps the send value 4. maxLength below turns a missing or 0 value into 200.
        int actionMode = 4; // 默认为send
        if ("done".equals(actionType)) {
            actionMode = 6;  // 完成
        } else if ("send".equals(actionType)) {
            actionMode = 4;   // 发送
        }else if ("search".equals(actionType)) {
            actionMode = 3;   // 搜索
        }else if ("go".equals(actionType)) {
            actionMode = 2;  // 前往
        }else if ("next".equals(actionType)) {
            actionMode = 5;   // 下一页
        }

        // 键盘确认按钮文字描述
        String btnText = bundle.getString(PARAM_BTN_TEXT);
        // 键盘确认按钮字体颜色
        String btnColor = bundle.getString(PARAM_BTN_COLOR);
        // 键盘确认按钮字背景色
        String btnBgColor = bundle.getString(PARAM_BTN_BGCOLOR);
        // 输入的文本最大长度，未传时默认200
        int maxLength = bundle.getInt(PARAM_MAX_LENGTH) == 0 ? 200 : bundle.getInt(PARAM_MAX_LENGTH);
        // The command is saved before the listener is built because the listener's callbacks read
        // it later, after the user types.
        callbackInputKeyBoardCmd = getCallBackCmd(bundle);
        WebLog.i(TAG, "#web onEvent: action:" + action + ", placeholder:" + placeholder
                + ", content: " + content
                + ", type: " + type
                + " ,actionType: " + actionType
                + ", btnText:" + btnText
                + ", btnColor: " + btnColor
                + ", btnBgColor: " + btnBgColor);

        // The keyboard view comes from the base plugin, and tapping it hides the keyboard through
        // the proxy. When it is null, the listener's show and hide calls do nothing.
        final View keyBoardView = getKeyboardView();
        if (keyBoardView != null) {
            keyBoardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getProxy().getSBridgeProxyInputKeyBoard().hideKeyboard();
                }
            });
        }

        getProxy().getSBridgeProxyInputKeyBoard().initKeyboard(bundle, new BridgeProxyInputKeyBoard.KeyBoardViewListener() {
            // This per-listener flag becomes true once onResult has replied, and each show clears
            // it again.
            boolean isClickConfirm = false;

            @Override
            public void show() {
                isClickConfirm = false;
                if (keyBoardView == null){return;}
                keyBoardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                //直接隐藏键盘，不返回当前输入内容
                if (keyBoardView == null){return;}
                WebLog.i(TAG, "#web hide without inputText");
                keyBoardView.setVisibility(View.GONE);
            }

            @Override
            public void hide(String text, boolean switchData) {
                if (keyBoardView == null){return;}
                // Visibility is read before hiding, so dismissing a view that is already gone
                // sends no reply.
                boolean isGone = keyBoardView.getVisibility() == View.GONE;
                keyBoardView.setVisibility(View.GONE);
                // Example: the user confirms, onResult sets the flag and replies, and the hide
                // that follows returns here without a second reply.
                if (isClickConfirm || isGone) {
                    WebLog.i(TAG, "#web hide: isClickConfirm is true, return, isGone: " + isGone);
                    return;
                }
                // 返回随机参数callback，当前所输入的文本，当前switch状态，是否是收键盘操作
                final JSONObject json = new JSONObject();
                try {
                    json.put("callback", callbackInputKeyBoardCmd);
                    json.put("code", 0);
                    json.put("content", text);
                    json.put("switch", switchData ? 1 : 0);
                    // hideKeyBoard set to true tells the page that the text came from dismissing
                    // the keyboard, not from the confirm key.
                    json.put("hideKeyBoard", true);
                } catch (JSONException e) {
                    WebLog.e(TAG, "");
                }
                callback(json);
            }

            @Override
            public void onResult(String text, boolean switchData) {
                isClickConfirm = true;
                // A null text becomes empty, and the trim that follows removes surrounding
                // whitespace, so "  hi " is sent as "hi".
                if (text == null) {
                    text = "";
                }

                //去掉首尾空白
                text = text.trim();

                // 返回随机参数callback，当前所输入的文本，当前switch状态
                final JSONObject json = new JSONObject();
                try {
                    json.put("callback", callbackInputKeyBoardCmd);
                    json.put("code", 0);
                    json.put("content", text);
                    // Unlike the dismissal reply, this reply carries no hideKeyBoard field.
                    json.put("switch", switchData ? 1 : 0);
                } catch (JSONException e) {
                    WebLog.i(TAG, "");
                }
                callback(json);
            }

            // 键盘 fragment 交给 bridge 绑定
            @Override
            public void attachFragment(Fragment fragment) {
                if (getMBridge() != null) {
                    // The keyboard fragment is attached only when a bridge exists.
                    getMBridge().attachKeyboardFragment(fragment);
                }
            }

        });

        // This runs after initKeyboard, so the listener is already in place when the keyboard
        // starts reporting events.
        getProxy().getSBridgeProxyInputKeyBoard().showKeyboard(bundle, placeholder, defaultText, btnText, btnColor, btnBgColor, content, inputMode, actionMode, switchData, maxLength);
        return true;
    }
}
