package com.zaltatro.common.msgcenter.uikitmsg.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.msgcenter.uikitmsg.db.UikitMsgEntity;
import com.zaltatro.common.msgcenter.uikitmsg.db.UikitMsgUIEntity;
import com.zaltatro.common.msgcenter.uikitmsg.model.base.UIkitChatWindowBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fb.AppLog;

/** A chat window's plug-ins read each message's JSON into the data its card shows. */
@RunWith(RobolectricTestRunner.class)
public class ConversationPluginsTest {
    /**
     * Both accessors return null; reading the JSON into card data must work without a model or
     * fragment.
     */
    private final UIkitChatWindowBridge window = new UIkitChatWindowBridge() {
        @Override
        public AppLog getMsgModel() {
            return null;
        }

        @Override
        public DelegateFragment getFragment() {
            return null;
        }
    };

    /**
     * Wraps the JSON as a list row holds it: a stored entity inside a UI entity.
     */
    private static UikitMsgUIEntity message(String json) {
        UikitMsgEntity entity = new UikitMsgEntity();
        entity.setMessage(json);
        UikitMsgUIEntity ui = new UikitMsgUIEntity();
        ui.setUikitMsgEntity(entity);
        return ui;
    }

    @Test
    public void theTextPluginReadsTheSenderAndText() {
        UikitMsgUIEntity ui = message("{\"msgtype\":1,\"nickname\":\"amy\",\"alert\":\"hi\"}");
        new ConversationTextPlugin(window).initChatUIData(ui, true);

        ConversationTextPlugin.ConversationTextData data = ui.getUiData(ConversationTextPlugin.ConversationTextData.class);
        assertEquals("amy", data.getNickname());
        assertEquals("hi", data.getAlert());
        // Filling in the card data also marks the row as list data.
        assertTrue(ui.isListData());
    }

    @Test
    public void theVoicePluginReadsTheClipAndLeavesAnAbsentUrlUnset() {
        UikitMsgUIEntity ui = message("{\"msgtype\":2,\"duration\":5,\"local_voice_path\":\"/v.amr\"}");
        new ConversationVoicePlugin(window).initChatUIData(ui, true);

        ConversationVoicePlugin.ConversationVoiceData data = ui.getUiData(ConversationVoicePlugin.ConversationVoiceData.class);
        // "duration" in the JSON becomes 5 here.
        assertEquals(5, data.getDuation());
        assertEquals("/v.amr", data.getLocalPath());
        // A missing "url" key leaves the field null, not an empty string.
        assertNull(data.getUrl());
    }
}
