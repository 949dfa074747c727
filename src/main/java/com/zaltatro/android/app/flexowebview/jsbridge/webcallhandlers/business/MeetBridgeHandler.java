/*
 * Lets a web page pick or shoot an image or video, optionally crop and watermark it, upload it,
 * and get the outcome back through JavaScript calls. The command entry point parses the page's
 * JSON options into instance fields, then starts the camera, the album picker or a chooser dialog.
 * The host later passes activity results to onActivityResult, which sends each request code to
 * cropping, direct decoding or upload. The options live in fields between those two calls, so a
 * picker request must come before its result, and a newer request overwrites an older one's
 * settings. Uploads run on a thread pool, and their JSON result is posted back to the UI thread
 * before it reaches the page. Every method except the constructor first offers its call to
 * SwordProxy; when the proxy reports it supported, the method returns at once, with the proxy's
 * result where a value is due.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zaltatro.android.app.flexowebview.AbsBaseFlexoWebFragment;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.util.ImagePickerUtil;
import com.zaltatro.android.app.msgchat.image.entity.ImageEntry;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.R;
import com.zaltatro.common.permission.PermissionHandler;
import com.zaltatro.common.useraccount.protocol.AccMeetingImageUploader;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.TakingUserImageUtil;
import com.zaltatro.common.utils.BitmapUtil;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.BitmapHelper;
import com.lordaren.lib_webbridge.util.Base64ImageUtil;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util13.Base64Codec;
import app.AppState;
import app.picker.MediaType;
import user.EnvManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web-call handler that keeps one picker session's options in fields. onActivityResult reads
 * them later, so the instance that received the request must also receive its activity result.
 */
@WebBridgeSupport
public class MeetBridgeHandler extends BaseJsBridgeHandler {

    /**
     * The requested crop aspect as {width, height}. A value of {0, 0}, or any non-positive part,
     * means no fixed ratio.
     */
    private int[] ratioXY = {0, 0};
    /**
     * How many items the picker may return, never below 1. Any value above 1 selects the
     * multi-select request code and clears the watermark sources.
     */
    private int selectNum = 1;
    /**
     * The media-type selector handed to ImagePickerUtil.getPickerItems, clamped to at least 1.
     */
    private int fileType = 1;
    /**
     * Watermark source, kept only for single selection. If both markUrl and markBase64 are set,
     * the URL is used and the Base64 data is ignored.
     */
    private String markUrl;
    private String markBase64;
    /**
     * True when the page sent isCutPic 1; single images then skip the crop step and are uploaded
     * directly.
     */
    private boolean skipCrop;

    public MeetBridgeHandler(int callid, String func, IKugouBaseWebCallback callback,
                             DelegateFragment delegateFragment, WebBridgeManager.WebBridgeContext bridgeContext) {
        super(callid, func, callback, delegateFragment, bridgeContext);
    }

    /**
     * Only starts the picker flow and returns an empty string at once. The real outcome reaches
     * the page later through the returnAuthMeet JavaScript callbacks.
     */
    @WebCallCmd(cmdCode = 266)
    public String uploadImage(String param) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(param, this, 16239271587852L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        callForImagePicker(param);
        return "";
    }

    /**
     * Reads options from JSON such as {"type":2,"num":1,"ratio":"16x9","isCutPic":0}. Type 1 opens
     * the camera, type 2 the album, and anything else a chooser dialog. An empty string or a
     * missing fragment makes it return without any callback to the page.
     */
    public void callForImagePicker(String params) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 16243566555149L).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(params) && this.mDelegateFragment != null) {
            // The images go up under the signed-in user's account.
            if (!EnvManager.isLoggedIn()) {
                returnAuthMeetFail();
                return;
            }
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(TAG, "callForImagePicker(" + params + ")");
            }
            try {
                JSONObject jsonObject = new JSONObject(params);
                int type = jsonObject.optInt("type");
                // optInt falls back to 1 only when the key is absent. An explicit 0 or negative
                // value is caught by the check below, so the field ends up at least 1.
                fileType = jsonObject.optInt("fileType", 1);
                if (fileType <= 0) {
                    fileType = 1;
                }
                selectNum = jsonObject.optInt("num", 1);
                if (selectNum <= 0) {
                    selectNum = 1;
                }
                // Any isCutPic value other than 1, including a missing key, keeps the crop step.
                skipCrop = jsonObject.optInt("isCutPic") == 1;
                // Watermarks apply only to single picks. Clearing both sources for multi picks
                // also stops values from an earlier call from carrying over.
                if (selectNum == 1) {
                    markUrl = jsonObject.optString("markUrl");
                    markBase64 = jsonObject.optString("markBase64");
                } else {
                    markUrl = null;
                    markBase64 = null;
                }
                // Example: "16x9" becomes {16, 9}; an empty or malformed ratio becomes {0, 0}.
                ratioXY = parseRatio(jsonObject.optString("ratio"));
                // Only a fully positive ratio is stored on the fragment. A ratio stored there by
                // an earlier call therefore remains when this call sends none, and resolveRatioXY
                // can read it back.
                if (mDelegateFragment != null && ratioXY[0] > 0 && ratioXY[1] > 0) {
                    mDelegateFragment.setExtraParams(ratioXY);
                }
                switch (type) {
                    case 1: {
                        takeFromCamera();
                        break;
                    }
                    case 2: {
                        takeFromAlbum();
                        break;
                    }
                    default: {
                        // Cancelling the chooser reports a failure, so the page is not left
                        // waiting. Choosing camera or album continues the same way as types 1 and
                        // 2.
                        ImagePickerUtil.showPickerDialog("获取图片", mDelegateFragment, new ImagePickerUtil.PickerDialogCallback() {
                            @Override
                            public void onCamera() {
                                if (SwordSwitches.switches1 != null
                                        && SwordProxy.proxy0Arg(this, 16325170935304L).isSupported) {
                                    return;
                                }
                                takeFromCamera();
                            }

                            @Override
                            public void onAlbum() {
                                if (SwordSwitches.switches1 != null
                                        && SwordProxy.proxy0Arg(this, 16329465902601L).isSupported) {
                                    return;
                                }
                                takeFromAlbum();
                            }

                            @Override
                            public void onCancel() {
                                if (SwordSwitches.switches1 != null
                                        && SwordProxy.proxy0Arg(this, 16333760869898L).isSupported) {
                                    return;
                                }
                                returnAuthMeetFail();
                            }
                        });
                        break;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is reported to the page as a plain failure with no details.
                returnAuthMeetFail();
            }
        }
    }

    /**
     * Asks for the camera permission, then opens the camera with the crop ratio. A missing
     * context, denied permission, unusable camera or launch exception each end in
     * returnAuthMeetFail.
     */
    private void takeFromCamera() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16252156489743L).isSupported) {
            return;
        }
        if (mDelegateFragment == null || mDelegateFragment.getContext() == null) {
            returnAuthMeetFail();
            return;
        }
        PermissionHandler.requestPermission(mDelegateFragment.getContext(),
                "android.permission.CAMERA",
                R.string.kg_edit_information_select_camera_fail,
                new Runnable() {

                    @Override
                    public void run() {
                        if (!DisplayUtils.canUseCamera(mDelegateFragment.getActivity())) {
                            returnAuthMeetFail();
                            ToastUtil.showStatusToast(AppState.getContext(), false, mDelegateFragment.getString(R.string.kg_edit_information_select_camera_fail));
                            return;
                        }
                        try {
                            // A ratio with any non-positive part is replaced by null, so the
                            // camera opens without a fixed aspect.
                            int[] maybeXY = ratioXY;
                            if (maybeXY == null || maybeXY[0] <= 0 || maybeXY[1] <= 0) {
                                maybeXY = null;
                            }
                            TakingUserImageUtil.openCameraForFragment(mDelegateFragment, maybeXY);
                        } catch (Exception e) {
                            returnAuthMeetFail();
                            ToastUtil.showStatusToast(AppState.getContext(), false, "相机启动失败，稍后重试，或检测SD卡是否可用");
                        }
                    }
                },
                new Runnable() {

                    @Override
                    public void run() {
                        returnAuthMeetFail();
                    }
                });
    }

    /**
     * Example: selectNum 1 uses request code 17; selectNum 3 uses 18 and allows three items. Both
     * codes end in handleAlbumResult.
     */
    private void takeFromAlbum() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16256451457544L).isSupported) {
            return;
        }
        Set<MediaType> types = ImagePickerUtil.getPickerItems(fileType);
        int requestCode = selectNum <= 1 ? 17 : 18;
        ImagePickerUtil.requestImagePick(mDelegateFragment, requestCode, types, selectNum);
    }

    /**
     * Routes results by request code: 12 is the camera photo, 11 a single URI in the intent data,
     * 17 and 18 album picks, and 13 the crop output. Any other code returns false and is left
     * alone. For the five handled codes it returns true, even when it reports failure.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(requestCode, resultCode, data, this, 16260746424841L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (requestCode != 12 && requestCode != 13 && requestCode != 17
                && requestCode != 18 && requestCode != 11) {
            return false;
        }
        // -1 is Activity.RESULT_OK, so a cancelled or failed activity becomes a page failure
        // before any data is read.
        if (resultCode != -1) {
            returnAuthMeetFail();
            return true;
        }
        if (mDelegateFragment == null) {
            return true;
        }
        if (requestCode == 12) {
            // The camera writes its photo to TMP_IMAGE_PATH; isCapturing is cleared only on
            // success so the same photo is not handled twice.
            if (TakingUserImageUtil.isCapturing) {
                String imagePath = TakingUserImageUtil.TMP_IMAGE_PATH;
                if (FileUtil.isFileExist(imagePath)) {
                    Uri uri = Uri.fromFile(new PathFile(imagePath));
                    TakingUserImageUtil.isCapturing = false;
                    handleSingleUri(uri);
                    return true;
                }
            }
            returnAuthMeetFail();
            return true;
        }
        // A URI delivered in the intent's data goes through the same crop-or-upload choice as a
        // camera photo.
        if (requestCode == 11) {
            if (data != null && data.getData() != null) {
                handleSingleUri(data.getData());
            } else {
                returnAuthMeetFail();
            }
            return true;
        }
        if (requestCode == 17 || requestCode == 18) {
            handleAlbumResult(data);
            return true;
        }
        // Crop output is decoded and uploaded. A null bitmap from decoding is turned into a toast
        // and a failure by uploadImage.
        if (requestCode == 13 && data != null) {
            Bitmap bitmap = decodeCropBitmap(data);
            uploadImage(bitmap);
        }
        return true;
    }

    /**
     * Either uploads the image at once or sends it to crop. The crop result later comes back
     * through onActivityResult as request code 13.
     */
    private void handleSingleUri(Uri uri) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(uri, this, 16269336359435L).isSupported) {
            return;
        }
        if (uri == null) {
            returnAuthMeetFail();
            return;
        }
        if (skipCrop) {
            skipCropAndUpload(uri);
        } else {
            startCropImage(uri);
        }
    }

    /**
     * Launches the crop with request code 13, passing null when no positive ratio is known.
     */
    private void startCropImage(Uri uri) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(uri, this, 16277926294029L).isSupported) {
            return;
        }
        int[] maybeXY = resolveRatioXY();
        ImagePickerUtil.startCrop(mDelegateFragment, uri, 13, maybeXY);
    }

    /**
     * Prefers this call's ratio, then the fragment's stored extra params, else null. Example:
     * ratioXY {0, 0} with fragment extras {4, 3} yields {4, 3}. The stored arrays themselves are
     * returned, not copies.
     */
    private int[] resolveRatioXY() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 16282221261326L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        if (ratioXY != null && ratioXY.length == 2 && ratioXY[0] > 0 && ratioXY[1] > 0) {
            return ratioXY;
        }
        if (mDelegateFragment instanceof AbsBaseFlexoWebFragment) {
            AbsBaseFlexoWebFragment fragment = (AbsBaseFlexoWebFragment) mDelegateFragment;
            int[] cropRatio = fragment.getExtraParams();
            return (cropRatio != null && cropRatio.length == 2 && cropRatio[0] > 0 && cropRatio[1] > 0) ? cropRatio : null;
        }
        return null;
    }

    /**
     * Decodes the full image through MediaStore. A decoding error, or a missing activity, is
     * caught and only logged, leaving the bitmap null; uploadImage then reports a failure.
     */
    private void skipCropAndUpload(Uri uri) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(uri, this, 16273631326732L).isSupported) {
            return;
        }
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(mDelegateFragment.getActivity().getContentResolver(), uri);
        } catch (Exception e) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(TAG, e.getMessage());
            }
        }
        uploadImage(bitmap);
    }

    /**
     * Splits on lowercase "x" only. "3 x 4" gives {3, 4} after trimming. "16x" or "1x2x3" give {0,
     * 0} because the split does not yield exactly two parts, and "ax9" gives {0, 0} after the
     * parse error. "-4x3" gives {-4, 3}, which callers reject through their positive checks.
     */
    private int[] parseRatio(String ratioStr) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ratioStr, this, 16247861522446L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        int[] maybeXY = {0, 0};
        if (!TextUtils.isEmpty(ratioStr) && ratioStr.contains("x")) {
            String[] wh = ratioStr.split("x");
            if (wh.length != 2) {
                return maybeXY;
            }
            try {
                maybeXY[0] = Integer.parseInt(wh[0].trim());
                maybeXY[1] = Integer.parseInt(wh[1].trim());
            } catch (Exception e) {
                // Both parts are reset, so a half-parsed value such as "16xa" does not leave {16,
                // 0}.
                maybeXY[0] = 0;
                maybeXY[1] = 0;
            }
        }
        return maybeXY;
    }

    /**
     * Handles two result forms. Action "inline-data" carries the image as a Base64 string in the
     * extra "data"; any other non-empty action is parsed as an image URI. An empty action, an
     * empty extra or a failed load returns null.
     */
    private Bitmap decodeCropBitmap(Intent data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16286516228623L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        Bitmap bitmap = null;
        String action = data.getAction();
        if (!TextUtils.isEmpty(action) && "inline-data".equals(action)) {
            String base64 = data.getStringExtra("data");
            if (!TextUtils.isEmpty(base64)) {
                bitmap = Base64ImageUtil.convertBase64ToBitmap(base64);
            }
        } else if (!TextUtils.isEmpty(action)) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(
                        mDelegateFragment.getActivity().getContentResolver(), Uri.parse(action));
            } catch (Exception e) {
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Reads the picked ImageEntry list from the extra "key_send_multi_images". A single entry is
     * uploaded as a file if it is a video; an image is decoded and uploaded when skipCrop is set,
     * or sent to crop otherwise. Several entries go to uploadMulti without crop or watermark. An
     * unreadable or empty list, or a missing single file, reports failure.
     */
    @SuppressWarnings("unchecked")
    private void handleAlbumResult(Intent data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 16265041392138L).isSupported) {
            return;
        }
        if (data == null) {
            returnAuthMeetFail();
            return;
        }
        List<ImageEntry> mList;
        try {
            mList = (List<ImageEntry>) data.getSerializableExtra("key_send_multi_images");
        } catch (Exception e) {
            returnAuthMeetFail();
            return;
        }
        if (mList == null || mList.isEmpty()) {
            returnAuthMeetFail();
            return;
        }
        if (mList.size() == 1) {
            String path = mList.get(0).getPath();
            if (!TextUtils.isEmpty(path) && FileUtil.isFileExist(path)) {
                // Videos never go through crop, whatever isCutPic says.
                if (skipCrop || isVideoPath(path)) {
                    if (isVideoPath(path)) {
                        uploadFilePath(path);
                    } else {
                        Bitmap bitmap = BitmapHelper.decodeFile(path);
                        uploadImage(bitmap);
                    }
                } else {
                    startCropImage(Uri.fromFile(new PathFile(path)));
                }
            } else {
                returnAuthMeetFail();
            }
        } else {
            uploadMulti(mList);
        }
    }

    /**
     * Decides by file extension only, ignoring case. "clip.MP4" counts as a video, while "clip" or
     * "photo.jpg" do not.
     */
    private boolean isVideoPath(String path) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 16307991065612L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".mov") || lower.endsWith(".3gp") || lower.endsWith(".mkv")
                || lower.endsWith(".webm") || lower.endsWith(".avi") || lower.endsWith(".ts") || lower.endsWith(".mpeg")
                || lower.endsWith(".mpg");
    }

    /**
     * Uploads one file as it is, with no watermark. The network checks run on the calling thread
     * before the page hears that the upload began. The page therefore sees either a failure, or a
     * begin signal followed by one returnAuthMeet result.
     */
    private void uploadFilePath(final String path) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(path, this, 16295106163721L).isSupported) {
            return;
        }
        if (!SystemUtils.isNetworkAvailable(mDelegateFragment.getActivity())) {
            ToastUtil.showResToast(AppState.getContext(), R.string.no_network);
            returnAuthMeetFail();
            return;
        }
        if (!EnvManager.isNetworkOk()) {
            SystemUtils.showNetworkRestrictedDialog(mDelegateFragment.getActivity());
            returnAuthMeetFail();
            return;
        }
        returnAuthMeetBeginUpload();
        ThreadPoolManager.getInstance().executeTask(new Runnable() {

            @Override
            public void run() {
                Map<String, Object> result = new HashMap<>();
                try {
                    AccMeetingImageUploader uploader = new AccMeetingImageUploader();
                    // On success the page receives {"status":1,"url":...}; any exception instead
                    // yields {"status":0,"err":...} with the exception message.
                    String url = uploader.uploadFile(new PathFile(path));
                    result.put("status", 1);
                    result.put("url", url);
                } catch (Exception e) {
                    result.put("status", 0);
                    result.put("err", e.getMessage());
                    DebugLog.logException(e);
                }
                callbackReturnAuthMeet(new Gson().toJson(result));
            }
        });
    }

    /**
     * Uploads each entry in turn on a pool thread: videos as files, images as decoded bitmaps.
     * Entries that are null, lack a path or point to a missing file are skipped, so urlList can be
     * shorter than the input, or empty, while status is still 1. Any exception discards the URLs
     * already gathered and reports status 0 instead.
     */
    private void uploadMulti(final List<ImageEntry> list) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(list, this, 16299401131018L).isSupported) {
            return;
        }
        if (!SystemUtils.isNetworkAvailable(mDelegateFragment.getActivity())) {
            ToastUtil.showResToast(AppState.getContext(), R.string.no_network);
            returnAuthMeetFail();
            return;
        }
        if (!EnvManager.isNetworkOk()) {
            SystemUtils.showNetworkRestrictedDialog(mDelegateFragment.getActivity());
            returnAuthMeetFail();
            return;
        }
        returnAuthMeetBeginUpload();
        ThreadPoolManager.getInstance().executeTask(new Runnable() {

            @Override
            public void run() {
                Map<String, Object> result = new HashMap<>();
                try {
                    List<String> urlList = new ArrayList<>();
                    AccMeetingImageUploader uploader = new AccMeetingImageUploader();
                    for (ImageEntry entry : list) {
                        if (entry != null && !TextUtils.isEmpty(entry.getPath()) && FileUtil.isFileExist(entry.getPath())) {
                            String path = entry.getPath();
                            if (isVideoPath(path)) {
                                urlList.add(uploader.uploadFile(new PathFile(path)));
                            } else {
                                Bitmap bitmap = BitmapHelper.decodeFile(path);
                                urlList.add(uploader.uploadBitmap(bitmap));
                            }
                        }
                    }
                    result.put("status", 1);
                    result.put("urlList", urlList);
                } catch (Exception e) {
                    result.put("status", 0);
                    result.put("err", e.getMessage());
                    DebugLog.logException(e);
                }
                callbackReturnAuthMeet(new Gson().toJson(result));
            }
        });
    }

    /**
     * Checks the activity, the network and the bitmap before telling the page the upload began. A
     * missing activity returns with no page callback at all. Watermarking and upload run on a pool
     * thread, and the JSON result goes back through callbackReturnAuthMeet.
     */
    private void uploadImage(Bitmap bitmap) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bitmap, this, 16290811196424L).isSupported) {
            return;
        }
        if (mDelegateFragment == null || mDelegateFragment.getActivity() == null) {
            return;
        }
        if (!SystemUtils.isNetworkAvailable(mDelegateFragment.getActivity())) {
            ToastUtil.showResToast(AppState.getContext(), R.string.no_network);
            returnAuthMeetFail();
            return;
        }
        if (!EnvManager.isNetworkOk()) {
            SystemUtils.showNetworkRestrictedDialog(mDelegateFragment.getActivity());
            returnAuthMeetFail();
            return;
        }
        if (bitmap == null) {
            ToastUtil.showTextToast(AppState.getContext(), "获取图片失败，请稍后重试");
            returnAuthMeetFail();
            return;
        }
        returnAuthMeetBeginUpload();
        ThreadPoolManager.getInstance().executeTask(new Runnable() {

            @Override
            public void run() {
                Map<String, Object> result = new HashMap<>();
                try {
                    Bitmap finalBitmap = addWatermarking(bitmap);
                    // addWatermarking returns null only for a null or recycled source. For any
                    // watermark problem it falls back to the unmarked image.
                    if (finalBitmap == null) {
                        result.put("status", 0);
                        result.put("err", "generate Watermarking fail");
                    } else {
                        AccMeetingImageUploader uploader = new AccMeetingImageUploader();
                        String url = uploader.uploadBitmap(finalBitmap);
                        result.put("status", 1);
                        result.put("url", url);
                    }
                } catch (Exception e) {
                    result.put("status", 0);
                    result.put("err", e.getMessage());
                    DebugLog.logException(e);
                }
                callbackReturnAuthMeet(new Gson().toJson(result));
            }
        });
    }

    /**
     * Tiles the watermark over a mutable ARGB_8888 copy of the source. It returns the source
     * unchanged when no watermark is set, when the watermark cannot be loaded or decoded, or when
     * drawing throws.
     */
    private Bitmap addWatermarking(Bitmap source) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 16303696098315L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        if (source == null || source.isRecycled()) {
            return null;
        }
        boolean hasWatermark = !TextUtils.isEmpty(markBase64) ||
                (!TextUtils.isEmpty(markUrl) && mDelegateFragment != null);
        if (!hasWatermark) {
            return source;
        }
        try {
            Bitmap watermark = null;
            // Downloads through Glide and blocks up to 3 seconds per attempt on the upload thread;
            // a timeout throws into the catch below, which returns the source. If the URL yields
            // no image, the Base64 mark is not tried, because of the else-if.
            if (!TextUtils.isEmpty(markUrl) && mDelegateFragment != null) {
                Future future = Glide.with(mDelegateFragment.getContext()).load(markUrl)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                File file = (File) future.get(3, TimeUnit.SECONDS);
                
                // An empty downloaded file is deleted, and the same download is requested once
                // more.
                if (file == null || file.length() == 0) {
                    if (file != null) {
                        FileUtil.deleteFile(file.getAbsolutePath());
                    }
                    Future futureNoCache = Glide.with(mDelegateFragment.getContext()).load(markUrl)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    file = (File) futureNoCache.get(3, TimeUnit.SECONDS);
                }
                
                if (file != null && file.exists() && file.length() > 0) {
                    watermark = BitmapFactory.decodeFile(file.getAbsolutePath());
                }
            } else if (!TextUtils.isEmpty(markBase64)) {
                byte[] bytes = Base64Codec.decode(markBase64);
                if (bytes != null && bytes.length > 0) {
                    watermark = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }
            
            if (watermark == null) {
                return source;
            }

            // Drawing happens on the copy, so the source bitmap is never changed.
            Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(copy);
            
            int targetWidth = copy.getWidth();
            int targetHeight = copy.getHeight();
            int patternWidth = watermark.getWidth();
            int patternHeight = watermark.getHeight();
            
            // 水印默认放大两倍
            float scale = 2.0f;
            // Example: a 200x100 watermark gives 400x200 tiles.
            int tileWidth = (int) (patternWidth * scale);
            int tileHeight = (int) (patternHeight * scale);
            
            // 如果还是太大（比如水印图本身就很大，超过了图片宽），进一步缩小
            if (tileWidth >= targetWidth) {
                // Example: a 600x100 watermark on a 1080-wide image first gives 1200-wide tiles.
                // The scale then becomes 1080/600 = 1.8, making the tiles 1080x180.
                scale = (float) targetWidth / patternWidth;
                tileWidth = (int) (patternWidth * scale);
                tileHeight = (int) (patternHeight * scale);
            }
            
            // 计算需要绘制的行列数，确保全覆盖
            int cols = (targetWidth + tileWidth - 1) / tileWidth; // ceil
            // Example: a 1080x1920 image with 400x200 tiles gives cols (1080+399)/400 = 3 and rows
            // (1920+199)/200 = 10, so 30 tiles. The last column and row overhang and are clipped
            // at the canvas edge.
            int rows = (targetHeight + tileHeight - 1) / tileHeight; // ceil
            
            Matrix matrix = new Matrix();
            
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    // The reset stops scale and offset from building up across tiles. Scaling
                    // before translating keeps the offsets in plain destination pixels.
                    matrix.reset();
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(col * tileWidth, row * tileHeight);
                    canvas.drawBitmap(watermark, matrix, null);
                }
            }
            
            return copy;
            
        } catch (Throwable e) {
            DebugLog.logException(e);
            return source;
        }
    }

    /**
     * Tells the page an upload has started. Each upload path calls it on the calling thread, just
     * before handing work to the pool.
     */
    private void returnAuthMeetBeginUpload() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16320875967503L).isSupported) {
            return;
        }
        if (mWebCallback != null) {
            mWebCallback.loadUrl("javascript:KgWebMobileCall.returnAuthMeetBeginUpload()");
        }
    }

    /**
     * A failure signal with no details, used alike for cancellation, permission, parsing, decoding
     * and network failures.
     */
    private void returnAuthMeetFail() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16316581000206L).isSupported) {
            return;
        }
        if (mWebCallback != null) {
            mWebCallback.loadUrl("javascript:KgWebMobileCall.returnAuthMeetFail()");
        }
    }

    /**
     * Posts to the UI thread because uploads finish on pool threads. The JSON is spliced in as a
     * JavaScript object literal argument. If the fragment is gone, the result is dropped.
     */
    private void callbackReturnAuthMeet(final String json) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(json, this, 16312286032909L).isSupported) {
            return;
        }
        if (mDelegateFragment == null) {
            return;
        }
        mDelegateFragment.runOnUITread(new Runnable() {

            @Override
            public void run() {
                if (mWebCallback != null) {
                    mWebCallback.loadUrl("javascript:KgWebMobileCall.returnAuthMeet(" + json + ")");
                }
            }
        });
    }
}
