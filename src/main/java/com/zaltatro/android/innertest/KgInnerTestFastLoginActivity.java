/*
 * Lets this build sign in with the account already signed in on the official app in package
 * "com.zaltatro.pulu". onCreate first checks that this package is installed and has a launcher
 * activity in the extra category. If so, it registers a receiver that closes this page on a
 * login-success broadcast and loads the saved account details. A tap sends the saved user id and a
 * return URI to the official app. The reply comes back through onNewIntent, where an RSA-encrypted
 * token is parsed and, if its user id matches the saved one, rebroadcast as an internal-test
 * login. The nickname, userId and imgUrl fields are shared state: loadLoginInfo fills them and
 * later steps read them.
 */
package com.zaltatro.android.innertest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsPromptActivity;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.button.KGCommonButton;

import app.AppState;
import app.strings.SplashClassUtils;
import app.util13.Base64Codec;
import app.util6.CryptoHelper;
import rsa.RsaHelper;
import app.AppContext;
import user.EnvManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@PageInfoAnnotation(id = 116751992)
public class KgInnerTestFastLoginActivity extends AbsPromptActivity {
    /**
     * Built once at class load, with the running package name appended so log lines show which
     * package wrote them.
     */
    private final static String logTag = "KgInnerTestFastLoginActivity-" + AppState.getPackageName();
    /**
     * Resolved at class load through AppState's context, so that context must exist before this
     * class is first touched; it is passed to the official app as the name of the requesting app.
     */
    public static final String appName = AppState.getContext().getString(R.string.app_launchername);

    private KGCommonButton loginButton;
    private TextView debugTipView;
    private View loadingBar;

    /**
     * Written only when the quick-login file parses as JSON; missing keys become empty strings,
     * and a failed read leaves the earlier values (null before any read).
     */
    private String nickname;
    private String userId;
    private String imgUrl;
    /**
     * Created and registered only on the branch of onCreate where the official app is supported.
     */
    private LoginSuccessReceiver loginSuccessReceiver;;

    /**
     * Flag 128 is PackageManager.GET_META_DATA. The method returns false, with a toast, only when
     * quick_login_version is missing or not positive. Any exception, such as the package being
     * absent or having no meta-data bundle, is logged and counted as supported.
     */
    private boolean checkQuickLoginVersion() {
        try {
            ApplicationInfo applicationInfo = AppState.getContext().getPackageManager().getApplicationInfo("com.zaltatro.pulu", 128);
            int version = applicationInfo.metaData.getInt("quick_login_version", 0);
            if (version <= 0) {
                ToastUtil.show("Acme正式包版本过低，不支持登录");
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 检查是否安装了支持内测版快速登录的正式版，不支持时返回提示文案，支持时返回 null
     */
    private String checkOfficialAppSupport() {
        // A null result means supported; callers test only for null.
        String msg = null;

        PackageManager packageManager = AppState.getContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo("com.zaltatro.pulu", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // getPackageInfo throws when the package is not installed, which leaves packageInfo null
        // here.
        if (packageInfo == null) {
            msg = "请安装最新的Acme正式版";
            return msg;
        }


        boolean containsKGInnertest = false;
        // Matches only launcher activities of the official package that also declare the custom
        // category; finding one is not yet enough.
        Intent intent = new KGIntent(Intent.ACTION_MAIN, null);
        intent.setPackage("com.zaltatro.pulu");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addCategory("android.intent.category.KGInnertest");
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        if (infos != null && infos.size() > 0) {
            if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "checkKGOfficialHasInnertestFastLogin(): size: " + infos.size());
            for (ResolveInfo info : infos) {
                String name = info.activityInfo.name;
                String pkName = info.activityInfo.packageName;
                // The label is loaded only for the debug log below.
                String label = (String) info.loadLabel(packageManager);
                if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "checkKGOfficialHasInnertestFastLogin(): " + name + ", " + pkName + ", " + label);
                // An activity counts only if its class name equals the one from SplashClassUtils
                // and it belongs to the official package; the first match ends the loop.
                if (name.equals(SplashClassUtils.getSplashClassName()) && pkName.equals("com.zaltatro.pulu")) {
                    containsKGInnertest = true;
                    break;
                }
            }
        }
        if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "checkKGOfficialHasInnertestFastLogin(): containsKGInnertest: " + containsKGInnertest);

        if (!containsKGInnertest) {
            msg = "当前Acme正式版不支持,请升级";
        }
        return msg;
    }

    /**
     * The key and IV come from one hash of a fixed string: chars 0 to 15 form the AES key and
     * chars 16 to 31 form the IV. The hash must therefore yield at least 32 chars, or substring
     * throws. The input is Base64; any decode or decrypt failure returns an empty string, which
     * callers treat as no login info.
     */
    private String decryptLoginInfo(String cipherText) {
        String cryptStr;
        String key = EncryptUtils.hash("kugou_quick_aes");
        String aesKey = key.substring(0, 16);
        String aesVi = key.substring(16, 32);

        try {
            cryptStr = CryptoHelper.aesDecryptBytes(Base64Codec.decode(cipherText), "utf-8", aesKey, aesVi);
        } catch (Exception e) {
            e.printStackTrace();
            cryptStr = "";
        }
        return cryptStr;
    }

    /**
     * Each slot stays null unless the whole chain succeeds: the "params" extra is Base64-decoded
     * to JSON, its rsaUserToken is RSA-decrypted, and that result is parsed as JSON. Absent keys
     * in the final JSON give empty strings rather than null. A JSONException at any step leaves
     * every slot null.
     */
    private String[] parseRsaUserToken(Intent intent) {
        String[] strings = new String[3];
        //[0] userId
        //[1] token
        //[2] errmsg

        if (intent != null) {
            String b64Params = intent.getStringExtra("params");
            if (!TextUtils.isEmpty(b64Params)) {
                String jsonString = new String(Base64Codec.decode(b64Params));
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject obj = new JSONObject(jsonString);
                        String rsaToken = obj.optString("rsaUserToken");
                        if (!TextUtils.isEmpty(rsaToken)) {
                            String decryptedJsonString = RsaHelper.decrypt(rsaToken);
                            JSONObject jsonObject = new JSONObject(decryptedJsonString);
                            strings[0] = jsonObject.optString("userid");
                            strings[1] = jsonObject.optString("token");
                            strings[2] = jsonObject.optString("errormsg");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "getRSAUserToken(): " + strings[0]);
        return strings;
    }

    /**
     * Returns true only when all three fields are non-empty. The fields are assigned even when it
     * returns false, so a partial file still overwrites earlier values.
     */
    private boolean loadLoginInfo() {
        String loginInfo = readLoginInfoFile();
        if (!TextUtils.isEmpty(loginInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(loginInfo);
                nickname = jsonObject.optString("kg_nickname");
                userId = jsonObject.optString("kg_userId");
                imgUrl = jsonObject.optString("kg_img");

                if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(imgUrl)) {
                    return true;
                } else {
                    if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "isAlreadyHasLoginInfo() : " + nickname + ", " + userId + ", " + imgUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Only the first line of ROOT_PATH + "quicklogin" is read. A missing file gives an empty
     * string; an empty file gives null from readLine, and both pass through the isEmpty check
     * untouched.
     */
    private String readLoginInfoFile() {
        String loginInfo = "";
        File file = new File(GlobalEnv.ROOT_PATH + "quicklogin");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            loginInfo = reader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Decryption runs only on non-empty text, so no-file and empty-file cases skip the decrypt
        // step.
        if (!TextUtils.isEmpty(loginInfo)) {
            loginInfo = decryptLoginInfo(loginInfo);
        }
        return loginInfo;
    }

    /**
     * There are three outcomes. An error message from the official app is shown as a toast and
     * reveals the debug tip. A user id and token whose id equals the saved userId are rebroadcast,
     * and the page then waits for the success broadcast to close it. For example, a reply of
     * userid "1001" with a token, where the saved id is "1001", is sent on; a reply of "2002"
     * gives the invalid-token toast. A reply with every slot empty or null does nothing.
     */
    private void handleLoginResult(Intent intent) {
        final String[] strings = parseRsaUserToken(intent);
        if (!TextUtils.isEmpty(strings[2])) {
            ToastUtil.show(AppState.getContext(), strings[2]);
            debugTipView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(strings[0]) && !TextUtils.isEmpty(strings[1]) && strings[0].equals(userId)) {
            String token = strings[1];
            if (!TextUtils.isEmpty(token)) {
                if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(imgUrl)) {
                    Intent intent1 = new KGIntent("com.zaltatro.android.user_login_innertest");
                    intent1.putExtra("username", nickname);
                    intent1.putExtra("userid", userId);
                    intent1.putExtra("token", token);
                    AppContext.sendBroadcast(intent1);
                    if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "onNewIntent() sendBroadcast: " + nickname + ", " + userId);

                    // Disabling the button and showing the loading bar keep the user from sending
                    // a second request while the login broadcast is handled.
                    loginButton.setEnabled(false);
                    loadingBar.setVisibility(View.VISIBLE);
                }
            }
        } else if (!TextUtils.isEmpty(strings[0]) || !TextUtils.isEmpty(strings[1]) || !TextUtils.isEmpty(strings[2])) {
            ToastUtil.show("正式版Acme返回的Token无效");
        }
    }

    /**
     * Both network checks must pass before anything is sent. userId must parse to a positive long:
     * "1001" gives 1001 and continues, while "abc" stays 0 and is only logged, with no toast.
     */
    private void startThirdLogin2() {
        if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "startThirdLogin() 开始第三方登录: " + nickname + ", " + userId + ", " + imgUrl);

        if (!EnvManager.isNetworkOk()) {
            SystemUtils.showOfflineTip(getActivity());
            return;
        }

        if (!DisplayUtils.isNetworkAvailable(this)) {
            ToastUtil.showText(this, "未找到可用的网络连接");
            return;
        }

        long longUserId = 0;
        try {
            longUserId = Long.valueOf(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(imgUrl) && longUserId > 0) {
            Intent intent = new KGIntent();
            intent.setPackage("com.zaltatro.pulu");
            intent.setAction(Intent.ACTION_VIEW);

            // This is the URI the official app is asked to use when it returns the result, which
            // arrives here through onNewIntent.
            intent.putExtra("quick_login_uri", "innertest://start.quicklogin.innertest");

            intent.putExtra("quick_login_app_name", appName);

            //内测版用户信息
            intent.putExtra("quick_login_userid", userId);
            if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "startThirdLogin() : " + nickname + ", " + userId + ", " + imgUrl + ", uri: kugou://start.quicklogin");
            // The data URI is set last, on the same intent that already carries the package,
            // action and extras.
            startActivity(intent.setData(Uri.parse("kugou://start.quicklogin")));
        } else {
            if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "startThirdLogin() 异常: " + nickname + ", " + userId + ", " + imgUrl);
        }
    }

    /**
     * The views must be looked up before checkOfficialAppSupport runs, since both branches use
     * loginButton. In the unsupported branch the button shows the message, gets no click listener,
     * and no receiver is registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kginnertestlogin_layout);
        SystemUtils.fitStatusBar(findViewById(R.id.kg_login_title_bar), this);
        findViewById(R.id.kg_login_title_bar_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideSoftInput(getActivity());
                getActivity().finish();
            }
        });
        loginButton = (KGCommonButton) findViewById(R.id.comm_quick_login);
        debugTipView = (TextView) findViewById(R.id.debugopentip);
        loadingBar = findViewById(R.id.loading_bar);

        String msg = checkOfficialAppSupport();
        if (msg != null) {
            loginButton.setText(msg);
            loginButton.setClickable(false);
            loginButton.setAlpha(0.6f);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_USER_LOGIN_SUCCESS);
            loginSuccessReceiver = new LoginSuccessReceiver();
            AppContext.registerReceiver(loginSuccessReceiver, filter);

            boolean versionOk = checkQuickLoginVersion();
            if (versionOk) {
                //读取正式版中已保存的用户登录信息
                loadLoginInfo();

                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap repeats the version check and rereads the file, so an account
                        // change made in the official app after this page opened is picked up.
                        if (EnvManager.isLoggedIn()) {
                            ToastUtil.show("已经登录了");
                        } else {
                            if (checkQuickLoginVersion()) {
                                if (loadLoginInfo()) {
                                    startThirdLogin2();
                                } else {
                                    ToastUtil.show("请先在\"Sample正式版\"登录账号");
                                }
                            } else {
                                ToastUtil.show("Acme正式包版本过低，不支持登录");
                            }
                        }
                    }
                });
            } else {
                ToastUtil.show("Acme正式包版本过低，不支持登录");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "onDestroy()");
        // This passes the receiver field whether or not onCreate took the branch that registered
        // it.
        AppContext.unregisterReceiver(loginSuccessReceiver);
    }

    private static final String ACTION_USER_LOGIN_SUCCESS = "com.zaltatro.android.user_login_success";

    /**
     * Closes the page once a login-success broadcast arrives, which ends the flow started by
     * handleLoginResult.
     */
    private class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_USER_LOGIN_SUCCESS.equals(intent.getAction())) {
                if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "Receive LoginSuccess()");
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity directly and consumes the event, so the base class never
        // sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The official app's reply lands here. The version check runs only for its toast; its result
     * is ignored. The file is reloaded so the reply is compared with the current saved userId, and
     * the reply is handled only when all saved details are present.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (KGLog.loggingActive) KGLog.logDebugWithPrefix(logTag, "onNewIntent()");
        checkQuickLoginVersion();
        if (loadLoginInfo()) {
            handleLoginResult(intent);
        }
    }

}
