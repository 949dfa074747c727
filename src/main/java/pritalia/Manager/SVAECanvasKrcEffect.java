/*
 * Drives a lyric (krc) canvas effect behind SVAEEffectInterface: it owns a KrcCanvasDataManager
 * and a lazily created SVAEKrcCanvasView, and it only draws once two asynchronous updates, the
 * effect resource and the krc parameters, have both reported Success. The update methods mark a
 * state Updating and hand work to the view; the wrapped state listener registered on the data
 * manager records each outcome and, when the second success arrives, replays the caller's latest
 * command held in mUserCommand. destory tears everything down at once unless an update is still
 * Updating, in which case the listener finishes the teardown on a later callback. createView must
 * run before updateEffectResource or updateKrcParam can start any update, because both return
 * early while no view exists. mInfo accumulates diagnostic flags and timestamps that
 * getRunningInfo refreshes from the view and the data manager.
 */
package pritalia.Manager;

import pritalia.KrcCanvas.KrcCanvasDataManager;
import pritalia.KrcCanvas.SVAEKrcCanvasView;
import pritalia.State.SVAEEffectInfo;
import pritalia.State.SVAEKrcParam;
import pritalia.State.SVAELog;
import pritalia.State.SVAEPreLoadLibraryCallback;
import pritalia.State.SVAERunningCallback;
import pritalia.State.SVAERunningInfo;
import pritalia.State.SVAEState;
import pritalia.State.SVAEStateListener;
import pritalia.State.SVAETimestampGetter;

import android.content.Context;
import android.view.View;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Iterator;
import java.util.Map;

/**
 * Every public method except createView first asks SwordProxy: when SwordSwitches.switches3 is set
 * and the call reports isSupported, the method returns at once, with the proxy's result where it
 * has a return value, and skips all logic below.
 */
public class SVAECanvasKrcEffect implements SVAEEffectInterface {

    /**
     * The caller's most recent command; success callbacks read it to decide whether to start,
     * force, clear or leave the view idle. Once DESTORY is set, no method assigns mUserCommand
     * again, so it is terminal.
     */
    public enum UserCommand {StartRender, StopRender, ForceRender, ClearView, DESTORY}

    /**
     * NotYet is the initial value, Updating is set by the update methods just before handing work
     * to the view, and only the state listener sets Success or Failed.
     */
    public enum UpdateState {NotYet, Success, Updating, Failed}

    private static String LOGTAG = "SVAE SVAECanvasKrcEffect";

    /**
     * Created in the constructor and set to null at teardown; setPreLoadLibraryCallback and the
     * update methods use that null to skip work after destruction.
     */
    private KrcCanvasDataManager mDataManager = null;
    /**
     * Holds the wrapping listener; callbacks still reach the outer listener after destory nulls
     * this field, because the wrapper calls the constructor parameter directly.
     */
    private SVAEStateListener mStateListener = null;
    /**
     * Created only by createView and reused by later createView calls until teardown nulls it.
     */
    private SVAEKrcCanvasView mCanvasView = null;
    /**
     * Kept here so that a view created after setTimestampGetter or setRunningCallback still
     * receives the getter and the callback.
     */
    private SVAETimestampGetter mTimestampGetter = null;
    private SVAERunningCallback mRunningCallback = null;
    /**
     * Never reassigned in this class, so getRunningInfo returns this same object on every call and
     * callers see later writes to it.
     */
    private SVAERunningInfo mInfo = new SVAERunningInfo();

    public volatile int biState=0;

    // 资源更新状态与歌词更新状态，两者都成功后才真正开始绘制
    private volatile UpdateState mUpdateResourceState = UpdateState.NotYet;
    /**
     * Both states must be Success before startRender or forceRender touch the view directly;
     * otherwise the command waits for the listener.
     */
    private volatile UpdateState mUpdateKrcState = UpdateState.NotYet;
    /**
     * Starts as StartRender, so the callback that completes both updates starts drawing even if
     * startRender was never called.
     */
    private volatile UserCommand mUserCommand = UserCommand.StartRender;

    //做一个标示，防止clearView/forceRender之后，产生一个新的startRender。
    private volatile boolean mIsStartRender = false;

    /**
     * Builds the data manager first and then registers the wrapping listener on it, so every state
     * change is handled here before it reaches the supplied listener.
     */
    public SVAECanvasKrcEffect(SVAEStateListener stateListener) {
        mDataManager = new KrcCanvasDataManager();
        SVAELog.write(LOGTAG, "construct");

        mStateListener = new SVAEStateListener() {
            @Override
            public void onStateChange(SVAEState state, SVAEEffectInfo info, int ret) {
                if (SwordSwitches.switches3 != null
                        && SwordProxy.proxy3Arg(state, info, ret, this, 278648889309725L).isSupported) {
                    return;
                }
                SVAELog.write(LOGTAG, "onStateChange:" + state);

                // The outcome is recorded before the destroy check and the dispatch below, so both
                // see the state this callback reports.
                if (state == SVAEState.OPEN_EFFECT_RESOURCE_SUCCESS) {
                    mUpdateResourceState = UpdateState.Success;
                    if (mInfo != null) {
                        mInfo.initResourceSuccess = true;
                    }
                } else if (state == SVAEState.OPEN_EFFECT_RESOURCE_FAILED) {
                    mUpdateResourceState = UpdateState.Failed;
                } else if (state == SVAEState.PARASE_KRC_SUCCESS) {
                    mUpdateKrcState = UpdateState.Success;
                    if (mInfo != null) {
                        mInfo.updateKrcSuccess = true;
                    }
                } else if (state == SVAEState.PARASE_KRC_FAILED) {
                    mUpdateKrcState = UpdateState.Failed;
                    if (mInfo != null) {
                        mInfo.updateKrcSuccess = false;
                    }
                }

                //destroy 做一个特异的处理，这边如果处理了，那么后面不需要上传回调
                if (mUserCommand == UserCommand.DESTORY) {
                    // Runs on every callback after destory; the teardown below waits until neither
                    // update is Updating. Example: destory is called while the resource is
                    // Updating, and OPEN_EFFECT_RESOURCE_SUCCESS arrives while krc is Success, so
                    // the teardown runs here.
                    mIsStartRender = false;
                    SVAELog.write(LOGTAG, "onStateChange:" + state + "::Command.DESTORY 00");

                    //判空防止上一轮的回调，把这边的引用清空了
                    if (mUpdateKrcState == UpdateState.Updating || mUpdateResourceState == UpdateState.Updating) {
                        //等待
                    } else {
                        // Same order as in destory: stop the view, destroy and release the data
                        // manager, then destroy and release the view, with null checks because
                        // either may already be gone.
                        SVAELog.write(LOGTAG, "onStateChange:" + state + "::Command.DESTORY 11");
                        if (mDataManager != null) {
                            if (mCanvasView != null) {
                                mCanvasView.stopImmediately();
                                if (mInfo != null) {
                                    mInfo.hasStartRender = false;
                                }
                            }
                            mDataManager.destroy();
                            mDataManager = null;
                        }

                        if (mCanvasView != null) {
                            mCanvasView.destory();
                            mCanvasView = null;
                        }
                        if (mInfo != null) {
                            mInfo.hasDestory = true;
                        }
                        // Returning here means the outer listener is not told about the callback
                        // that completed the teardown.
                        return;
                    }
                }

                // Whichever success arrives second does the work: a resource success only acts
                // when krc already succeeded, and the krc branch below mirrors this. A StopRender
                // command leaves the view reset but not started.
                if (state == SVAEState.OPEN_EFFECT_RESOURCE_SUCCESS) {
                    if (mCanvasView != null && mUpdateKrcState == UpdateState.Success) {
                        //将要开始的状态，先暂停 之后再根据外层的命令进行 重新绘制等操作
                        mCanvasView.resetStopImmediately();
                        if (mUserCommand == UserCommand.StartRender) {
                            if (mInfo != null) {
                                mInfo.hasStartRender = true;
                            }
                            SVAELog.write(LOGTAG, "RESU startRender:" + UserCommand.StartRender + "isStart:" + mIsStartRender);
                            mCanvasView.startRender();
                        } else if (mUserCommand == UserCommand.ForceRender) {
                            SVAELog.write(LOGTAG, "RESU forceRender");
                            // mIsStartRender is true only between startRender and a later
                            // stopRender or destory, so a force issued after startRender also
                            // restarts rendering, while a force alone only draws one forced frame.
                            if (mIsStartRender) {
                                SVAELog.write(LOGTAG, "RESU ForceRender and startrender");
                                mCanvasView.startRender();
                                if (mInfo != null) {
                                    mInfo.hasStartRender = true;
                                }
                            }
                            mCanvasView.forceRender();
                        } else if (mUserCommand == UserCommand.ClearView) {
                            SVAELog.write(LOGTAG, "RESU clearView");
                            if (mIsStartRender) {
                                SVAELog.write(LOGTAG, "RESU ClearView and startrender");
                                mCanvasView.startRender();
                                if (mInfo != null) {
                                    mInfo.hasStartRender = true;
                                }
                            }
                            // ClearView clears the view; like ForceRender, it restarts rendering
                            // first only if startRender was the last start/stop call.
                            mCanvasView.clearView();
                        }
                    }
                } else if (state == SVAEState.OPEN_EFFECT_RESOURCE_FAILED) {
                    //资源错误，那么后面的都不需要做了,但是
                    if (mCanvasView != null) {
                        //将要开始的状态，先暂停 之后再根据外层的命令进行 重新绘制等操作
                        mCanvasView.stopImmediately();
                        if (mInfo != null) {
                            mInfo.hasStartRender = false;
                        }
                    }

                } else if (state == SVAEState.PARASE_KRC_SUCCESS) { //如果krc成功了
                    // Requires the resource to be Success already; if the resource is still
                    // Updating, its later success callback replays the command instead.
                    if (mCanvasView != null && mUpdateResourceState == UpdateState.Success) {
                        //将要开始的状态，先暂停 之后再根据外层的命令进行 重新绘制等操作
                        mCanvasView.resetStopImmediately();
                        if (mUserCommand == UserCommand.StartRender) {
                            SVAELog.write(LOGTAG, "KRSU startRender:" + UserCommand.StartRender + "isStart:" + mIsStartRender);
                            mCanvasView.startRender();
                            if (mInfo != null) {
                                mInfo.hasStartRender = true;
                            }
                        } else if (mUserCommand == UserCommand.ForceRender) {
                            SVAELog.write(LOGTAG, "KRSU forceRender");
                            if (mIsStartRender) {
                                SVAELog.write(LOGTAG, "KRSU ForceRender and startrender");
                                mCanvasView.startRender();
                                if (mInfo != null) {
                                    mInfo.hasStartRender = true;
                                }
                            }
                            mCanvasView.forceRender();
                        } else if (mUserCommand == UserCommand.ClearView) {
                            SVAELog.write(LOGTAG, "KRSU clearView");
                            if (mIsStartRender) {
                                SVAELog.write(LOGTAG, "KRSU ClearView and startrender");
                                mCanvasView.startRender();
                                if (mInfo != null) {
                                    mInfo.hasStartRender = true;
                                }
                            }
                            mCanvasView.clearView();
                        }
                    }
                } else if (state == SVAEState.PARASE_KRC_FAILED) {
                    //歌词错误，后面的都不需要做了,但是
                    if (mCanvasView != null) {
                        //将要开始的状态，先暂停 之后再根据外层的命令进行 重新绘制等操作
                        mCanvasView.stopImmediately();
                        if (mInfo != null) {
                            mInfo.hasStartRender = false;
                        }
                    }
                }

                // The outer listener is told after the internal handling, so when it runs, the
                // view has already been started, forced, cleared or stopped for this state.
                if (stateListener != null) {
                    stateListener.onStateChange(state, info, ret);
                }
            }
        };

        // The data manager is the source of the state callbacks handled above.
        mDataManager.setStateListener(mStateListener);
    }

    /**
     * Clears the lyrics by sending a null param through updateKrcParam. The null path stamps
     * updateKrcTime2 and, when a view exists, stops drawing and marks krc Updating until its parse
     * result arrives.
     */
    @Override
    public void cleanKrc() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278721903754782L).isSupported) {
            return;
        }
        SVAELog.write(LOGTAG, "cleanKrc");
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "cleanKrc mUserCommand == Command.DESTORY");
            return;
        }

        if (mInfo != null) {
            mInfo.hasUpdateKrc = false;
            mInfo.cleanKrcTime = System.currentTimeMillis();
        }

        updateKrcParam(null);
    }

    @Override
    public void clearView() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278717608787485L).isSupported) {
            return;
        }
        SVAELog.write(LOGTAG, "clearView");
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "clearView mUserCommand == Command.DESTORY");
            return;
        }

        // Records ClearView as the latest command, so a later success callback runs the
        // ClearView branch rather than StartRender.
        mUserCommand = UserCommand.ClearView;

        // The command is recorded even without a view, so a success callback received after
        // createView clears the view instead of starting it.
        if (mCanvasView == null) {
            SVAELog.write(LOGTAG, "clearView mCanvasView == null");
            return;
        }

        if (mInfo != null) {
            mInfo.clearViewTime = System.currentTimeMillis();
        }
        mCanvasView.clearView();
    }

    @Override
    public View createView(Context context) {
        SVAELog.write(LOGTAG, "createView");
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "createView mUserCommand == Command.DESTORY");
            return null;
        }

        if (mCanvasView != null) {
            //将新传递进来的数据做一次更新。
            SVAELog.write(LOGTAG, "createView mCanvasView != null");
            mCanvasView.setAnimationData(mDataManager);
            return mCanvasView;
        }
        mCanvasView = new SVAEKrcCanvasView(context);
        mCanvasView.setAnimationData(mDataManager);
        mCanvasView.setAlpha(0.99f);

        // Passes on a getter or callback that was set before this view existed.
        if (mTimestampGetter != null) {
            mCanvasView.setTimestampGetter(mTimestampGetter);
        }

        if (mRunningCallback != null) {
            mCanvasView.setRunningCallback(mRunningCallback);
        }
        return mCanvasView;
    }

    @Override
    public void destory() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278678954081308L).isSupported) {
            return;
        }
        SVAELog.write(LOGTAG, "destory");
        mUserCommand = UserCommand.DESTORY;
        mIsStartRender = false;

        //已经在回调的时候处理了后面的逻辑
        if (mUpdateResourceState == UpdateState.Updating || mUpdateKrcState == UpdateState.Updating) {

        } else {
            if (mDataManager != null) {
                //1,stop all process
                if (mCanvasView != null) {
                    mCanvasView.stopImmediately();
                }

                //2,release ptr
                mDataManager.destroy();
                mDataManager = null;
            }

            if (mCanvasView != null) {
                //1,stop all process
                mCanvasView.stopImmediately();
                //2,release ptr
                mCanvasView.destory();
                mCanvasView = null;
            }
        }
        // These run in both the immediate and the deferred case; the stored getter and callback
        // are dropped so that no later createView could reuse them.
        if (mInfo != null) {
            mInfo.hasStartRender = false;
        }
        //3,release other
        mTimestampGetter = null;
        mStateListener = null;
        mRunningCallback = null;
    }

    @Override
    public void enableAudioTimestamp(boolean isEnable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(isEnable, this, 278709018852891L).isSupported) {
            return;
        }
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "enableAudioTimestamp mUserCommand == Command.DESTORY");
            return;
        }
    }

    @Override
    public int forceRender() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 278700428918297L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        SVAELog.write(LOGTAG, "forceRender");
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "forceRender mUserCommand == Command.DESTORY");
            return -1;
        }

        // Recorded before the view check, so a success callback arriving after createView still
        // forces a frame.
        mUserCommand = UserCommand.ForceRender;
        if (mCanvasView == null) {
            SVAELog.write(LOGTAG, "forceRender mCanvasView == null");
            return -1;
        }

        if (mUpdateKrcState == UpdateState.Success && mUpdateResourceState == UpdateState.Success) {
            mCanvasView.forceRender();
        }
        return 0;
    }

    @Override
    public SVAERunningInfo getRunningInfo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 278734788657177L);
            if (result.isSupported) {
                return (SVAERunningInfo) result.result;
            }
        }
        SVAEKrcCanvasView c = mCanvasView;
        if (c != null && mInfo != null) {
            mInfo.width = c.mViewWidth;
            mInfo.height = c.mViewHeight;
            mInfo.uiWidth = c.mUIViewWidth;
            mInfo.uiHeight = c.mUIViewHeight;
            mInfo.hasOnDraw = c.mHasOnDraw;
            mInfo.viewRun = c.isRun;
            mInfo.viewState = mCanvasView.BIKrcState;
        }

        KrcCanvasDataManager manager = mDataManager;
        if (manager != null && mInfo != null) {
            // dataState comes from the data manager, while the view fields above describe the
            // view, so the two can be compared when they disagree.
            mInfo.dataState = manager.krcUpdateState;
        }
        return mInfo;
    }

    @Override
    public void setPreLoadLibraryCallback(SVAEPreLoadLibraryCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 278670364146714L).isSupported) {
            return;
        }
        SVAELog.write(LOGTAG, "setStateListener");
        if (mDataManager == null) {
            return;
        }
        mDataManager.setPreLoadLibraryCallback(callback);
    }

    @Override
    public void setRunningCallback(SVAERunningCallback callback) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(callback, this, 278730493689880L).isSupported) {
            return;
        }
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "setRunningCallback mUserCommand == Command.DESTORY");
            return;
        }

        // Stored before forwarding, so the callback survives until a view is created.
        mRunningCallback = callback;
        if (mCanvasView != null) {
            mCanvasView.setRunningCallback(callback);
        }
    }

    @Override
    public void setSpeed(float f) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(f, this, 278704723885594L).isSupported) {
            return;
        }
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "setSpeed mUserCommand == Command.DESTORY");
            return;
        }

        if (mCanvasView == null) {
            SVAELog.write(LOGTAG, "setSpeed mCanvasView == null");
            return;
        }
        mCanvasView.setSpeed(f);
    }

    @Override
    public void setTimestampGetter(SVAETimestampGetter timestampGetter) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(timestampGetter, this, 278726198722079L).isSupported) {
            return;
        }
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "setTimestampGetter mUserCommand == Command.DESTORY");
            return;
        }

        mTimestampGetter = timestampGetter;
        if (mCanvasView != null) {
            mCanvasView.setTimestampGetter(timestampGetter);
        }
    }

    @Override
    public int startRender() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 278691838983199L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        SVAELog.write(LOGTAG, "startRender");
        if (mInfo != null) {
            mInfo.userStart = 1;
            mInfo.startTime = System.currentTimeMillis();
        }
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "startRender mUserCommand == Command.DESTORY");
            if (mInfo != null) {
                mInfo.userStart = 2;
            }
            return -1;
        }

        // 我只接受最新的一次命令
        mUserCommand = UserCommand.StartRender;
        // Lets a later ForceRender or ClearView replay also restart rendering, because those
        // branches call startRender only when this flag is set.
        mIsStartRender = true;

        if (mInfo != null) {
            mInfo.userStart = 3;
        }
        if (mCanvasView == null) {
            SVAELog.write(LOGTAG, "startRender mCanvasView == null");
            if (mInfo != null) {
                mInfo.userStart = 4;
            }
            return -1;
        }

        if (mUpdateKrcState == UpdateState.Success && mUpdateResourceState == UpdateState.Success) {
            SVAELog.write(LOGTAG, "startRender real.");
            mCanvasView.startRender();
            if (mInfo != null) {
                mInfo.hasStartRender = true;
                mInfo.userStart = 5;
            }

        } else {
            SVAELog.write(LOGTAG, "startRender not real:" + mUpdateKrcState + ":" + mUpdateResourceState);
        }
        return 0;
    }

    @Override
    public int stopRender() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 278696133951000L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        SVAELog.write(LOGTAG, "stopRender");
        if (mInfo != null) {
            mInfo.userStart = 10;
        }
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "stopRender mUserCommand == Command.DESTORY");
            if (mInfo != null) {
                mInfo.userStart = 11;
            }
            return -1;
        }
        if (mInfo != null) {
            mInfo.hasStartRender = false;
            mInfo.stopTime = System.currentTimeMillis();
        }
        mIsStartRender = false;
        mUserCommand = UserCommand.StopRender;
        if (mCanvasView == null) {
            SVAELog.write(LOGTAG, "stopRender mCanvasView == null");
            if (mInfo != null) {
                mInfo.userStart = 12;
            }
            return -1;
        }
        if (mInfo != null) {
            mInfo.userStart = 13;
        }
        mCanvasView.stopRender();
        return 0;
    }

    @Override
    public void updateAudioTimestamp(long timestamp) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(timestamp, this, 278713313820188L).isSupported) {
            return;
        }
        SVAELog.write(LOGTAG, "updateAudioTimestamp:" + timestamp);
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "updateAudioTimestamp mUserCommand == Command.DESTORY");
            return;
        }

        if (mCanvasView == null) {
            SVAELog.write(LOGTAG, "updateAudioTimestamp mCanvasView == null:" + timestamp);
            return;
        }
        mCanvasView.updateAudioTimestamp(timestamp);
    }

    @Override
    public int updateEffectResource(String resourcePath) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(resourcePath, this, 278683249048605L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        SVAELog.write(LOGTAG, "updateEffectResource");
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "updateEffectResource mUserCommand == Command.DESTORY");
            return -1;
        }

        if (mInfo != null) {
            mInfo.hasInitResource = true;
        }
        if (mUpdateResourceState == UpdateState.Updating || mUpdateResourceState == UpdateState.Success) {
            SVAELog.write(LOGTAG, "updateEffectResource mUserCommand == " + mUpdateResourceState);
            return 0;
        }

        if (mCanvasView != null) {
            // The root directory is given to any existing view before the data manager check, even
            // if that check then returns -1.
            mCanvasView.setRootDirectory(resourcePath);
        }

        if (mDataManager == null) {
            SVAELog.write(LOGTAG, "updateEffectResource mDataManager == null");
            return -1;
        }
        // Without a view, this returns 0 while the state stays NotYet, so a repeat call after
        // createView can still start the load.
        if (mCanvasView == null) {
            return 0;
        }

        if (mInfo != null) {
            mInfo.hasStartRender = false;
        }
        // The view is stopped before the state becomes Updating, so nothing draws from a
        // half-loaded resource; the listener decides on the next start.
        mCanvasView.stopImmediately();
        mUpdateResourceState = UpdateState.Updating;
        mCanvasView.updateEffectResource(resourcePath);
        return 0;
    }

    @Override
    public void updateKrcParam(SVAEKrcParam param) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(param, this, 278687544015902L).isSupported) {
            return;
        }
        SVAELog.write(LOGTAG, "updateKrcParam");
        if (mUserCommand == UserCommand.DESTORY) {
            SVAELog.write(LOGTAG, "updateKrcParam mUserCommand == Command.DESTORY");
            return;
        }

        if (mInfo != null) {
            mInfo.hasUpdateKrc = true;
            long time = System.currentTimeMillis();
            // A non-null param stamps updateKrcTime1 and a null param (the cleanKrc path) stamps
            // updateKrcTime2, so the two kinds of update can be told apart in the running info.
            if (param != null) {
                mInfo.updateKrcTime1 = time;
            } else {
                mInfo.updateKrcTime2 = time;
            }
        }
        if (mDataManager == null) {
            SVAELog.write(LOGTAG, "updateKrcParam mDataManager == null");
            return;
        }
        // Without a view, no parse starts and the krc state stays as it was, so nothing is loaded
        // until a later call finds a view.
        if (mCanvasView == null) {
            return;
        }

        if (mInfo != null) {
            mInfo.hasStartRender = false;
        }
        mCanvasView.stopImmediately();
        mUpdateKrcState = UpdateState.Updating;
        mCanvasView.updateKrcParam(param);
    }

    @Override
    public void updateParam(Map<String, Object> map) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(map, this, 278674659114011L).isSupported) {
            return;
        }
        if (map == null) {
            return;
        }
        if (mCanvasView == null) {
            return;
        }

        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Keys are cast to String, so a map with a non-String key throws ClassCastException
            // here.
            String key = (String) entry.getKey();
            SVAELog.write(LOGTAG, "updateParam:" + key + ", object:" + entry.getValue());

            // Any nonzero Integer enables particles and only 0 disables them; for example,
            // EnableParticle=2 sets isEnableParticle to true.
            if (key.equals("EnableParticle")) {
                Object object = entry.getValue();
                if (object instanceof Integer) {
                    if (((Integer) object).intValue() == 0) {
                        //不启用粒子
                        if (mCanvasView != null) {
                            mCanvasView.isEnableParticle = false;
                        }
                    } else {
                        if (mCanvasView != null) {
                            mCanvasView.isEnableParticle = true;
                        }
                    }
                }
            }
            // Same rule as EnableParticle: 0 disables shadows and any other Integer enables them.
            if (key.equals("EnableShadow")) {
                Object object = entry.getValue();
                if (object instanceof Integer) {
                    if (((Integer) object).intValue() == 0) {
                        //不启用阴影
                        if (mCanvasView != null) {
                            mCanvasView.isEnableShadow = false;
                        }
                    } else {
                        if (mCanvasView != null) {
                            mCanvasView.isEnableShadow = true;
                        }
                    }
                }
            }
            if (key.equals("ShowLineCount")) {
                Object object = entry.getValue();
                if (object instanceof Integer) {
                    Integer value = (Integer) object;
                    if (mCanvasView != null) {
                        mCanvasView.setShowLineCount(value);
                    }
                }
            }
            // The offsets and the disappear mode are stored on the view as given, with no range
            // check here.
            if (key.equals("YOffset")) {
                Object object = entry.getValue();
                if (object instanceof Integer) {
                    Integer value = (Integer) object;
                    if (mCanvasView != null) {
                        mCanvasView.mUserYOffset = value;
                    }
                }
            }
            if (key.equals("XOffset")) {
                Object object = entry.getValue();
                if (object instanceof Integer) {
                    Integer value = (Integer) object;
                    if (mCanvasView != null) {
                        mCanvasView.mUserXOffset = value;
                    }
                }
            }
            if (key.equals("DisappearMode")) {
                Object object = entry.getValue();
                if (object instanceof Integer) {
                    Integer value = (Integer) object;
                    if (mCanvasView != null) {
                        mCanvasView.mDisappearMode = value;
                    }
                }
            }
            // 0 turns left alignment off and any other Integer turns it on.
            if (key.equals("LeftAlign")) {
                Object object = entry.getValue();
                if (object instanceof Integer) {
                    Integer value = (Integer) object;
                    if (mCanvasView != null) {
                        if (value == 0) {
                            mCanvasView.setLeftAlign(false);
                        } else {
                            mCanvasView.setLeftAlign(true);
                        }
                    }
                }
            }
        }
    }
}
