/*
 * Checks the scan area of a camera frame for a red region and reports a match to the scan
 * delegate's handler. The constructor reads the delay and the ratio from the delegate's arguments.
 * Each decodeRedPacket call first checks the scan state, the start-up delay and that the delegate
 * is still alive. It then crops the frame, reads its pixels and runs RedColorClassifier. Only a
 * detected red region sends a message and returns true.
 */
package scan.redpacket;

import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Message;
import android.os.SystemClock;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.scan.scan.QRCodeScanDelegate;

import java.lang.ref.WeakReference;

public class RedDecodeDelegate {
    /**
     * The reference is weak, so this object does not keep the scan delegate alive; once the
     * delegate is collected, decodeRedPacket returns false.
     */
    private WeakReference<QRCodeScanDelegate> delegateRef;
    private int recognizeDelay = 3000;
    private float ratio = 0.1F;
    private long startTimeMillis = 0;
    public RedDecodeDelegate(QRCodeScanDelegate delegate) {
        delegateRef = new WeakReference<QRCodeScanDelegate>(delegate);
        if (delegate != null) {
            BaseBundle bundle = delegate.getArguments();
            if (bundle != null) {
                recognizeDelay = bundle.getInt("red_recognize_delay", 3000);
                // The ratio arrives in thousandths: the default 100 becomes 0.1, and 250 becomes
                // 0.25.
                ratio = bundle.getInt("red_recognize_ratio", 100) / 1000f;
                // A negative delay becomes 0, and a ratio of 0 or below falls back to 0.1.
                recognizeDelay = recognizeDelay > 0 ? recognizeDelay : 0;
                ratio = ratio > 0 ? ratio : 0.1F;
            }
        }
        if (DebugLog.isDebug) {
            DebugLog.logInfoWithTag("KGRedDecodeDelegate", "mRedRecognizeDelay:" + recognizeDelay + ",mRedRecognizeRatio:" + ratio);
        }
    }

    private boolean isWithinDelay() {
        // The first call records the start time, so the delay runs from the first frame checked,
        // not from construction.
        if (startTimeMillis == 0) {
            startTimeMillis = SystemClock.elapsedRealtime();
        }
        return SystemClock.elapsedRealtime() - startTimeMillis <= recognizeDelay;
    }

    public boolean decodeRedPacket(final byte[] data, final int width, final int height) {
        if (!RedScanUtils.isRedScanStarted()) {
            if (DebugLog.isDebug) {
                DebugLog.logInfoWithTag("KGRedDecodeDelegate", "isStartRed false");
            }
            return false;
        }
        if (isWithinDelay()) {
            if (DebugLog.isDebug) {
                DebugLog.logInfoWithTag("KGRedDecodeDelegate", "checkDelay false");
            }
            return false;
        }
        if (delegateRef == null) {
            return false;
        }
        QRCodeScanDelegate delegate = delegateRef.get();
        if (delegate == null) {
            return false;
        }

        Bitmap bitmap = RedScanUtils.cropBitmap(data, width, height, delegate.getX(), delegate.getY(), delegate.getCropWidth(), delegate.getCropHeight(), 0);
        if (bitmap == null) {
            return false;
        }
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The handler is checked first, so without a handler the classifier never runs.
        if (delegate.getHandler() != null
                && RedColorClassifier.hasRedRegion(pixels, 0, 0, w, h, ratio)) {
            final Message message = new Message();
            message.obj = "red_packet_vip";
            message.what = R.id.kg_qrcode_scan_decode_succeeded;
            delegate.getHandler().sendMessage(message);
            if (DebugLog.isDebug) {
                DebugLog.logInfoWithTag("KGRedDecodeDelegate", "kg_qrcode_scan_decode_succeeded validPos:true");
            }
            return true;
        }

        if (DebugLog.isDebug) {
            DebugLog.logInfoWithTag("KGRedDecodeDelegate", "kg_qrcode_scan_decode_fail validPos:false");
        }

        return false;
    }
}
