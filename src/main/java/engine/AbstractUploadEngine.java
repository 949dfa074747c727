package engine;

import com.zaltatro.modulesv.upload.listener.OnUploadStatusListener;
import com.zaltatro.modulesv.upload.model.BaseUpload;

import syratro.AbstractSyraTro;
import upload.UploadManager;

/**
 * Base of the upload engines that UploadManager runs (SyraTro, SVSyraTro). UploadManager starts a
 * polled upload through start, which hands it to doUpload; an engine either overrides start or
 * doUpload. Status goes to UploadManager's listener dispatcher.
 */
public abstract class AbstractUploadEngine extends AbstractSyraTro {

    @Override
    public void start(BaseUpload upload) {
        // By default start only runs doUpload, which does nothing unless a subclass overrides it.
        doUpload(upload);
    }

    /** Sends the upload's bytes; called from start on UploadManager's thread. */
    public void doUpload(BaseUpload upload) {
    }

    /** Queues the upload with this engine's waiting queue. */
    public void upload(BaseUpload upload) {
        // The chain is upload, then prepareUpload, then submitUpload. Overriding prepareUpload
        // adds work before the upload is queued.
        prepareUpload(upload);
    }

    public void prepareUpload(BaseUpload upload) {
        submitUpload(upload);
    }

    /** Hands the upload to UploadManager, which queues it and starts the next one it can run. */
    protected void submitUpload(BaseUpload upload) {
        UploadManager.getInstance().enqueue(upload);
    }

    public void cancel(BaseUpload upload) {
        cancel2(upload);
    }

    public void cancel2(BaseUpload upload) {
        if (upload != null) {
            // This only sets the flag. A running upload stops only where it checks isCancelUpload.
            // A null upload is ignored.
            upload.isCancelUpload = true;
        }
    }

    protected OnUploadStatusListener getUploadStatusListener() {
        // The same listener that getUploadListener gives.
        return getUploadListener();
    }
}
