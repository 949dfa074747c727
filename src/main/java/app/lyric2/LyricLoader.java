/*
 * Formats lyric data for a given text size and Paint on a background AsyncTask and hands the
 * result to a lyric view. loadLyricAsync packs its arguments into a LoadParams and runs the task
 * in parallel mode. The task formats the data, carries over the extra word lists, and delivers the
 * result only if the view is still reachable.
 */
package app.lyric2;

import android.graphics.Paint;
import android.os.AsyncTask;

import androidx.core.os.AsyncTaskCompat;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.LyricFormatter;

import java.lang.ref.WeakReference;

/**
 * 歌词预处理
 *
 */
public class LyricLoader {

    static final class LoadParams {
        final float textSize;
        final Paint paint;
        final LyricData lyricData;
        /**
         * Held weakly so a pending task does not keep the view alive; a view that has been
         * collected simply gets no data.
         */
        final WeakReference<ILyricView> viewRef;

        public LoadParams(float textSize, Paint paint, LyricData lyricData, ILyricView view) {
            this.textSize = textSize;
            this.paint = paint;
            this.lyricData = lyricData;
            viewRef = new WeakReference<>(view);
        }
    }

    public static void loadLyricAsync(ILyricView lyricView, float textSize, Paint paint, LyricData lyricData) {
        AsyncTaskCompat.executeParallel(new AsyncTask<LoadParams, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(LoadParams... params) {
                // Exactly one LoadParams is expected; any other count, or a null entry, skips the
                // work.
                if (params != null && params.length == 1) {
                    LoadParams loadParam = params[0];
                    if (loadParam == null) {
                        return null;
                    }
                    try {
                        LyricData lyricData = LyricFormatter.format(loadParam.lyricData, loadParam.textSize, loadParam.paint);
                        // The translation, transliteration and Chinese word lists from the input
                        // are set on the formatted result.
                        lyricData.setTranslateWords(loadParam.lyricData.getTranslateWords());
                        lyricData.setTransliterationWords(loadParam.lyricData.getTransliterationWords());
                        lyricData.setChineseWords(loadParam.lyricData.getChineseWords());
                        ILyricView view = loadParam.viewRef.get();
                        if (view != null) {
                            view.setLyricData(lyricData);
                        }
                    } catch (Exception e) {
                        // Any failure during formatting is printed and swallowed, so the view is
                        // not updated.
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }, new LoadParams(textSize, paint, lyricData, lyricView));
    }

}
