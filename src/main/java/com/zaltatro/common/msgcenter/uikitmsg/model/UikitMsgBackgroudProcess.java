/*
 * Routes message-center batches to delegate processors by tag, and carries scene changes and
 * user-info checks through sand 2015. init registers one TagCallback per tag of each processor
 * with MsgCenterHelper.insertMsg. Each callback hands incoming batches to its processor's
 * handleMsgs together with its tag. init also installs a listener in SceneBridge's static field,
 * so a scene arriving at LocalSceneBridge as command 1 reaches every processor's onSceneChanged.
 * RemoteSceneBridge packs checkUserInfo arguments into a Bundle and sends them as command 2, which
 * LocalSceneBridge unpacks and passes to UikitMsgUserUpdater.updateUsers. Most methods first ask
 * SwordProxy and return early, or return its result, when the switch is set and the proxy reports
 * support.
 */
package com.zaltatro.common.msgcenter.uikitmsg.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.zaltatro.common.msgcenter.MsgCenterHelper;
import com.zaltatro.common.msgcenter.entity.MsgCallbackStub;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.uikitmsg.db.UikitMsgUserUpdater;
import msgdelegate.BaseDelegate;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.service.ipc.iservice.sands.ISand;
import com.zaltatro.framework.service.ipc.iservice.sands.SandsHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Iterator;

public class UikitMsgBackgroudProcess {
    /**
     * Order matters: findProcessor returns the first entry whose tags contain the tag, and
     * dispatchScene notifies entries in list order.
     */
    private final ArrayList<msgdelegate.BaseDelegate> processors = new ArrayList<>();
    /**
     * Filled by registerProcessor and re-inserted by registerCallbacks. On a retried init,
     * callbacks stored by an earlier attempt are inserted again before registerProcessors creates
     * new ones.
     */
    private final ArrayList<TagCallback> tagCallbacks = new ArrayList<>();

    /**
     * A throwable from one insert is reported and stops the remaining inserts.
     */
    private void registerCallbacks() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 149563646840854L).isSupported) {
            return;
        }
        try {
            if (!this.tagCallbacks.isEmpty()) {
                for (TagCallback tagCallback : this.tagCallbacks) {
                    MsgCenterHelper.insertMsg(TagCallback.getTag(tagCallback), tagCallback);
                }
            }
        } catch (Throwable th) {
            DebugLog.reportError(th);
        }
    }

    /**
     * Linear search that returns null when no processor claims the tag. For example, with A tagged
     * [x, y] and B tagged [y], the tag "y" yields A.
     */
    public msgdelegate.BaseDelegate findProcessor(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, this, 149555056906260L);
            if (result.isSupported) {
                return (msgdelegate.BaseDelegate) result.result;
            }
        }
        Iterator<msgdelegate.BaseDelegate> it = this.processors.iterator();
        while (it.hasNext()) {
            msgdelegate.BaseDelegate next = it.next();
            if (next.getTags().contains(tag)) {
                return next;
            }
        }
        return null;
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first access to InstanceHolder, with
     * class-initialization locking, so no explicit synchronization is needed.
     */
    public static UikitMsgBackgroudProcess getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 149550761938963L);
            if (result.isSupported) {
                return (UikitMsgBackgroudProcess) result.result;
            }
        }
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static UikitMsgBackgroudProcess instance = new UikitMsgBackgroudProcess();
    }

    /**
     * Binds one tag to one processor so the processor's handleMsgs learns which of its tags a
     * batch arrived under.
     */
    private static class TagCallback extends MsgCallbackStub {
        private String tag;
        private msgdelegate.BaseDelegate processor;

        static String getTag(TagCallback tagCallback) {
            return tagCallback.tag;
        }

        TagCallback(String str, msgdelegate.BaseDelegate baseDelegate) {
            this.tag = str;
            this.processor = baseDelegate;
        }

        @Override
        public int insertMsgs(MsgEntity[] msgEntityArr, boolean save, int receipt) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(msgEntityArr, save, receipt, this, 149804165013014L);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
            // The processor's int result is returned unchanged to the message center.
            return this.processor.handleMsgs(this.tag, msgEntityArr, save, receipt);
        }
    }

    /**
     * Creates one callback per tag; a processor with three tags gets three callbacks, each
     * inserted and then kept so registerCallbacks can insert it again.
     */
    private void registerProcessor(msgdelegate.BaseDelegate processor) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(processor, this, 149580826710546L).isSupported) {
            return;
        }
        for (String tag : processor.getTags()) {
            TagCallback tagCallback = new TagCallback(tag, processor);
            MsgCenterHelper.insertMsg(tag, tagCallback);
            this.tagCallbacks.add(tagCallback);
        }
    }

    private void registerProcessors() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 149576531743249L).isSupported) {
            return;
        }
        Iterator<msgdelegate.BaseDelegate> it = this.processors.iterator();
        while (it.hasNext()) {
            msgdelegate.BaseDelegate next = it.next();
            registerProcessor(next);
        }
    }

    private void checkSupport() {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 149572236775952L).isSupported;
        }
    }

    /**
     * No try here: an exception from one processor skips those after it and propagates to whoever
     * delivered the scene.
     */
    private void dispatchScene(CurrentScene currentScene) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(currentScene, this, 149567941808151L).isSupported) {
            return;
        }
        Iterator<msgdelegate.BaseDelegate> it = this.processors.iterator();
        while (it.hasNext()) {
            it.next().onSceneChanged(currentScene);
        }
    }

    /**
     * Steps run in order: callbacks, the support check, processors, and then the scene listener,
     * so scenes are dispatched only after registration has succeeded. Any throwable reports the
     * error and schedules another full init 3000 ms later, with no limit on attempts.
     */
    public void init() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 149559351873557L).isSupported) {
            return;
        }
        try {
            registerCallbacks();
            checkSupport();
            registerProcessors();
            // Replaces whatever listener SceneBridge held before; there is only one static slot.
            SceneBridge.setSceneListener(new OnSceneChange() {
                @Override
                public void onSceneChange(CurrentScene scene) {
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(scene, this, 149821344882706L).isSupported) {
                        return;
                    }
                    DebugLog.logInfo("msgc UikitMsgBackgroudProcess onsetScene " + scene);
                    // The qualified this is required, because inside the anonymous class a plain
                    // this is the listener, which is also what the proxy call above receives.
                    UikitMsgBackgroudProcess.this.dispatchScene(scene);
                }
            });
        } catch (Throwable th) {
            DebugLog.reportError(th);
            // retry initialisation after a delay
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UikitMsgBackgroudProcess.this.init();
                }
            }, 3000L);
        }
    }

    interface OnSceneChange {
        void onSceneChange(CurrentScene scene);
    }

    /**
     * Parcelable snapshot of a page name, its tags and a target uid, delivered to processors on a
     * scene change.
     */
    public static class CurrentScene implements Parcelable {
        /**
         * The Parcelable framework uses this to rebuild scenes, for example when LocalSceneBridge
         * reads the "in0" parcelable.
         */
        public static final Parcelable.Creator<CurrentScene> CREATOR = new Parcelable.Creator<CurrentScene>() {
            @Override
            public CurrentScene createFromParcel(Parcel parcel) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 149795575078420L);
                    if (result.isSupported) {
                        return (CurrentScene) result.result;
                    }
                }
                return new CurrentScene(parcel);
            }

            @Override
            public CurrentScene[] newArray(int i) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(i, this, 149799870045717L);
                    if (result.isSupported) {
                        return (CurrentScene[]) result.result;
                    }
                }
                // The array holds only nulls, which the framework then fills.
                return new CurrentScene[i];
            }
        };
        private String pageName;
        private ArrayList<String> tags;
        private long targetUid;

        /**
         * Reads must follow writeToParcel's order exactly (string, string list, long), or later
         * fields get misread.
         */
        public CurrentScene(Parcel parcel) {
            this.pageName = parcel.readString();
            this.tags = parcel.createStringArrayList();
            this.targetUid = parcel.readLong();
        }

        @Override
        public int describeContents() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 149769805274134L);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
            // 0 is the Parcelable bitmask for no special contents such as file descriptors.
            return 0;
        }

        @Override
        public String toString() {
            return "CurrentScene{pageName=" + this.pageName + ", tag='" + this.tags + "', targetUid=" + this.targetUid + '}';
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(parcel, flags, this, 149761215339540L).isSupported) {
                return;
            }
            parcel.writeString(this.pageName);
            parcel.writeStringList(this.tags);
            parcel.writeLong(this.targetUid);
        }
    }

    /**
     * Abstract channel for user-info checks; create picks the in-process or sand-command
     * implementation.
     */
    public static abstract class SceneBridge {
        /**
         * Shared by every bridge instance; LocalSceneBridge reads it when a scene arrives.
         */
        static OnSceneChange sceneListener;

        public abstract void checkUserInfo(String tag, long[] userIds, int source, boolean systemPush);

        public static SceneBridge create() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(null, 149774100241431L);
                if (result.isSupported) {
                    return (SceneBridge) result.result;
                }
            }
            // Uses the same sand id 2015 that RemoteSceneBridge sends its commands to.
            return SandsHelper.isSandSupported(2015) ? new LocalSceneBridge() : new RemoteSceneBridge();
        }

        public static void setSceneListener(OnSceneChange listener) {
            // The listener is stored only when the proxy is absent or declines the call.
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(listener, null, 149782690176529L).isSupported) {
                sceneListener = listener;
            }
        }

        /**
         * Receives commands for sand 2015 through ISand.onCommand and acts on them in this
         * process.
         */
        static class LocalSceneBridge extends SceneBridge implements ISand {
            @Override
            public void onCommand(int what, Bundle arg1) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(what, arg1, this, 149808459980311L).isSupported) {
                    return;
                }
                // Code 1 carries a scene under "in0", and code 2 carries user-check arguments
                // under "in0" to "in3", matching RemoteSceneBridge's bundle; other codes are
                // ignored. Missing keys give Bundle defaults: null, 0 or false.
                if (what == 1) {
                    setCurrentScene((CurrentScene) arg1.getParcelable("in0"));
                }
                if (what == 2) {
                    checkUserInfo(arg1.getString("in0"), arg1.getLongArray("in1"), arg1.getInt("in2"), arg1.getBoolean("in3"));
                }
            }

            @Override
            public void checkUserInfo(String tag, long[] userId, int source, boolean systemPush) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(tag, userId, source, systemPush, this, 149817049915409L).isSupported) {
                    return;
                }
                UikitMsgUserUpdater.updateUsers(tag, userId, source, systemPush);
            }

            public void setCurrentScene(CurrentScene scene) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(scene, this, 149812754948112L).isSupported) {
                    return;
                }
                DebugLog.logInfo("msgc Host setCurrentScene " + scene);
                // Copying the static field to a local means a concurrent setSceneListener cannot
                // change it between the null check and the call.
                OnSceneChange onSceneChange = sceneListener;
                if (onSceneChange != null) {
                    onSceneChange.onSceneChange(scene);
                }
            }
        }

        /**
         * Only sends; it never receives scenes, so the listener is reached only through
         * LocalSceneBridge.
         */
        static class RemoteSceneBridge extends SceneBridge {
            @Override
            public void checkUserInfo(String tag, long[] userId, int source, boolean systemPush) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(tag, userId, source, systemPush, this, 149791280111123L).isSupported) {
                    return;
                }
                DebugLog.logInfo("msgc Proxy checkUserInfo " + tag + " userId:" + userId + " mSource: " + source);
                // Keys and types must match what LocalSceneBridge.onCommand reads for code 2.
                Bundle bundle = new Bundle();
                bundle.putString("in0", tag);
                bundle.putLongArray("in1", userId);
                bundle.putInt("in2", source);
                bundle.putBoolean("in3", systemPush);
                SandsHelper.sendSandCommandLocal(2015, 2, bundle);
            }
        }
    }
}
