/*
 * Turns QR text, whether decoded live by the camera handler or from a picked image, into actions
 * on the owning scan fragment. handleDecodeResult is the shared entry point. It shows a not-found
 * toast for empty text, forwards the text to the host when the fragment asks for that, and sends
 * logged-out users to login. Otherwise it tries to read a positive numeric uid from a share-card
 * URL, then hands the text to the IScanHandler taken from the feature factory, and finally shows
 * an unsupported-code toast. onActivityResult collects picked images from the result intent and
 * decodes the first one with ZXing on an IO thread. The decoded text comes back on the main thread
 * into handleDecodeResult. Preview restarts only take effect after setHandler has supplied a
 * handler.
 */
package com.zaltatro.scan.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.zaltatro.android.app.msgchat.image.entity.ImageEntry;
import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.massif.api.IPuluMassifFeature;
import com.zaltatro.pulu.massif.api.IScanHandler;
import com.zaltatro.scan.QRCodeScanFragment;
import com.zaltatro.scan.decode.KGQRCodeActivityHandler;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import report.ListenerGroup;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import config3.ConfigManager2;
import hive.HiveFactory;
import user.EnvManager;

public class ScanResultPresenter {
    private static final String TAG = "b";
    /**
     * Null until setHandler is called; while it is null, restartPreviewDelayed does nothing and
     * the camera preview is not resumed after a toast.
     */
    private KGQRCodeActivityHandler handler;
    protected QRCodeScanFragment fragment;
    /**
     * Looked up once in the constructor and stays null when the factory has no implementation; in
     * that case every non-empty code that is not forwarded to the host ends in showNotFound.
     */
    private IScanHandler scanHandler;

    /**
     * One picked image, identified by a file path, a content Uri, or both; loadBitmap tries the
     * path first and falls back to the Uri when the file decode returns null.
     */
    private static class ImageSource {
        private final Uri uri;
        private final String path;

        private ImageSource(Uri uri, String path) {
            this.uri = uri;
            this.path = path;
        }
    }

    public ScanResultPresenter(QRCodeScanFragment fragment) {
        this.fragment = fragment;
        IPuluMassifFeature feature = HiveFactory.createImpl(IPuluMassifFeature.class);
        if (feature != null) {
            scanHandler = feature.getScanHandler();
        }
    }

    public void onPause() {
    }

    /**
     * Posts the restart-preview message id after delayMS milliseconds so scanning resumes: 700 ms
     * after the not-found or unsupported toasts, and 500 ms after a cancelled image pick.
     */
    public void restartPreviewDelayed(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(com.zaltatro.common.R.id.kg_qrcode_scan_restart_preview, delayMS);
        }
    }

    public void setHandler(KGQRCodeActivityHandler handler) {
        this.handler = handler;
    }

    public void showProgress() {
        fragment.showProgressDialog();
    }

    public void dismissProgress() {
        fragment.dismissProgressDialog();
    }

    public void finishDelayed() {
        fragment.finishSelfDelay(500L);
    }

    public void finishActivity() {
        fragment.finish();
    }

    public Context getContext() {
        return fragment.getContext();
    }

    /**
     * 处理二维码
     */
    public void handleDecodeResult(String code) {
        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag(TAG, "handle decode : " + code);
        }
        // Null, empty and whitespace-free empty text all count as no code found, before any
        // forwarding or recording happens.
        if (TextUtils.isEmpty(code)) {
            showNotFound();
            return;
        }
        // Host forwarding bypasses login, recording and all URL parsing, and closes the scanner
        // after the finishDelayed delay of 500 ms.
        if (fragment != null && fragment.needsTransmitToHost()) {
            fragment.onResultReceived(code);
            finishDelayed();
            return;
        }
        if (scanHandler == null) {
            showNotFound();
            return;
        }
        // The text is recorded before dispatch, so codes that end up unsupported are recorded as
        // well.
        ListenerGroup.getInstance().recordScanText(code);
        // While the user is logged out this consumes every code, so scanHandler.handleScan is
        // reached only for logged-in users whose code is not a share-card URL.
        if (handleUserCard(code)) {
            return;
        }
        if (scanHandler.handleScan(fragment, code)) {
            return;
        }
        showUnsupportedCodeToast();
    }

    private void showUnsupportedCodeToast() {
        dismissProgress();
        ToastUtil.showToast(getContext(), "仅支持扫描Pulu内生成的二维码哦");
        restartPreviewDelayed(700L);
    }

    /**
     * Returns true when the code is consumed, either by redirecting a logged-out user to login and
     * closing the scanner or by passing a valid share-card uid to the scan handler's tip; false
     * lets the generic scan handler try the code.
     */
    private boolean handleUserCard(String code) {
        if (!EnvManager.isLoggedIn()) {
            dismissProgress();
            SystemUtils.startLogin(fragment.getActivity());
            finishActivity();
            return true;
        }
        String uid = parseUidFromUrl(code);
        if (!TextUtils.isEmpty(uid)) {
            scanHandler.showTip(fragment, uid);
            dismissProgress();
            finishDelayed();
            return true;
        }
        return false;
    }

    /**
     * Trims the text, parses it as a Uri and returns its uid query parameter only when the Uri
     * matches a share-card base URL and the uid is valid; any exception thrown while parsing is
     * logged and yields null.
     */
    private String parseUidFromUrl(String code) {
        code = code == null ? null : code.trim();
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(code);
            if (!isShareCardUrl(code, uri)) {
                return null;
            }
            String uid = uri.getQueryParameter("uid");
            return isValidUid(uid) ? uid : null;
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return null;
    }

    private boolean isShareCardUrl(String code, Uri uri) {
        // The configured base URL is tried first, and the built-in URL is checked whenever that
        // fails, so a configured value adds a match but never removes the built-in one.
        String shareCardUrl = ConfigManager2.getInstance().getString(new ConfigKey("pulu.url.share_card_base"));
        if (!TextUtils.isEmpty(shareCardUrl) && matchesBaseUrl(code, uri, shareCardUrl.trim())) {
            return true;
        }
        return matchesBaseUrl(code, uri, "https://activity.example/share/v-adb9e3b1/index.html");
    }

    /**
     * Accepts only digit strings with a value above zero: "12345" passes, "0" fails the > 0 test,
     * "-5" fails isDigitsOnly, and a digit string too long for a long throws NumberFormatException
     * and is rejected.
     */
    private boolean isValidUid(String uid) {
        if (TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid)) {
            return false;
        }
        try {
            return Long.parseLong(uid) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Scheme and host are compared ignoring case, the path must be identical, and every base query
     * parameter except uid must match. The raw text must then literally start with the base
     * prefix, which makes that part of the check case-sensitive.
     */
    private boolean matchesBaseUrl(String code, Uri uri, String baseUrl) {
        if (TextUtils.isEmpty(baseUrl) || uri == null) {
            return false;
        }
        Uri baseUri = Uri.parse(baseUrl);
        if (!isSameText(uri.getScheme(), baseUri.getScheme()) || !isSameText(uri.getHost(), baseUri.getHost())
                || !TextUtils.equals(uri.getPath(), baseUri.getPath()) || !queryParamsMatch(uri, baseUri)) {
            return false;
        }
        String basePrefix = extractUrlPrefix(baseUrl);
        // The prefix is empty only when a placeholder sits at index 0; the prefix check is then
        // skipped.
        return TextUtils.isEmpty(basePrefix) || code.startsWith(basePrefix);
    }

    /**
     * Only parameters named in the base URL are checked, so extra parameters in the scanned URL
     * are ignored, and a base without a query always matches.
     */
    private boolean queryParamsMatch(Uri uri, Uri baseUri) {
        for (String param : baseUri.getQueryParameterNames()) {
            if ("uid".equals(param)) {
                continue;
            }
            // A parameter missing from the scanned URL yields null, which fails against any
            // non-null base value.
            if (!TextUtils.equals(uri.getQueryParameter(param), baseUri.getQueryParameter(param))) {
                return false;
            }
        }
        return true;
    }

    private boolean isSameText(String left, String right) {
        // Two nulls count as equal, and a null on only one side never matches.
        return left == null ? right == null : left.equalsIgnoreCase(right);
    }

    private String extractUrlPrefix(String baseUrl) {
        int end = baseUrl.length();
        end = clampIndex(end, baseUrl.indexOf("{uid}"));
        end = clampIndex(end, baseUrl.indexOf("%s"));
        end = clampIndex(end, baseUrl.indexOf("xxx"));
        return baseUrl.substring(0, end);
    }

    /**
     * A not-found index (-1), or one at or after the current end, keeps the current end, so only
     * an earlier placeholder moves it.
     */
    private int clampIndex(int current, int index) {
        return index >= 0 && index < current ? index : current;
    }

    /**
     * 未发现二维码
     */
    public void showNotFound() {
        dismissProgress();
        ToastUtil.showToast(getContext(), "未发现二维码");
        restartPreviewDelayed(700L);
    }

    /**
     * Only request code 116 is handled. On RESULT_OK the progress dialog is shown before
     * collecting, and showNotFound later dismisses it; any other result just resumes the preview
     * after 500 ms.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 116:
                if (resultCode == Activity.RESULT_OK) {
                    showProgress();
                    List<ImageSource> sources = collectImageSources(data);
                    if (sources.isEmpty()) {
                        showNotFound();
                        return;
                    }
                    decodeSources(sources);
                } else {
                    restartPreviewDelayed(500L);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tries three intent sources in order: media items, then image entries with non-empty paths,
     * then the intent's data Uri. A later source is consulted only when the earlier ones produced
     * nothing.
     */
    private List<ImageSource> collectImageSources(Intent data) {
        List<ImageSource> sources = new ArrayList<>();
        if (data == null) {
            return sources;
        }
        List<MediaItem> mediaItems = getMediaItems(data);
        if (mediaItems != null) {
            for (MediaItem mediaItem : mediaItems) {
                if (mediaItem != null) {
                    sources.add(new ImageSource(mediaItem.getUri(), mediaItem.getPath()));
                }
            }
        }
        if (sources.isEmpty()) {
            List<ImageEntry> imageEntries = getImageEntries(data);
            if (imageEntries != null) {
                for (ImageEntry imageEntry : imageEntries) {
                    if (imageEntry != null && !TextUtils.isEmpty(imageEntry.getPath())) {
                        sources.add(new ImageSource(null, imageEntry.getPath()));
                    }
                }
            }
        }
        if (sources.isEmpty() && data.getData() != null) {
            sources.add(new ImageSource(data.getData(), null));
        }
        return sources;
    }

    private void decodeSources(List<ImageSource> sources) {
        if (sources == null || sources.isEmpty()) {
            showNotFound();
            return;
        }
        // Only the first collected image is decoded, so any further picks are ignored. Loading and
        // decoding run on the IO scheduler, and the result callbacks run on the main thread, where
        // the fragment's UI is touched.
        Observable.just(sources.get(0))
                .subscribeOn(Schedulers.io())
                .map(source -> decodeSource(source))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // decodeSource returns null on failure, and that reaches this callback as
                        // a null Result, which is treated the same as empty text.
                        String decodeText = result == null ? null : result.getText();
                        if (!TextUtils.isEmpty(decodeText)) {
                            ListenerGroup.getInstance().recordScanSource(1);
                            handleDecodeResult(decodeText);
                        } else {
                            showNotFound();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DebugLog.logException(throwable);
                        showNotFound();
                    }
                });
    }

    /**
     * Any Throwable from loading or decoding, including out-of-memory errors, is logged and turned
     * into null. The bitmap is recycled in finally, after decodeQrCode has already copied its
     * pixels into an int array.
     */
    private Result decodeSource(ImageSource source) {
        Bitmap bitmap = null;
        try {
            bitmap = loadBitmap(source);
            if (bitmap == null) {
                return null;
            }
            return decodeQrCode(bitmap);
        } catch (Throwable e) {
            DebugLog.logException(e);
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return null;
    }

    /**
     * Doubles the factor until both scaled dimensions fit within the limits. For a 5000x3000 image
     * and 2048x2048 limits, 1 gives 5000 and 2 gives 2500, both too wide, while 4 gives 1250x750,
     * so the result is 4. When the bounds pass failed, the dimensions are zero or negative and the
     * factor stays 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
            inSampleSize *= 2;
        }
        return Math.max(1, inSampleSize);
    }

    /**
     * First reads only the image bounds, without allocating pixels, to pick a sample size that
     * keeps both sides near or below 2048. Bound-reading errors are logged and leave the sample
     * size at 1.
     */
    private BitmapFactory.Options buildDecodeOptions(String path, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            if (!TextUtils.isEmpty(path)) {
                BitmapFactory.decodeFile(path, options);
            } else if (uri != null && getContext() != null) {
                InputStream stream = null;
                try {
                    stream = getContext().getContentResolver().openInputStream(uri);
                    BitmapFactory.decodeStream(stream, null, options);
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        // Must be reset, otherwise the caller's real decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, 2048, 2048);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }

    private Bitmap loadBitmap(ImageSource source) throws Exception {
        if (source == null) {
            return null;
        }
        if (!TextUtils.isEmpty(source.path)) {
            Bitmap bitmap = decodeBitmapFile(source.path);
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (source.uri != null && getContext() != null) {
            return decodeBitmapUri(source.uri);
        }
        return null;
    }

    private Bitmap decodeBitmapFile(String path) {
        return BitmapFactory.decodeFile(path, buildDecodeOptions(path, null));
    }

    /**
     * A second stream is opened because buildDecodeOptions consumed and closed its own stream
     * during the bounds pass.
     */
    private Bitmap decodeBitmapUri(Uri uri) throws Exception {
        InputStream stream = null;
        BitmapFactory.Options options = buildDecodeOptions(null, uri);
        try {
            stream = getContext().getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Copies the ARGB pixels into a width*height int array and restricts decoding to QR codes with
     * extra effort. The global histogram binarizer is tried first, and any exception falls back to
     * the hybrid binarizer; decodeWithState reuses the hints set here. The reader is reset in
     * every outcome.
     */
    private Result decodeQrCode(Bitmap bitmap) {
        int picWidth = bitmap.getWidth();
        int picHeight = bitmap.getHeight();
        int[] pix = new int[picWidth * picHeight];
        bitmap.getPixels(pix, 0, picWidth, 0, 0, picWidth, picHeight);
        RGBLuminanceSource source = new RGBLuminanceSource(picWidth, picHeight, pix);
        MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
        } catch (Exception e) {
            try {
                return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (Exception e2) {
                if (DebugLog.loggingActive) {
                    DebugLog.logThrowableError(e2);
                }
            }
        } finally {
            reader.reset();
        }
        return null;
    }


    @SuppressWarnings("unchecked")
    private List<ImageEntry> getImageEntries(Intent data) {
        // Keeps only ImageEntry elements. A list holding none of them yields an empty list rather
        // than null, and the caller treats both alike.
        Serializable object = data.getSerializableExtra("key_send_multi_images");
        if (object instanceof List) {
            List<ImageEntry> imageEntries = new ArrayList<>();
            for (Object image : (List<Object>) object) {
                if (image instanceof ImageEntry) {
                    imageEntries.add((ImageEntry) image);
                }
            }
            return imageEntries;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<MediaItem> getMediaItems(Intent data) {
        // The parcelable list is preferred. If it is missing or empty, a serializable list under
        // the same key is filtered down to MediaItem elements.
        List<MediaItem> mediaItems = data.getParcelableArrayListExtra("result_image_info_list");
        if (mediaItems != null && !mediaItems.isEmpty()) {
            return mediaItems;
        }
        Serializable object = data.getSerializableExtra("result_image_info_list");
        if (object instanceof List) {
            List<MediaItem> items = new ArrayList<>();
            for (Object item : (List<Object>) object) {
                if (item instanceof MediaItem) {
                    items.add((MediaItem) item);
                }
            }
            return items;
        }
        return null;
    }
}
