package util.animation;

import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.audiovisualizerlib.view.IAudioVisualViewInfoUpload;
import com.zaltatro.audiovisualizerlib.view.UploadInfo;

/**
 * What the audio visualizer's GL filters report: their stages and the GL errors they meet go to
 * the view's info uploader, and released GL objects to the log.
 */
public class DebugLog {
    private static final String TAG = "AudioVisualGL";

    /** Hands the stage to the uploader, when there is one, as an UploadInfo of the given type. */
    public static void log(int type, String content, int resultCode, IAudioVisualViewInfoUpload uploader) {
        if (uploader != null) {
            // Without an uploader the stage is dropped, not logged.
            uploader.onInfoUpload(new UploadInfo(type, content, resultCode));
        }
    }

    public static void logRelease(String tag, String what, int id) {
        Log.i(tag, "release " + what + ": " + id);
    }

    /**
     * Reads the GL error; when there is one, reports it with the step's id and the GL objects in
     * use, and returns true so that the step stops.
     */
    public static boolean checkGLError(IAudioVisualViewInfoUpload uploader, int stepId, int... glObjects) {
        // Reading the error also clears that one flag.
        int error = GLES20.glGetError();
        if (error == GLES20.GL_NO_ERROR) {
            return false;
        }
        // Only a real error is reported; GL_NO_ERROR returns false so the step goes on.
        report(uploader, stepId, error, glObjects);
        return true;
    }

    /** Reports the step's GL state whatever the GL error is. */
    public static void reportGLError(IAudioVisualViewInfoUpload uploader, int stepId, int... glObjects) {
        // Reports even when the read gives GL_NO_ERROR.
        report(uploader, stepId, GLES20.glGetError(), glObjects);
    }

    private static void report(IAudioVisualViewInfoUpload uploader, int stepId, int error, int[] glObjects) {
        // For example, step 3, error 1282 and objects 5 and 7 give "step=3;glError=1282;5;7".
        StringBuilder content = new StringBuilder("step=").append(stepId).append(";glError=").append(error);
        // With no objects passed, varargs gives an empty array and nothing is appended.
        for (int glObject : glObjects) {
            content.append(';').append(glObject);
        }
        Log.e(TAG, content.toString());
        log(UploadInfo.INFO_TYPE_CHECK_GL_ERROR, content.toString(), error, uploader);
    }

    /** Reports a pending GL error, if any, against the named step. */
    public static void logGlError(String step, IAudioVisualViewInfoUpload uploader) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, step + ";glError=" + error);
            log(UploadInfo.INFO_TYPE_CHECK_GL_ERROR, step, error, uploader);
        }
    }

    /** Drops the pending GL error flags, so that a retry does not see an earlier error. */
    public static void clearGlError() {
        // Capped at 16 reads so that the loop ends even if errors keep coming.
        for (int i = 0; i < 16 && GLES20.glGetError() != GLES20.GL_NO_ERROR; i++) {
            // each call takes one pending flag
        }
    }

    /** Fills the texture with the image file at path; recycle frees the decoded bitmap afterwards. */
    public static void loadImageTexture(int textureId, String path, boolean recycle) {
        android.graphics.Bitmap bitmap = com.zaltatro.shortvideo.media.gles.OpenGlUtils.createBitmap(path);
        // An unreadable image leaves the texture as it was.
        if (bitmap == null) {
            Log.e(TAG, "image not readable: " + path);
            return;
        }
        com.zaltatro.shortvideo.media.gles.OpenGlUtils.updateTexture(textureId, bitmap);
        // Recycled only after the upload to the texture. With recycle set, the caller must not use
        // the bitmap again.
        if (recycle) {
            bitmap.recycle();
        }
    }
}
