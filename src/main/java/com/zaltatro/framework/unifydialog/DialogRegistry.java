/*
 * Singleton registry that tracks shown dialogs in a WeakHashMap keyed by each dialog's content
 * view, so entries drop out once a view is garbage-collected. enqueueDialog asks isDuplicate
 * whether an equal bean or the same view is already present; if so the wrapper is told to suspend,
 * and otherwise it is shown and registered. dismiss removes the entry before hiding the dialog.
 * calculateRectIntersect snapshots the map and, on a background thread, collects registered
 * dialogs of the same activity whose visible area overlaps the given bean, then reports them
 * through the optional listener.
 */
package com.zaltatro.framework.unifydialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.widget.ViewUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class DialogRegistry implements IRegistryInterface {
    /**
     * Rect of the most recently shown bean, set in showDialog.
     */
    Rect currentRect;
    /**
     * registry实现单例模式
     */
    private static DialogRegistry instance;

    /**
     * 通过弱引用来存储弹窗view的状态信息
     */
    private final Map<View, DialogInfoBean> viewBeans = new WeakHashMap<>();
    private DialogInfoBean currentBean;

    /**
     * There are two ways to count as a duplicate: an equal bean (same id, priority and level) is
     * already stored under any view, or some bean is already stored under this content view. A
     * non-duplicate is inserted here, so this check also registers it.
     */
    private boolean isDuplicate(DialogInfoBean infoBean, IUnifyDialogInterface wrapper) {
        //先判断是否已注册相同的弹窗信息
        if (viewBeans.containsValue(infoBean)) {
            return true;
        }
        View mContentView = wrapper.getContentView();
        DialogInfoBean temp = viewBeans.get(mContentView);
        if (temp == null) {
            // 不重复的通过WeakHashMap向队列中添加此次的弹窗
            viewBeans.put(mContentView, infoBean);
            return false;
        }
        return true;
    }

    /**
     * currentBean and currentRect are recorded before the wrapper shows itself; the later register
     * call puts again the pair that isDuplicate already stored.
     */
    private int showDialog(DialogInfoBean infoBean, IUnifyDialogInterface wrapper) {
        currentBean = infoBean;
        currentRect = infoBean.contentViewRect;
        wrapper.handleReallyShow();
        //展示完成之后，才将弹窗注册进队列中
        register(infoBean, wrapper);
        return 0;
    }

    /**
     * Creates the instance lazily; the same one is returned until destroy is called.
     */
    public static DialogRegistry getInstance() {
        if (instance == null) {
            instance = new DialogRegistry();
        }
        return instance;
    }

    /**
     * Clears the entries and drops the instance, so the next getInstance starts with an empty map
     * and no listener.
     */
    public static void destroy() {
        if (instance == null) {
            return;
        }
        instance.viewBeans.clear();
        instance = null;
    }

    /**
     * 注册弹窗信息
     */
    public int register(DialogInfoBean bean, IUnifyDialogInterface wrapper) {
        // put overwrites any bean already mapped to this view.
        viewBeans.put(wrapper.getContentView(), bean);
        return -1;
    }

    /**
     * 弹窗入队：重复的弹窗挂起，否则展示
     *
     * @return 1 挂起，0 展示
     */
    public int enqueueDialog(DialogInfoBean bean, IUnifyDialogInterface wrapper) {
        // Returns 1 after suspending a duplicate and 0 after showing a new dialog.
        if (isDuplicate(bean, wrapper)) {
            //重复之后将弹窗进行挂起处理
            wrapper.handleSuspend();
            return 1;
        }
        //这里其实意味着,此时没有其它类似的弹窗队列，且可以展示当前弹窗
        return showDialog(bean, wrapper);
    }

    /**
     * 计算之前已经有的弹窗和打算展示的弹窗之间的位置关系。
     */
    public void calculateRectIntersect(DialogInfoBean bean, View mContentView) {
        // Nothing is computed when the bean is null or has opted out of rect checks.
        if (bean == null || !bean.isNeedCheckViewRect()) {
            if (DebugLog.isDebugEnabled())
                DebugLog.logDebug("DialogRegistry: calculatorRectIntersect isNeedCheckViewRect currentDialogInfoBean return," + bean);
            return;
        }
        // The background task iterates over this copy rather than the live map, which other calls
        // may change in the meantime.
        Map<View, DialogInfoBean> beans = new WeakHashMap<>(viewBeans);
        ThreadPoolManager.executeInBackground(new Runnable() {
            @Override
            public void run() {
                if (mContentView == null) {
                    return;
                }
                Activity activity = ViewUtils.getActivity(mContentView.getContext());
                if (activity == null) {
                    return;
                }
                ArrayList<DialogInfoBean> dialogInfoBeans = new ArrayList<>();
                for (Map.Entry<View, DialogInfoBean> entry : beans.entrySet()) {
                    DialogInfoBean dialogInfoBean = entry.getValue();
                    View view = entry.getKey();
                    //肯定不需要比较当前展示的和当前view有没有重叠关系
                    if (view == null || dialogInfoBean == null || dialogInfoBean.contentViewRect == null || dialogInfoBean == bean) {
                        continue;
                    }
                    Activity aActivity = ViewUtils.getActivity(view.getContext());
                    if (activity != aActivity) {
                        // 只针对同一个activity才处理
                        if (DebugLog.isDebugEnabled())
                            DebugLog.logDebug("DialogRegistry: calculatorRectIntersect different activity return," + dialogInfoBean);
                        continue;
                    }
                    if (!dialogInfoBean.isNeedCheckViewRect()) {
                        if (DebugLog.isDebugEnabled())
                            DebugLog.logDebug("DialogRegistry: calculatorRectIntersect isNeedCheckViewRect dialogInfoBean return," + dialogInfoBean);
                        continue;
                    }
                    Rect rect = new Rect();
                    // Measures the other dialog's current visible area. intersect below shrinks
                    // rect to the overlap: (0,0,100,100) against (50,50,150,150) leaves
                    // (50,50,100,100), and that rect is then stored on that bean.
                    view.getGlobalVisibleRect(rect);
                    if (rect.intersect(bean.contentViewRect)) {
                        dialogInfoBean.setContentViewRect(rect);
                        dialogInfoBeans.add(dialogInfoBean);
                    }

                }

                // Only reported when some overlap exists. The given bean is appended so the
                // listener sees both sides, and the callback runs on the background thread.
                if (dialogInfoBeans.size() > 0) {
                    if (!dialogInfoBeans.contains(bean)) {
                        //必须当前的view也在里面
                        dialogInfoBeans.add(bean);
                    }
                    getInstance().callOnDialogViewIntersect(dialogInfoBeans);
                }

            }
        });
    }

    public void callOnDialogSuspendChanged(IUnifyDialogInterface wrapper, boolean isSuspend) {
        if (listener != null) {
            listener.onDialogSuspendChanged(wrapper, isSuspend);
        }
    }

    public void callOnDialogEnqueueConflict(ArrayList<DialogInfoBean> list, int current) {
        boolean loggable = DebugLog.isLoggable;
        if (loggable) {
            DebugLog.e("DialogRegistry", "callOnDialogEnqueueConflict " + list);
        }
        if (listener != null) {
            listener.onDialogEnqueueConflict(list, current);
        }
    }

    protected void callOnDialogViewIntersect(ArrayList<DialogInfoBean> list) {
        DebugLog.e("DialogRegistry", "callOnDialogViewIntersect " + list);
        if (listener != null) {
            listener.onDialogViewIntersect(list);
        }
    }

    /**
     * 注销弹窗信息并关闭弹窗
     */
    public int dismiss(DialogInfoBean infoBean, IUnifyDialogInterface wrapper) {
        // The entry is removed first, so while handleDismiss runs, the view no longer makes new
        // dialogs count as duplicates.
        unregister(infoBean, wrapper);
        //dismiss dialog需要在注销弹窗信息之后
        wrapper.handleDismiss();
        return 0;
    }

    /**
     * 移除注册队列中的信息
     */
    public int unregister(DialogInfoBean infoBean, IUnifyDialogInterface wrapper) {
        // Removal is keyed only by the content view.
        viewBeans.remove(wrapper.getContentView());
        return -1;
    }

    /**
     * The call methods above forward to this listener and skip the forward when it is null.
     */
    private OnDialogViewIntersectListener listener;

    public interface OnDialogViewIntersectListener {

        void onDialogViewIntersect(ArrayList<DialogInfoBean> list);

        void onDialogSuspendChanged(IUnifyDialogInterface wrapper, boolean isSuspend);

        void onDialogEnqueueConflict(ArrayList<DialogInfoBean> list, int current);

    }

}
