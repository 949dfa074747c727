/*
 * Turns a text conversation message into parsed UI data and hands out one of two prebuilt card
 * holders. initChatUIData reads the entity's message string, parses the JSON fields msgtype,
 * nickname and alert into a ConversationTextData, and stores it back on the entity. getHolder
 * picks the right-side card for type 102 and the left-side card for every other type. Each method
 * first offers the call to SwordProxy when SwordSwitches.switches2 is set, and returns the proxy's
 * result if the proxy reports the call as supported.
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
import gb.CollectionUtil2;

import org.json.JSONException;
import org.json.JSONObject;

@PluginAnnotation
public class ConversationTextPlugin extends BasePlugin {
    /**
     * Both cards are built once in the constructor from the same bridge. The left card gets 1 and
     * the right card gets 2, and each getHolder call reuses them.
     */
    private CollectionUtil2 mTextLeftCard;
    private CollectionUtil2 mTextRightCard;

    public ConversationTextPlugin(UIkitChatWindowBridge bridge) {
        super(bridge);
        mTextLeftCard = new CollectionUtil2(1, bridge);
        mTextRightCard = new CollectionUtil2(2,
                bridge);

    }

    @Override
    public int getHolderType(UikitMsgUIEntity data) {
        if (SwordSwitches.switches2 != null) {
            // When the proxy reports the call as supported, its result is cast and unboxed to the
            // int holder type.
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 148601574152214L);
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
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 148588689250323L);
            if (result.isSupported) {
                return (AccountListAdapter) result.result;
            }
        }
        // 102：右侧（发送）的文本卡片，其余均为左侧
        if (type == 102) {
            // Example: type 102 gets the right card's holder, while 101, 0 or any other value
            // falls through to the left card.
            return mTextRightCard.getHolder();
        }
        return mTextLeftCard.getHolder();
    }

    @Override
    public void initChatUIData(UikitMsgUIEntity data, boolean isOnline) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(data, isOnline, this, 148592984217620L).isSupported) {
            return;
        }
        // isOnline is passed only to the proxy, so online and offline messages parse the same way.
        ConversationTextData parseData = parseInfo(data.getEntity().getMessage());
        data.setParseUiData(parseData);
        data.setListData(true);
    }

    private ConversationTextData parseInfo(String msg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(msg, this, 148597279184917L);
            if (result.isSupported) {
                return (ConversationTextData) result.result;
            }
        }
        // The object is created before parsing, so this path returns a non-null object even when
        // the JSON is malformed.
        ConversationTextData data = new ConversationTextData();
        try {
            // Missing keys do not throw: optInt gives 0 and optString gives an empty string, so
            // {"msgtype":3} yields msgtype 3 with empty nickname and alert.
            JSONObject jsonObject = new JSONObject(msg);
            ConversationTextData.setMsgtype2(data, jsonObject.optInt("msgtype"));
            ConversationTextData.setNickname2(data, jsonObject.optString("nickname"));
            ConversationTextData.setAlert2(data, jsonObject.optString("alert"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Holds the three parsed fields. Each public getter and setter first offers the call to the
     * proxy, while the static setters used by parseInfo write the field directly.
     */
    public static class ConversationTextData implements INoProguard {
        private int msgtype;
        private String nickname;
        private String alert;

        public int getMsgtype() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 148562919446037L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return msgtype;
        }

        static void setMsgtype2(ConversationTextData conversationTextData, int msgtype) {
            conversationTextData.msgtype = msgtype;
        }

        public void setMsgtype(int msgtype) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgtype, this, 148567214413334L).isSupported) {
                return;
            }
            this.msgtype = msgtype;
        }

        public String getNickname() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 148571509380631L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return nickname;
        }

        static void setNickname2(ConversationTextData conversationTextData, String nickname) {
            conversationTextData.nickname = nickname;
        }

        public void setNickname(String nickname) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(nickname, this, 148575804348432L).isSupported) {
                return;
            }
            this.nickname = nickname;
        }

        public String getAlert() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 148580099315729L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return alert;
        }

        static void setAlert2(ConversationTextData conversationTextData, String alert) {
            conversationTextData.alert = alert;
        }

        public void setAlert(String alert) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(alert, this, 148584394283026L).isSupported) {
                return;
            }
            this.alert = alert;
        }
    }
}
