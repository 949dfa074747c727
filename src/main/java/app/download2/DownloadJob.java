/*
 * Base for a download job that carries typed data: the constructor stores the data and creates a
 * FileDownloader task for the subclass's URL.
 */
package app.download2;

import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.zaltatro.modulesv.syvenor.dynamicres.download.ISvJob;

public abstract class DownloadJob<T> implements ISvJob<T>
{
    protected T payload;
    protected String jobName = "";

    public DownloadJob(T data) {
        this.payload = data;
        // getUrl runs inside the base constructor, before any subclass field initializer has run,
        // so it can only rely on payload, which is assigned just above.
        task = FileDownloader.getImpl().create(getUrl());//新建task
    }

    @Override
    public String getKey() {
        return jobName;
    }

    @Override
    public T getData() {
        return payload;
    }

    protected boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


    public BaseDownloadTask task;
}
