/*
 * Uploads the session's first-frame image and stores the returned link in SyveNorSessionManager.
 * run() makes up to two attempts through upload(). Each attempt names the file by its content MD5,
 * obtains an upload authorisation, queues a non-chunked upload with UploadManager and registers a
 * listener keyed by a time-based id. The listener writes the link to the session, where
 * UploadListCoverTask later reads it. stop() cancels through the same uploadId, and onComplete
 * reports 100 or 0 progress.
 */
package upload.task;

import android.text.TextUtils;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.modulesv.api.upload.SVBusinessUploadManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import upload.UploadManager;
import upload.listener.UploadStatusAdapter;
import com.zaltatro.modulesv.upload.model.BaseUpload;
import com.zaltatro.modulesv.upload.protocol.BaseUploadProtocol;
import com.zaltatro.modulesv.upload.protocol.KGSvAuthProtocol;
import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressDelegate;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.EncryptUtils;
import util.FileUtils2;
import logging.Logger;

public class UploadFirstFrameTask extends Task {
    /**
     * Reset at the start of each upload() and set true by the listener's onStart when the reported
     * id matches; upload() returns whatever it holds when addUpload returns.
     */
    boolean uploadSuccess = false;
    /**
     * Id of the latest queued upload; 0 means none is pending, and stop() relies on that to skip
     * cancelling.
     */
    private long uploadId;

    public UploadFirstFrameTask(){
        super("UploadFirstFrameTask",7);
    }

    private String getFileHash(String filePath) {
        String fileHash = null;
        try {
            // The file is named by its content MD5, so the same image maps to the same remote
            // name; an empty digest falls back to an MD5 of the class name plus the current time,
            // which differs on every call.
            fileHash = EncryptUtils.getFileMd5(FileUtils2.getFile(filePath));
            if (TextUtils.isEmpty(fileHash)) {
                fileHash = EncryptUtils.md5("UploadFirstFrameTask" + System.currentTimeMillis());
            }
        } catch (Exception e) {
            // fileHash is still null here whenever getFileMd5 threw, so the time-based fallback
            // applies in that case.
            if (TextUtils.isEmpty(fileHash)) {
                fileHash = EncryptUtils.md5("UploadFirstFrameTask" + System.currentTimeMillis());
            }
        }
        return fileHash;
    }

    private String buildFileNameWithExt(String filePath, String ext) {
        try {
            // A missing file yields null, so upload() fails with code 1000000 before asking for
            // authorisation; otherwise a hash of abc and ext jpg give abc.jpg.
            if (!FileUtils2.isFileExist(filePath)) {
                return null;
            }
            return getFileHash(filePath) + "." + ext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public boolean upload(){
        uploadSuccess = false;
        String firstFramePath = SyveNorSessionManager.getInstance().getFirstFramePath();
        String fileNameWithExt = buildFileNameWithExt(firstFramePath, "jpg");
        if(fileNameWithExt == null){
            setErrorInfo(1000000,"0");
            return false;
        }
        // Auth comes first from the upload info of the current business type; only an empty answer
        // triggers a direct KGSvAuthProtocol request.
        String auth = SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getUploadAuth(fileNameWithExt,2);
        if(TextUtils.isEmpty(auth)) {
            KGSvAuthProtocol protocol = new KGSvAuthProtocol();
            auth = protocol.getUploadAuth(fileNameWithExt, 2);
            if (TextUtils.isEmpty(auth)) {
                // Protocol errors are offset into the 3000000 range, e.g. protocol code 12 becomes
                // 3000012.
                setErrorInfo(3000000 + protocol.getErrorCode(), protocol.getErrorMsg());
                return false;
            }
        }

        BaseUpload baseUpload = new BaseUpload();
        baseUpload.host = BaseUploadProtocol.getUploadHost();
        baseUpload.fileName = fileNameWithExt;
        baseUpload.extendName = FileUtil.getExtName(fileNameWithExt);
        baseUpload.path = firstFramePath;
        baseUpload.size = FileUtil.getFileSize(firstFramePath);
        baseUpload.auth = auth;
        baseUpload.step = 0;
        // The id serves as both the listener key and the cancel handle; e.g. a clock of 1000 and
        // an auth hash of 5 give 1005, and a negative hash lowers it.
        baseUpload.uploadId =uploadId= System.currentTimeMillis() + auth.hashCode();
        baseUpload.isChunkUpload = false;
        baseUpload.isConcurrent = true;

        UploadManager.getInstance().addListener(uploadId,new UploadStatusAdapter(){
            @Override
            public void onStart(BaseUpload upload) {
                super.onStart(upload);
                // After an interrupt the callback leaves both the success flag and the session
                // untouched.
                if(interrupter.isInterrupt()){return;}
                if(upload.uploadId==uploadId){
                    UploadFirstFrameTask.this.uploadSuccess = true;
                    Logger.d("UploadFirstFrameTask","onSuccess: link="+upload.link);
                    SyveNorSessionManager.getInstance().setFirstFrameBssFileName(upload.link);
                }
            }

            @Override
            public void onResult(BaseUpload upload,boolean retry, String msg, int createFrom) {
                super.onResult(upload,retry, msg, createFrom);
                if(interrupter.isInterrupt()){return;}
                if(upload.uploadId==uploadId){
                    Logger.d("UploadFirstFrameTask","onFailed: msg="+msg+" errorCode="+createFrom);
                    setErrorInfo(retry,createFrom,msg);
                }
            }

            @Override
            public void onFailed(BaseUpload upload) {
                super.onFailed(upload);
                // The listener for this id is unregistered here, in onFailed, not in onStart or
                // onResult.
                UploadManager.getInstance().removeListener(uploadId);
                Logger.d("UploadFirstFrameTask","onComplete: ");

            }
        });
        UploadManager.getInstance().addUpload(baseUpload,false,false);
        // The flag reflects only callbacks that ran before addUpload returned; a later onStart
        // updates the field but not this return value.
        return uploadSuccess;
    }


    @Override
    public void onComplete(boolean isSuccess) {
        super.onComplete(isSuccess);
        UploadProgressDelegate.getInstance().onProgress(
                new UploadProgressEntity(8, isSuccess?100:0, null,getInfo()));
    }



    @Override
    public boolean run() {
        boolean success= false;
        // A task that already reports success returns true without uploading again.
        if(!isSuccess()){
            //失败重试的次数
            for(int i=0;i<2;i++){
                // At most two attempts, stopping at the first success; an interrupted attempt is
                // skipped and leaves success false.
                if(!interrupter.isInterrupt())success = upload();
                if(success)break;
            }
        }else{
            success= true;
        }
        return success;
    }

    @Override
    public void stop() {
        super.stop();
        // Cancels only when an upload was queued, then clears the id so a second stop() does
        // nothing.
        if(uploadId!=0){
            UploadManager.getInstance().cancelUpload(uploadId);
            uploadId = 0;
        }
    }
}
