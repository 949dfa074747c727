/*
 * Asks a server for the relationship between the user from EnvManager and a target user, and fills
 * a RelationshipEntity from the reply. requestRelation stores the target id, source and risk flag
 * in instance fields, and the inner RelationRequest reads them while building its POST body.
 * Because of this shared state, one instance should not run two requests at once. The body is JSON
 * holding the user id, the source, an optional risk flag and a p field that encrypts the client
 * time, token and target id. RelationResponseHandler parses the status and error code and, on
 * status 1, the relation, the target's profile and the risk details.
 */
package com.zaltatro.common.msgcenter.protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.userCenter.protocol.AbsUserInfoRequestPackage;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config3.ConfigManager2;
import app.message.RelationshipEntity;
import model.Info2;
import app.net.response.JsonResponseHandler;
import user.EnvManager;
import app.util6.ParamCrypto;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 用户关系协议
 */
public class UserRelationProtocol {
    /**
     * Written by requestRelation before the request is built and read by
     * RelationRequest.getSignSecret.
     */
    private long targetUserId = 0;
    private int source = 0;
    private boolean risk = false;

    /**
     * @param userId
     *            目标用户userId
     * @param source
     *            来源
     * @return entity.status : 1 成功
     */
    public RelationshipEntity fetchRelation(long userId, int source) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy2Arg(userId, source, this, 152467044776466L);
            if (__sProxyResult.isSupported) {
                return (RelationshipEntity) __sProxyResult.result;
            }
        }
        // Delegates with isRisk false, so no risk field is sent.
        return requestRelation(userId, source, false);
    }

    /**
     * @param userId
     *            目标用户userId
     * @param source
     *            来源
     * @param isRisk
     *            为 true 时请求附带 risk=1
     * @return entity.status : 1 成功
     */
    public RelationshipEntity requestRelation(long userId, int source, boolean isRisk) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy3Arg(userId, source, isRisk, this, 152471339743763L);
            if (__sProxyResult.isSupported) {
                return (RelationshipEntity) __sProxyResult.result;
            }
        }
        // These must be assigned before execute, because the request body is built from them
        // during execute.
        this.targetUserId = userId;
        this.source = source;
        this.risk = isRisk;
        RelationshipEntity entity = new RelationshipEntity();
        final RelationRequest request = new RelationRequest();
        ResponsePackage responsePackage = null;
        try {
            responsePackage = new RelationResponseHandler();
            HttpClientFactory.getInstance().execute(request, responsePackage);
            // setResult is inside the try, so if execute throws, the entity is returned unfilled.
            responsePackage.setResult(entity);
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        return entity;
    }

    /**
     * POSTs to the address under relationGetRelV2Url with module name "User". The query string
     * comes from the inherited sign(), and the body is the JSON from getSignSecret.
     */
    class RelationRequest extends AbsUserInfoRequestPackage {

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152664613275152L);
                if (__sProxyResult.isSupported) {
                    return (HttpEntity) __sProxyResult.result;
                }
            }
            try {

                // Any exception while building the entity is caught and reported only when debug
                // logging is on, and null is returned.
                return new StringEntity(getSignSecret());
            } catch (Exception e) {
                if (KGLog.isDebugEnabled()) {
                    KGLog.reportError(e);
                }
            }
            return null;
        }

        @Override
        public String getSignSecret() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152660318307351L);
                if (__sProxyResult.isSupported) {
                    return (String) __sProxyResult.result;
                }
            }

            try {
                // userid and token come from the user info's size and name fields.
                Info2 userInfo = EnvManager.getUserInfo();
                long userId = userInfo.size;
                String token = userInfo.name;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userid", userId);
                JSONObject paramsobject = new JSONObject();
                // timestamp is inherited from AbsUserInfoRequestPackage.
                paramsobject.put("clienttime", timestamp);
                paramsobject.put("token", token);
                paramsobject.put("t_userid", UserRelationProtocol.this.targetUserId);
                // 参数体加密后作为 p 字段提交
                String param1 = ParamCrypto.encrypt(paramsobject.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
                // p holds the ciphertext of the inner JSON, produced with the key string read from
                // config under puluAppRsa.
                jsonObject.put("p", param1);
                jsonObject.put("source", UserRelationProtocol.this.source);
                // risk is added only when true, giving for example
                // {"userid":5,"p":"...","source":2,"risk":1}.
                if (UserRelationProtocol.this.risk) {
                    jsonObject.put("risk", 1);
                }
                return jsonObject.toString();
            } catch (Exception e) {
                if (KGLog.isDebugEnabled()) {
                    KGLog.reportError(e);
                }
            }
            return null;
        }

        @Override
        public String getQueryString() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152656023340054L);
                if (__sProxyResult.isSupported) {
                    return (String) __sProxyResult.result;
                }
            }
            // The query string is whatever the inherited sign() produces.
            return sign();
        }

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152651728372757L);
                if (__sProxyResult.isSupported) {
                    return (String) __sProxyResult.result;
                }
            }
            return "User";
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152668908242449L);
                if (__sProxyResult.isSupported) {
                    return (ConfigKey) __sProxyResult.result;
                }
            }
            return CommonConfigKeys.relationGetRelV2Url;
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152647433405460L);
                if (__sProxyResult.isSupported) {
                    return (String) __sProxyResult.result;
                }
            }
            return "POST";
        }
    }

    /**
     * Fills the caller's entity in place; if text is null the entity is left untouched.
     */
    class RelationResponseHandler extends JsonResponseHandler<RelationshipEntity> {

        @Override
        public void setResult(RelationshipEntity entity) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy1Arg(entity, this, 152385440396311L);
                if (__sProxyResult.isSupported) {
                    return;
                }
            }
            if (text != null) {
                try {
                    JSONObject object = new JSONObject(text);
                    // getInt throws when status or error_code is missing, which ends parsing;
                    // status may already be stored when error_code fails.
                    entity.status = object.getInt("status");
                    entity.errcode = object.getInt("error_code");

                    // Only status 1 reads data, and then data and its relation are required: a
                    // missing one ends parsing after status and errcode are already set.
                    if (entity.status == 1) {
                        JSONObject data = object.getJSONObject("data");
                        entity.relation = data.getInt("relation");

                        // The inner try keeps a missing or malformed ta_info from blocking is_risk
                        // and risk_tip; absent profile keys default to 0 or empty strings.
                        try {
                            JSONObject taInfo = data.getJSONObject("ta_info");
                            entity.userId = taInfo.optLong("userid", 0);
                            entity.nickname = taInfo.optString("nickname", "");
                            entity.headUrl = taInfo.optString("pic", "");
                            entity.isStar = taInfo.optInt("is_star", 0);
                            entity.mNickname = taInfo.optString("m_nickname", "");
                            entity.mHeadUrl = taInfo.optString("m_pic", "");
                        } catch (Exception e1) {
                            KGLog.reportError(e1);
                        }

                        // optInt and optString yield 0 and an empty string when the key is absent.
                        entity.isRisk = data.optInt("is_risk");
                        entity.riskTip = data.optString("risk_tip");

                    }
                } catch (Exception e) {
                    // Errors are reported only when debug logging is on; fields set before the
                    // failure keep their values.
                    if (KGLog.isDebugEnabled()) {
                        KGLog.reportError(e);
                    }
                }
            }
        }

    }

}
