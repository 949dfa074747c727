/*
 * Feeds an existing PDF file to the Android print framework unchanged. onLayout checks that the
 * file exists and is non-empty, then reports a document whose page count is unknown. onWrite then
 * streams the file's raw bytes into the destination descriptor the framework supplies, so the PDF
 * itself defines the pages. The file is set once at construction and is only read here, never
 * modified or deleted.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.musicalscore;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * PDF打印适配器，用于处理PDF文件的打印
 */
public class PdfPrintAdapter extends PrintDocumentAdapter {
    private final Context context;
    private final File file;

    public PdfPrintAdapter(Context context, File pdfFile) {
        this.context = context;
        this.file = pdfFile;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         android.os.CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (SwordSwitches.switches1 != null){
            SwordProxyResult proxyOneArg=SwordProxy.proxy5Arg(oldAttributes,newAttributes,cancellationSignal,callback,extras,this,15543486875658L);if (proxyOneArg.isSupported) return;
        }
        // A null, missing or zero-length file fails layout, so the framework gets a failure
        // message instead of a document to write.
        if (file == null || !file.exists() || file.length() == 0) {
            callback.onLayoutFailed("PDF文件不存在或损坏");
            return;
        }

        // 设置打印文档信息
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(file.getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();

        // Passing true tells the framework the layout changed, so it goes on to request a write;
        // the page count stays unknown because the PDF is never parsed here.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
                        android.os.CancellationSignal cancellationSignal, WriteResultCallback callback) {
        if (SwordSwitches.switches1 != null){
            SwordProxyResult proxyOneArg=SwordProxy.proxy4Arg(pageRanges,destination,cancellationSignal,callback,this,15547781842955L);if (proxyOneArg.isSupported) return;
        }
        InputStream input = null;
        OutputStream output = null;

        try {
            input = new FileInputStream(file);
            output = new FileOutputStream(destination.getFileDescriptor());

            // Copies in 4 KB chunks and checks for cancellation before each write; a cancel
            // part-way through reports onWriteCancelled, and the finally block still closes both
            // streams.
            byte[] buf = new byte[4096];
            int bytesRead;

            while ((bytesRead = input.read(buf)) != -1) {
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                output.write(buf, 0, bytesRead);
            }

            // ALL_PAGES is reported whatever pageRanges asked for, because the whole file was
            // copied.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

        } catch (Exception e) {
            Log.e("PdfPrintAdapter", "打印写入失败: " + e.getMessage(), e);
            callback.onWriteFailed(e.getMessage());
        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException e) {
                Log.e("PdfPrintAdapter", "关闭流失败: " + e.getMessage());
            }
        }
    }
}
