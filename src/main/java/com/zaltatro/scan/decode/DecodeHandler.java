/*
 * Decodes camera preview frames on the decode thread's looper. A decode message carries the frame
 * bytes in obj and its width and height in arg1 and arg2. The frame is rotated to match the camera
 * rotation and its dimensions are swapped when needed. zxing then tries the delegate's crop
 * rectangle and, failing that, the whole frame, each time with the global histogram binarizer
 * first and the hybrid binarizer second. A success posts the text to the delegate's handler; a
 * miss goes to the red packet decoder, and if that also fails a decode-failed message is posted. A
 * quit message stops the looper.
 */
package com.zaltatro.scan.decode;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.IntRange;

import app.AppState;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.CameraOrientation;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.scan.scan.QRCodeScanDelegate;

import java.lang.ref.WeakReference;

import scan.redpacket.RedDecodeDelegate;

import scanner.ListenerGroup;

final class DecodeHandler extends SafeHandler {
    /**
     * Weak so the decode thread does not keep the delegate alive; decodeFrame returns silently
     * once it is cleared.
     */
    WeakReference<QRCodeScanDelegate> delegateRef;

    /**
     * Created on the first decode and reused for every frame, with a reset after each attempt.
     */
    MultiFormatReader reader = null;
    // 二维码识别失败时交给红包识别
    RedDecodeDelegate fallbackDecoder;

    DecodeHandler(QRCodeScanDelegate delegate) {
        delegateRef = new WeakReference<QRCodeScanDelegate>(delegate);
        fallbackDecoder = new RedDecodeDelegate(delegate);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.kg_qrcode_scan_decode) {
            byte[] data = (byte[]) message.obj;
            // 待解码图像视场的宽高
            int width = message.arg1;
            int height = message.arg2;

            decodeFrame(data, width, height);
        } else if (message.what == R.id.kg_qrcode_scan_quit) {
            // Looper.quit drops any frames still queued, and the decode thread's loop then
            // returns.
            Looper.myLooper().quit();
        }
    }

    private void decodeFrame(byte[] frameData, int width, int height) {
        if (delegateRef == null) {
            return;
        }
        QRCodeScanDelegate delegate = delegateRef.get();

        if (delegate == null) {
            return;
        }

        // The delegate is notified for every frame that arrives, even an empty one, before any
        // decode work is done.
        delegate.onPreview();

        // An empty frame still counts as a failure, so the activity handler asks for the next
        // frame.
        if (frameData == null || frameData.length == 0) {
            if (delegate.getHandler() != null) {
                delegate.getHandler().sendEmptyMessage(R.id.kg_qrcode_scan_decode_failed);
            }
            return;
        }

        // The rotated copy feeds zxing, while the unrotated frameData is kept for the red packet
        // fallback.
        byte[] data = rotateFrame(frameData, width, height);

        // 竖屏或相机旋转 90/270 度时宽高互换
        if (delegate.isOrientationPortrait()) {
            // For example, a 1280x720 frame in portrait is decoded as 720 wide and 1280 tall,
            // matching the rows of length h written by the 90-degree rotation.
            int temp = width;
            width = height;
            height = temp;
        } else {
            // In landscape the swap happens only for camera rotations of 90 or 270; at 0 or 180
            // the buffer keeps its layout.
            if (CameraOrientation.getCameraRotation(AppState.getContext()) == 90 || CameraOrientation.getCameraRotation(AppState.getContext()) == 270) {
                int temp = width;
                width = height;
                height = temp;
            }
        }
        Result rawResult = null;
        try {
            // The first attempt uses the delegate's crop rectangle; if that rectangle does not fit
            // the frame, zxing throws and the error is caught here.
            rawResult = decodeLuminance(new PlanarYUVLuminanceSource(data, width, height, delegate.getX(), delegate.getY(), delegate.getCropWidth(), delegate.getCropHeight(), false));
        } catch (Exception ex) {
            if (DebugLog.loggingActive) {
                DebugLog.logThrowableError(ex);
            }
        }

        if (rawResult == null) {
            try {
                // The fallback attempt scans the whole frame when the crop yields nothing.
                rawResult = decodeLuminance(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
            } catch (Exception ex) {
                if (DebugLog.loggingActive) {
                    DebugLog.logThrowableError(ex);
                }
            }
        }

        String resultText = null;

        if (rawResult != null) {
            resultText = rawResult.getText();

        }
        // Listeners get the text, or null, for every decoded frame.
        ListenerGroup.getInstance().onDecodeResult(resultText);
        if (resultText != null) {

            if (delegate.getHandler() != null) {
                Message message = new Message();
                message.obj = resultText;
                message.what = R.id.kg_qrcode_scan_decode_succeeded;
                delegate.getHandler().sendMessage(message);
            }
            ListenerGroup.getInstance().onDecodeSucceeded(0);
        } else {
            // The fallback gets the original unrotated bytes with the dimensions in reverse order;
            // in portrait this undoes the earlier swap, so a 1280x720 frame is passed as 1280 then
            // 720.
            if (!fallbackDecoder.decodeRedPacket(frameData, height, width)) {
                // A decode-failed message is sent only when the fallback also returns false.
                if (delegate.getHandler() != null) {
                    delegate.getHandler().sendEmptyMessage(R.id.kg_qrcode_scan_decode_failed);
                }
            }
        }
    }

    /**
     * 根据明暗对比进行 Decode。
     *
     * @return 成功返回识别结果，否则返回 null。
     */
    private Result decodeLuminance(LuminanceSource source) {
        if (reader == null) {
            reader = new MultiFormatReader();
        }
        try {
            // 首先使用简单的 Histogram-based 的二值化进行识别
            Result rawResult = null;
            try {
                // A NotFoundException or any other error from this pass is only logged, and
                // rawResult stays null for the hybrid pass.
                BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                ListenerGroup.getInstance().onGlobalDecodeStart(3);
                rawResult = reader.decode(bitmap);
            } catch (Exception ex) {
                DebugLog.logThrowableError(ex);
            }

            if (rawResult == null) {
                // 使用性能较低的 LocalAverage 二值化，来识别 GlobalHistogram 方式识别不出的二维码
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                ListenerGroup.getInstance().onHybridDecodeStart(2);
                // An exception from this pass reaches the outer catch, which turns it into a null
                // result.
                return reader.decode(bitmap);
            } else {
                return rawResult;
            }

        } catch (Exception ex) {
            if (DebugLog.loggingActive) {
                DebugLog.logThrowableError(ex);
            }
            return null;
        } finally {
            // Runs after every attempt, whether it succeeds or fails, so the shared reader starts
            // each frame without state from the previous one.
            reader.reset();
        }
    }

    /**
     * 旋转当前帧
     */
    private byte[] rotateFrame(byte[] preData, @IntRange(from = 0) int w, @IntRange(from = 0) int h) {
        // Only the first w*h bytes are moved into a buffer the same length as the input; any bytes
        // beyond that stay zero in the copy.
        try {
            byte[] newData = new byte[preData.length];
            // The rotation is read again here, apart from the dimension check in decodeFrame, so
            // the two reads must agree.
            int rotation = CameraOrientation.getCameraRotation(AppState.getContext());
            switch (rotation) {
                case 0:
                    for (int i = 0; i < h; i++) {
                        for (int j = 0; j < w; j++) {
                            // At rotation 0 the bytes are copied in place without a bounds check;
                            // if the input is shorter than w*h the exception below returns the
                            // input unchanged.
                            int index = i * w + j;
                            newData[index] = preData[index];
                        }
                    }
                    break;
                case 180:
                    for (int i = 0; i < h; i++) {
                        for (int j = 0; j < w; j++) {
                            // Point-mirrors each pixel; with w=4 and h=2, pixel (0,0) moves to
                            // index 1*4+3 = 7.
                            int newIndex = (h - i - 1) * w + (w - j - 1);
                            int preIndex = i * w + j;
                            // The checks skip writes when the buffer is shorter than w*h, instead
                            // of throwing.
                            if (newIndex < newData.length && preIndex < preData.length) {
                                newData[newIndex] = preData[preIndex];
                            }

                        }
                    }
                    break;
                case 270:
                    for (int i = 0; i < h; i++) {
                        for (int j = 0; j < w; j++) {
                            // The output has rows of length h; with w=4 and h=2, pixel (0,0) moves
                            // to 3*2+0 = 6.
                            int newIndex = (w - j - 1) * h + i;
                            int preIndex = i * w + j;
                            if (newIndex < newData.length && preIndex < preData.length) {
                                newData[newIndex] = preData[preIndex];
                            }

                        }
                    }
                    break;
                case 90:
                default:
                    for (int i = 0; i < h; i++) {
                        for (int j = 0; j < w; j++) {
                            // Any rotation other than 0, 180 or 270 is handled as 90; with w=4 and
                            // h=2, pixel (0,0) moves to 0*2+1 = 1.
                            int newIndex = j * h + (h - i - 1);
                            int preIndex = i * w + j;
                            if (newIndex < newData.length && preIndex < preData.length) {
                                newData[newIndex] = preData[preIndex];
                            }
                        }
                    }
                    break;
            }
            return newData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception occurred, in which case the unrotated input is used.
        return preData;
    }
}
