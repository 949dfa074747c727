/*
 * Prints a PDF that arrives as a base64 string. printPdf runs createPrintAdapter on an io thread
 * to decode the string and save it, then, on the main thread, hands the resulting PdfPrintAdapter
 * to the system PrintManager with A4 media. After the job starts, it polls the job every 500 ms
 * until the job fails, completes or is cancelled, and shows a toast when it sees completion. The
 * fragment supplies the Context and the progress dialog; the dialog is shown before the background
 * work and dismissed on both the success and the error path.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.musicalscore;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.subscriber.EmptySubscriber;
import app.util13.Base64Codec;

import rx.Subscriber;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 音谱的打印实现
 */
public class PdfPrintHelper {

    /**
     * 创建PrintDocumentAdapter，用于打印
     *
     * @param context 上下文
     * @param base64  待打印Pdf的base64
     * @param name    打印任务的名字
     */
    public static PrintDocumentAdapter createPrintAdapter(Context context, String base64, String name) throws Exception {
        if (SwordSwitches.switches1 != null){
            SwordProxyResult proxyOneArg=SwordProxy.proxy3Arg(context,base64,name,null,15285788833806L);if (proxyOneArg.isSupported) return (PrintDocumentAdapter)proxyOneArg.result;
        }
        final byte[] decode = Base64Codec.decode(base64);

        // Files go to a print_pdf folder under the app cache; mkdirs does nothing when the folder
        // already exists, and its result is not checked.
        final File cache = new File(context.getCacheDir(), "print_pdf");
        cache.mkdirs();

        final File pdf = new File(cache, name);
        // Comparing canonical paths keeps the file inside the cache folder. A name such as
        // ../x.pdf resolves outside the folder, fails the prefix check and throws. The trailing
        // separator stops a sibling folder such as print_pdf2 from passing the prefix test.
        final String cachePath = cache.getCanonicalPath() + File.separator;
        if (!pdf.getCanonicalPath().startsWith(cachePath)) {
            throw new Exception("invalid print name " + name);
        }
        // 如果已经存在了，删除后重新创建
        if (pdf.exists()) {
            // An earlier print saved under the same name is removed, so its file is replaced
            // rather than reused.
            pdf.delete();
        }
        final boolean saveSuccess = FileUtil.writeBytesToFile(decode, pdf.getPath());
        if (!saveSuccess) {
            throw new Exception("save failed " + pdf);
        }

        return new PdfPrintAdapter(context, pdf);
    }

    /**
     * 打印PDF
     *
     * @param fragment  使用本Fragment来处理UI(Dialog)和参考Context
     * @param base64    待打印的PDF的base64
     * @param name      打印任务名
     * @param prePrint  准备打印的回调，可以用这里做一些进度UI的处理
     * @param postPrint 结束打印的回调，一般用于处理UI
     * @param onError   打印遇到异常的回调，一般用于处理UI
     */
    public static void printPdf(DelegateFragment fragment, String base64, final String name, Action0 prePrint, Action0 postPrint, Action1<Throwable> onError) {
        if (SwordSwitches.switches1 != null){
            if (SwordProxy.proxy6Arg(fragment,base64,name,prePrint,postPrint,onError,null,15290083801103L).isSupported) return;
        }
        final Context context = fragment.getContext();
        // Without a Context nothing runs, and none of the three callbacks is invoked.
        if (context == null) {
            return;
        }
        if (prePrint != null) {
            prePrint.call();
        }
        fragment.showProgressDialog(false);
        // createPrintAdapter runs on an io thread because it decodes and writes the file. Any
        // exception it throws, including the invalid-name check, reaches onError below on the main
        // thread.
        Observable.create(new Observable.OnSubscribe<PrintDocumentAdapter>() {
            @Override
            public void call(Subscriber<? super PrintDocumentAdapter> emitter) {
                if (SwordSwitches.switches1 != null){
                    if (SwordProxy.proxy1Arg(emitter,this,15298673736201L).isSupported) return;
                }
                try {
                    emitter.onNext(createPrintAdapter(context, base64, name));
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<PrintDocumentAdapter>() {

                    @Override
                    public void onNext(PrintDocumentAdapter adapter) {
                        if (SwordSwitches.switches1 != null){
                            if (SwordProxy.proxy1Arg(adapter,this,15294378768904L).isSupported) return;
                        }
                        super.onNext(adapter);
                        fragment.dismissProgressDialog();
                        PrintAttributes attrs = new PrintAttributes.Builder()
                                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                                .build();

                        PrintManager manager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
                        // The same name serves as the print job name here and as the saved file's
                        // name in createPrintAdapter.
                        final PrintJob printJob = manager.print(name, adapter, attrs);

                        // Polls the job every 500 ms. takeUntil passes on the tick whose check is
                        // true and then stops, so that final tick still reaches onNext. For
                        // example, if the job completes at 1.2 s, the 1.5 s tick ends the poll and
                        // shows the toast once.
                        Observable.interval(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .takeUntil(new Func1<Long, Boolean>() {
                                    @Override
                                    public Boolean call(Long aLong) {
                                        if (SwordSwitches.switches1 != null){
                                            SwordProxyResult proxyOneArg=SwordProxy.proxy1Arg(aLong,this,15723875504652L);if (proxyOneArg.isSupported) return (Boolean)proxyOneArg.result;
                                        }
                                        return printJob.isFailed() || printJob.isCompleted() || printJob.isCancelled();
                                    }
                                })
                                .subscribe(new EmptySubscriber<Long>() {
                                    @Override
                                    public void onNext(Long aLong) {
                                        if (SwordSwitches.switches1 != null){
                                            if (SwordProxy.proxy1Arg(aLong,this,15530601973263L).isSupported) return;
                                        }
                                        super.onNext(aLong);
                                        if (printJob.isCompleted()) {
                                            ToastUtil.showToast(context, "已完成~");
                                        }
                                    }
                                });
                        // postPrint runs right after the job is handed to PrintManager and the
                        // poll begins, not when printing ends.
                        if (postPrint != null) {
                            postPrint.call();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure the dialog is closed, a retry-later toast is shown, and the
                        // throwable is passed to onError if one was given; postPrint is not called
                        // on this path.
                        fragment.dismissProgressDialog();
                        ToastUtil.show(context, R.string.kg_loadfail_please_retry_later);
                        if (onError != null) {
                            onError.call(throwable);
                        }
                    }
                });
    }
}
