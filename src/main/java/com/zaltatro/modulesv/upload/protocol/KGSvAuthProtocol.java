package com.zaltatro.modulesv.upload.protocol;

import android.text.TextUtils;

import com.zaltatro.pulu.videougc.protocol.UploadAuthApi;

/**
 * Asks the upload auth service for the authorization of one file: a video (type 1) goes to the
 * business's video bucket, an image (type 2) to its image bucket. The app's BSS auth request
 * (UploadAuthApi) does the asking; a refusal keeps its error code and message.
 */
public class KGSvAuthProtocol extends BaseUploadProtocol {

    private int errorCode;
    private String errorMsg = "";

    /** The authorization for fileName, or null when none was given. */
    public String getUploadAuth(String fileName, int type) {
        // Any type other than 1 goes to the image bucket, not only 2.
        String bucket = type == 1 ? getVideoBucket() : getImgBucket();
        UploadAuthApi.AuthResult result = UploadAuthApi.requestAuth(bucket, fileName);
        // A success with an empty authorization counts as a refusal.
        if (result.isSuccess() && !TextUtils.isEmpty(result.getAuthorization())) {
            // Cleared on success, so the getters always describe the latest call only.
            errorCode = 0;
            errorMsg = "";
            return result.getAuthorization();
        }
        errorCode = result.getErrorCode();
        errorMsg = "upload auth refused: " + result;
        return null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
