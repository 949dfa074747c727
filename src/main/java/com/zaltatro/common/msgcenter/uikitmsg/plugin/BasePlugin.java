/*
 * Base for chat window plugins: it keeps the constructor's bridge in a protected field, and
 * subclasses map a message entity to a holder type, return a holder for a type and fill the
 * entity's parsed UI data.
 */
package com.zaltatro.common.msgcenter.uikitmsg.plugin;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.msgcenter.uikitmsg.db.UikitMsgUIEntity;
import com.zaltatro.common.msgcenter.uikitmsg.model.base.UIkitChatWindowBridge;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import gb.AccountListAdapter;

/**窗口插件
 */
public abstract class BasePlugin implements INoProguard {
    protected UIkitChatWindowBridge bridge;

    public BasePlugin(UIkitChatWindowBridge bridge) {
        this.bridge = bridge;
    }

    public abstract int getHolderType(UikitMsgUIEntity data);

    public abstract AccountListAdapter getHolder(int type);

    public abstract void initChatUIData(UikitMsgUIEntity data, boolean isOnline);

    /**
     * Does nothing unless a subclass overrides it; the proxy check only lets the proxy take the
     * call first.
     */
    public void updateView(UikitMsgUIEntity data) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(data, this, 148743308075031L).isSupported) {
            return;
        }
    }

    public void destroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 148747603042832L).isSupported) {
            return;
        }
    }
}
