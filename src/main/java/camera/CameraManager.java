package camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.zaltatro.common.utils.CameraOrientation;

import java.io.IOException;

/**
 * The scan page's camera: opens the back camera on the preview surface, hands one preview frame at
 * a time (message what, arg1 width, arg2 height, obj the NV21 data) and each focus result to the
 * handler that asks for it, and zooms in steps.
 */
public final class CameraManager {
    /** Focus again this long after a focus pass ends, which is as near to continuous focus as the old API comes. */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * This is set only by init. Before init, get and getInstance return null.
     */
    private static CameraManager instance;

    private final Context context;
    private Camera camera;
    private Point resolution;
    private boolean previewing;
    private float zoomLevel;

    private Handler previewHandler;
    private int previewMessage;
    private Handler focusHandler;
    private int focusMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            Handler handler = previewHandler;
            // The handler is cleared before sending. Each request yields at most one frame, and a
            // frame that comes after stopPreview finds no handler.
            previewHandler = null;
            if (handler != null && resolution != null) {
                handler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
            }
        }
    };

    private final Camera.AutoFocusCallback focusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera cam) {
            Handler handler = focusHandler;
            // The handler is cleared the same way, so one request gives one message. That message
            // comes AUTO_FOCUS_INTERVAL_MS late whether or not focus succeeded.
            focusHandler = null;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(focusMessage, AUTO_FOCUS_INTERVAL_MS);
            }
        }
    };

    private CameraManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton can't hold an activity alive.
            instance = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return instance;
    }

    public static CameraManager getInstance() {
        return instance;
    }

    /** Opens the camera (once) and shows its preview on the holder's surface. */
    public void open(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                // Camera.open throws when the camera is in use or unavailable. Wrapping it leaves
                // callers one exception type to handle.
                throw new IOException("camera unavailable", e);
            }
            // Camera.open returns null on a device with no back-facing camera.
            if (camera == null) {
                throw new IOException("no back camera");
            }
        }
        // This runs on every call, so opening again with a new holder moves the preview without
        // reopening the camera.
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(CameraOrientation.getCameraRotation(context));
        Camera.Size size = camera.getParameters().getPreviewSize();
        // This is the camera's preview size, not the screen's. Preview frames are reported with
        // it.
        resolution = new Point(size.width, size.height);
    }

    public Camera getCamera() {
        return camera;
    }

    public Point getCameraResolution() {
        return resolution;
    }

    public void close() {
        if (camera != null) {
            // The preview is stopped first, which clears the pending callbacks before release.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // This removes a pending one-shot request, so no frame arrives after stopping.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        // Both handlers are cleared even when not previewing, so no late frame or focus result
        // reaches an old handler.
        previewHandler = null;
        focusHandler = null;
    }

    public void resume() {
        startPreview();
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** The next preview frame goes to handler as message what. */
    public void requestPreviewFrame(Handler handler, int what) {
        // When not previewing, the request is ignored and the handler never gets a message.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** When the next focus pass ends, handler gets message what. */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            focusHandler = handler;
            focusMessage = what;
            try {
                camera.autoFocus(focusCallback);
            } catch (RuntimeException e) {
                // autoFocus throws when the camera can't focus. The request is then dropped and
                // the handler gets no message.
                focusHandler = null;
            }
        }
    }

    /** One focus pass, as a tap on the preview asks. */
    public void autoFocus() {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                // A camera that can't focus keeps its fixed focus.
            }
        }
    }

    /** Zooms by step (positive in, negative out) within the camera's zoom range. */
    public void zoom(float step) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        // The level is clamped to 0..getMaxZoom and kept as a float so small steps add up. Steps
        // of 0.4 give zoom 0, 0, then 1 on the third.
        zoomLevel = Math.max(0, Math.min(parameters.getMaxZoom(), zoomLevel + step));
        parameters.setZoom((int) zoomLevel);
        camera.setParameters(parameters);
    }
}
