/*
 * Turns lyric (KRC) data into per-line display data for a canvas animation held in a
 * KrcCanvasAnimation. updateEffectResource must first build and initialise that animation from
 * JSON. Until it succeeds, updateKrcParam, updateTimestamp and getCurrentData do nothing or return
 * null. updateKrcParam parses the lyric parameters into krcArray and copies each line and word
 * into the animation. updateTimestamp then advances the animation, and getCurrentData reads back
 * up to three visible lines through fillCanvasLine. State changes go to the listener on the main
 * thread, and destroy clears every piece of shared state.
 */
package pritalia.KrcCanvas;

import pritalia.Render.SVAENativeInterface;
import pritalia.State.SVAEEffectInfo;
import pritalia.State.SVAEKrcParam;
import pritalia.State.SVAELog;
import pritalia.State.SVAEPreLoadLibraryCallback;
import pritalia.State.SVAEState;
import pritalia.State.SVAEStateListener;

import android.os.Handler;
import android.os.Looper;

import krc.KrcLine;
import krc.KrcParamUtils;
import krc.KrcWord;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

public class KrcCanvasDataManager {

    /**
     * Created lazily by updateEffectResource and reused by later calls; destroy releases it and
     * sets it to null.
     */
    public volatile KrcCanvasAnimation canvasData;

    public volatile SVAEStateListener stateListener = null;

    public volatile SVAEPreLoadLibraryCallback preLoadCallback = null;

    /**
     * Set only by destroy; the guards in the other methods test isDestorying instead.
     */
    public volatile boolean isDestroyed = false;
    /**
     * Holds the KrcLine objects parsed by updateKrcParam, in the same order as the rows added to
     * canvasData, so a row index from canvasData is also an index into this list.
     */
    public ArrayList krcArray = null;
    public volatile boolean isUpdateResourceSuccess = false;
    public volatile boolean isKrcUpdating = false;
    public volatile boolean isDestorying = false;

    /**
     * Kept so it can be applied again through setShowLineCount each time the animation is
     * successfully initialised from JSON.
     */
    public int timeOffset = 0;

    /**
     * Records how far the last updateKrcParam call got: 1 on entry, 2, 3, 5, 7 or 9 for each early
     * exit, and 11 when the lyrics were parsed and configured.
     */
    public volatile int krcUpdateState = 0;

    /**
     * Bound to the main looper, so every listener callback posted by sendStateChange runs on the
     * main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public synchronized int updateEffectResource(String canvasJson) {
        // When SwordSwitches.switches3 is non-null, the call is first offered to SwordProxy with a
        // fixed id, and if it reports isSupported its result is returned instead of running the
        // body; every method here begins the same way.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(canvasJson,this, 278498565452314L);
            if (swordResult.isSupported)
                return (Integer) swordResult.result;
        }
        SVAELog.write("SVAE SVAEKrcCanvasDataManager", "innerUpdateEffectResource");
        if (canvasData == null) {
            // The preload callback runs only when no animation exists yet, and its result is
            // stored in SVAENativeInterface.libraryLoaded before the animation is constructed.
            if (preLoadCallback != null) {
                // 调用预加载动态库
                SVAENativeInterface.libraryLoaded = preLoadCallback.preLoadLibrary();
            }
            canvasData = new KrcCanvasAnimation();
        }

        // On success the stored time offset is reapplied and isUpdateResourceSuccess is set, which
        // is what unlocks the other methods.
        if (canvasData.initFromJson(canvasJson)) {
            canvasData.setShowLineCount(timeOffset);
            isUpdateResourceSuccess = true;
            SVAELog.write("SVAE SVAEKrcCanvasDataManager", "innerUpdateEffectResource success");
            sendStateChange(SVAEState.OPEN_EFFECT_RESOURCE_SUCCESS, null, 0);
            return 0;
        } else {
            isUpdateResourceSuccess = false;
            SVAELog.write("SVAE SVAEKrcCanvasDataManager", "innerUpdateEffectResource failed");
            // On failure the flag is cleared and the listener receives result code -3002, while
            // the method itself returns 0 on both paths.
            sendStateChange(SVAEState.OPEN_EFFECT_RESOURCE_FAILED, null, -3002);
            return 0;
        }
    }

    public synchronized void destroy() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 278520040288799L);
            if (swordResult.isSupported)
                return ;
        }
        SVAELog.write("SVAE SVAEKrcCanvasDataManager", "destory");
        // The flags are raised before anything is released, so later calls to updateTimestamp,
        // updateKrcParam and getCurrentData stop at their guards.
        isDestorying = true;
        isDestroyed = true;
        stateListener = null;
        preLoadCallback = null;
        // Drops any listener callbacks that have been posted but not yet run, so no state change
        // is delivered after destroy.
        handler.removeCallbacksAndMessages(null);

        if (canvasData != null) {
            canvasData.release();
            canvasData = null;
        }

        if (krcArray != null) {
            krcArray.clear();
            krcArray = null;
        }
    }

    public synchronized void updateTimestamp(float timestamp) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(timestamp,this, 278485680549919L);
            if (swordResult.isSupported)
                return ;
        }
        SVAELog.write("SVAE SVAEKrcCanvasDataManager", "updateTimestamp:" + String.valueOf(timestamp));
        if (canvasData == null) {
            SVAELog.write("SVAE SVAEKrcCanvasDataManager", "updateKrcParam mCanvasData == null");
            return;
        }
        // Frames are skipped while lyrics are being parsed, while destroying, or before a resource
        // has loaded successfully.
        if (isKrcUpdating || isDestorying || !isUpdateResourceSuccess) {

            SVAELog.write("SVAE SVAEKrcCanvasDataManager", "updateKrcParam isKrcUpdating:" + isKrcUpdating + ";isDestorying:" + isDestorying + ";isUpdateResourceSuccess:" + isUpdateResourceSuccess);
            return;
        }

        canvasData.updateTimestamp(timestamp);
    }

    public void setTimeOffset(int timeOffset) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(timeOffset,this, 278494270485017L);
            if (swordResult.isSupported)
                return ;
        }
        this.timeOffset = timeOffset;
        // Not synchronized; if no animation exists yet, the offset is only stored and is applied
        // later by updateEffectResource.
        if (canvasData != null)
            canvasData.setShowLineCount(timeOffset);
    }


    public final void fillCanvasLine(KrcRowData rowData, int lineIdx) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(rowData, lineIdx,this, 278524335256600L);
            if (swordResult.isSupported)
                return ;
        }
        if (rowData == null || canvasData == null)
            return;
        // lineIdx is a display slot, and getRowIndex maps it to an index into krcArray; a negative
        // result means no lyric line is shown in that slot.
        int seq = canvasData.getRowIndex(lineIdx);
        if (seq < 0)
            return;
        // The bounds check keeps krcArray.get within range. For example, with 5 parsed lines, a
        // seq of 5 returns and leaves rowData untouched.
        if (krcArray == null || krcArray.size() < 1 || seq >= krcArray.size()) return;
        rowData.index = seq;
        KrcLine krcLine = (KrcLine) krcArray.get(seq);
        if (krcLine != null) {
            String lineText = krcLine.lineText;
            // A line whose text is null or empty gets only its index set; every other field keeps
            // its default.
            if (lineText != null && !lineText.isEmpty()) {
                rowData.text = lineText;
                rowData.startX = canvasData.getLinePositionY(lineIdx);
                rowData.startY = canvasData.getLineScale(lineIdx);
                rowData.offsetX = canvasData.getLineCount(lineIdx);
                rowData.speed = canvasData.getProgress(lineIdx);
                rowData.endIndex = canvasData.getSeqNum(lineIdx);
                rowData.words = krcLine.words;
                boolean hasParticle = canvasData.hasParticle(lineIdx);
                // The particle fields are written only when the slot has a particle effect, so
                // otherwise they keep their defaults.
                if (hasParticle) {
                    rowData.selected = true;
                    rowData.wordCount = canvasData.getParticleWidth(lineIdx);
                    rowData.width = canvasData.getParticleWordCount(lineIdx);
                    rowData.fontScale = canvasData.getParticleX(lineIdx);
                    rowData.visible = canvasData.getParticleY(lineIdx);
                    rowData.scale = canvasData.getParticleSpeed(lineIdx);
                }
                // The melt fields are likewise set only when the animation reports a melt effect
                // for this slot.
                boolean hasMelt = canvasData.hasMelt(lineIdx);
                if (hasMelt) {
                    rowData.startIndex = true;
                    rowData.offsetY = canvasData.getMeltNum(lineIdx);
                }
            }
        }
    }

    public synchronized void updateKrcParam(SVAEKrcParam krcParam) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(krcParam,this, 278502860419611L);
            if (swordResult.isSupported)
                return ;
        }
        SVAELog.write("SVAE SVAEKrcCanvasDataManager", "updateKrcParam");
        krcUpdateState = 1;
        if (canvasData == null) {
            SVAELog.write("SVAE SVAEKrcCanvasDataManager", "updateKrcParam mCanvasData == null");
            krcUpdateState = 2;
            return;
        }
        // This check does not look at isKrcUpdating, so a new parse may start while another call's
        // state is still marked as updating.
        if (isDestorying || !isUpdateResourceSuccess) {
            krcUpdateState = 3;
            SVAELog.write("SVAE SVAEKrcCanvasDataManager", "updateKrcParam isKrcUpdating:" + isKrcUpdating + ";isDestorying:" + isDestorying + ";isUpdateResourceSuccess:" + isUpdateResourceSuccess);
            return;
        }

        krcUpdateState = 4;
        isKrcUpdating = true;
        // The old rows and the old lyric list are cleared before parsing, so any exit below leaves
        // the canvas with no lyrics.
        canvasData.clearRows();
        if (krcArray != null)
            krcArray.clear();
        if (!isUpdateResourceSuccess) {
            krcUpdateState = 5;
            SVAELog.write("SVAE SVAEKrcCanvasDataManager", "updateKrcParam !isUpdateResourceSuccess");
            isKrcUpdating = false;
            return;
        }
        krcUpdateState = 6;
        // A null parameter is how lyrics are cleared: the canvas stays empty and the listener
        // receives CLEAN_KRC_FINISH.
        if (krcParam == null) {
            SVAELog.write("SVAE SVAEKrcCanvasDataManager", "updateKrcParam param == null");
            isKrcUpdating = false;
            sendStateChange(SVAEState.CLEAN_KRC_FINISH, null, 0);
            krcUpdateState = 7;
            return;
        }
        krcUpdateState = 8;
        krcArray = KrcParamUtils.parse(krcParam);

        if (krcArray != null && krcArray.size() > 0) {
            krcUpdateState = 10;
            for (int i = 0; i < krcArray.size(); i++) {
                KrcLine krcLine = (KrcLine) krcArray.get(i);

                // Rows are added in list order, so the row number used by addWord is the same i as
                // the line's position in krcArray.
                canvasData.addRow(krcLine.startTime, krcLine.durrationTime, krcLine.content);

                ArrayList words = krcLine.words;
                if (words != null) {
                    for (int j = 0; j < words.size(); j++) {
                        KrcWord krcWord = (KrcWord) words.get(j);
                        canvasData.addWord(i, krcWord.offset, krcWord.word, krcWord.duration);
                    }
                }
            }
            // The LRC flag and prelude point are set, and configureRows is called only after every
            // row and word has been added.
            canvasData.setLrc(krcParam._isLrc);
            canvasData.setPreludePoint(krcParam._preludePoint);
            canvasData.configureRows();
            isKrcUpdating = false;
            krcUpdateState = 11;
            sendStateChange(SVAEState.PARASE_KRC_SUCCESS, null, 0);
            isKrcUpdating = false;
            return;
        } else {
            // A null or empty parse result is reported as PARASE_KRC_FAILED with code -3003, and
            // the canvas keeps no rows.
            krcUpdateState = 9;
            SVAELog.write("SVAE SVAEKrcCanvasDataManager", "updateKrcParam mKrcArray == null");
            isKrcUpdating = false;
            sendStateChange(SVAEState.PARASE_KRC_FAILED, null, -3003);
            return;
        }
    }

    public void setPreLoadLibraryCallback(SVAEPreLoadLibraryCallback callback){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(callback,this, 278511450354205L);
            if (swordResult.isSupported)
                return ;
        }
        SVAELog.write("SVAE SVAEKrcCanvasDataManager", "setStateListener");
        preLoadCallback = callback;
    }

    public void sendStateChange(final SVAEState state, final SVAEEffectInfo effectInfo, final int resultCode) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy3Arg(state, effectInfo, resultCode,this, 278515745321502L);
            if (swordResult.isSupported)
                return ;
        }
        SVAELog.write("SVAE SVAEKrcCanvasDataManager", "sendStateListener 00:" + state);
        if (stateListener != null) {
            // The listener is read again inside the Runnable rather than captured. A listener that
            // destroy has cleared is therefore skipped, and one replaced in between receives the
            // event instead.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (stateListener != null) {
                        SVAELog.write("SVAE SVAEKrcCanvasDataManager", "sendStateListener 11:" + String.valueOf(state));
                        stateListener.onStateChange(state, effectInfo, resultCode);
                    }
                }
            });
        }
    }

    public void setStateListener(SVAEStateListener stateListener) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(stateListener,this, 278507155386908L);
            if (swordResult.isSupported)
                return ;
        }
        SVAELog.write("SVAE SVAEKrcCanvasDataManager", "setStateListener");
        this.stateListener = stateListener;
    }

    public synchronized ArrayList getCurrentData() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 278489975517720L);
            if (swordResult.isSupported)
                return (ArrayList) swordResult.result;
        }
        SVAELog.write("SVAE SVAEKrcCanvasDataManager", "getCurrentData");
        if (canvasData == null) {
            SVAELog.write("SVAE SVAEKrcCanvasDataManager", "getCurrentData mCanvasData == null");
            return null;
        }

        if (isKrcUpdating || isDestorying || !isUpdateResourceSuccess) {
            SVAELog.write("SVAE SVAEKrcCanvasDataManager", "getCurrentData isKrcUpdating:" + isKrcUpdating + ";isDestorying:" + isDestorying + ";isUpdateResourceSuccess:" + isUpdateResourceSuccess);
            return null;
        }

        if (krcArray == null || krcArray.size() < 1) {
            SVAELog.write("SVAE SVAEKrcCanvasDataManager", "getCurrentData mKrcArray == null");
            return null;
        }

        // Builds one KrcRowData for each of the first three display slots that exist. For example,
        // a lineCount of 2 fills slots 0 and 1 and returns a two-element list.
        ArrayList datas = new ArrayList<>();
        int lineCount = canvasData.getLineCount();

        // When lineCount is 0, an empty list is returned rather than null.
        if (lineCount > 0) {
            KrcRowData rowData1 = new KrcRowData();
            fillCanvasLine(rowData1, 0);
            datas.add(rowData1);
        }

        if (lineCount > 1) {
            KrcRowData rowData2 = new KrcRowData();
            fillCanvasLine(rowData2, 1);
            datas.add(rowData2);
        }

        if (lineCount > 2) {
            KrcRowData rowData3 = new KrcRowData();
            fillCanvasLine(rowData3, 2);
            datas.add(rowData3);
        }
        SVAELog.write("SVAE SVAEKrcCanvasDataManager", "getCurrentData:" + String.valueOf(lineCount));
        return datas;
    }

}
