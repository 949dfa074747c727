/*
 * Reports the current third-party login to a web page by calling the JavaScript function
 * KgWebMobileCall.getThirdLoginMsgStatus with a JSON object. The object holds the partner type
 * from AuthSession and, when one can be found, a thirdNickName. For type 98, pushLoginStatus only
 * asks the QQLoginMode object to fetch user info when its session is valid, and pushes nothing
 * itself. For other types, it takes the nickname from the stored auth result or requests it from
 * WeChatAuthClient. When neither can supply one, it falls back to pushPartnerStatus, which sends
 * the partner alone.
 */
package app.binding;

import account.SongDetail;

import android.text.TextUtils;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

import app.AppState;
import app.login3.BaseLoginMode;
import app.login3.QQLoginMode;
import app.mivaria.AuthSession;
import wechat.WeChatAuthClient;

public class ThirdLoginStatusReporter {
    private IKugouBaseWebCallback webCallback;

    public ThirdLoginStatusReporter(IKugouBaseWebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void pushLoginStatus() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96988952923149L).isSupported) {
            return;
        }
        if (AuthSession.getInstance().getType() == 98) {
            QQLoginMode qqAuthClient = AuthSession.getInstance().getUserInfo();
            if (qqAuthClient != null) {
                boolean login = qqAuthClient.isSessionValid();
                if (login) {
                    // The listener overrides nothing, so this class forwards nothing that
                    // fetchUserInfo delivers.
                    BaseLoginMode onQqModeListener = new BaseLoginMode() {
                    };
                    qqAuthClient.fetchUserInfo(AppState.getContext(), onQqModeListener);
                }
            }
        } else {
            SongDetail musicSongDetail = AuthSession.getInstance().getAuthResult();
            if (musicSongDetail == null) {
                WeChatAuthClient weChatAuthClient = new WeChatAuthClient(AppState.getContext());
                SongDetail currentUISong = AuthSession.getInstance().getAuthFlow().getUserInfo();
                // Both title and artist must be non-empty; requestUserInfo gets the title first
                // and the artist second. Otherwise only the partner is pushed.
                if (currentUISong != null && !TextUtils.isEmpty(currentUISong.getArtist()) && !TextUtils.isEmpty(currentUISong.getTitle())) {
                    WeChatAuthClient.WeChatUserInfoResult userInfoResult = weChatAuthClient.requestUserInfo(currentUISong.getTitle(), currentUISong.getArtist());
                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix("zzp-log", currentUISong.getTitle() + ", " + currentUISong.getArtist());
                    }
                    // A failed request sends nothing at all, not even the partner-only message.
                    if (!userInfoResult.failed) {
                        try {
                            JSONObject jsonData = new JSONObject();
                            jsonData.put("partner", AuthSession.getInstance().getType());
                            jsonData.put("thirdNickName", userInfoResult.nickName);
                            webCallback.loadUrl("javascript:KgWebMobileCall.getThirdLoginMsgStatus(" + jsonData.toString() + ")");
                        } catch (Exception e) {
                            if (DebugLog.loggingActive) {
                                DebugLog.logDebugWithPrefix("zzp-log", "微信接口获取用户信息异常" + e.getMessage());
                            }
                        }
                    }
                } else {
                    pushPartnerStatus();
                }
            } else if (!TextUtils.isEmpty(musicSongDetail.getFileUrl())) {
                try {
                    JSONObject jsonData2 = new JSONObject();
                    jsonData2.put("partner", AuthSession.getInstance().getType());
                    jsonData2.put("thirdNickName", musicSongDetail.getFileUrl());
                    webCallback.loadUrl("javascript:KgWebMobileCall.getThirdLoginMsgStatus(" + jsonData2.toString() + ")");
                } catch (Exception e) {
                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix("zzp-log", "微信接口获取用户信息异常" + e.getMessage());
                    }
                }
            } else {
                pushPartnerStatus();
            }
        }
    }

    private void pushPartnerStatus() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96993247890446L).isSupported) {
            return;
        }
        // Any exception while building or sending is caught and is logged only when debug logging
        // is on.
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("partner", AuthSession.getInstance().getType());
            webCallback.loadUrl("javascript:KgWebMobileCall.getThirdLoginMsgStatus(" + jsonData.toString() + ")");
        } catch (Exception e) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("zzp-log", "第三方接口获取用户信息异常" + e.getMessage());
            }
        }
    }
}
