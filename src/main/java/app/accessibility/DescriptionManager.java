/*
 * Caches description texts for image resources and assigns them to image views as content
 * descriptions. Lookups build a key by concatenating the resource id with the resource name and
 * read the cache; requestDescription either answers from the cache at once or queues a
 * PendingDescription on the main thread. DescriptionHandler, bound to the main looper, drains that
 * queue when it gets message 0, setting each still-attached view's description from the cache. The
 * queueing runnable and the handler both run on the main looper, so these two writers of the
 * pending list never run concurrently.
 */
package app.accessibility;

import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// 管理播报内容，缓存文案
public class DescriptionManager {
    // 缓存
    // key = 资源id + 资源名
    // value = 资源文案
    HashMap<String, CachedDescription> cache;
    /**
     * Selects the path in requestDescription: true answers from the cache directly, false queues
     * the view for the handler; it starts false.
     */
    private boolean enabled;

    // 主线程Handler
    private DescriptionHandler handler;

    // 待设置描述的图片控件队列
    private ArrayList<PendingDescription> pending;

    private static class DescriptionHandler extends SafeHandler {

        /**
         * Held weakly, so once the manager is collected the handler ignores messages instead of
         * touching it.
         */
        private WeakReference<DescriptionManager> owner;

        public DescriptionHandler(DescriptionManager manager, Looper looper) {
            super(looper);
            this.owner = new WeakReference(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            DescriptionManager manager = this.owner.get();
            if (manager != null && msg.what == 0) {
                Iterator it = DescriptionManager.getPending(manager).iterator();
                while (it.hasNext()) {
                    PendingDescription container = (PendingDescription) it.next();
                    if (container != null) {
                        ImageView view = container.getView();
                        if (view != null && ViewCompat.isAttachedToWindow(view)) {
                            view.setContentDescription(manager.getDescription(container.getResId(), container.getDescription()));
                        }
                        // Each non-null entry is removed after one attempt whether or not its view
                        // was still alive and attached, so a queued request describes its view at
                        // most once.
                        it.remove();
                    }
                }
            }
        }
    }

    static ArrayList getPending(DescriptionManager manager) {
        return manager.pending;
    }

    public static DescriptionManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy0Arg(null, 88381838333961L);
            if (__sword_result.isSupported) {
                return (DescriptionManager) __sword_result.result;
            }
        }
        if (instance == null) {
            synchronized (DescriptionManager.class) {
                instance = new DescriptionManager();
            }
        }
        return instance;
    }

    private DescriptionManager() {
        this.cache = new HashMap();
        this.enabled = false;
        this.handler = new DescriptionHandler(this, Looper.getMainLooper());
        this.pending = new ArrayList();
    }

    public String getDescription(int resId, String resName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy2Arg(Integer.valueOf(resId), resName, this, 88394723235852L);
            if (__sword_result.isSupported) {
                return (String) __sword_result.result;
            }
        }
        // Example: resId 2131230900 with name play gives key 2131230900play, and a null name gives
        // just 2131230900. A key not in the cache returns the empty string.
        StringBuilder append = new StringBuilder().append(resId);
        if (resName == null) {
            resName = "";
        }
        String key = append.append(resName).toString();
        if (this.cache.containsKey(key)) {
            return ((CachedDescription) this.cache.get(key)).getText();
        }
        return "";
    }

    public String requestDescription(int resId, String resName, ImageView view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy3Arg(Integer.valueOf(resId), resName, view, this, 88390428268555L);
            if (__sword_result.isSupported) {
                return (String) __sword_result.result;
            }
        }
        if (this.enabled) {
            StringBuilder append = new StringBuilder().append(resId);
            if (resName == null) {
                resName = "";
            }
            String key = append.append(resName).toString();
            if (this.cache.containsKey(key)) {
                return ((CachedDescription) this.cache.get(key)).getText();
            }
            return "";
        }
        // Copies into final locals so the runnable can capture them; the entry is added later on
        // the main thread, the caller gets an empty string right away, and the view's description
        // is set afterwards by the handler.
        final ImageView imageView = view;
        final int pendingResId = resId;
        final String pendingResName = resName;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                PendingDescription pd = new PendingDescription();
                pd.setResId(pendingResId);
                pd.setDescription(pendingResName);
                pd.setView(imageView);
                DescriptionManager.this.pending.add(pd);
            }
        });
        return "";
    }

    private static DescriptionManager instance = null;

}
