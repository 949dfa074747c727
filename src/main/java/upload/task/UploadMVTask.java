/*
 * Uploads the composed MP4 video through a sectioned protocol and stores the download URL, file
 * name and size in the session. upload() first checks that the file exists. initMvUpload() then
 * asks MvQueryUploadUrlProtocol for an upload domain, reads the path, size and content MD5, and
 * hands them to partUpload(). partUpload() clamps section size and concurrency from session config
 * and runs MvUploadProtocolV2. Each step records its error and leaves uploadSuccess false on
 * failure; run() makes up to two attempts, and stop() cancels the latest protocol object.
 */
package upload.task;

import android.text.TextUtils;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.pulu.videougc.protocol.MvQueryUploadUrlProtocol;
import com.zaltatro.modulesv.upload.protocol.MvUploadProtocolV2;
import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressDelegate;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;
import com.zaltatro.common.utils.EncryptUtils;
import util.FileUtils2;
import logging.Logger;

import java.io.File;

public class UploadMVTask extends Task{
    public UploadMVTask(){
        super("UploadMVTask",6);
    }

    /**
     * Section size bounds in bytes: a 2 MiB default, which partUpload() keeps within 1 MiB to 10
     * MiB.
     */
    public final int defaultSectionSize = 2*1024*1024;
    public final int minSectionSize = 1*1024*1024;
    public final int maxSectionSize = 10*1024*1024;
    /**
     * Used when the configured concurrent request count falls outside 1 to 9.
     */
    public final int defaultUploadCount = 4;

    /**
     * Filled by initMvUpload() and read by partUpload(), so partUpload() must run only after they
     * are set.
     */
    String uploadDomain;
    String mp4Path;
    long fileSize;
    String fileMd5;
    boolean uploadSuccess=false;
    /**
     * Kept so stop() can cancel the protocol of the most recent attempt; null until partUpload()
     * first runs.
     */
    private MvUploadProtocolV2 uploadProtocol;

    private String getFileHash(String filePath) {
        String fileHash = null;
        try {
            // Content MD5 of the video, which also becomes the remote file name; an empty digest
            // or an exception falls back to an MD5 of the class name plus the current time.
            fileHash = EncryptUtils.getFileMd5(FileUtils2.getFile(filePath));
            if (TextUtils.isEmpty(fileHash)) {
                fileHash = EncryptUtils.md5("UploadMVTask" + System.currentTimeMillis());
            }
        } catch (Exception e) {
            if (TextUtils.isEmpty(fileHash)) {
                fileHash = EncryptUtils.md5("UploadMVTask" + System.currentTimeMillis());
            }
        }
        return fileHash;
    }

    private String buildFileNameWithExt(String filePath, String ext) {
        try {
            if (!FileUtils2.isFileExist(filePath)) {
                return null;
            }
            return getFileHash(filePath) + "." + ext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initMvUpload(){
        UploadProgressDelegate.getInstance().onProgress(new UploadProgressEntity(5, 0,"new",getInfo()));
        MvQueryUploadUrlProtocol mvQueryUploadUrlProtocol = new MvQueryUploadUrlProtocol();
        MvQueryUploadUrlProtocol.QueryUploadUrlResponse response = mvQueryUploadUrlProtocol.queryUploadUrl();
        // Proceeds only on status 1 with a non-empty domain; any other answer, including null,
        // records code 4000000 with the server's error text or a default message.
        if(response!=null&&response.status==1&&!TextUtils.isEmpty(response.uploadDomain)){
            uploadDomain = response.uploadDomain;
            mp4Path = SyveNorSessionManager.getInstance().getCompoundMp4Path();
            // File.length() gives 0 for a missing file; the size is stored in the session before
            // the upload and again after success.
            fileSize = new File(mp4Path).length();
            SyveNorSessionManager.getInstance().setVideoBssFileSize(fileSize);
            fileMd5 = getFileHash(mp4Path);
            Logger.d("UploadMVTask","initMvUpload : "+uploadDomain+", path="+mp4Path+", fileSize="+fileSize);
            Logger.d("UploadMVTask","initMvUpload : md5="+fileMd5);
            partUpload();
        }else{
            String errorMsg = response!=null&&!TextUtils.isEmpty(response.error)?response.error:"MvQueryUploadUrl Error";
            Logger.d("UploadMVTask","initMvUpload MvQueryUploadUrl fail: "+errorMsg);
            setErrorInfo(true,4000000,errorMsg);
            uploadSuccess = false;
        }
    }


    private void partUpload(){
        long sectionSize = SyveNorSessionManager.getInstance().getConcurrentUploadSectionSize();
        int uploadCount = SyveNorSessionManager.getInstance().getConcurrentUploadCount();
        Logger.d("UploadMVTask","partUpload : config sectionSize="+sectionSize+", requestSize="+uploadCount);
        // E.g. a config of 0 becomes 2 MiB, 512 KiB is raised to 1 MiB, 20 MiB is cut to 10 MiB,
        // and 5 MiB is kept.
        sectionSize = sectionSize>0?sectionSize:defaultSectionSize;
        sectionSize = Math.max(sectionSize,minSectionSize);
        sectionSize = Math.min(sectionSize,maxSectionSize);
        // A count of 0 or 10 falls back to 4; values 1 through 9 are kept.
        uploadCount = uploadCount<1||uploadCount>9?defaultUploadCount:uploadCount;
        uploadProtocol = new MvUploadProtocolV2(uploadDomain,mp4Path,fileSize,fileMd5,sectionSize+"");
        MvUploadProtocolV2.UploadMVResponse response = uploadProtocol.initUpload(uploadCount);
        // Success needs a successful response with every section uploaded and a non-empty URL; the
        // stored name is the content MD5 plus .mp4.
        if(response!=null&&response.isUploadSuccess()&&response.isAllUpload()&&!TextUtils.isEmpty(response.data.url)){
            uploadSuccess = true;
            SyveNorSessionManager.getInstance().setVideoDownloadUrl(response.data.url);
            SyveNorSessionManager.getInstance().setVideoBssFileName(fileMd5+".mp4",fileMd5);
            SyveNorSessionManager.getInstance().setVideoBssFileSize(fileSize);

        }else{
            uploadSuccess = false;
            setErrorInfo(true,5000000,"MvUpload Fail");
        }
    }


    public boolean upload(){
        uploadSuccess = false;
        // This local shadows the field and only checks that the file exists; initMvUpload() reads
        // the path again into the field.
        String mp4Path = SyveNorSessionManager.getInstance().getCompoundMp4Path();
        String fileNameWithExt = buildFileNameWithExt(mp4Path, "mp4");
        if(fileNameWithExt == null){
            setErrorInfo(1000000,"0");
            return false;
        }
        Logger.d("UploadMVTask", "upload: fileNameWithExt="+fileNameWithExt);
        // initMvUpload() and partUpload() run synchronously and set uploadSuccess before
        // returning, so this result covers the whole attempt.
        initMvUpload();
        return uploadSuccess;
    }


    @Override
    public void onComplete(boolean isSuccess) {
        super.onComplete(isSuccess);
        Logger.d("UploadMVTask", "onComplete: "+isSuccess);
        UploadProgressDelegate.getInstance().onProgress(new UploadProgressEntity(6, isSuccess?100:0,null,getInfo()));
    }

    @Override
    public boolean run() {
        boolean success= false;
        if(!isSuccess()){
            //失败重试的次数
            for(int i=0;i<2;i++){
                // Up to two attempts, stopping at the first success; an interrupted pass leaves
                // success false.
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
        // Only the latest attempt's protocol is cancelled; before the first partUpload() there is
        // none.
        if(uploadProtocol!=null){
            uploadProtocol.cancel();
        }
    }
}
