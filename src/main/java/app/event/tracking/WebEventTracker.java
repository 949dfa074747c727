/*
 * Forwards each embedded page callback to StatisticsDispatcher as an EmbedPageStatTask built from
 * the context, the URL and a fixed code: 5 for a JS call, 2 for a load, 3 for a title change, 4
 * for a URL change and 7 for a share.
 */
package app.event.tracking;

import android.content.Context;

import app.stats3.EmbedPageStatTask;

import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.statistics.StatisticsDispatcher;

public class WebEventTracker implements IKGFlexoWebEvent {

    private Context context;

    public WebEventTracker(Context context) {
        this.context = context;
    }

    @Override
    public void onJsCall(String adUrl) {
        StatisticsDispatcher.dispatch(new EmbedPageStatTask(context, 5, adUrl));
    }

    @Override
    public void onPageLoaded(String adUrl) {
        StatisticsDispatcher.dispatch(new EmbedPageStatTask(context, 2, adUrl));
    }

    @Override
    public void onTitleChanged(String adUrl) {
        StatisticsDispatcher.dispatch(new EmbedPageStatTask(context, 3, adUrl));
    }

    @Override
    public void onUrlChanged(String adUrl) {
        StatisticsDispatcher.dispatch(new EmbedPageStatTask(context, 4, adUrl));
    }

    @Override
    public void onShare(String adUrl) {
        StatisticsDispatcher.dispatch(new EmbedPageStatTask(context, 7, adUrl));
    }
}
