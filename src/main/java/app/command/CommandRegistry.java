/*
 * Maps command codes to ICmdProcess handlers and routes dispatch calls to them. The singleton is
 * built eagerly, and its constructor registers four handlers. register keys each handler by its
 * cmdCode, so a later handler with the same code replaces the earlier one. When
 * SwordSwitches.switches1 is set, each public method asks SwordProxy first, and a supported proxy
 * result takes the place of the normal path.
 */
package app.command;

import com.zaltatro.android.app.globalbusiness.cmd.ICmdProcess;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.cmd.handler.ExamJumpCmdProcess;
import app.cmd.handler.QupuDetailCmdProcess;
import app.cmd.handler.UserInfoCmdProcess;
import app.cmd.handler.VideoCmdProcess;

import java.util.HashMap;
import java.util.Map;

public class CommandRegistry {

    private static final CommandRegistry INSTANCE = new CommandRegistry();
    private final Map<Long, ICmdProcess> processors = new HashMap<>();

    /**
     * Each registration goes through register, so if the proxy reports support during
     * construction, that handler is never stored.
     */
    private CommandRegistry() {

        // region 指令集
        register(new UserInfoCmdProcess());
        register(new QupuDetailCmdProcess());
        register(new VideoCmdProcess());
        register(new ExamJumpCmdProcess());
        // endregion
    }

    public static CommandRegistry getInstance() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 10995116441103L);
            if (proxy.isSupported) {
                return (CommandRegistry) proxy.result;
            }
        }

        return INSTANCE;
    }

    // region 接口

    /**
     * 分发 CMD 事件
     *
     * @return the registered processor's result, or false if none is registered for cmdCode
     */
    public boolean dispatch(long cmdCode, String jsonParams) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(cmdCode, jsonParams, this, 11003706376201L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }

        // The code is boxed to Long for the lookup. An unknown code returns false, just as a
        // handler returning false does.
        ICmdProcess processor = processors.get(cmdCode);
        if (processor != null) {
            return processor.process(jsonParams);
        }
        return false;
    }

    public void register(ICmdProcess processor) {

        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(processor, this, 10999411408904L).isSupported) {
                return;
            }
        }

        // Null processors and codes of zero or below are ignored. A duplicate code overwrites the
        // earlier entry.
        if (processor != null && processor.cmdCode() > 0) {
            processors.put(processor.cmdCode(), processor);
        }
    }

// endregion

}
