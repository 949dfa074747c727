package com.zaltatro.android.app.flexowebview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.core.IWebView;
import com.lordaren.lib_webbridge.core.WebBridgeEnv;
import com.lordaren.lib_webbridge.proxy.BridgeProxyWebOldBridgeDispatcher;
import com.zaltatro.common.utils.KGLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Flexo web page as the web bridge (LibWebBridge) sees it: answers and events go to the page as
 * script, activities start from the page's fragment, and closing or going back is the page's own.
 */
public class FlexoBridgeWebView implements IWebView {
    private final AbsBaseFlexoWebFragment fragment;

    public FlexoBridgeWebView(AbsBaseFlexoWebFragment fragment) {
        this.fragment = fragment;
    }

    /** Events go to the page's KgWebMobileCall object, as the page's other native events do. */
    @Override
    public boolean sendEvent(String eventID, String msgStr) {
        // Nothing runs, and the answer is false, when the event name isn't a plain name or the
        // page has no activity.
        if (!isCallbackName(eventID) || fragment.getActivity() == null) {
            return false;
        }
        // msgStr goes in as it stands, so it must already be a script value such as a JSON object;
        // an empty one calls the function with no argument.
        runScript("javascript:KgWebMobileCall." + eventID + "(" + msgStr + ")");
        return true;
    }

    /** A forbidden slip keeps the page from closing by a side swipe, as the page's own slide-exit flag does. */
    @Override
    public void setForbidSlip(final boolean forbid) {
        fragment.runOnUITread(new Runnable() {
            @Override
            public void run() {
                // The holder carries whether slipping is allowed, so forbid true passes false.
                fragment.onEventMainThread(new FlagHolder(!forbid));
            }
        });
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        fragment.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void setWindow(String action, String key, String value) {
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public View getKeyboardView() {
        return fragment.getView();
    }

    /** The answer names the page's callback function, which gets the whole answer. */
    @Override
    public void callback(JSONObject msg) {
        // A message without "callback" gives an empty name, which the check below drops with a log
        // line.
        callback(msg.optString("callback"), msg.toString());
    }

    @Override
    public void callback(String retStr, String callbackId) {
        // The bridge hands (callback name, answer) in that order, whatever the parameter names say.
        String callbackName = retStr;
        String answer = callbackId;
        if (!isCallbackName(callbackName)) {
            KGLog.logErrorWithTag("FlexoBridgeWebView", "callback dropped, no callback name: " + callbackName);
            return;
        }
        // Name "app.onDone" with answer {"a":1} runs javascript:app.onDone({"a":1}).
        runScript("javascript:" + callbackName + "(" + answer + ")");
    }

    @Override
    public void attachKeyboardFragment(Fragment keyboard) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // The keyboard covers the whole content view; committing with state loss keeps the add
            // from throwing after the activity has saved its state.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, keyboard).commitAllowingStateLoss();
        }
    }

    @Override
    public String currentUrl() {
        return fragment.getCurrentUrl();
    }

    @Override
    public void onBridgeInit() {
    }

    @Override
    public Fragment getBaseFragment() {
        return fragment;
    }

    @Override
    public void finish() {
        fragment.finish();
    }

    @Override
    public boolean dealOnBackPressedReal() {
        // Back is replayed as a key-down through the page's own key handling; true means the page
        // used it.
        return fragment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The app's pages get the built-in plug-ins with the common ones. */
    @Override
    public int getPlatform() {
        return WebBridgeEnv.IWebBridgeEnv.PLATFORM_KG;
    }

    private void runScript(final String script) {
        fragment.runOnUITread(new Runnable() {
            @Override
            public void run() {
                // A javascript: url runs the script in the current page instead of navigating.
                fragment.loadUrl(script);
            }
        });
    }

    /** Only plain (dotted) names, so that a callback name can't carry other script. */
    static boolean isCallbackName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // "app.cb_1" passes, "cb()" or "a;b" fail; isLetterOrDigit also lets non-ASCII letters
            // and digits through.
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '.') {
                return false;
            }
        }
        return true;
    }

    /**
     * A page's call as the bridge's plug-ins read it: each field of the call's JSON under its own
     * type (numbers and flags as such, everything else as a string).
     */
    static Bundle toBundle(String data) throws JSONException {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(data)) {
            return bundle;
        }
        // Malformed data throws JSONException to the caller. Whole numbers within int come back as
        // Integer, larger ones as Long, fractions as Double; nested objects, arrays and JSON null
        // are stored as their text.
        JSONObject json = new JSONObject(data);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    /**
     * The old command bridge behind the new one: a "WebOldBridgeAction" call carries a command
     * ("cmd", with "jsonStr") that the page's own command handlers answer, as a superCall from the
     * page's external object would be; the answer goes to the call's "callback".
     */
    public static class OldBridgeDispatcher implements BridgeProxyWebOldBridgeDispatcher {
        private final AbsBaseFlexoWebFragment fragment;

        public OldBridgeDispatcher(AbsBaseFlexoWebFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean dispatcher(Bundle arguments, BridgeCallback callback) {
            // Read through get() so both 12 and "12" arrive as command 12.
            Object cmdValue = arguments.get("cmd");
            String cmdText = cmdValue == null ? null : String.valueOf(cmdValue);
            if (TextUtils.isEmpty(cmdText)) {
                return false;
            }
            try {
                int cmd = Integer.parseInt(cmdText);
                String jsonStr = arguments.getString("jsonStr");
                // Without jsonStr the command is a read (getParam); with it, a call (callNative).
                String result = TextUtils.isEmpty(jsonStr) ? fragment.getParam(cmd) : fragment.callNative(cmd, jsonStr);
                String callbackName = arguments.getString("callback");
                if (!TextUtils.isEmpty(callbackName)) {
                    // The answer goes as a quoted script string, so the page's function gets a
                    // string: ab"c arrives as "ab\"c", and a null result as "".
                    callback.callback(callbackName, JSONObject.quote(result == null ? "" : result));
                }
                return true;
            } catch (NumberFormatException | JSONException e) {
                KGLog.reportError(e);
                return false;
            }
        }

        @Override
        public void onCreate(BridgeContext bridgeContext) {
        }

        @Override
        public void onResume(BridgeContext bridgeContext) {
        }

        @Override
        public void onPause(BridgeContext bridgeContext) {
        }

        @Override
        public void onDestroy(BridgeContext bridgeContext) {
        }
    }
}
