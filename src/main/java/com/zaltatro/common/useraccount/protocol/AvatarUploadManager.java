/*
 * Uploads a user's avatar image and, when the upload succeeds, sends the returned file name to the
 * profile service and stores the resulting URL locally. The public entry points chain downward:
 * uploadAvatar fixes the third-party flag to false, uploadAvatarWithFlag fixes the check-only flag
 * to false, and uploadAvatarChecked uploads through uploadImageFile and then either judges the
 * upload alone or passes the account to handleUploadResult. The UserAccount from the upload
 * protocol carries the result: isVip marks upload success, getUserName holds the stored file name
 * and getNickname holds the server message. Each method first passes its arguments to SwordProxy
 * when SwordSwitches.switches1 is set, and returns the proxy's result instead of running its body
 * if the proxy reports support.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.entity.UpdateUserInfo;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.TakingUserImageUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import account.AvatarUploadResult;
import account.UserAccount;
import user.EnvManager;
import app.util6.AccountCodec;

/**
 * 用户头像上传管理器
 */
public class AvatarUploadManager {

    /**
     * Private and never reassigned in this class, so handleUploadResult always sends false to
     * setVerified.
     */
    private boolean isPublic = false;

    public AvatarUploadManager() {
    }

    /**
     * 拼装图片地址
     */
    public static String getAvatarUrl(String filename) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(filename, null, 91955251177481L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Null or empty names come back unchanged. Any other name is appended to a fixed base URL
        // plus the same folder segment that UserImageUploadProtocol.getImageFolder returns, so
        // "a.jpg" becomes the base URL, that folder, a slash and "a.jpg".
        if (TextUtils.isEmpty(filename))
            return filename;
        StringBuilder sb = new StringBuilder();
        sb.append("http://cdn.example/v2/");
        sb.append("kugouicon");
        sb.append("/");
        sb.append(filename);
        return sb.toString();
    }

    public AvatarUploadResult uploadAvatar(String filePath) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(filePath, this, 91929481373195L);
            if (proxyResult.isSupported) {
                return (AvatarUploadResult) proxyResult.result;
            }
        }
        return uploadAvatarWithFlag(filePath, false);
    }

    public AvatarUploadResult uploadAvatarWithFlag(String filePath, boolean is3rdLoginUserAvatarUploaded) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(filePath, is3rdLoginUserAvatarUploaded, this, 91933776340492L);
            if (proxyResult.isSupported) {
                return (AvatarUploadResult) proxyResult.result;
            }
        }
        return uploadAvatarChecked(filePath, is3rdLoginUserAvatarUploaded, false);
    }

    /**
     * With isCheck true the file is still uploaded, but the profile is not updated and nothing is
     * stored. Success needs a non-null account with isVip set and a non-empty stored file name,
     * and the result's text is the nickname (the server message), or an empty string when the
     * account is null.
     */
    public AvatarUploadResult uploadAvatarChecked(String filePath, boolean is3rdLoginUserAvatarUploaded,
            boolean isCheck) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(filePath, is3rdLoginUserAvatarUploaded, isCheck, this, 91938071307789L);
            if (proxyResult.isSupported) {
                return (AvatarUploadResult) proxyResult.result;
            }
        }
        UserAccount account = uploadImageFile(filePath);
        //仅校验
        if (isCheck) {
            if (account != null && account.isVip() && !TextUtils.isEmpty(account.getUserName())) {
                return new AvatarUploadResult(true, account.getNickname());
            } else {
                return new AvatarUploadResult(false, account != null ? account.getNickname() : "");
            }
        }
        return handleUploadResult(account, is3rdLoginUserAvatarUploaded);
    }

    /**
     * Calls UserImageUplodApmHelper.reportEnd before each attempt, then uploads through a new
     * UserImageUploadProtocol and passes the returned account on as is, including its failure
     * session data.
     */
    public UserAccount uploadImageFile(String filePath) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(filePath, this, 91942366275086L);
            if (proxyResult.isSupported) {
                return (UserAccount) proxyResult.result;
            }
        }
        //头像上传性能监控
        UserImageUplodApmHelper.getInstance().reportEnd();

        // A null or empty path is replaced by the fixed upload image path.
        if (TextUtils.isEmpty(filePath))
            filePath = TakingUserImageUtil.USER_UPLOAD_IMAGE_PATH;
        UserImageUploadProtocol protocol = new UserImageUploadProtocol();
        UserAccount account = protocol.uploadFilePath(filePath);
        return account;
    }

    public AvatarUploadResult handleUploadResult(UserAccount account, boolean is3rdLoginUserAvatarUploaded) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(account, is3rdLoginUserAvatarUploaded, this, 91946661242383L);
            if (proxyResult.isSupported) {
                return (AvatarUploadResult) proxyResult.result;
            }
        }
        if (account != null && account.isVip() && !TextUtils.isEmpty(account.getUserName())) {
            UpdateUserInfoProtocol protocol = new UpdateUserInfoProtocol();
            UpdateUserInfo updateInfo = new UpdateUserInfo();
            // The full URL is kept for local storage, while the profile update sends only the bare
            // file name.
            String imageUrl = getAvatarUrl(account.getUserName());
            updateInfo.setAvatarUrl(account.getUserName());
            updateInfo.setVerified(isPublic);
            UpdateUserInfoProtocol.UpdateResult result = protocol.updateProfile(String.valueOf(EnvManager.getUserId()), updateInfo);
            if (result.isSuccess()) {
                LoginHelper.getInstance().saveCurrentUserImg(imageUrl);
                // Copies the file at the fixed upload image path into the save location that
                // CommonSettingPrefs derives from the URL.
                FileUtil.copyFile(TakingUserImageUtil.USER_UPLOAD_IMAGE_PATH, CommonSettingPrefs.getInstance().buildUserImageSavePath(imageUrl));
                CommonSettingPrefs.getInstance().saveUserImage(imageUrl);
                EnvManager.setUserImage(imageUrl);
                // Third-party login uploads also record the URL under the current user id, turned
                // into a string.
                if (is3rdLoginUserAvatarUploaded) {
                    CommonSettingPrefs.getInstance().set3rdLoginHeadPhoto("" + EnvManager.getUserId(), imageUrl);
                }

                //头像上传成功时，记录上传状态
                UserImageUplodApmHelper.getInstance().reportStart();

                // 上传图像后清除饭星的token标记
                EnvManager.saveFanxingToken(false);
                return new AvatarUploadResult(true, null);
            } else if (result.errorCode == 34235 || result.errorCode == 34236) {
                UserImageUplodApmHelper.getInstance().reportStart();

            } else {
                //更新资料失败时，记录上传状态
                UserImageUplodApmHelper.getInstance().reportUploadResult(result);
            }


            // The failure result carries the server error code and the message AccountCodec picks
            // for it, with result.data given as the fallback argument.
            return new AvatarUploadResult(false, result.errorCode, AccountCodec.getErrorMessageOrDefault(result.errorCode, result.data));
        } else {
            //文件上传失败时，记录上传状态
            UserImageUplodApmHelper.getInstance().reportFileInfo(account);
            // A null account yields the generic network error; uploadImageFile passes on whatever
            // uploadFilePath returns. The nickname holds the server message, from which an error
            // code is parsed.
            String nickName = account != null ? AccountCodec.classifyUploadError(account.getNickname()) : null;
            // Maps the parsed code to a user message: 11107 to image too large, 11108 to
            // unsupported file extension, 11109 or 11110 to image not meeting requirements, and
            // any other value, including null, to a network error.
            String errMsg = null;
            if ("11107".equals(nickName)) {
                errMsg = "上传的图片太大，请选择其他图片重试";
            } else if ("11108".equals(nickName)) {
                errMsg = "不支持图片文件扩展名";
            } else if ("11109".equals(nickName) || "11110".equals(nickName)) {
                errMsg = "上传的图片不符合规范，请选择其他图片重试";
            } else {
                errMsg = "网络错误，请稍后重试";
            }
            AvatarUploadResult result = new AvatarUploadResult(false, errMsg);
            return result;
        }
    }
}
