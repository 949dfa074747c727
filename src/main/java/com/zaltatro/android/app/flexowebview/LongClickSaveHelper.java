/*
 * Saves a long-pressed web image to the device gallery. saveLongClickImage turns the pressed URL
 * into a Bitmap in one of two ways: it decodes an inline base64 JPEG or PNG data URI, or it loads
 * the URL through Glide. It then hands the bitmap to saveImage. saveImage writes the bitmap as a
 * timestamp-named JPEG on an RxJava io thread via compressBitmap, then on the main thread shows a
 * toast, inserts the file into MediaStore and broadcasts a media-scan intent. A progress dialog on
 * the weakly held fragment is shown when the save starts and dismissed when it ends, and most
 * methods first offer the call to SwordProxy and skip their own body when it reports the call
 * supported.
 */
package com.zaltatro.android.app.flexowebview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import rx.Subscriber;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.zaltatro.android.common.activity.AbsBaseFragment;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.AppContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.java_websocket.util.Base64;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.bumptech.glide.request.target.SimpleTarget;

public class LongClickSaveHelper {

    /**
     * Held weakly so a pending save doesn't keep the fragment alive; once the fragment is
     * collected the progress dialog calls do nothing, while toasts still work through the
     * application context.
     */
    private WeakReference<AbsBaseFragment> fragmentRef;

    public LongClickSaveHelper(AbsBaseFragment absBaseFragment) {
        fragmentRef = new WeakReference<>(absBaseFragment);
    }

    public void saveLongClickImage(final String longClickUrl) {
        // The proxy gets the first chance; when it reports the call supported, none of the
        // branches below run.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(longClickUrl, this, 12721693320201L).isSupported) {

        } else if (TextUtils.isEmpty(longClickUrl)) {
            if (KGLog.DEBUG) {
                KGLog.logErrorWithTag("LongClickSaveHelper", "longClickUrl is empty!!");
            }
        } else if (longClickUrl.contains("data:image/jpeg;base64,") || longClickUrl.contains("data:image/png;base64,")) {
            // Both prefixes are stripped so only the base64 payload remains, e.g.
            // "data:image/png;base64,<payload>" becomes "<payload>".
            String localBase64 = longClickUrl.replace("data:image/jpeg;base64,", "").replace("data:image/png;base64,", "");
            byte[] bitmapArray = null;
            try {
                bitmapArray = Base64.decode(localBase64);
            } catch (IOException e) {
                // A malformed payload is reported here and leaves bitmapArray null, which the
                // check below turns into a debug-only log with no toast.
                KGLog.reportError(e);
            }
            if (bitmapArray != null) {
                // decodeByteArray returns null when the bytes aren't a readable image, and that
                // bitmap is still passed on; the payload rather than the full URL goes in as url,
                // which saveImage only forwards to the proxy.
                Bitmap bitmap1 = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                saveImage(localBase64, bitmap1);
            } else {
                if (KGLog.DEBUG) {
                    KGLog.logErrorWithTag("LongClickSaveHelper", "Base64.decode error");
                }
            }
        } else {
            // Glide gets the application context from getContext, so the load isn't tied to the
            // fragment's lifecycle; only onResourceReady is overridden, so a failed load saves
            // nothing and shows no message.
            Glide.with(getContext()).load(longClickUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(bitmap, glideAnimation, this, 13589276726795L).isSupported) {

                            } else {
                                saveImage(longClickUrl, bitmap);
                            }
                        }

                    });
        }
    }

    private void showProgressDialog2() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12734578222092L).isSupported) {
            return;
        }
        if (fragmentRef.get() != null) {
            fragmentRef.get().showProgressDialog();
        }
    }

    private void dismissProgressDialog2() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12738873189389L).isSupported) {
            return;
        }
        if (fragmentRef.get() != null) {
            fragmentRef.get().dismissProgressDialog();
        }
    }

    private void saveImage(final String url, final Bitmap bitmap) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(url, bitmap, this, 12725988287498L).isSupported) {

        } else {
            // mkdirs runs only when the path doesn't exist and its result is ignored; if the
            // folder still can't be created, opening the output file fails in compressBitmap and
            // the save reports failure.
            File folder = new File(GlobalEnv.IMAGE_SAVE_PATH);
            if (!folder.exists() && !folder.isDirectory()) {
                folder.mkdirs();
            }
            Date now = new Date(System.currentTimeMillis());
            // Names have one-second precision: the yyyyMMddHHmmss pattern plus ".jpg" gives a
            // 14-digit name, so two saves within the same second share a name and the later write
            // replaces the earlier file.
            String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now) + ".jpg";
            final File target = new File(folder, name);
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> emitter) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 19391777630218L).isSupported) {
                    } else {
                        // Emits exactly one Boolean and then completes; this runs on the io thread
                        // chosen by subscribeOn, so the disk write stays off the main thread.
                        emitter.onNext(compressBitmap(bitmap, target));
                        emitter.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13421772999692L).isSupported) {

                            } else {
                                showProgressDialog2();
                            }
                        }
                    })
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13426067966989L).isSupported) {
                            } else {
                                dismissProgressDialog2();
                            }
                        }
                    })
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean result) {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 13408888097801L).isSupported) {
                                return;
                            }
                            if (result) {
                                ToastUtil.showToast(getContext(), com.zaltatro.common.R.string.img_save_2_gallery);
                                try {
                                    // insertImage copies the file into the MediaStore images
                                    // collection, using the file name as both title and
                                    // description; a missing file is reported, and the scan
                                    // broadcast below still goes out.
                                    String uri = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), target.getAbsolutePath(), target.getName(), target.getName());
                                    if (KGLog.DEBUG) {
                                        KGLog.logErrorWithTag("mapleowl", "url:" + uri);
                                    }
                                } catch (FileNotFoundException e) {
                                    KGLog.reportError(e);
                                }
                                // Asks the media scanner to index the saved file so it shows up in
                                // the gallery.
                                AppContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target)));
                                return;
                            }
                            // A false result means compress returned false or compressBitmap
                            // caught a stream exception.
                            ToastUtil.show(getContext(), com.zaltatro.common.R.string.img_save_fail);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // On error, doOnTerminate has already dismissed the dialog, so this
                            // call repeats that dismissal.
                            dismissProgressDialog2();
                            ToastUtil.show(getContext(), com.zaltatro.common.R.string.img_save_fail);
                        }
                    });
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 and returns true only when compress succeeded and
     * the flush didn't throw. Any stream exception is reported and yields false, and the finally
     * block closes the stream whether or not writing worked.
     */
    @WorkerThread
    private boolean compressBitmap(Bitmap bitmap, File file) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy2Arg(bitmap, file, this, 12730283254795L);
            if (proxyOneMethod.isSupported) {
                return ((Boolean) proxyOneMethod.result).booleanValue();
            }
        }
        FileOutputStream fos = null;
        boolean isSuccess = false;
        try {
            fos = new FileOutputStream(file);
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // only counts as saved once the data was flushed
            isSuccess = compressed;
        } catch (FileNotFoundException e) {
            KGLog.reportError(e);
        } catch (IOException e) {
            KGLog.reportError(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    KGLog.reportError(e);
                }
            }
        }
        return isSuccess;
    }

    /**
     * Returns the application-wide context from AppState rather than the fragment's, so toasts,
     * Glide and MediaStore still have a context after the fragment is gone.
     */
    private Context getContext() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 12743168156686L);
            if (proxyOneMethod.isSupported) {
                return (Context) proxyOneMethod.result;
            }
        }
        return AppState.getContext();
    }
}
