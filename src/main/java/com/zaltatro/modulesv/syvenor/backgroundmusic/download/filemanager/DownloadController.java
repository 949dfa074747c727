/*
 * Keeps one process-wide map of download items keyed by hash and passes DownloadService broadcasts
 * on to registered listeners. getInstance builds the controller, which starts the service's check
 * task and registers a receiver for change and delete actions. The first addListener fills the map
 * from SongDao. After that, each change broadcast replaces an entry, each delete broadcast removes
 * one, and every listener is called from a snapshot. When removeListener leaves no listeners, the
 * receiver, map, list and singleton are all dropped, so the next getInstance starts over.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.modulesv.syvenor.backgroundmusic.download.entity.DownloadItem;

import db.SongDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.Logger;

public class DownloadController {

    private Context appContext;

    /**
     * Null until the first addListener loads it and again after the last removeListener, so
     * getItem returns null in those periods.
     */
    private HashMap<String, DownloadItem> itemsByHash;

    public interface OnProgressChangeListener {
        void onItemChanged(DownloadItem item);
        void onItemDeleted(String hash);
    }

    /**
     * Created on the first non-null addListener; contains() keeps a listener from being added
     * twice.
     */
    private List<OnProgressChangeListener> listeners;

    /**
     * Set back to null by removeListener when the last listener leaves.
     */
    private static DownloadController instance = null;

    /**
     * Lets removeListener skip unregistering a receiver that was never registered, and lets
     * addListener retry a registration that failed.
     */
    private boolean registered = false;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent==null){
                return;
            }
             // Only the delete action is checked by name; any other action that gets through the
             // filter is treated as a change carrying an "item" extra.
             if("com.zaltatro.fanxing.ACTION_DELETE_TASK".equals(intent.getAction())){
                 String hash=intent.getStringExtra("hash");
                 if(TextUtils.isEmpty(hash)){
                     return;
                 }
                 if (itemsByHash != null ) {
                     itemsByHash.remove(hash);
                 }
                 if (listeners != null && !listeners.isEmpty()) {
                     // Iterates a copy, so a listener that adds or removes listeners inside its
                     // callback does not disturb the loop.
                     List<OnProgressChangeListener> temp = new ArrayList<>(listeners);
                     for (OnProgressChangeListener onProgressChangeListener : temp) {
                         onProgressChangeListener.onItemDeleted(hash);
                     }
                 }

                 return ;
             }
            try {
                // If the extra is missing, item is null and the log call throws; the catch below
                // then drops the broadcast silently.
                DownloadItem item = intent.getParcelableExtra("item");
                Logger.log("DownloadManager","onReceive item.getStatus() = " + item.getStatus() + " item.getProgress()= "
                        + item.getProgress() + " item.getHash = " + item.getHash());
                if(item.getHash()==null){
                    return;
                }
                if(itemsByHash!=null){
                    // Replaces the cached entry with the parcelled copy, so fields the parcel does
                    // not carry (bitRate and later) read as 0 or null from then on.
                    itemsByHash.put(item.getHash(), item);
                }
                if (listeners != null && !listeners.isEmpty()) {
                    List<OnProgressChangeListener> temp = new ArrayList<>(listeners);
                    for (OnProgressChangeListener onProgressChangeListener : temp) {
                        onProgressChangeListener.onItemChanged(item);
                    }
                }
            }catch (Exception ignored){

            }



        }
    };

    private DownloadController(Context context) {
        // Keeps only the application context, so the singleton does not hold on to the component
        // that first called getInstance.
        appContext = context.getApplicationContext();
        startDownloadService();
        registerReceiver();
    }

    public static DownloadController getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadController.class) {
                if (instance == null) {
                    instance = new DownloadController(context);
                }
            }
        }
        return instance;
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.fanxing.ACTION_DOWNLOAD_CHANGE");
        intentFilter.addAction("com.zaltatro.fanxing.ACTION_DELETE_TASK");
        try {
            // From API 33 a runtime receiver must state whether it is exported; NOT_EXPORTED
            // limits it to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(receiver, intentFilter);
            }
            registered = true;
        }catch (Exception e){
            // A failed registration leaves the flag false, so the next addListener tries again.
            registered = false;
        }
    }
    public void startDownloadService() {
        DownloadService.startCheckTask(appContext);
    }

    public DownloadItem getItem(String hash) {
        if (itemsByHash != null) {
            return itemsByHash.get(hash);
        } else {
            return null;
        }

    }

    /**
     * The receiver check and the map load still run when listener is null.
     */
    public synchronized void addListener(OnProgressChangeListener listener) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);

            }
        }
        if(!registered){
            registerReceiver();
        }
        // Loads once per controller life; a stored item with a null hash ends up under the null
        // key, which HashMap allows.
        if (itemsByHash == null) {
            itemsByHash = new HashMap<>();
            SongDao dao = new SongDao(appContext);
            List<DownloadItem> list = dao.queryAll();
            for (DownloadItem item : list) {
                if(item==null){
                    continue;
                }
                itemsByHash.put(item.getHash(), item);
            }
            dao.close();

        }
    }

    public void cancelTask(String hash) {
        DownloadService.removeTask(appContext, hash);
    }

    public void startDownload(String url, String hash, String savePath, int taskType) {
        DownloadService.startVideoTask(appContext, url, hash, savePath, taskType);
    }

    public synchronized void removeListener(OnProgressChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
        // Tear-down also runs when the listener list was never created, so removing an unknown
        // listener from an empty controller resets everything.
        if (listeners == null||listeners.isEmpty()) {
            if (registered) {
                try {
                    appContext.unregisterReceiver(receiver);
                } catch (Exception ignored) {
                }
                registered = false;
            }
            if(itemsByHash!=null) {
                itemsByHash.clear();
            }
            itemsByHash=null;
            listeners=null;
            // The next getInstance builds a new controller, which starts the service check task
            // and registers the receiver again.
            instance=null;
        }

    }

}
