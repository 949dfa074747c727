/*
 * Wraps a RecyclerView's items between one header row and one footer row, each a vertical
 * LinearLayout owned by the view, unless setIgnoreExtraArea turns them off. The nested Adapter
 * maps adapter positions to data indices by subtracting the header count, sends view types -100
 * and -101 to ExtraAreaHolder wrappers around those layouts, and hands all other positions to its
 * abstract data methods. It learns its view in onAttachedToRecyclerView, and its bind and
 * view-type methods need that reference. Most methods first ask a proxy hook; when the switch is
 * non-null and the result is supported, they return its result, or simply return, without running
 * their own body.
 */
package com.zaltatro.common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.datacollect.view.KgDataRecylerView;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.widget.ViewUtils;

import app.page3.DeviceInfo2;

import java.util.List;

public class KGRecyclerView extends KgDataRecylerView {
    private static String TAG = "KGRecyclerView";

    /**
     * The single header container: the constructors create it, setLayoutManager sizes it, and
     * onCreateViewHolder wraps this same instance in every header holder, so whatever it holds
     * appears wherever adapter position 0 is shown.
     */
    LinearLayout mHeaderArea = null;

    /**
     * The single footer container, filled by addFooterView and searched by findFooterViewById; it
     * is shown at the last adapter position while extra areas are in use.
     */
    LinearLayout mFooterArea = null;

    /**
     * Read directly by ViewHolder's click handler, which does nothing while this is null.
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * Read directly by ViewHolder's long-click handler; while this is null the long click returns
     * false and is not consumed.
     */
    OnItemLongClickListener mOnItemLongClickListener;

    /**
     * When true the view acts as a plain list: header count and extra view count drop to 0, so
     * adapter positions equal data indices and the header and footer are never created as rows.
     */
    private boolean mIgnoreExtraArea = false;

    /**
     * Null defers to the base view's top edge strength, true keeps it and false forces 0; the
     * three Boolean fields below work the same way for the bottom, left and right edges.
     */
    private Boolean mTopFadingEdge = null;

    private Boolean mBottomFadingEdge = null;

    private Boolean mLeftFadingEdge = null;

    private Boolean mRightFadingEdge = null;

    /**
     * Lets the nested Adapter read the flag; the argument must be non-null, since its field is
     * read directly.
     */
    static boolean isIgnoreExtraArea(KGRecyclerView kGRecyclerView) {
        return kGRecyclerView.mIgnoreExtraArea;
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Both constructors drop the item animator, which makes refreshItem use the targeted
     * notifyItemChanged, and build the header and footer so later methods can rely on them being
     * non-null.
     */
    public KGRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setItemAnimator(null);
        initExtraAreas();
    }

    public KGRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setItemAnimator(null);
        initExtraAreas();
    }

    /**
     * Throws IllegalArgumentException for null; addFooterView calls it before touching the footer.
     */
    private void checkNotNull(Object argument) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(argument, this, 80152680871949L).isSupported) {
            return;
        }
        if (argument == null) {
            throw new IllegalArgumentException("Argument can not be null!");
        }
    }

    /**
     * The overload taking this class's Adapter goes straight to the base setAdapter; the
     * deprecated override below funnels into it.
     */
    public void setAdapter(Adapter adapter) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(adapter, this, 80221400349709L).isSupported) {
            return;
        }
        super.setAdapter(adapter);
    }

    /**
     * Rejects any adapter that is not a KGRecyclerView.Adapter with IllegalArgumentException,
     * which keeps the cast in getAdapter valid; a null typed as RecyclerView.Adapter also throws,
     * because null fails instanceof.
     */
    @Override
    @Deprecated
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(adapter, this, 80225695317006L).isSupported) {
            return;
        }
        if (adapter instanceof Adapter) {
            setAdapter((Adapter) adapter);
            return;
        }
        throw new IllegalArgumentException(KGRecyclerView.class.getCanonicalName() + " must use A adapter which is " + Adapter.class.getCanonicalName());
    }

    /**
     * Each area is created only while its field is still null; the footer comes from the public
     * createFooterArea, which also assigns the field itself.
     */
    private void initExtraAreas() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80161270806543L).isSupported) {
            return;
        }
        if (this.mHeaderArea == null) {
            this.mHeaderArea = new LinearLayout(getContext());
            // Header views stack top to bottom.
            this.mHeaderArea.setOrientation(LinearLayout.VERTICAL);
        }
        if (this.mFooterArea == null) {
            this.mFooterArea = createFooterArea();
        }
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80255760088589L);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
        }
        // Example: with mBottomFadingEdge set to false the strength is 0.0F, so no bottom fade is
        // drawn even when fading edges are enabled on the view.
        Boolean bool = this.mBottomFadingEdge;
        if (bool != null) {
            return bool.booleanValue() ? super.getBottomFadingEdgeStrength() : 0.0F;
        }
        return super.getBottomFadingEdgeStrength();
    }

    /**
     * The 2 counts the header row and the footer row; Adapter.getItemCount adds it to the data
     * count, so 3 data items give 5 adapter positions.
     */
    public int getExtraViewCount() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80178450676235L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return this.mIgnoreExtraArea ? 0 : 2;
    }

    /**
     * The header takes exactly one position, so this value is also the offset between adapter
     * positions and data indices used by the Adapter, the ViewHolder handlers and
     * notifyItemChangedSafely.
     */
    public int getHeaderCount() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80174155708938L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return !this.mIgnoreExtraArea ? 1 : 0;
    }

    /**
     * Measured height of the header container; View.getHeight gives 0 until it has been laid out,
     * and the value is returned even while extra areas are ignored.
     */
    public int getHeaderHeight() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80212810415115L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return this.mHeaderArea.getHeight();
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80260055055886L);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
        }
        Boolean bool = this.mLeftFadingEdge;
        if (bool != null) {
            return bool.booleanValue() ? super.getLeftFadingEdgeStrength() : 0.0F;
        }
        return super.getLeftFadingEdgeStrength();
    }

    /**
     * Null when no layout manager is set or it is not a LinearLayoutManager; GridLayoutManager,
     * being a subclass, is returned.
     */
    public LinearLayoutManager getLinearLayoutManager() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80148385904652L);
            if (proxy.isSupported) {
                return (LinearLayoutManager) proxy.result;
            }
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        return (LinearLayoutManager) layoutManager;
    }

    public final OnItemClickListener getOnItemClickListener() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80234285252104L);
            if (proxy.isSupported) {
                return (OnItemClickListener) proxy.result;
            }
        }
        return this.mOnItemClickListener;
    }

    @Override
    public float getRightFadingEdgeStrength() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80264350023183L);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
        }
        Boolean bool = this.mRightFadingEdge;
        if (bool != null) {
            return bool.booleanValue() ? super.getRightFadingEdgeStrength() : 0.0F;
        }
        return super.getRightFadingEdgeStrength();
    }

    @Override
    public float getTopFadingEdgeStrength() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80251465121292L);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
        }
        Boolean bool = this.mTopFadingEdge;
        if (bool != null) {
            return bool.booleanValue() ? super.getTopFadingEdgeStrength() : 0.0F;
        }
        return super.getTopFadingEdgeStrength();
    }

    public LinearLayout getmFooterArea() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80169860741641L);
            if (proxy.isSupported) {
                return (LinearLayout) proxy.result;
            }
        }
        return this.mFooterArea;
    }

    public LinearLayout getmHeaderArea() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80156975839246L);
            if (proxy.isSupported) {
                return (LinearLayout) proxy.result;
            }
        }
        return this.mHeaderArea;
    }

    /**
     * Subclasses supply data through getDataCount, onCreateDataViewHolder and
     * onBindDataViewHolder, all indexed by data index; the final onCreateViewHolder and
     * onBindViewHolder handle the header and footer slots and translate positions before calling
     * them.
     */
    public abstract static class Adapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Set on attach and cleared on detach; getItemCount tolerates null, while the bind, create
         * and view-type paths dereference it.
         */
        private KGRecyclerView mRecyclerView;

        public abstract ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType);

        public abstract int getDataCount();

        public abstract void onBindDataViewHolder(ViewHolder viewHolder, int dataIndex);

        public KGRecyclerView getRecyclerView() {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80354544337932L);
                if (proxy.isSupported) {
                    return (KGRecyclerView) proxy.result;
                }
            }
            return this.mRecyclerView;
        }

        @Override
        public int getItemCount() {
            // Detached, the count is the data count alone; attached, it adds getExtraViewCount, so
            // it changes as soon as setIgnoreExtraArea flips.
            KGRecyclerView kGRecyclerView = this.mRecyclerView;
            if (kGRecyclerView == null) {
                return getDataCount();
            }
            return kGRecyclerView.getExtraViewCount() + getDataCount();
        }

        /**
         * Header and footer holders are skipped, since their content is the shared LinearLayout
         * itself. Example with extra areas and 3 data items: position 2 passes isDataPosition and
         * binds data index 1, while positions 0 and 4 bind nothing.
         */
        @Override
        public final void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 == null || !com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(viewHolder, Integer.valueOf(position), this, 80371724207624L).isSupported) {
                if (KGRecyclerView.isIgnoreExtraArea(this.mRecyclerView) || this.mRecyclerView.isDataPosition(position, this)) {
                    onBindDataViewHolder(viewHolder, position - this.mRecyclerView.getHeaderCount());
                }
            }
        }

        /**
         * The base implementation forwards to the two-argument onBindViewHolder, so partial
         * updates still pass through the header and footer filter and rebind fully; payloads never
         * reach onBindDataViewHolder.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position, List<Object> payloads) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 == null || !com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(viewHolder, Integer.valueOf(position), payloads, this, 80376019174921L).isSupported) {
                super.onBindViewHolder(viewHolder, position, payloads);
            }
        }

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(viewGroup, Integer.valueOf(viewType), this, 80367429239823L);
                if (proxy.isSupported) {
                    return (ViewHolder) proxy.result;
                }
            }
            // While extra areas are active, the reserved types -100 and -101 are handled before
            // the data adapter is asked, so getDataItemViewType must not return either value then.
            if (!KGRecyclerView.isIgnoreExtraArea(this.mRecyclerView)) {
                if (viewType == -100) {
                    // Every header holder wraps the same LinearLayout, and an Android view can
                    // have only one parent, so the layout goes through ViewUtils.removeFromParent
                    // before it is handed to the new holder; the footer branch does the same.
                    ViewUtils.removeFromParent(this.mRecyclerView.mHeaderArea);
                    return new ExtraAreaHolder(this.mRecyclerView.mHeaderArea);
                } else if (viewType == -101) {
                    ViewUtils.removeFromParent(this.mRecyclerView.mFooterArea);
                    return new ExtraAreaHolder(this.mRecyclerView.mFooterArea);
                }
            }
            ViewHolder holder = onCreateDataViewHolder(viewGroup, viewType);
            // A null holder is not replaced: a diagnostic with the view id, parent id (0 when the
            // parent is missing or not a View), adapter class and current fragment class is
            // recorded through ERM, and null is still returned.
            if (holder == null) {
                int id = this.mRecyclerView.getId();
                int parentId = (this.mRecyclerView.getParent() == null || !(this.mRecyclerView.getParent() instanceof View)) ? 0 : ((View) this.mRecyclerView.getParent()).getId();
                String name = this.mRecyclerView.getAdapter().getClass().getName();
                AbsFrameworkFragment currentFragment = AgreementPageLauncher.getCurrentFragment();
                String message = " recyclerViewId=" + id + " parentId" + parentId + " adapterClassName=" + name + " curF=" + (currentFragment != null ? currentFragment.getClass().getName() : null);
                ERM.getInstance().recordMessage(11626945, message);
            }
            return holder;
        }

        /**
         * Gives type 0 for every data item; a subclass returning several types must keep clear of
         * -100 and -101 while extra areas are active.
         */
        public int getDataItemViewType(int dataIndex) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Example with extra areas and 3 data items: position 0 gives -100, position 4 gives
            // -101, and position 2 gives getDataItemViewType(1). With extra areas ignored the
            // header count is 0 and the position is passed unchanged.
            if (!KGRecyclerView.isIgnoreExtraArea(this.mRecyclerView)) {
                int extraType = this.mRecyclerView.getExtraItemViewType(position, this);
                if (extraType == -100 || extraType == -101) {
                    return extraType;
                }
            }
            return getDataItemViewType(position - this.mRecyclerView.getHeaderCount());
        }

        /**
         * When isAdapterPosition is false, position is a data index and is shifted by the header
         * count; when true it is already an adapter position.
         */
        public void notifyItemChangedSafely(int position, boolean isAdapterPosition) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 == null || !com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(Integer.valueOf(position), Boolean.valueOf(isAdapterPosition), this, 80380314142218L).isSupported) {
                // A detached adapter skips the notification entirely.
                KGRecyclerView kGRecyclerView = this.mRecyclerView;
                if (kGRecyclerView != null) {
                    if (!isAdapterPosition) {
                        // Example: data index 2 becomes adapter position 3 while the header is in
                        // use.
                        position += kGRecyclerView.getHeaderCount();
                    }
                    try {
                        super.notifyItemChanged(position);
                    } catch (IllegalStateException e) {
                        // RecyclerView throws IllegalStateException with this text when notified
                        // during a layout pass or scroll; that case is logged as a warning and the
                        // change is dropped, and any other IllegalStateException is rethrown.
                        if (e.getMessage() == null || !e.getMessage().contains("RecyclerView is computing a layout or scrolling")) {
                            throw e;
                        } else {
                            Log.e(KGRecyclerView.getLogTag(), "Warning:" + e.getMessage());
                        }
                    }
                }
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 == null || !com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(recyclerView, this, 80358839305229L).isSupported) {
                // The cast requires the adapter to be attached to a KGRecyclerView; any other
                // RecyclerView raises ClassCastException here.
                this.mRecyclerView = (KGRecyclerView) recyclerView;
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag(KGRecyclerView.getLogTag(), "Adapter.onAttachedToRecyclerView");
                }
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 == null || !com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(recyclerView, this, 80363134272526L).isSupported) {
                // Cleared so getItemCount falls back to the data count alone; the bind and create
                // paths need the adapter attached again before use.
                this.mRecyclerView = null;
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag(KGRecyclerView.getLogTag(), "Adapter.onDetachedFromRecyclerView");
                }
            }
        }
    }

    /**
     * position is the data index (holder position minus header count), and id is the adapter's
     * getItemId for that same index.
     */
    public interface OnItemClickListener {
        void onItemClick(KGRecyclerView recyclerView, View view, int position, long id);
    }

    /**
     * The returned value is what the holder's onLongClick returns, so true consumes the long
     * click.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(KGRecyclerView recyclerView, View view, int position, long id);
    }

    public static class ExtraAreaHolder extends ViewHolder {
        public ExtraAreaHolder(View view) {
            super(view);
            // The ViewHolder constructor has just set click and long-click listeners, and setting
            // those makes a view clickable, so both flags are switched off afterwards to keep
            // header and footer rows from reporting item clicks.
            view.setClickable(false);
            view.setLongClickable(false);
        }
    }

    /**
     * Each holder installs its own click and long-click handlers on its item view in the
     * constructor; they find the owning view through the item view's direct parent.
     */
    public abstract static class ViewHolder<D> extends RecyclerView.ViewHolder {
        private OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item view's direct parent is expected to be the KGRecyclerView;
                // getRecyclerView gives null for no parent or the v_head_frame container, and
                // nothing is reported then.
                KGRecyclerView recyclerView = ViewHolder.this.getRecyclerView((View) view.getParent());
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (recyclerView.mOnItemClickListener != null && adapter != null) {
                        // Example: the holder at position 3 with a header reports data index 2,
                        // and getItemId is also asked for 2 rather than 3.
                        int adapterPosition = ViewHolder.this.getPosition() - recyclerView.getHeaderCount();
                        recyclerView.mOnItemClickListener.onItemClick(recyclerView, view, adapterPosition, adapter.getItemId(adapterPosition));
                    }
                }
            }
        };
        private OnLongClickListener longClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                KGRecyclerView recyclerView;
                // A parent that is not a KGRecyclerView prints the stack trace and leaves the long
                // click unconsumed.
                try {
                    recyclerView = ViewHolder.this.getRecyclerView((View) view.getParent());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
                if (recyclerView == null) {
                    return false;
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (recyclerView.mOnItemLongClickListener == null || adapter == null) {
                    return false;
                }
                int adapterPosition = ViewHolder.this.getPosition() - recyclerView.getHeaderCount();
                return recyclerView.mOnItemLongClickListener.onItemLongClick(recyclerView, view, adapterPosition, adapter.getItemId(adapterPosition));
            }
        };

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this.clickListener);
            view.setOnLongClickListener(this.longClickListener);
        }

        /**
         * Null for a missing view or one whose id is R.id.v_head_frame; the view itself when it is
         * a KGRecyclerView; otherwise IllegalStateException whose message carries the page id from
         * DeviceInfo2.pageIdOfView.
         */
        public KGRecyclerView getRecyclerView(View view) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(view, this, 80277234925578L);
                if (proxy.isSupported) {
                    return (KGRecyclerView) proxy.result;
                }
            }
            if (view == null) {
                return null;
            }
            if (view.getId() == R.id.v_head_frame) {
                return null;
            }
            if (view instanceof KGRecyclerView) {
                return (KGRecyclerView) view;
            }
            throw new IllegalStateException("Make sure the clicking itemView's parent is A kind of " + KGRecyclerView.class.getSimpleName() + " pageid: " + DeviceInfo2.pageIdOfView(view));
        }

        public void bindData(D d, int i) {
            if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
                boolean z = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(d, Integer.valueOf(i), this, 80281529892875L).isSupported;
            }
        }
    }

    /**
     * True for every position when extra areas are ignored; otherwise only for positions strictly
     * between the header at 0 and the footer at getItemCount() - 1. Example: with 5 items,
     * positions 1 to 3 qualify.
     */
    public boolean isDataPosition(@IntRange(from = 0L, to = 2147483647L) int position, Adapter adapter) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(Integer.valueOf(position), adapter, this, 80247170153995L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return this.mIgnoreExtraArea || (position > 0 && position != adapter.getItemCount() - 1);
    }

    // -100 marks the header area, -101 the footer area, -1 a data item
    public int getExtraItemViewType(@IntRange(from = 0L, to = 2147483647L) int position, Adapter adapter) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(Integer.valueOf(position), adapter, this, 80242875186698L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        // mIgnoreExtraArea is not consulted here; getItemViewType calls this only while extra
        // areas are active.
        if (position == 0) {
            return -100;
        }
        // Example: with 2 items and no data, position 1 is the last and yields -101; a negative
        // position yields -1.
        if (position <= 0 || position != adapter.getItemCount() - 1) {
            return -1;
        }
        return -101;
    }

    /**
     * Assigns mFooterArea as well as returning it, and initExtraAreas stores the result again. It
     * runs from the constructors, so an overriding version executes before the subclass's own
     * field initializers.
     */
    @NonNull
    public LinearLayout createFooterArea() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80165565774344L);
            if (proxy.isSupported) {
                return (LinearLayout) proxy.result;
            }
        }
        this.mFooterArea = new LinearLayout(getContext());
        this.mFooterArea.setOrientation(LinearLayout.VERTICAL);
        return this.mFooterArea;
    }

    /**
     * Only stores the flag and sends no adapter notification, yet the item count, view types and
     * data indices all shift at once; 3 data items go from 5 positions to 3.
     */
    public void setIgnoreExtraArea(boolean ignore) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 == null || !com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(Boolean.valueOf(ignore), this, 80191335578126L).isSupported) {
            this.mIgnoreExtraArea = ignore;
        }
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(layoutManager, this, 80144090937355L).isSupported) {
                return;
            }
        }
        super.setLayoutManager(layoutManager);
        // Header and footer get RecyclerView.LayoutParams: full width and wrapped height in a
        // vertical list, wrapped in both directions in a horizontal one. This runs on every call,
        // so an orientation change updates them, while a non-linear manager leaves their previous
        // params as they were.
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager();
        if (linearLayoutManager != null) {
            boolean isHorizontal = true;
            if (linearLayoutManager.getOrientation() != LinearLayoutManager.HORIZONTAL) {
                isHorizontal = false;
            }
            this.mHeaderArea.setLayoutParams(new RecyclerView.LayoutParams(isHorizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.mFooterArea.setLayoutParams(new RecyclerView.LayoutParams(isHorizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 == null || !com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(onItemClickListener, this, 80229990284303L).isSupported) {
            this.mOnItemClickListener = onItemClickListener;
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 == null || !com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(onItemLongClickListener, this, 80238580219401L).isSupported) {
            // Also makes the RecyclerView itself long-clickable; the item holders' long-click
            // handlers read the stored listener on each long click.
            if (!isLongClickable()) {
                setLongClickable(true);
            }
            this.mOnItemLongClickListener = onItemLongClickListener;
        }
    }

    /**
     * Searches only within the footer container, not the header or the data rows.
     */
    public View findFooterViewById(int id) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(Integer.valueOf(id), this, 80187040610829L);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
        }
        return this.mFooterArea.findViewById(id);
    }

    /**
     * position is an adapter position, and nothing happens without an adapter.
     */
    public void refreshItem(int position) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 == null || !com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(Integer.valueOf(position), this, 80204220480521L).isSupported) {
            if (getAdapter() != null) {
                // The constructors set the item animator to null, so the targeted
                // notifyItemChanged is used unless an animator has been set since; with one set,
                // the whole data set is notified instead.
                if (getItemAnimator() != null) {
                    getAdapter().notifyDataSetChanged();
                } else {
                    getAdapter().notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public Adapter getAdapter() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 80217105382412L);
            if (proxy.isSupported) {
                return (Adapter) proxy.result;
            }
        }
        // The cast relies on the setAdapter overrides passing only KGRecyclerView.Adapter
        // instances to the base class; with no adapter it returns null.
        return (Adapter) super.getAdapter();
    }

    public void addFooterView(View view) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 == null || !com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(view, this, 80199925513224L).isSupported) {
            checkNotNull(view);
            // Added full width with wrapped height inside the vertical footer container.
            this.mFooterArea.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Refreshes the last adapter position so the footer row is laid out again; 3 data
            // items give 5 positions and refreshItem(4). With extra areas ignored, that position
            // is the last data item instead.
            if (getAdapter() != null) {
                refreshItem(getAdapter().getItemCount() - 1);
            }
        }
    }
}
