/*
 * Turns a voice conversation message into parsed UI data and hands out one of two prebuilt card
 * holders. initChatUIData parses the entity's message string into a ConversationVoiceData holding
 * msgtype, nickname and alert, plus the optional url, duration and local voice path. It then
 * stores the result on the entity and sets its list flag. getHolder returns the right-side card
 * for type 202 and the left-side card otherwise. Every method first offers the call to SwordProxy
 * when SwordSwitches.switches2 is set, and uses the proxy's result if the proxy reports the call
 * as supported.
 */
package com.zaltatro.common.msgcenter.uikitmsg.plugin;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.msgcenter.uikitmsg.db.UikitMsgUIEntity;
import com.zaltatro.common.msgcenter.uikitmsg.model.PluginAnnotation;
import com.zaltatro.common.msgcenter.uikitmsg.model.base.UIkitChatWindowBridge;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import gb.AccountListAdapter;
import gb.ConfigManager2;

import org.json.JSONException;
import org.json.JSONObject;

@PluginAnnotation
public class ConversationVoicePlugin extends BasePlugin{
    //语音
    private ConfigManager2 mVoiceLeftCard;
    private ConfigManager2 mVoiceRightCard;

    public ConversationVoicePlugin(UIkitChatWindowBridge bridge) {
        super(bridge);
        // Both cards are built once from the same bridge, with 1 for the left card and 2 for the
        // right, and getHolder reuses them on every call.
        mVoiceLeftCard = new ConfigManager2(1, bridge);
        mVoiceRightCard = new ConfigManager2(2, bridge);
    }

    @Override
    public int getHolderType(UikitMsgUIEntity data) {
        if (SwordSwitches.switches2 != null) {
            // A supported proxy result is unboxed as the holder type.
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 148614459054609L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        bridge.getMsgModel();
        throw null;
    }

    @Override
    public AccountListAdapter getHolder(int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 148605869119511L);
            if (result.isSupported) {
                return (AccountListAdapter) result.result;
            }
        }
        // 202：右侧（发送）的语音卡片，其余均为左侧
        if (type == 202) {
            // Example: 202 returns the right card's holder, while 201, 102 or any other value
            // returns the left card's holder, so values meant for other plugins are not rejected
            // here.
            return mVoiceRightCard.getHolder();
        }
        return mVoiceLeftCard.getHolder();
    }

    @Override
    public void initChatUIData(UikitMsgUIEntity data, boolean isOnline) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(data, isOnline, this, 148610164087312L).isSupported) {
            return;
        }
        // The message is parsed the same way whatever isOnline is, because the flag only reaches
        // the proxy call.
        ConversationVoiceData parseData = parseInfo(data.getEntity().getMessage());
        data.setParseUiData(parseData);
        data.setListData(true);
    }

    private ConversationVoicePlugin.ConversationVoiceData parseInfo(String msg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(msg, this, 148618754021906L);
            if (result.isSupported) {
                return (ConversationVoicePlugin.ConversationVoiceData) result.result;
            }
        }
        // The object is created before parsing, so a malformed message still yields a non-null
        // result with default fields.
        ConversationVoicePlugin.ConversationVoiceData data = new ConversationVoicePlugin.ConversationVoiceData();
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // The three common fields use opt getters without a presence check: a missing msgtype
            // becomes 0, and a missing nickname or alert becomes an empty string.
            ConversationVoiceData.setMsgtype3(data, jsonObject.optInt("msgtype"));
            ConversationVoiceData.setNickname3(data, jsonObject.optString("nickname"));
            ConversationVoiceData.setAlert3(data, jsonObject.optString("alert"));

            // The optional fields are set only when their key exists. An absent url or
            // local_voice_path stays null instead of the empty string optString would give, and an
            // absent duration stays 0. Example: {"msgtype":2,"duration":5} gives duation 5, url
            // null and localPath null.
            if (jsonObject.has("url")) ConversationVoiceData.setUrl2(data, jsonObject.optString("url"));
            if (jsonObject.has("duration")) ConversationVoiceData.setDuation2(data, jsonObject.optInt("duration"));
            if (jsonObject.has("local_voice_path")) ConversationVoiceData.setLocalPath2(data, jsonObject.optString("local_voice_path"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Holds the parsed voice message fields. Each public getter and setter first offers the call
     * to the proxy, while the package-private static setters used by parseInfo write the field
     * directly.
     */
    public static class ConversationVoiceData implements INoProguard {
        private int msgtype;
        private String nickname;
        private String alert;

        private String url;
        /**
         * Filled from the JSON key duration as an int, with no unit conversion here.
         */
        private int duation;
        /**
         * Filled from the JSON key local_voice_path.
         */
        private String localPath;

        public int getMsgtype() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 148511379837969L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return msgtype;
        }

        static void setMsgtype3(ConversationVoiceData conversationVoiceData, int msgtype) {
            conversationVoiceData.msgtype = msgtype;
        }

        public void setMsgtype(int msgtype) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgtype, this, 148515674805266L).isSupported) {
                return;
            }
            this.msgtype = msgtype;
        }

        public String getNickname() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 148519969772563L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return nickname;
        }

        static void setNickname3(ConversationVoiceData conversationVoiceData, String nickname) {
            conversationVoiceData.nickname = nickname;
        }

        public void setNickname(String nickname) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nickname, this, 148524264739860L).isSupported) {
                return;
            }
            this.nickname = nickname;
        }

        public String getAlert() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 148528559707157L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return alert;
        }

        static void setAlert3(ConversationVoiceData conversationVoiceData, String alert) {
            conversationVoiceData.alert = alert;
        }

        public void setAlert(String alert) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(alert, this, 148532854674454L).isSupported) {
                return;
            }
            this.alert = alert;
        }

        public String getUrl() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 148537149641751L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return url;
        }

        static void setUrl2(ConversationVoiceData conversationVoiceData, String url) {
            conversationVoiceData.url = url;
        }

        public void setUrl(String url) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 148541444609552L).isSupported) {
                return;
            }
            this.url = url;
        }

        /**
         * Returns 0 when the message had no duration key or failed to parse.
         */
        public int getDuation() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 148545739576849L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return duation;
        }

        static void setDuation2(ConversationVoiceData conversationVoiceData, int duation) {
            conversationVoiceData.duation = duation;
        }

        public void setDuation(int duation) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(duation, this, 148550034544146L).isSupported) {
                return;
            }
            this.duation = duation;
        }

        /**
         * Returns null when local_voice_path was absent or the message failed to parse.
         */
        public String getLocalPath() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 148554329511443L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return localPath;
        }

        static void setLocalPath2(ConversationVoiceData conversationVoiceData, String localPath) {
            conversationVoiceData.localPath = localPath;
        }

        public void setLocalPath(String localPath) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(localPath, this, 148558624478740L).isSupported) {
                return;
            }
            this.localPath = localPath;
        }
    }
}
