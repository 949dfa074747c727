/*
 * Abstract base for native view components driven by JSON messages. It creates the host view once
 * in the constructor, applies style props as layout params and padding, and answers custom actions
 * such as measuring or scrolling. Subclasses override initComponentHostView to build the view;
 * until it returns non-null, handleBacklogMessages leaves queued messages in KuxMessageQueue.
 * Messages that arrived early for a view id are replayed through handleMessage once the view
 * exists, and that queue entry is then cleared. Replies go back to JavaScript through
 * KuxWebViewStore keyed by fragmentId, which must hold the owning fragment's id for replies to
 * reach a WebView.
 */
package com.zaltatro.modulekux.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.modulekux.KuxMessageQueue;
import com.zaltatro.modulekux.bean.BaseBean;
import com.zaltatro.modulekux.model.KuxActions;
import com.zaltatro.modulekux.ui.KuxComponentUtils;
import com.zaltatro.modulekux.ui.KuxWebViewStore;
import com.zaltatro.modulekux.ui.view.ViewParamsUtil;

import org.json.JSONObject;

public abstract class BaseComponent<T extends View> implements IBaseView {

    public static String TAG = "kugou-native";

    protected Context mContext;
    protected T mHost;
    /**
     * Defaults to empty; it serves as the KuxMessageQueue key for backlog lookups and as the
     * KuxWebViewStore key for replies.
     */
    public String fragmentId = "";

    public BaseComponent(Context context) {
        mContext = context;
        // This runs from the base constructor, so a subclass override executes before the
        // subclass's own field initializers and should rely only on the passed context.
        mHost = initComponentHostView(context);
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * The default returns null, which leaves mHost null; handleBacklogMessages then does nothing
     * for such a component.
     */
    protected T initComponentHostView(@NonNull Context context) {
        return null;
    }

    /**
     * @return 组件本身最外层的View
     */
    @Override
    public T getHostView() {
        return mHost;
    }

    /**
     *
     * @param bean 样式
     */
    protected void updateLayoutParams(BaseBean.Props.Style bean) {
        // A null style means there is nothing to change.
        if (bean == null) return;
        try {
            ViewGroup.LayoutParams layoutParamsO = getHostView().getLayoutParams();

            // Only margin-capable params are updated; if the view has no params yet, or plain
            // LayoutParams, the style is ignored.
            if (layoutParamsO instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutParamsO;

                // Each value falls back to the current one when its raw string is empty, so a
                // style that sets only marginLeft leaves width, height, the other margins and the
                // padding unchanged.
                int wVal = TextUtils.isEmpty(bean.getRawWidth()) ? layoutParams.width : ViewParamsUtil.getWidth(bean.getWidth(), getContext());
                int hVal = TextUtils.isEmpty(bean.getRawHeight()) ? layoutParams.height : ViewParamsUtil.getHeight(bean.getHeight(), getContext());
                int marLVal = TextUtils.isEmpty(bean.getRawMarginLeft()) ? layoutParams.leftMargin : bean.getMarginLeft();
                int marRVal = TextUtils.isEmpty(bean.getRawMarginRight()) ? layoutParams.rightMargin : bean.getMarginRight();
                int marTVal = TextUtils.isEmpty(bean.getRawMarginTop()) ? layoutParams.topMargin : bean.getMarginTop();
                int marBVal = TextUtils.isEmpty(bean.getRawMarginBottom()) ? layoutParams.bottomMargin : bean.getMarginBottom();

                int paddingLVal = TextUtils.isEmpty(bean.getRawPaddingLeft()) ? getHostView().getPaddingLeft() : bean.getPaddingLeft();
                int paddingRVal = TextUtils.isEmpty(bean.getRawPaddingRight()) ? getHostView().getPaddingRight() : bean.getPaddingRight();
                int paddingTVal = TextUtils.isEmpty(bean.getRawPaddingTop()) ? getHostView().getPaddingTop() : bean.getPaddingTop();
                int paddingBVal = TextUtils.isEmpty(bean.getRawPaddingBottom()) ? getHostView().getPaddingBottom() : bean.getPaddingBottom();

                // Writing and calling requestLayout only when some value differs avoids a layout
                // pass for repeated identical updates.
                if (wVal != layoutParams.width
                        || hVal != layoutParams.height
                        || marLVal != layoutParams.leftMargin
                        || marRVal != layoutParams.rightMargin
                        || marTVal != layoutParams.topMargin
                        || marBVal != layoutParams.bottomMargin
                        || paddingLVal != getHostView().getPaddingLeft()
                        || paddingRVal != getHostView().getPaddingRight()
                        || paddingTVal != getHostView().getPaddingTop()
                        || paddingBVal != getHostView().getPaddingBottom()
                ) {
                    // The params are changed in place rather than reassigned; the requestLayout
                    // call below is what makes the parent apply the change.
                    layoutParams.setMargins(marLVal, marTVal, marRVal, marBVal);
                    layoutParams.width = wVal;
                    layoutParams.height = hVal;
                    getHostView().setPadding(paddingLVal, paddingTVal, paddingRVal, paddingBVal);
                    getHostView().requestLayout();
                }

            }
        } catch (Exception e) {
            DebugLog.logErrorWithTag(TAG, "更新 layoutParams 失败" + e + Log.getStackTraceString(e) + bean + getHostView().toString());
        }
    }

    /**
     * Unlike updateLayoutParams, this replaces the params wholesale and never falls back to
     * current values, so every dimension, margin and padding comes from bean.
     */
    protected void setLayoutParams(BaseBean.Props.Style bean) {
        try {
            // Width and height go through ViewParamsUtil, but margins and padding are used exactly
            // as the bean returns them.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewParamsUtil.getWidth(bean.getWidth(), getContext()),
                    ViewParamsUtil.getHeight(bean.getHeight(), getContext()));
            layoutParams.setMargins(
                    bean.getMarginLeft(),
                    bean.getMarginTop(),
                    bean.getMarginRight(),
                    bean.getMarginBottom());
            getHostView().setLayoutParams(layoutParams);

            getHostView().setPadding(bean.getPaddingLeft(),
                    bean.getPaddingTop(),
                    bean.getPaddingRight(),
                    bean.getPaddingBottom());
        } catch (Exception e) {
            DebugLog.logErrorWithTag(TAG, "设置 layoutParams 失败" + e + Log.getStackTraceString(e) + bean + getHostView().toString());
        }
    }

    /**
     * 处理挂起的消息
     * @param data    视图数据
     */
    public void handleBacklogMessages(BaseBean data) {
        final T view = getHostView();
        final String id = data.getId();
        //如果视图创建成功，则处理挂起的消息队列
        if (view != null) {
            // Messages are replayed in queue order; entries whose action is missing or not
            // positive are skipped.
            KuxMessageQueue.getInstance().getViewMessages(fragmentId, id).forEach(
                e -> {
                    int msgAction = e.optInt("action", 0);
                    if (msgAction > 0) {
                        handleMessage(msgAction, e);
                    }
                }
            );
            // The entry is cleared after replay so the same messages are not handled again on a
            // later call.
            KuxMessageQueue.getInstance().clearViewMessages(fragmentId, id);
        }
    }

    @Override
    public void handleMessage(@IntRange(from = 1, to = 255) int action, JSONObject json) {
        // The whole message is parsed into BaseBean only to read its id, which names the reply
        // event, for example getBoundingClientRect_btn1.
        BaseBean data = new Gson().fromJson(json.toString(), BaseBean.class);
        String id = data.getId();
        // Only custom actions are handled here; every other action code does nothing in this base
        // implementation.
        if (action == KuxActions.ACTION_TYPE_CUSTOM_ACTION) {
            try {
                JSONObject params = json.optJSONObject( "params" );
                // A custom action without a params object is dropped with no reply.
                if (params == null) return;
                String method = params.optString( "method", "" );
                switch (method) {
                    case "getBoundingClientRect": {

                        int[] coords = new int[2];
                        final T view = getHostView();
                        // These are screen coordinates, not coordinates relative to the parent.
                        view.getLocationOnScreen( coords );

                        final int x = coords[0];
                        final int y = coords[1];

                        final int w = view.getWidth();
                        final int h = view.getHeight();

                        final JSONObject location = new JSONObject();
                        // All four values are converted from pixels to dp before sending, so the
                        // JavaScript side receives density-independent units.
                        location.put( "x", SystemUtils.px2dp( x ) );
                        location.put( "y", SystemUtils.px2dp( y ) );
                        location.put( "width", SystemUtils.px2dp( w ) );
                        location.put( "height", SystemUtils.px2dp( h ) );
                        KuxWebViewStore.getInstance().emit( fragmentId, "getBoundingClientRect_" + id, location.toString() );
                        break;
                    }
                    case "scrollBy":
                    // Scrolling applies when the host sits directly in a ScrollView or
                    // HorizontalScrollView, in which case that parent scrolls, or when the host is
                    // itself a RecyclerView; any other layout ignores the request.
                    case "scrollTo": {
                        if (getHostView().getParent() instanceof ScrollView
                                || getHostView().getParent() instanceof HorizontalScrollView
                                || getHostView() instanceof RecyclerView
                        ) {
                            JSONObject payload = params.optJSONObject( "payload" );
                            if (payload == null) return;

                            // x and y default to 0 and are then converted from dp to pixels, so a
                            // y of "20" becomes 60 px at density 3.
                            int xVal = KuxComponentUtils.parseSize( payload.optString( "x", "0" ), 0 );
                            int yVal = KuxComponentUtils.parseSize( payload.optString( "y", "0" ), 0 );
                            xVal = SystemUtils.dp2px( getContext(), xVal );
                            yVal = SystemUtils.dp2px( getContext(), yVal );
                            // On a RecyclerView, a non-negative index scrolls to that adapter
                            // position and ignores x and y; the default of -1 means scrolling by
                            // offsets.
                            int index = payload.optInt( "index", -1 );
                            final T hostView = getHostView();
                            if (getHostView() instanceof RecyclerView) {
                                if (index < 0) {
                                    if (method.equals( "scrollBy" )) {
                                        hostView.scrollBy( xVal, yVal );
                                    } else {
                                        // RecyclerView does not support scrollTo, so an absolute
                                        // scroll is turned into a relative one by subtracting the
                                        // current offset: a target y of 500 px at offset 200
                                        // scrolls by 300.
                                        RecyclerView rv = (RecyclerView) hostView;
                                        rv.scrollBy( xVal - rv.computeHorizontalScrollOffset(),
                                                yVal - rv.computeVerticalScrollOffset() );
                                    }
                                } else {
                                    ( (RecyclerView)hostView ).scrollToPosition( index );
                                }
                            } else {
                                // For ScrollView parents, scrollBy is relative and scrollTo is
                                // absolute, both in pixels.
                                if (method.equals( "scrollBy" )) {
                                    ( (ViewGroup)hostView.getParent() ).scrollBy( xVal, yVal );
                                } else {
                                    ( (ViewGroup)hostView.getParent() ).scrollTo( xVal, yVal );
                                }
                            }

                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } catch (Exception e) {
                // JSON or cast errors are logged, and the message is dropped without a reply.
                DebugLog.logErrorWithTag( TAG, "处理视图更新消息错误" + Log.getStackTraceString( e ) );
            }
        }
    }
}
