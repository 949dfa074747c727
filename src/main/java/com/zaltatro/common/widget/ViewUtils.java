/*
 * Static helpers that read or change a View's visibility, padding, margins, size, gravity and
 * place in its parent, plus a horizontal-scroll hit test, EditText long-press and selection
 * suppression, and a walk from a Context to its Activity. Most public methods first ask SwordProxy
 * for an override when SwordSwitches.switches1 is non-null. When the proxy reports isSupported
 * they return at once, with its result if they have a return value; otherwise they run their own
 * body. Layout changes mutate the view's current LayoutParams and hand them back through
 * setLayoutParams so the view is laid out again. Most methods return quietly on a null view or on
 * LayoutParams of a type they cannot use.
 */
package com.zaltatro.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.core.view.ViewCompat;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;

/**
 * 用于更新或获取View属性，帮助简化View操作的公用类
 */
public class ViewUtils {


    /**
     * 用指定布局替换view，并沿用原view的宽高
     */
    public static void replaceWithLayout(View view, @LayoutRes int layout) {
        // When the proxy handles the call, nothing is replaced; the same guard opens most methods
        // below.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, layout, null, 79632989821452L).isSupported) {
            return;
        }
        if (view == null) return;
        ViewParent parent = view.getParent();
        // Only a view attached to a ViewGroup parent can be replaced, and its index is taken
        // before removal so the new layout goes back into the same slot.
        if (!(parent instanceof ViewGroup)) return;
        ViewGroup vp = (ViewGroup) parent;
        int index = vp.indexOfChild(view);
        if (index < 0) return;
        // The old params are read before removeView, and only their width and height are carried
        // over; margins, weight or gravity come from the inflated layout's own root.
        ViewGroup.LayoutParams oldLayoutParams = view.getLayoutParams();
        vp.removeView(view);
        // Inflating with vp as root but attachToRoot false gives the new root LayoutParams
        // generated by vp without adding it yet, so rthLayoutParams exists and is of the parent's
        // type.
        View rth = LayoutInflater.from(vp.getContext()).inflate(layout, vp, false);
        ViewGroup.LayoutParams rthLayoutParams = rth.getLayoutParams();
        rthLayoutParams.width = oldLayoutParams.width;
        rthLayoutParams.height = oldLayoutParams.height;
        // Example: a view at index 2 with width MATCH_PARENT and height 48px is replaced by the
        // inflated layout at index 2 with those same two dimensions.
        vp.addView(rth, index);
    }

    /**
     * 设置多个view的可见性
     *
     * @param visibility 可见性
     * @param views      集合
     */
    public static void setVisibilityForAll(int visibility, View... views) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(visibility, views, null, 79985177144846L).isSupported) {
            return;
        }
        // A null array and null entries are skipped, and views already at the target visibility
        // are not touched, so no needless setVisibility call is made.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }


    /**
     * 设置右边的Margin
     */
    public static void setPaddingLeft(View view, int left) {
        if (view != null) {
            // Only the left padding is replaced; top, right and bottom keep their current values,
            // and a null view is ignored.
            view.setPadding(left, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setPaddingTop(View view, int top) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setPaddingBottom(View view, int bottom) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        }
    }

    public static void setRightMargin(View view, int rightMargin) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, rightMargin, null, 79753248907784L).isSupported) {
            return;
        }
        if (view == null) return;
        ViewGroup.LayoutParams lparams = view.getLayoutParams();
        // Only MarginLayoutParams carry margins, so any other params type makes this a no-op;
        // passing the same object back to setLayoutParams triggers a new layout.
        if (lparams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlparams = (ViewGroup.MarginLayoutParams) lparams;
            mlparams.rightMargin = rightMargin;
            view.setLayoutParams(mlparams);
        }
    }

    /**
     * 设置底部margin
     */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, bottomMargin, null, 79744658972686L).isSupported) {
            return;
        }
        if (view == null) return;
        ViewGroup.LayoutParams lparams = view.getLayoutParams();
        if (lparams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlparams = (ViewGroup.MarginLayoutParams) lparams;
            mlparams.bottomMargin = bottomMargin;
            view.setLayoutParams(mlparams);
        }
    }

    /** Sets the margins given; a side given as -1 keeps its margin. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) return;
        ViewGroup.LayoutParams lparams = view.getLayoutParams();
        // Example: setMargins(v, 8, -1, -1, 0) sets left to 8 and bottom to 0 and keeps the old
        // top and right, so a real margin of -1 cannot be set through this method.
        if (lparams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlparams = (ViewGroup.MarginLayoutParams) lparams;
            if (left != -1) mlparams.leftMargin = left;
            if (top != -1) mlparams.topMargin = top;
            if (right != -1) mlparams.rightMargin = right;
            if (bottom != -1) mlparams.bottomMargin = bottom;
            view.setLayoutParams(mlparams);
        }
    }

    /**
     * 设置高度
     */
    public static void setLayoutHeight(View view, int height) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, height, null, 79770428776972L).isSupported) {
            return;
        }
        if (view == null) return;
        ViewGroup.LayoutParams lparams = view.getLayoutParams();
        // Unlike setHeight, this needs MarginLayoutParams and does nothing for plain LayoutParams,
        // and it calls setLayoutParams even when the height is unchanged.
        if (!(lparams instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams mlparams = (ViewGroup.MarginLayoutParams) lparams;
        mlparams.height = height;
        view.setLayoutParams(mlparams);
    }

    /**
     * 显示所有
     */
    public static void showAll(View... views) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(views, null, 79955112373263L).isSupported) {
            return;
        }
        // Delegates to setVisibilityForAll, so null arrays and null entries are tolerated.
        setVisibilityForAll(View.VISIBLE, views);
    }

    public static void setGravity(View view, int gravity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, gravity, null, 79611514984463L).isSupported) {
            return;
        }
        ViewGroup.LayoutParams lparams = view.getLayoutParams();
        // Only FrameLayout and LinearLayout params get a gravity here; any other params type
        // leaves the view unchanged.
        if (lparams != null && lparams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lparams).gravity = gravity;
            view.setLayoutParams(lparams);
        }else if(lparams instanceof LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams) lparams).gravity = gravity;
            view.setLayoutParams(lparams);
        }
    }

    public static void setSize(View view, int width, int height) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, width, height, null, 79663054593035L).isSupported) {
            return;
        }
        if (view == null) return;
        ViewGroup.LayoutParams lps = view.getLayoutParams();
        // Any params type works because width and height live on the base class; setLayoutParams
        // runs even when the size is unchanged, unlike setSizeIfChanged.
        if(lps != null){
            lps.width = width;
            lps.height = height;
            view.setLayoutParams(lps);
        }
    }

    /**
     * 设置左边的Margin
     */
    public static void setLeftMargin(View view, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int leftMargin) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, leftMargin, null, 79757543875081L).isSupported) {
            return;
        }
        if (view == null) return;
        ViewGroup.LayoutParams lparams = view.getLayoutParams();
        // As with the other margin setters, a view without MarginLayoutParams is left as it is.
        if (!(lparams instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams mlparams = (ViewGroup.MarginLayoutParams) lparams;
        mlparams.leftMargin = leftMargin;
        view.setLayoutParams(mlparams);
    }

    /**
     * 四边设置相同的Margin
     */
    public static void setAllMargins(View view, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int margins) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, margins, null, 79740364005389L).isSupported) {
            return;
        }
        if (view == null) return;
        ViewGroup.LayoutParams lparams = view.getLayoutParams();
        if (!(lparams instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams mlparams = (ViewGroup.MarginLayoutParams) lparams;
        // Example: margins 12 sets the left, top, right and bottom margins all to 12 on the
        // existing params object.
        mlparams.setMargins(margins, margins, margins, margins);
    }

    /**
     * 隐藏所有
     */
    public static void hideAll(View... views) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(views, null, 79946522438669L).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so hidden views also give up their layout space.
        setVisibilityForAll(View.GONE, views);
    }

    /**
     * 将view从父容器中移除
     *
     * @param view view
     * @return view在父容器中的序列, 若视图无父容器, 则返回-1
     */
    public static int removeFromParent(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 79796198581258L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        ViewParent parent = view == null ? null : view.getParent();
        // The index is returned so a caller can later put a view back at the same position with
        // addView(view, index); -1 covers a null view, a parent that is not a ViewGroup, or a view
        // not listed among its parent's children.
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            int index = viewGroup.indexOfChild(view);
            if (index >= 0) {
                viewGroup.removeViewAt(index);
                return index;
            }
        }

        return -1;
    }

    public static void setTopMargin(View view, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int topMargin) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, topMargin, null, 79748953939983L).isSupported) {
            return;
        }
        if (view == null) return;
        ViewGroup.LayoutParams lparams = view.getLayoutParams();
        // Params without margins, including null, make this a no-op because instanceof is false.
        if (!(lparams instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams mlparams = (ViewGroup.MarginLayoutParams) lparams;
        mlparams.topMargin = topMargin;
        view.setLayoutParams(mlparams);
    }

    /**
     * 返回view是否可见
     *
     * @param view view
     * @return true, 可见
     * false, 不可见
     */
    public static boolean isVisible(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 79972292242955L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A null view counts as not visible, as do INVISIBLE and GONE; only the view's own flag is
        // checked, not its ancestors'.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置View的可见性
     *
     * @param visibility VISIBLE|INVISIBLE|GONE
     */
    public static void setVisibility(View view, int visibility) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, visibility, null, 79697414331915L).isSupported) {
            return;
        }
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 设置view的可见性
     *
     * @param visible 是否可见
     */
    public static void setVisible(View view, boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, visible, null, 79701709299212L).isSupported) {
            return;
        }
        if (view != null) {
            // false maps to GONE, not INVISIBLE, so the view also drops out of layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }




    public static void setHeight(View view, @IntRange(from = Integer.MIN_VALUE) int height) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, height, null, 79791903613961L).isSupported) {
            return;
        }
        if (view == null || view.getLayoutParams() == null) return;
        ViewGroup.LayoutParams lparams = view.getLayoutParams();
        // Works with any params type, and returns early when the height already matches so no
        // layout request is issued.
        if (lparams.height == height) return;

        lparams.height = height;
        view.setLayoutParams(lparams);
    }

    public static void setWidth(View view, int width) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, width, null, 79787608646664L).isSupported) {
            return;
        }
        if (view == null || view.getLayoutParams() == null) return;
        ViewGroup.LayoutParams lparams = view.getLayoutParams();
        // Same early return as setHeight: an unchanged width issues no setLayoutParams call.
        if (lparams.width == width) return;

        lparams.width = width;
        view.setLayoutParams(lparams);
    }



    public static void setBottomPadding(View view, int bottomPadding) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, bottomPadding, null, 79899277797898L).isSupported) {
            return;
        }
        if (view == null) return;
        // Same effect as setPaddingBottom, but this variant is preceded by the proxy guard.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
    }



    public static void setSizeIfChanged(View view, @IntRange(from = Long.MIN_VALUE) int width, @IntRange(from = Long.MIN_VALUE) int height) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, width, height, null, 79783313678863L).isSupported) {
            return;
        }
        if (view == null || view.getLayoutParams() == null) return;
        ViewGroup.LayoutParams lparams = view.getLayoutParams();
        // Both dimensions must already match to skip; if only one differs, both are written and
        // one setLayoutParams call covers the change.
        if (lparams.width == width && lparams.height == height) return;

        lparams.width = width;
        lparams.height = height;
        view.setLayoutParams(lparams);
    }

    public static void setLayoutWidth(View view, int width) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, width, null, 79761838842378L).isSupported) {
            return;
        }
        // Requires MarginLayoutParams, unlike setWidth, and writes even when the width is
        // unchanged.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams mlparams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        mlparams.width = width;
        view.setLayoutParams(mlparams);
    }

    public static int getBottomMargin(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 79834853287435L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Returns 0 when the params are null or carry no margins, since instanceof is false for
        // null.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            return marginLayoutParams.bottomMargin;
        }
        return 0;
    }

    public static int getTopMargin(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 79830558320138L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Same rule as getBottomMargin: 0 unless the params are MarginLayoutParams.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            return marginLayoutParams.topMargin;
        }
        return 0;
    }


    /**
     * 设置四边的Margin，传-1的一边保持原值
     */
    public static void setMargins2(View view,
                                      int left,
                                      int top,
                                      int right,
                                      int bottom) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(view, left, top, right, bottom, null, 79710299233806L).isSupported) {
            return;
        }
        if (view == null) return;

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Each -1 is swapped for the current margin before the single setMargins call, so
            // setMargins2(v, -1, 10, -1, -1) changes only the top margin to 10.
            lp.setMargins(left == -1 ? lp.leftMargin : left,
                    top == -1 ? lp.topMargin : top,
                    right == -1 ? lp.rightMargin : right,
                    bottom == -1 ? lp.bottomMargin : bottom);
        }
    }




    /**
     * 设置左右padding，注意第一个参数是右边，第二个参数是左边
     */
    public static void setHorizontalPadding(View view, int right, int left) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, right, left, null, 79916457667086L).isSupported) {
            return;
        }
        if (view != null) {
            // Example: setHorizontalPadding(v, 4, 16) gives left padding 16 and right padding 4,
            // while top and bottom keep their values.
            view.setPadding(left, view.getPaddingTop(), right, view.getPaddingBottom());
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(view, left, top, right, bottom, null, 79890687863304L).isSupported) {
            return;
        }
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    public static <T extends View> T findView(View view, int viewId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(view, viewId, null, 79581450213384L);
            if (result.isSupported) {
                return (T) result.result;
            }
        }
        if (view != null) {
            // The generic return is an unchecked cast, so asking for the wrong view type fails
            // with ClassCastException at the caller's assignment, not here; a null view yields
            // null.
            return view.findViewById(viewId);
        }
        return null;
    }


    /**
     * 判断触摸点处的子View或view自身能否向左横向滚动，子View优先
     */
    public static boolean canScrollHorizontallyAt(View view, boolean isScrollLeft, int x, int touchX, int touchY) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(view, isScrollLeft, x, touchX, touchY, null, 79568565310989L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Children are tested before the view itself: a child under the touch point that can
        // scroll returns true at once, and only then is the view's own check made.
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int parentScrollX = view.getScrollX();
            int parentScrollY = view.getScrollY();

            // Walking from the last child to the first visits the topmost drawn children first.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                // touchX and touchY are in this view's coordinates; adding the scroll offsets
                // converts them to the content coordinates that child bounds use. Example: touchX
                // 50 with scrollX 100 gives 150, which hits a child with left 120 and right 200.
                boolean inView = touchX + parentScrollX >= child.getLeft()
                        && touchX + parentScrollX < child.getRight()
                        && touchY + parentScrollY >= child.getTop()
                        && touchY + parentScrollY < child.getBottom();

                // The child is always asked with isScrollLeft true, whatever the caller passed,
                // and with the touch point shifted into its own coordinates; in the example above
                // the child receives touchX 30.
                if (inView && canScrollHorizontallyAt(child, true, x,
                        touchX + parentScrollX - child.getLeft(), touchY + parentScrollY - child.getTop())) {
                    return true;
                }
            }
        }

        // A negative direction asks whether the view can scroll toward its left edge, and only the
        // sign of -x matters, so any positive x asks about leftward scrolling. With isScrollLeft
        // false, only a child can make the result true.
        if (isScrollLeft && ViewCompat.canScrollHorizontally(view, -x)) {
            return true;
        }
        return false;
    }



    public static void disableEditorControllers(EditText editText) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(editText, null, 79886392895503L).isSupported) {
            return;
        }
        try {
            // Reaches TextView's private editor object by reflection and switches off its
            // insertion and selection controllers for this EditText.
            Field mEditor = android.widget.TextView.class.getDeclaredField("mEditor");
            mEditor.setAccessible(true);

            Object editor = mEditor.get(editText);
            Class<?> clazz = Class.forName("android.widget.Editor");


            Field mInsertionControllerEnabled = clazz.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabled.setAccessible(true);
            mInsertionControllerEnabled.set(editor, false);

            Field mSelectionControllerEnabled = clazz.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabled.setAccessible(true);
            mSelectionControllerEnabled.set(editor, false);
        } catch (Exception e) {
            // Any reflective failure, such as a field absent on the running platform or a null
            // editText, is printed and swallowed; the method returns without rethrowing.
            e.printStackTrace();
        }
    }

    /**
     * 禁用输入框长按菜单
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void disableLongClickMenu(EditText editText) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(editText, null, 79882097928206L).isSupported) {
            return;
        }
        if (editText == null) {
            return;
        }

        try {
            // Returning true consumes each long press, so the default long-press handling never
            // starts.
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            // Called after setOnLongClickListener because setting a listener makes the view
            // long-clickable again.
            editText.setLongClickable(false);
            // Returning false from onCreateActionMode cancels the selection action mode, so its
            // menu never appears.
            editText.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy2Arg(mode, menu, this, 83889302475275L);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                    }
                    // Without a proxy result the action mode is refused here; the prepare and
                    // item-click callbacks below likewise return false.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy2Arg(mode, menu, this, 83893597442572L);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                    }
                    return false;
                }

                @Override
                public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy2Arg(mode, item, this, 83897892409869L);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                    }
                    return false;
                }

                @Override
                public void onDestroyActionMode(android.view.ActionMode mode) {
                    if (SwordSwitches.switches1 != null) {
                        // Apart from the proxy hook, nothing needs cleaning up because no action
                        // mode was ever created.
                        SwordProxy.proxy1Arg(mode, this, 83902187377166L);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static Activity getActivity(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 79804788515852L);
            if (result.isSupported) {
                return (Activity) result.result;
            }
        }
        // Peels ContextWrapper layers through getBaseContext until an Activity is found. Example:
        // a ContextThemeWrapper around an Activity returns that Activity after one unwrap.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Reached when the chain ends in a context that is not a ContextWrapper, or when context
        // is null.
        return null;
    }

}
