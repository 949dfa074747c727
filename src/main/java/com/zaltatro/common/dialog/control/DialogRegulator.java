/*
 * Schedules app dialogs through two prioritized queues: type 0 (orderQueue) and type 1
 * (blockQueue), each guarded by its own lock. A DocileMember wraps one dialog, and
 * setPriorityAndEnqueue hands it to enqueueWithPriority, which either queues it or shows it at
 * once. Queued members are ordered by priority, checked for conflict with their neighbour, and
 * shown after a boot-dependent delay, with queue 0 served before queue 1 whenever it has members.
 * Showing runs admission checks on an io thread and then shows on the main thread; when a member
 * calls notifyStop, the StopMonitor installed at enqueue removes it from the head, possibly after
 * its block timeout, and the next head is shown. Fragment view lifecycle events from the EventBus
 * can pin the head of queue 1 to a fragment and release it when that fragment's view is destroyed.
 */
package com.zaltatro.common.dialog.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.AppState;

import com.zaltatro.android.app.boot.fast.IBootMagicBox;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.MainFragmentContainer;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.ListUtil;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.zaltatro.framework.unifydialog.DialogRegistry;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config.switches.PlayConfigUtil;
import config3.ConfigManager2;
import event.FragmentLifeEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 队列调度器，监听队列的弹窗优先级，展示顺序，自动延时等
 */
public class DialogRegulator {
    /**
     * Tag passed to Log.d by DocileMember's realDisplay and notifyStop through getLogTag, and
     * prefixed to many debug messages.
     */
    private static final String logTag = "DialogRegulator";
    /**
     * Static, so every regulator instance shares it: at most one delayed display task per queue
     * type (0 or 1), held weakly. A newer task for the same type replaces the older entry, so
     * cancelPendingDisplay can only reach the latest one. Reads and writes take the matching queue
     * lock of the calling instance.
     */
    private static final SparseArray<WeakReference<DelayedDisplayTask>> pendingRunnables = new SparseArray<>();

    /**
     * 是否调用过real，没展示的不数
     */
    private static boolean realDisplayed = false;

    /**
     * 是否有弹窗正在展示（realDisplay 时置为 true，notifyStop 时置为 false）
     */
    private static boolean freeModeActive = false;

    /**
     * Main-looper handler that runs DelayedDisplayTask; destroy removes every callback and message
     * posted to it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Supplies the startup delay used by scheduleDisplay; see DelayCalculator.calculateDelay for
     * the numbers.
     */
    private final DelayCalculator delayCalculator = new DelayCalculator();
    /**
     * getLock maps queue type 1 to blockLock and 0, or any other value, to orderLock. Both are
     * reentrant monitors, so enqueue can reach checkQueueConflicts and dequeueHead while it still
     * holds the same lock.
     */
    private final Object orderLock = new Object();
    private final Object blockLock = new Object();
    /**
     * In both queues the head is the member being shown or next to show, and the rest wait in the
     * priority order set by reorderQueue.
     */
    private final LinkedList<DocileMember> orderQueue = new LinkedList<>();
    private final LinkedList<DocileMember> blockQueue = new LinkedList<>();

    /**
     * 上一次加载的Fragment的Id
     */
    private int lastFragmentId = -1;

    /**
     * Installed on each member as it is enqueued and cleared when it leaves; it turns a member's
     * notifyStop into removal from the head of its queue. For a queue-1 member with a positive
     * block timeout, the removal is postponed. For example, blockTimeout 3000 dequeues the member
     * 3 s after the stop, so dialogs behind it stay held until then.
     */
    private final DocileMember.StopMonitor stopMonitor = new DocileMember.StopMonitor() {
        @Override
        public void onStop(DocileMember member) {
            // When SwordSwitches.switches1 is set and SwordProxy reports this call as supported,
            // the method returns here, or returns the proxy's result, and none of the code below
            // runs. Many methods in this file open with the same guard.
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(member, this, 87711823425549L).isSupported) {
                return;
            }
            final long blockTimeout = member.getBlockTimeout();
            if (member.queueType == 1 && blockTimeout > 0) {
                log("dequeueOrder has block by " + member.getClassName() + " blockTimeout:" + blockTimeout);
                ThreadPoolManager.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Re-read when the timer fires. If the block timeout was set to -1 in the
                        // meantime, as onEvent does when the head matches a fragment's insert
                        // flag, the member stays at the head and is released later when that
                        // fragment's view is destroyed.
                        if (DocileMember.readBlockTimeout(member) == -1) {
                            return;
                        }
                        stopMember(DialogRegulator.this, member);
                        log("blockDialog timeout target:" + member.getClassName());
                    }
                }, blockTimeout);
                return;
            }
            // Queue-0 members, and queue-1 members whose timeout is 0 or -1, leave the head at
            // once.
            stopMember(DialogRegulator.this, member);
        }
    };

    /**
     * Copy-on-write, so dispatchShow and dispatchDismiss iterate over a snapshot, and a listener
     * registering or unregistering during a callback doesn't disturb the loop.
     */
    private List<DialogShowDismissListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Listener callbacks receive the DialogInfoBean of the member concerned, which may be null
     * when the member has no dialog or the dialog has no bean.
     */
    public static interface DialogShowDismissListener {
        void onShow(DialogInfoBean bean);

        void onDismiss(DialogInfoBean bean);
    }

    /**
     * Each instance subscribes itself to the default EventBus, so onEvent receives
     * FragmentLifeEvent on the main thread.
     */
    public DialogRegulator() {
        EventBus.getDefault().register(this);
    }

    /**
     * Joins the ids of the members' DialogInfoBeans with commas in queue order; for example, ids
     * A, B, C give "A,B,C", and members without an interface or bean add no id. The list is copied
     * first so the loop walks a fixed snapshot, but unlike getQueueSeq2 no lock is taken. destroy
     * uses it only for debug logging.
     */
    private String buildQueueSeq(LinkedList<DocileMember> linkedList) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(linkedList, this, 87548614665743L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A null or empty list yields the empty string.
        String queueSeq = "";
        if (linkedList != null && !linkedList.isEmpty()) {
            List<DocileMember> tempList = new ArrayList<>(linkedList);
            StringBuilder queueSeqBuilder = new StringBuilder();
            int i = 0;
            for (DocileMember member : tempList) {
                DocileInterface docileInterface = DocileMember.getInterface(member);
                if (docileInterface != null) {
                    DialogInfoBean bean = docileInterface.getDialogInfoBean();
                    if (bean != null) {
                        queueSeqBuilder.append(bean.getId());
                        if (i != tempList.size() - 1) {
                            queueSeqBuilder.append(",");
                        }
                    }
                }
                i++;
            }
            queueSeq = queueSeqBuilder.toString();
        }
        if (DebugLog.isDebugEnabled()) {
            logDebug(logTag + ": getQueueSeq " + queueSeq);
        }
        return queueSeq;
    }

    /**
     * Only checkBooted together with an interruptible member pays the startup delay; dequeueHead
     * passes false so the next dialog follows without waiting. calculateDelay always returns a
     * positive value, so the immediate branch is taken only when checkBooted is false or the
     * member isn't interruptible. Otherwise a DelayedDisplayTask is recorded for cancellation and
     * posted to the main handler.
     */
    private void scheduleDisplay(boolean checkBooted, final DocileMember member) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(checkBooted, member, this, 87703233490955L).isSupported) {
            return;
        }
        long delay = 0;
        if (checkBooted && member.isInterruptible()) {
            delay = delayCalculator.calculateDelay();
        }
        logDebug("delay = " + delay);

        if (delay <= 0) {
            tryDisplay(member);
        } else {
            DelayedDisplayTask task = new DelayedDisplayTask(member);
            recordPendingDelay(member, task);
            mainHandler.postDelayed(task, delay);
        }
    }

    private static void logDebug(String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msg, null, 87595859307018L).isSupported) {
            return;
        }
    }

    /**
     * The member only feeds debug logging further down; displayByPriority shows whatever heads are
     * queued, not necessarily this member.
     */
    private void tryDisplay(final DocileMember member) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(member, this, 87574384470029L).isSupported) {
            return;
        }
        displayByPriority(member);
    }

    /**
     * 按队列优先级展示下一个弹窗
     */
    private void displayByPriority(DocileMember member) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(member, this, 87578679437326L).isSupported) {
            return;
        }
        // The member argument is read only for this log; the choice below depends solely on the
        // two queue sizes.
        if (DebugLog.isDebugEnabled() && null != member) {
            logDebug(logTag + ": performQueueDisplayPriority " +
                    ",getQueueType = " + member.getClassName() +
                    " ,getQueueType = " + member.getQueueType() +
                    " ,getAuthority = " + member.getPriority() +
                    " ,getBlockTimeOut = " + member.getBlockTimeout() +
                    " ,isDisplaying = " + member.isShowing() +
                    " ,getQueueSeq = " + getQueueSeq2(member) +
                    " ,ORDER size = " + getQueueSize(0) +
                    " ,BLOCK size = " + getQueueSize(1));
        }
        //规矩队列的优先级高一点
        if (getQueueSize(0) > 0) {
            // Queue 0 wins whenever it has members, so a waiting queue-1 head is not shown until
            // queue 0 is empty.
            this.displayNext(0);
        } else if (getQueueSize(1) > 0) {
            this.displayNext(1);
        }
    }

    /**
     * Shows the head of the given queue while holding that queue's lock. A queue-1 head whose
     * block timeout is -1 is not shown here; onEvent sets that value when it pins the head to a
     * fragment. A type other than 0 or 1 resolves to orderQueue, but neither branch below runs for
     * it.
     */
    private void displayNext(@IntRange(from = 0L) int type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 87582974404623L).isSupported) {
            return;
        }
        synchronized (getLock(type)) {
            final DocileMember member = getQueue(type).peek();
            if (DebugLog.isDebugEnabled() && null != member) {
                logDebug(logTag + ": performQueueNextDisplay before display " +
                        ",getQueueType = " + member.getClassName() +
                        " ,getQueueType = " + member.getQueueType() +
                        " ,getAuthority = " + member.getPriority() +
                        " ,getBlockTimeOut = " + member.getBlockTimeout() +
                        " ,isDisplaying = " + member.isShowing() +
                        " ,getQueueSeq = " + getQueueSeq2(member) +
                        " ,ORDER size = " + getQueueSize(0) +
                        " ,BLOCK size = " + getQueueSize(1));
            }
            // isShowing asks the dialog itself, so a head already on screen is not shown twice.
            // displayDialog only starts an asynchronous check-then-show chain and returns at once,
            // so the member may still report not showing right after it.
            if (member != null && !member.isShowing()) {
                if (type == 0) {
                    logDebug("member.display() 1 ");
                    member.displayDialog();
                } else if (type == 1) {
                    if (member.getBlockTimeout() != -1) {
                        member.displayDialog();
                        logDebug("member.display() 2 ");
                    }
                }
            }
            if (DebugLog.isDebugEnabled() && null != member) {
                logDebug(logTag + ": performQueueNextDisplay after display " +
                        ",getQueueType = " + member.getClassName() +
                        " ,getQueueType = " + member.getQueueType() +
                        " ,getAuthority = " + member.getPriority() +
                        " ,getBlockTimeOut = " + member.getBlockTimeout() +
                        " ,isDisplaying = " + member.isShowing() +
                        " ,getQueueSeq = " + getQueueSeq2(member) +
                        " ,ORDER size = " + getQueueSize(0) +
                        " ,BLOCK size = " + getQueueSize(1));
            }
        }
    }

    /**
     * Remembers the latest delayed task for the member's queue type so that placeInQueue can
     * cancel it; a null member records nothing.
     */
    private void recordPendingDelay(DocileMember member, DelayedDisplayTask task) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(member, task, this, 87565794535435L).isSupported) {
            return;
        }
        if (member != null) {
            synchronized (getLock(member.queueType)) {
                pendingRunnables.put(member.queueType, new WeakReference<>(task));
            }
        }
    }

    /**
     * Empties both queues of the holder's singleton, the one getInstance returns, and leaves
     * members' stop monitors and any posted DelayedDisplayTask untouched. destroy additionally
     * clears the handler.
     */
    public static void clearQueues() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 87497075057675L).isSupported) {
            return;
        }
        DialogRegulator regulator = DialogRegulatorHolder.instance;
        regulator.blockQueue.clear();
        regulator.orderQueue.clear();
    }

    /**
     * Removes the most recent delayed display task posted for the member's queue type, if the weak
     * reference still holds it. It does not check which member the task belongs to, and a null
     * member does nothing.
     */
    private void cancelPendingDisplay(DocileMember member) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(member, this, 87570089502732L).isSupported) {
            return;
        }
        if (member != null) {
            WeakReference<DelayedDisplayTask> ref;
            synchronized (getLock(member.queueType)) {
                ref = pendingRunnables.get(member.queueType);
                if (ref != null) {
                    DelayedDisplayTask task = ref.get();
                    if (task != null)
                        mainHandler.removeCallbacks(task);
                }
            }
        }
    }

    /**
     * change order. move last to a proper pos.
     */
    private void reorderQueue(LinkedList<DocileMember> queue) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(queue, this, 87552909633544L).isSupported) {
            return;
        }

        // Expects the new member to be the last element and moves it in front of the first member
        // it outranks, scanning from the head; a showing head is skipped so it keeps its place.
        // Ties don't move it, so equal priorities stay first come, first served. Example: [20
        // showing, 15, 12, 18] becomes [20, 18, 15, 12]; [10, 30] with a head not showing becomes
        // [30, 10].
        int count = queue.size();
        DocileMember head = queue.peek();
        DocileMember last = queue.peekLast();

        Iterator<DocileMember> iterator = queue.iterator();
        int index = -1;
        if (head.isShowing()) {
            // With a showing head and at most two members, the only waiting member is already
            // right behind the head, so nothing can move.
            if (count < 3) { //the displaying is in order pos as well as its extra member.
                return;
            }
            index = 0;
            iterator.next();
        }

        // index ends at the first member the last one outranks. If there is none, the loop reaches
        // the last member itself (compareTo gives 0) and index equals count - 1.
        while (iterator.hasNext()) {
            index++;
            if (last.compareTo(iterator.next()) > 0) {
                break;
            }
        }

        // --count turns count into the last index, so the member moves only when a strictly
        // earlier slot was found; for example, index 1 with four members moves it from slot 3 to
        // slot 1.
        if (index < --count) {
            queue.add(index, queue.pollLast());
        }

        logDebug("after reorder, queue = " + Arrays.deepToString(queue.toArray()));
    }

    /**
     * In the foreground process, before IBootMagicBox reports boot complete, scheduling waits for
     * the boot-complete callback, which unregisters itself so it runs once. Otherwise
     * scheduleDisplay runs right away on the calling thread.
     */
    private void scheduleWithBootCheck(final boolean checkBooted, final DocileMember member) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(checkBooted, member, this, 87561499568138L).isSupported) {
            return;
        }
        final Runnable runnable = () -> {
            scheduleDisplay(checkBooted, member);
        };

        if (AppState.isForeProcess() && !IBootMagicBox.getInstance().isBooted()) {
            IBootMagicBox.getInstance().addCompleteListener(new IBootMagicBox.BootCompleteListener() {
                @Override
                public void onBootComplete() {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 88240104411144L).isSupported) {
                        return;
                    }
                    IBootMagicBox.getInstance().removeCompleteListener(this);
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * 获取队列锁
     */
    private Object getLock(int queueType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(queueType, this, 87501370024972L);
            if (result.isSupported) {
                return result.result;
            }
        }
        switch (queueType) {
            case 0:
                return orderLock;
            case 1:
                return blockLock;
            default:
                return orderLock;
        }
    }

    private LinkedList<DocileMember> getQueue(int queueType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(queueType, this, 87505664992269L);
            if (result.isSupported) {
                return (LinkedList<DocileMember>) result.result;
            }
        }
        // Same mapping as getLock: 1 is blockQueue, and 0 or any other value is orderQueue, so an
        // unexpected queueType lands in the order queue.
        switch (queueType) {
            case 0:
                return orderQueue;
            case 1:
                return blockQueue;
            default:
                return orderQueue;
        }
    }

    /**
     * 优先级为0时直接展示，为1且队列为空时入队
     */
    private void displayByAuthority(DocileMember member) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(member, this, 87522844861961L).isSupported) {
            return;
        }
        // Handles priorities below 10. Priority 0 shows right away without joining a queue, so no
        // stop monitor is installed and its notifyStop removes nothing. Priority 1 joins its queue
        // only when that queue is empty. Any other value, such as 5, or 1 with a non-empty queue,
        // is dropped without showing.
        float authority = member.getPriority();
        if (authority == 0) {
            logDebug("member.display() 3 ");
            member.displayDialog();
        } else if (authority == 1 && getQueue(member.queueType).size() <= 0) {
            enqueue(member);
        }
    }

    /**
     * Stamps the bean's last show time with the wall-clock time at enqueue; a member without an
     * interface or bean is skipped.
     */
    private void updateLastShowTime(DocileMember member) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(member, this, 87531434796555L).isSupported) {
            return;
        }
        if (null != member) {
            DialogInfoBean dialogInfoBean = null == DocileMember.getInterface(member) ? null : DocileMember.getInterface(member).getDialogInfoBean();
            if (null != dialogInfoBean) {
                dialogInfoBean.setLastShowTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Static bridges that let DocileMember reach the regulator's private methods and shared state;
     * unlike most methods here they carry no proxy guard.
     */
    static void notifyShow(DialogRegulator instance, DialogInfoBean dialogInfoBean) {
        instance.dispatchShow(dialogInfoBean);
    }

    static void notifyDismiss(DialogRegulator instance, DialogInfoBean dialogInfoBean) {
        instance.dispatchDismiss(dialogInfoBean);
    }

    static void resolveConflicts(DialogRegulator instance, int queueType) {
        instance.checkQueueConflicts(queueType);
    }

    static void stopMember(DialogRegulator instance, DocileMember docileMember) {
        instance.dequeueHead(docileMember);
    }

    static void displayMember(DialogRegulator instance, DocileMember member) {
        instance.tryDisplay(member);
    }

    static String getLogTag() {
        return logTag;
    }

    /**
     * freeModeActive is static, so it reflects the latest realDisplay or notifyStop of any member
     * across all regulator instances.
     */
    static boolean isFreeModeOn() {
        return freeModeActive;
    }

    static void setFreeMode(boolean freeModeOn) {
        freeModeActive = freeModeOn;
    }

    static void setRealDisplayed(boolean realDisplayed) {
        DialogRegulator.realDisplayed = realDisplayed;
    }

    static void log(String string) {
        logDebug(string);
    }

    private void dispatchShow(DialogInfoBean dialogInfoBean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dialogInfoBean, this, 87608744208909L).isSupported) {
            return;
        }
        for (DialogShowDismissListener listener : listeners) {
            listener.onDismiss(dialogInfoBean);
        }
    }

    private void dispatchDismiss(DialogInfoBean dialogInfoBean) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dialogInfoBean, this, 87600154274315L).isSupported) {
            return;
        }
        for (DialogShowDismissListener listener : listeners) {
            listener.onShow(dialogInfoBean);
        }
    }

    /**
     * Snapshots the queue on the calling thread, which holds the queue's lock when enqueue calls
     * it. A background task then collects the members' beans and, if at least two exist, reports
     * them to DialogRegistry with the new member's queue type, or -1 for a null member. A
     * single-member queue, or fewer than two beans, reports nothing.
     */
    private void notifyEnqueueConflict(final DocileMember addMember, LinkedList<DocileMember> queue) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(addMember, queue, this, 87535729763852L).isSupported) {
            return;
        }
        // The copy lets the background task read members without the queue lock while the live
        // queue keeps changing.
        final List<DocileMember> copy = new ArrayList<>(queue);
        if (DebugLog.isDebugEnabled() && null != addMember) {
            logDebug(logTag + ": callOnDialogEnqueueConflict " +
                    ",getQueueType = " + addMember.getClassName() +
                    " ,getQueueType = " + addMember.getQueueType() +
                    " ,getAuthority = " + addMember.getPriority() +
                    " ,getBlockTimeOut = " + addMember.getBlockTimeout() +
                    " ,isDisplaying = " + addMember.isShowing() +
                    " ,getQueueSeq = " + getQueueSeq2(addMember) +
                    " ,ORDER size = " + orderQueue.size() +
                    " ,BLOCK size = " + blockQueue.size());
        }
        ThreadPoolManager.executeInBackground(new Runnable() {
            @Override
            public void run() {
                if (copy.size() > 1) {
                    ArrayList<DialogInfoBean> list = new ArrayList<>();
                    for (DocileMember item : copy) {
                        DialogInfoBean infoBean = (item != null && DocileMember.getInterface(item) != null) ?
                                DocileMember.getInterface(item).getDialogInfoBean() : null;
                        if (infoBean != null) {
                            list.add(infoBean);
                        }
                        if (DebugLog.isDebugEnabled() && null != item) {
                            log(logTag + ": callOnDialogEnqueueConflict " +
                                    ",item = " + item.getClassName() +
                                    " ,getQueueType = " + item.getQueueType() +
                                    " ,getAuthority = " + item.getPriority() +
                                    " ,getBlockTimeOut = " + item.getBlockTimeout() +
                                    " ,isDisplaying = " + item.isShowing() +
                                    " ,getQueueSeq = " + getQueueSeq2(item) +
                                    " ,infoBean = " + (null == infoBean ? null : infoBean.toString()));
                        }
                    }
                    if (ListUtil.sizeOf(list) > 1) {
                        int queueType = addMember != null ? addMember.getQueueType() : -1;
                        DialogRegistry.getInstance().callOnDialogEnqueueConflict(list, queueType);
                    }
                }
            }
        });
    }

    /**
     * Two dialogs conflict when the first may sit below the second's bean, or the second may sit
     * above the first's bean. A null interface on either side means no conflict, and a null bean
     * disables only the test that needs it.
     */
    public static boolean isConflicting(DocileInterface di1, DocileInterface di2) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(di1, di2, null, 87698938523658L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return null != di1 && null != di2 && ((null != di2.getDialogInfoBean() && di1.canBelowTo(di2.getDialogInfoBean())) || (null != di1.getDialogInfoBean() && di2.canAboveTo(di1.getDialogInfoBean())));
    }

    /**
     * True for a null member, a member without an interface, or an interface without a bean;
     * callers use it before reading the bean's id.
     */
    private boolean hasNoBean(DocileMember item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(item, this, 87655988850184L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return item == null || null == DocileMember.getInterface(item) || null == DocileMember.getInterface(item).getDialogInfoBean();
    }

    /**
     * 寻找与插入标识符一致的弹窗id
     *
     * @return 需要插入的标识
     */
    private String findMatchingInsertFlag(DocileMember item, ArrayList<String> insertFlags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(item, insertFlags, this, 87651693882383L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns the first flag that ImageUrlUtils.isSame treats as equal to the member's bean
        // id. It returns the empty string when the member has no bean, the list is null or empty,
        // or nothing matches, and onEvent reads the empty string as no match.
        if (!hasNoBean(item) && insertFlags != null && insertFlags.size() != 0) {
            for (String currentFlag : insertFlags) {
                if (ImageUrlUtils.isSame(currentFlag, DocileMember.getInterface(item).getDialogInfoBean().getId())) {
                    return currentFlag;   //需要插入的弹窗ID
                }
            }
        }
        return "";
    }

    /**
     * Looks only at the first two members: when they conflict, both beans are told to skip the
     * view-rect check and the head is stopped. Through the head's stop monitor this removes it, at
     * once or after a positive queue-1 block timeout, and scheduling moves on. A queue with fewer
     * than two members is left untouched.
     */
    private void checkQueueConflicts(int queueType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(queueType, this, 87694643556361L).isSupported) {
            return;
        }
        synchronized (getLock(queueType)) {
            final LinkedList<DocileMember> queue = getQueue(queueType);
            if (queue.size() > 1) {
                DocileMember current = queue.get(0);
                DocileMember next = queue.get(1);
                if (current != null && next != null && isConflicting(DocileMember.getInterface(current), DocileMember.getInterface(next))) {
                    if (null != current.getDialogInfoBean2()) {
                        current.getDialogInfoBean2().setNeedCheckViewRect(false);
                    }
                    if (null != next.getDialogInfoBean2()) {
                        next.getDialogInfoBean2().setNeedCheckViewRect(false);
                    }
                    // Runs under this queue's lock; the stop monitor can re-enter the same lock in
                    // dequeueHead, which works because Java monitors are reentrant.
                    current.notifyStop();
                }
            }
        }
    }

    /**
     * Runs when a member stops, and only the head leaves through the normal path. Any other member
     * is removed only if the DialogDequeueCancel flag allows it and removeFromQueue accepts it
     * (still queued, not showing), and nothing is rescheduled. An empty queue counts as a
     * mismatch.
     */
    private void dequeueHead(DocileMember member) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(member, this, 87557204600841L).isSupported) {
            return;
        }
        synchronized (getLock(member.queueType)) {
            final LinkedList<DocileMember> queue = getQueue(member.queueType);
            DocileMember head = queue.peek();
            if (head == null || head != member) {//队首和取消的不一致
                logDebug("stopping member is NOT the heard of the order queue !!!");
                //开关打开时，将非队首成员从队列中移除
                if (PlayConfigUtil.INSTANCE.isFlagAllowed("DialogDequeueCancel")) {
                    if (member.cancelFromQueue()) {
                        member.setStopMonitor(null);
                    }
                }
                return;
            }

            // The monitor is cleared before polling, so a later notifyStop from this member can't
            // dequeue the next head.
            member.setStopMonitor(null);
            queue.poll();
        }
        // Passing false skips the startup delay. scheduleDisplay then shows whatever is now at
        // the head. It runs outside this queue's lock, since showing takes the other queue's lock.
        scheduleWithBootCheck(false, member);
    }

    /**
     * Adds a member to its queue unless it is already there, all under the queue's lock. A missing
     * dialog name is first filled from the current page's web URL. After adding, the member is
     * placed by priority or scheduled, the queue is reported for conflicts, and the first two
     * members are checked against each other.
     */
    private void enqueue(final DocileMember member) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(member, this, 87527139829258L).isSupported) {
            return;
        }
        DialogInfoBean bean = member.getDialogInfoBean2();
        if (bean != null) {
            if (TextUtils.isEmpty(bean.getDialogName()))
                bean.setDialogName(getCurrentWebUrl());
            bean.getId();
        }
        synchronized (getLock(member.queueType)) {
            final LinkedList<DocileMember> queue = getQueue(member.queueType);
            if (!queue.contains(member)) {
                // Applies only when dialogBlockDuplicate is configured false: a queued non-head
                // member of queue 1 with the same id is stopped through its own stop monitor.
                if (member.queueType == 1 && bean != null && !ConfigManager2.getInstance().getBoolean(CommonConfigKeys.dialogBlockDuplicate, true)) { //队列中有相同的弹窗则替换掉
                    DocileMember queued = findQueued(bean.getId(), member.queueType, false);
                    if (queued != null) {
                        queued.notifyStop();
                        if (DocileMember.getInterface(queued) != null)
                            logDebug("队列中存在重复弹窗 " + DocileMember.getInterface(queued));
                    }
                }
                if (member.queueType == 0) {
                    // The limit comes from remote config with default 5 and is checked before the
                    // add. With 5, the head is stopped only when 6 members are already queued; its
                    // monitor removes it at once, shows the next head, and the new member brings
                    // the count back to 6.
                    ConfigKey configKey = new ConfigKey("listen.switchparam.dialog_queue_maxsize");
                    int maxsize = ConfigManager2.getInstance().getInt(configKey, 5);
                    if (queue.size() > maxsize) {
                        //队列超长时移除队首
                        DocileMember removeMember = queue.get(0);
                        removeMember.setPersistent(true);
                        removeMember.notifyStop();
                    }
                }
                // The monitor must be set before checkQueueConflicts below can stop this member,
                // or that stop would not remove it from the queue.
                member.setStopMonitor(stopMonitor);
                queue.add(member);
                updateLastShowTime(member);
                // placeInQueue and reorderQueue rely on the new member being the last element,
                // which the add above guarantees.
                placeInQueue(queue, member);
                notifyEnqueueConflict(member, queue);
                checkQueueConflicts(member.queueType);
            } else {
                logDebug("already in queue, return.");
            }
        }
    }

    private void placeInQueue(LinkedList<DocileMember> queue, DocileMember newTask) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(queue, newTask, this, 87540024731149L).isSupported) {
            return;
        }
        // A queue-1 member is scheduled only when queue 0 is empty and it is alone in queue 1;
        // otherwise it is only moved into priority position and waits. A queue-0 member is
        // scheduled when it is alone; otherwise it is repositioned. Null arguments or other queue
        // types do nothing.
        if (queue != null && newTask != null) {
            int newQueueType = newTask.queueType;
            if (newQueueType == 1) {
                if (getQueueSize(0) <= 0 && queue.size() <= 1) {
                    logDebug("member enqueueOrder and being the heard, schedule now." + newTask.getClassName());
                    // 1. Schedule a strong showing scheme.
                    scheduleWithBootCheck(true, newTask);
                } else {
                    logDebug("member enqueueOrder and appended." + newTask.getClassName());
                    // 2. change it's queue pos and schedule nothing.
                    reorderQueue(queue);
                }
            } else if (newQueueType == 0) {
                if (queue.size() > 1) {
                    logDebug("member enqueueOrder and appended." + newTask.getClassName());
                    reorderQueue(queue);
                } else {
                    logDebug("member enqueueOrder and being the heard, schedule now." + newTask.getClassName());
                    // 1. Schedule a weak showing scheme.
                    scheduleWithBootCheck(true, newTask);
                    //规矩队列展示的时候，优先级队列的头部需要被销毁
                    if (getQueueSize(1) > 0) {
                        // cancelPendingDisplay drops queue 1's latest posted delayed show, so it
                        // can't appear over the new queue-0 dialog. A queue-1 head already on
                        // screen is dismissed on the main thread.
                        final DocileMember firstBlockMember = getQueue(1).peek();
                        cancelPendingDisplay(firstBlockMember);
                        if (firstBlockMember != null && firstBlockMember.isShowing()) {
                            ThreadUtils2.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    log(" firstBlockMember dismiss, " + firstBlockMember.getClassName());
                                    firstBlockMember.dismissDialog();
                                }
                            });
                            ThreadUtils2.execute(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Links the head of queue 1 to a fragment through that fragment's arguments; events with null
     * arguments, or with an eventType other than 1 or 2, change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FragmentLifeEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 87647398915086L).isSupported) {
            return;
        }
        if (event.fragmentArgs == null) {
            logDebug("onEvent FragmentLifeEvent event.fragmentArgs == null");
        } else {
            // The head is read without blockLock and may be null; both branches check for that
            // before using it.
            DocileMember member = blockQueue.peek();

            // On view creation, a head whose bean id matches an insert flag gets block timeout -1,
            // so displayNext won't show it and a pending timed dequeue is skipped. The flags are
            // then cleared and the id plus the fragment id is stored; for example, id "abc" and
            // fragment 7 store "abc7".
            if (event.eventType == 1) {
                ArrayList<String> insertFlags = event.fragmentArgs.getStringArrayList("DIALOGREGULATOR_INSERTFLAGFORNEXTDIALOGSHOW");
                logDebug("FRAGMENT_ON_VIEW_CREATED");
                String afterCheckedId = findMatchingInsertFlag(member, insertFlags);
                if (!TextUtils.isEmpty(afterCheckedId) && member != null) {
                    member.setBlockTimeout(-1);
                    // lastFragmentId holds one fragment at a time, so a later match in another
                    // fragment replaces the earlier link.
                    lastFragmentId = event.fragmentId;
                    event.fragmentArgs.putStringArrayList("DIALOGREGULATOR_INSERTFLAGFORNEXTDIALOGSHOW", null); //find之后清空
                    event.fragmentArgs.putString("DIALOGREGULATOR_INSERTFLAGFORNEXTDIALOGSHOW_DID", afterCheckedId + lastFragmentId); //存储DialogInfoBean的id方便断言比较
                    logDebug("FRAGMENT_ON_VIEW_CREATED afterCheckedId: " + afterCheckedId);
                }
            } else if (event.eventType == 2) {
                logDebug("FRAGMENT_DESTORY_VIEW");
                // On view destruction of the linked fragment, the stored string must equal the
                // current head's id plus this fragment id; only then is the link reset and the
                // head released through dequeueHead.
                final String dialogId = event.fragmentArgs.getString("DIALOGREGULATOR_INSERTFLAGFORNEXTDIALOGSHOW_DID");
                if (lastFragmentId != -1 && event.fragmentId == lastFragmentId
                        && !hasNoBean(member) && TextUtils.equals(DocileMember.getInterface(member).getDialogInfoBean().getId() + event.fragmentId, dialogId)) {
                    lastFragmentId = -1;
                    dequeueHead(member);
                    logDebug("FRAGMENT_DESTORY_VIEW dequeueOrder " + member.getClassName());
                }
            }
        }
    }

    /**
     * Posted by scheduleDisplay on the main handler. When it runs it calls tryDisplay, which shows
     * the current queue heads rather than necessarily the captured member.
     */
    class DelayedDisplayTask implements Runnable {
        DocileMember member;

        public DelayedDisplayTask(DocileMember member) {
            this.member = member;
        }

        @Override
        public void run() {
            displayMember(DialogRegulator.this, member);
        }
    }

    static class DelayCalculator {
        /**
         * 计算队列弹窗的延时时间
         */
        long calculateDelay() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 87922276826126L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }
            //each queue item should auto delay 0.2s
            long delayTime = 200;
            // Shows are held until 1200 ms of elapsedRealtime after boot, and otherwise delayed by
            // 200 ms. Example: a boot 300 ms ago gives 900, and one 1100 ms ago gives 100. A boot
            // 1500 ms ago, an unset boot time (0 or less) or a boot time ahead of the clock gives
            // 200, so the result is always positive.
            long bootTime = IBootMagicBox.getInstance().getBootTime();
            long maxTime = 1200L;
            if (bootTime > 0) {
                long time = SystemClock.elapsedRealtime() - bootTime;
                if (time >= 0) {
                    long timeDiff = maxTime - time;
                    if (timeDiff > 0) {
                        delayTime = timeDiff;
                    }
                }
            }
            return delayTime;
        }
    }

    public int getOrderSize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 87514254926863L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Reads orderQueue's size without taking orderLock, unlike getQueueSize(0).
        return orderQueue.size();
    }

    public static DialogRegulator getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 87484190155784L);
            if (result.isSupported) {
                return (DialogRegulator) result.result;
            }
        }
        // DialogRegulatorManager.getInstance() is called before the holder singleton is returned;
        // the holder class creates that singleton on first use.
        DialogRegulatorManager.getInstance();
        return DialogRegulatorHolder.instance;
    }

    public static DialogRegulator getInstanceFor(Activity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(activity, null, 87488485123081L);
            if (result.isSupported) {
                return (DialogRegulator) result.result;
            }
        }
        // A null activity falls back to the global singleton; otherwise the manager supplies the
        // regulator for that activity.
        if (activity == null) {
            return getInstance();
        } else {
            return DialogRegulatorManager.getInstance().getRegulator(activity);
        }
    }

    private String getCurrentWebUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 87660283817481L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Names beans that have no dialog name: it takes web_url, then hippy_web_url, from the top
        // fragment's arguments. The result is null when there is no top fragment, no arguments, or
        // neither key.
        Fragment topFragment = AgreementPageLauncher.getCurrentFragment();
        String webUrl = null;
        if (topFragment != null && topFragment.getArguments() != null) {
            webUrl = topFragment.getArguments().getString("web_url");
            if (webUrl == null) {
                webUrl = topFragment.getArguments().getString("hippy_web_url");
            }
        }
        return webUrl;
    }

    //下面是API功能

    public String getQueueSeq2(DocileMember item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(item, this, 87544319698446L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Same comma-joined id list as buildQueueSeq, but for the queue of the given member's
        // type. The queue is copied under that queue's lock, and the string is built after the
        // lock is released. A null member or an empty queue gives the empty string.
        String queueSeq = "";
        if (item != null) {
            List<DocileMember> tempList = null;
            synchronized (getLock(item.queueType)) {
                LinkedList<DocileMember> queueCopy = getQueue(item.queueType);
                if (queueCopy != null && !queueCopy.isEmpty()) {
                    tempList = new ArrayList<>(queueCopy);
                }
            }
            if (tempList != null) {
                StringBuilder queueSeqBuilder = new StringBuilder();
                int i = 0;
                for (DocileMember member : tempList) {
                    DocileInterface docileInterface = DocileMember.getInterface(member);
                    if (docileInterface != null) {
                        DialogInfoBean bean = docileInterface.getDialogInfoBean();
                        if (bean != null) {
                            queueSeqBuilder.append(bean.getId());
                            if (i != tempList.size() - 1) {
                                queueSeqBuilder.append(",");
                            }
                        }
                    }
                    i++;
                }
                queueSeq = queueSeqBuilder.toString();
            }
        }
        if (DebugLog.isDebugEnabled()) {
            logDebug(logTag + ": getQueueSeq " + queueSeq);
        }
        return queueSeq;
    }

    /**
     * 获取对应队列的长度
     */
    public int getQueueSize(@IntRange(from = 0L) int type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 87518549894664L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Takes the queue's lock for the read; any type other than 0 or 1 reports orderQueue's
        // size.
        synchronized (getLock(type)) {
            return getQueue(type).size();
        }
    }

    /**
     * 指定队列中是否还存在对应对话框
     */
    public boolean hasQueuedDialog(String dialogId, int queueType, boolean containingHead) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(dialogId, queueType, containingHead, this, 87664578784778L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // With containingHead false the head is ignored, which is how displayDialog detects a
        // second queued copy of the dialog it is about to show.
        return findQueued(dialogId, queueType, containingHead) != null;
    }

    /**
     * 是否存在非队列展示的弹窗
     */
    public boolean isFreeModeActive() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 87625924078601L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Reads a static flag shared by every regulator: it is true from a member's realDisplay
        // until any member's notifyStop.
        return freeModeActive;
    }

    /**
     * 根据优先级将弹窗插入队列，优先级>=10时直接进入队列
     */
    public void enqueueWithPriority(@NonNull DocileMember docileMember) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(docileMember, this, 87509959959566L).isSupported) {
            return;
        }
        // Priority 10 or above always queues; below 10 goes to displayByAuthority. There, 0 shows
        // immediately, 1 queues only into an empty queue, and 5 is dropped.
        boolean shouldCache = docileMember.getPriority() >= 10.0F;
        if (shouldCache) {
            this.enqueue(docileMember);
        } else {
            this.displayByAuthority(docileMember);
        }
    }

    /**
     * 清空队列及待执行的延时任务
     */
    synchronized void destroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87492780090378L).isSupported) {
            return;
        }
        // Synchronizes on the regulator itself rather than on the queue locks. Besides emptying
        // both queues, it removes every callback and message from mainHandler, which cancels all
        // posted DelayedDisplayTask runs.
        if (DebugLog.isDebugEnabled()) {
            logDebug(logTag + ": destroy,getQueueSeq(blockQueue) = " + buildQueueSeq(blockQueue) + ",getQueueSeq(orderQueue) = " + buildQueueSeq(orderQueue));
        }
        blockQueue.clear();
        orderQueue.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    public DocileMember findQueued(String dialogId, int queueType, boolean containingHead) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(dialogId, queueType, containingHead, this, 87668873752075L);
            if (result.isSupported) {
                return (DocileMember) result.result;
            }
        }
        // A null or empty id finds nothing.
        if (TextUtils.isEmpty(dialogId)) {
            return null;
        }
        DocileMember result = null;
        synchronized (getLock(queueType)) {
            LinkedList<DocileMember> queue = getQueue(queueType);
            // containingHead false starts at index 1, skipping the head. The scan returns the
            // first member whose bean id equals dialogId, or null if none does.
            for (int i = containingHead ? 0 : 1; i < queue.size(); i++) {
                DocileMember docileMember = queue.get(i);
                if (docileMember != null && DocileMember.getInterface(docileMember) != null && DocileMember.getInterface(docileMember).getDialogInfoBean() != null &&
                        DocileMember.getInterface(docileMember).getDialogInfoBean().getId().equals(dialogId)) {
                    result = docileMember;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 删除队列某个对话框
     */
    public boolean removeFromQueue(DocileMember member) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(member, this, 87591564339721L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        synchronized (getLock(member.queueType)) {
            LinkedList<DocileMember> queue = getQueue(member.queueType);
            // Refuses, returning false, a member that is showing or not in this queue.
            if (!queue.contains(member) || member.isShowing()) {
                return false;
            }
            // Clearing the monitor first means a later notifyStop from the removed member won't
            // try to dequeue whatever is now the head.
            member.setStopMonitor(null);
            boolean res = queue.remove(member);
            // A removal can bring two different members to the front, so they are checked for
            // conflict again.
            checkQueueConflicts(member.queueType);
            return res;
        }
    }

    /**
     * 删除队列中某个对话框后面的弹窗
     */
    public void removeAfter(DocileMember member) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(member, this, 87587269372424L).isSupported) {
            return;
        }
        synchronized (getLock(member.queueType)) {
            LinkedList<DocileMember> queue = getQueue(member.queueType);
            // Drops every member behind the given one by polling from the tail. Example: five
            // members with the target at index 1 give totalSize 4 and rmTime 3, leaving two. If
            // the member is absent or already last, nothing changes.
            final int totalSize = queue.size() - 1;
            final int rmFrom = queue.indexOf(member);
            if (rmFrom < 0 || rmFrom >= totalSize) return;
            int rmTime = totalSize - rmFrom;
            for (int pollTime = 0; pollTime < rmTime; pollTime++) {
                queue.pollLast();
            }
        }
    }

    /**
     * Queue entry that wraps one dialog (DocileInterface) with its scheduling settings: queue
     * type, priority, block timeout and interruptibility. It compares by priority, finds its
     * regulator lazily from the dialog's context and drives the check-then-show chain. notifyStop
     * hands it back to the regulator through the StopMonitor set at enqueue.
     */
    public static class DocileMember implements Comparable {
        private final DocileInterface dialog;
        private final String className;
        /**
         * 0 selects orderQueue and 1 selects blockQueue. The regulator reads this field directly
         * to pick both queue and lock, so changing it while queued makes later lookups use the
         * other queue.
         */
        public int queueType = 0;

        /**
         * Higher values sort nearer the head, and 10 or more is needed to join a queue through
         * enqueueWithPriority.
         */
        private float priority;

        /**
         * Set to the wall-clock time in setPriorityAndEnqueue.
         */
        private long timestamp;

        /**
         * 阻塞超时时间：-1：不会自动消失，0: 不会阻断别的弹窗，>0：阻断时间
         */
        private long blockTimeout = 0L;

        /**
         * 为 true 时入队展示前会延时
         */
        private boolean interruptible = true;

        /**
         * True only for the duration of dialog.show() in realDisplay, and read by isDisplaying;
         * isShowing asks the dialog instead.
         */
        private boolean showing = false;

        /**
         * Set to true when this member is stopped as head of an oversized queue 0.
         */
        private boolean persistent = false;

        /**
         * Set by enqueue and cleared when the member leaves its queue; while it is null,
         * notifyStop has no queue effect.
         */
        private StopMonitor stopMonitor;

        /**
         * Resolved lazily by obtainRegulator and then cached; realDisplay and displayDialog's
         * duplicate check read it directly.
         */
        private DialogRegulator regulator;

        interface StopMonitor {
            void onStop(DocileMember member);
        }

        /**
         * A null dialog is accepted; its class name becomes "unknown", and realDisplay stops such
         * a member instead of showing it.
         */
        public DocileMember(DocileInterface dialog) {
            this.dialog = dialog;
            this.className = dialog != null ? dialog.getClass().getName() : "unknown";
        }

        /**
         * Static accessors through which the regulator and the anonymous classes below read this
         * member's private state.
         */
        static long readBlockTimeout(DocileMember member) {
            return member.blockTimeout;
        }

        static DialogRegulator getRegulator(DocileMember member) {
            return member.regulator;
        }

        static DocileInterface getInterface(DocileMember member) {
            return member.dialog;
        }

        /**
         * Frequency-control hook used by displayDialog; a false result blocks the show.
         */
        static boolean canShow(DocileMember member, DocileInterface showable) {
            return member.isShowable(showable);
        }

        static Activity getActivity(DocileMember member, Context token) {
            return member.resolveActivity(token);
        }

        public void setPriorityAndEnqueue(float priority) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(priority, this, 88201449704463L).isSupported) {
                return;
            }
            // Stamps the time and priority, resolves and caches the regulator for the dialog's
            // activity, then lets that regulator decide whether to queue or show.
            setTimestamp(System.currentTimeMillis());
            this.priority = priority;
            DialogRegulator regulator = obtainRegulator();
            if (dialog != null && dialog.getDialogInfoBean() != null) {
                dialog.getDialogInfoBean().getId();
            }
            regulator.enqueueWithPriority(this);
        }

        public void setTimestamp(long timestamp) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(timestamp, this, 88231514476046L).isSupported) {
                return;
            }
            this.timestamp = timestamp;
        }

        /**
         * Stop holding the remnant dialogs to display, once the time expired. (ms)
         */
        public void setBlockTimeout(long blockTimeout) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(blockTimeout, this, 88132730226703L).isSupported) {
                return;
            }
            // -1 keeps holding the queue and keeps a pinned queue-1 head from being shown, 0 holds
            // nothing, and a positive value is the delay in ms before the stop monitor dequeues
            // the member.
            this.blockTimeout = blockTimeout;
        }

        public void setPersistent(boolean persistent) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(persistent, this, 88162794998286L).isSupported) {
                return;
            }
            this.persistent = persistent;
        }

        public void setInterruptible(boolean interruptible) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(interruptible, this, 88192859769869L).isSupported) {
                return;
            }
            this.interruptible = interruptible;
        }

        public void setQueueType(int queueType) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(queueType, this, 88119845324812L).isSupported) {
                return;
            }
            this.queueType = queueType;
        }

        void setStopMonitor(StopMonitor stopMonitor) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(stopMonitor, this, 88141320161801L).isSupported) {
                return;
            }
            // Only the regulator sets this: enqueue installs its monitor, and leaving the queue
            // sets null.
            this.stopMonitor = stopMonitor;
        }

        // 按优先级比较
        @Override
        public int compareTo(@NonNull Object o) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(o, this, 88111255390218L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            // Only the sign of the priority difference matters; for example, 12.5 against 12 gives
            // 1. The argument must be a DocileMember, or the cast fails.
            float diff = priority - ((DocileMember) o).priority;
            if (diff > 0) {
                return 1;
            }
            if (diff < 0) {
                return -1;
            }
            return 0;
        }

        public boolean cancelFromQueue() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 88218629574155L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Returns false when the member is showing or not in its queue.
            return obtainRegulator().removeFromQueue(this);
        }

        /**
         * 删除当前位置之后的队列
         */
        public void removeFromQueue() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 88214334606858L).isSupported) {
                return;
            }
            // Keeps this member and drops every member queued behind it.
            obtainRegulator().removeAfter(this);
        }

        void dismissDialog() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 88175679900681L).isSupported) {
                return;
            }
            // Dismisses only a dialog that reports it is showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        void displayDialog() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 88167089965583L).isSupported) {
                return;
            }
            // Admission runs on an io thread and the result is handled on the main thread. For a
            // non-empty id, the show is refused when a copy with the same id waits behind the head
            // of queue 1, when the id is "D-1" and the top fragment is not a
            // MainFragmentContainer, or when canShow rejects it. A refused member is removed
            // through stopMember and its dialog's onBlocked runs; members without an id skip every
            // check.
            Observable.create(new Observable.OnSubscribe<Boolean>() {

                @Override
                public void call(Subscriber<? super Boolean> emitter) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 87467010286092L).isSupported) {
                        return;
                    }
                    boolean allow = true;
                    String id = (null == DocileMember.getInterface(DocileMember.this) || null == DocileMember.getInterface(DocileMember.this).getDialogInfoBean()) ? null : DocileMember.getInterface(DocileMember.this).getDialogInfoBean().getId(); //获取弹窗ID
                    if (id != null && !id.isEmpty()) {
                        //优先级队列中已有相同弹窗时不允许显示
                        if (queueType == 1 && DocileMember.getRegulator(DocileMember.this) != null && DocileMember.getRegulator(DocileMember.this).hasQueuedDialog(id, queueType, false)) {
                            DialogRegulator.log("队列中存在重复弹窗 " + DocileMember.getInterface(DocileMember.this));
                            allow = false;
                        }
                        //首页通用弹窗不在首页时不允许显示
                        if (id.equals("D-1") && !(AgreementPageLauncher.getCurrentFragment() instanceof MainFragmentContainer)) {
                            DialogRegulator.log("首页通用弹窗不在首页 " + DocileMember.getInterface(DocileMember.this));
                            allow = false;
                        }
                        //检查是否被频控
                        if (allow && !canShow(DocileMember.this, DocileMember.getInterface(DocileMember.this))) {
                            if (AppState.debug)
                                ToastUtil.show(id + "\n" + DocileMember.getInterface(DocileMember.this).getClass().getSimpleName() + "\n弹窗被频控");
                            DialogRegulator.log("checkFrequencyControl  " + DocileMember.getInterface(DocileMember.this));
                            allow = false;
                        }
                        if (!allow) {
                            // The regulator here is looked up from the dialog's activity, not
                            // taken from the cached regulator field.
                            DialogRegulator regulator = DialogRegulator.getInstanceFor(getActivity(DocileMember.this, DocileMember.getInterface(DocileMember.this).getDialogContext()));
                            DialogRegulator.stopMember(regulator, DocileMember.this);
                        }
                    }
                    emitter.onNext(allow);
                    emitter.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {

                @Override
                public void call(Boolean aBoolean) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(aBoolean, this, 88106960422921L).isSupported) {
                        return;
                    }
                    if (aBoolean) {
                        realDisplay();
                    } else {
                        DocileMember.getInterface(DocileMember.this).onBlocked();
                    }
                }

            }, new Action1<Throwable>() {

                // An error anywhere in the chain still shows the dialog.
                @Override
                public void call(Throwable throwable) {
                    realDisplay();
                }

            });
        }

        private void realDisplay() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 88171384933384L).isSupported) {
                return;
            }
            // A member without a dialog is stopped at once, which removes it through its stop
            // monitor.
            if (dialog == null) {
                notifyStop();
                return;
            }
            // Marks a dialog as on screen for isFreeModeActive until some member's notifyStop
            // clears it.
            setFreeMode(true);
            // The new Exception only attaches a stack trace to the debug log line; nothing is
            // thrown.
            Log.d(getLogTag(), "FreeModeTipsAnim realDisplay: " + isFreeModeOn() + ",target:" + dialog, new Exception());
            showing = true;
            DialogRegulator.log("target.show " + dialog.toString());
            dialog.show();
            DialogRegulator.notifyDismiss(getInstance(), dialog.getDialogInfoBean());
            showing = false;
            setRealDisplayed(true);
            // After showing, the head of this member's queue is checked against the second member
            // again.
            resolveConflicts(regulator, queueType);
        }

        public float getPriority() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 88137025194504L);
                if (result.isSupported) {
                    return (Float) result.result;
                }
            }
            return priority;
        }

        public long getBlockTimeout() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 88128435259406L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }
            return blockTimeout;
        }

        String getClassName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 88154205063692L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return className;
        }

        DialogInfoBean getDialogInfoBean2() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 88179974867978L);
                if (result.isSupported) {
                    return (DialogInfoBean) result.result;
                }
            }
            // Null when there is no dialog; unlike reading through getInterface, it never
            // dereferences a missing dialog.
            return dialog != null ? dialog.getDialogInfoBean() : null;
        }

        public int getQueueType() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 88115550357515L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return queueType;
        }

        @Override
        public String toString() {
            // Shows only the priority; reorderQueue's debug output prints members this way.
            return "Member-" + priority;
        }

        DialogRegulator obtainRegulator() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 88184269835275L);
                if (result.isSupported) {
                    return (DialogRegulator) result.result;
                }
            }
            // Cached after the first call; a null dialog resolves to the global regulator through
            // getInstanceFor(null).
            if (regulator == null) {
                regulator = DialogRegulator.getInstanceFor(dialog == null ? null : resolveActivity(dialog.getDialogContext()));
            }
            return regulator;
        }

        public boolean isDisplaying() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 88145615129098L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return showing;
        }

        boolean isShowing() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 88197154737166L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Asks the wrapped dialog and returns false when there is none.
            return dialog != null && dialog.isShowing();
        }

        public boolean isInterruptible() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 88188564802572L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // When false, scheduleDisplay shows the member without the startup delay.
            return interruptible;
        }

        /**
         * Call when the dialog dismiss, or cannot display this time.
         */
        public void notifyStop() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 88210039639561L).isSupported) {
                return;
            }
            // Clears the shared free-mode flag and informs listeners before the stop monitor runs.
            // Without a monitor (never queued, or already removed) the call changes no queue.
            setFreeMode(false);
            notifyShow(getInstance(), dialog != null ? dialog.getDialogInfoBean() : null);
            Log.d(getLogTag(), "FreeModeTipsAnim notifyStop: " + isFreeModeOn(), new Exception());
            if (stopMonitor != null) stopMonitor.onStop(this);
        }

        private boolean isShowable(DocileInterface showable) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(showable, this, 88227219508749L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return true;
        }

        private Activity resolveActivity(Context token) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(token, this, 88205744672264L);
                if (result.isSupported) {
                    return (Activity) result.result;
                }
            }
            // Maps the dialog's context to its Activity, which selects the per-activity regulator.
            return ViewUtils.getActivity(token);
        }

    }

    /**
     * Holder-class idiom: the JVM creates the global regulator once, on first access to this
     * holder.
     */
    private static class DialogRegulatorHolder {
        static final DialogRegulator instance = new DialogRegulator();
    }

}
