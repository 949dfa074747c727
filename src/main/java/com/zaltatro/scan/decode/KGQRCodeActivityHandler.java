/*
 * Drives the scan loop from the delegate's side. The constructor starts the decode thread and the
 * camera preview, then asks for the first frame. Frames go to the decode thread's handler, whose
 * results come back here. A failure requests another frame, while a success moves to state 1 and
 * passes the text to the delegate until a restart-preview message calls requestDecode again. Auto
 * focus is re-requested after each pass while decoding. stopDecoding stops the preview, drops
 * pending messages and quits the decode thread.
 */
package com.zaltatro.scan.decode;

import android.os.Message;

import camera.CameraManager;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.scan.scan.QRCodeScanDelegate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * 扫描界面的消息处理：对焦、解码结果与重新预览。
 */
public final class KGQRCodeActivityHandler extends SafeHandler {

    WeakReference<QRCodeScanDelegate> delegateRef;
    DecodeThread decodeThread = null;
    // 0：预览解码中；1：已识别成功或等待开始；2：已停止
    private int state;
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    public KGQRCodeActivityHandler(QRCodeScanDelegate delegate) {
        delegateRef = new WeakReference<QRCodeScanDelegate>(delegate);
        decodeThread = new DecodeThread(delegate);
        decodeThread.start();
        // Starting in state 1 lets the first requestDecode pass its guard.
        state = 1;
        // The preview is started before the first frame is requested.
        CameraManager.getInstance().startPreview();
        requestDecode();
    }

    private void requestDecode() {
        // Only state 1 proceeds, so a restart is ignored while a frame is being decoded and after
        // a stop.
        if (state != 1) {
            return;
        }

        state = 0;
        // getHandler blocks until the decode thread has built its handler.
        CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.kg_qrcode_scan_decode);
        CameraManager.getInstance().requestAutoFocus(this, R.id.kg_qrcode_scan_auto_focus);
    }

    public void stopDecoding() {
        // State 2 makes later success, focus and restart messages do nothing.
        state = 2;
        CameraManager.getInstance().stopPreview();

        removeMessages(R.id.kg_qrcode_scan_decode_succeeded);
        removeMessages(R.id.kg_qrcode_scan_decode_failed);
        removeMessages(R.id.kg_qrcode_scan_decode);
        removeMessages(R.id.kg_qrcode_scan_auto_focus);

        if (decodeThread != null) {
            // The decode looper stops safely, after the messages already due are handled.
            decodeThread.quit();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.kg_qrcode_scan_auto_focus) {
            // When one auto focus pass finishes, start another. This is the closest thing to
            // continuous AF.
            if (state == 0) {
                CameraManager.getInstance().requestAutoFocus(this, R.id.kg_qrcode_scan_auto_focus);
            }
        } else if (message.what == R.id.kg_qrcode_scan_restart_preview) {
            requestDecode();
        } else if (message.what == R.id.kg_qrcode_scan_decode_succeeded) {
            // A success that arrives after a stop, or a second success for the same scan, is
            // ignored.
            if (state != 0) {
                return;
            }
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("KGRedDecodeDelegate", "handleDecode SUCCESS:" + message.obj);
            }
            state = 1;
            String qr = (String)message.obj;
            if (!"red_packet_vip".equals(qr)) {// 红包码跳过进度条
                delegateRef.get().showProgressDialog();
            }
            delegateRef.get().handleDecode(qr);
            // Drops any queued duplicate successes, so the delegate handles one result per scan.
            removeMessages(R.id.kg_qrcode_scan_decode_succeeded);
        } else if (message.what == R.id.kg_qrcode_scan_decode_failed) {
            // Each failure sets state 0 and asks for the next frame, keeping the loop going:
            // frame, decode, failed, frame.
            state = 0;
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.kg_qrcode_scan_decode);
        }
    }
}
