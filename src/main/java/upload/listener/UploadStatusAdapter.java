/*
 * Implements every OnUploadStatusListener callback with an empty body, so a subclass overrides
 * only the upload events it needs.
 */
package upload.listener;

import com.zaltatro.modulesv.upload.listener.OnUploadStatusListener;
import com.zaltatro.modulesv.upload.model.BaseUpload;

public class UploadStatusAdapter implements OnUploadStatusListener {
    /**
     * Each empty body ignores its event; nothing here changes the upload's state.
     */
    @Override
    public void onStart(BaseUpload upload) {

    }

    @Override
    public void onSuccess(BaseUpload upload) {

    }

    @Override
    public void onFailed(BaseUpload upload) {

    }

    @Override
    public void onResult(BaseUpload upload, boolean success, String msg, int code) {

    }

    @Override
    public void onDelete(BaseUpload upload) {

    }

    @Override
    public void onProgress(BaseUpload upload, float progress, float total) {

    }

    @Override
    public void onPause(BaseUpload upload) {

    }

    @Override
    public void onResume(BaseUpload upload) {

    }
}
