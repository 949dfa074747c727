/*
 * View holder that caches child views by id so repeated binds avoid findViewById. It also offers
 * chainable helpers that load a URL into an ImageView through Glide with a center crop and rounded
 * corners, set text, and toggle visibility.
 */
package com.zaltatro.modulesv.garnero.materialuibase;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zaltatro.modulesv.api.GlideRoundTransform;

import logging.Logger;

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder{

    // ---------------------- 成员变量 ---------------------------------------------
    private View rootView;
    /**
     * 以view的id作key缓存控件，减少view.findViewById()次数
     */
    private SparseArray<View> views;
    /**
     * Context used for Glide loads; it comes from the adapter, not from the item view.
     */
    private Context context;

    // ---------------------- 构造方法 ---------------------------------------------
    public CommonRecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        this.views = new SparseArray<View>();
    }

    // ---------------------- 方法 -------------------------------------------------

    /**
     * 获得该item布局中的一个控件
     * @param resId 该控件的id
     */
    public <T extends View> T findView(int resId) {
        // The cache is keyed by resource id; an id not found in the item is stored as null and so
        // is looked up again on every call.
        View view = views.get(resId);
        if (null == view) {
            view = rootView.findViewById(resId);
            views.put(resId, view);
        }
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the caller
        // assigns the result.
        return (T)view;
    }

    /**
     * 加载网络图片
     * @param viewId ImageView的viewId
     * @param url 图片网址
     */
    public CommonRecyclerViewHolder setImageUrl(int viewId, String url) {
        ImageView imageView = (ImageView)findView(viewId);
        // CenterCrop runs before the radius-8 rounding so the crop fills the view first.
        // Glide.with throws for a context whose activity is destroyed; such failures are logged
        // and the ImageView is left untouched.
        try{
            //加载网络图片
            Glide.with(context)
                    .load(url)
                    .transform(new CenterCrop(context),
                            new GlideRoundTransform(context,8))
                    .into(imageView);
        }catch(Exception e){
            Logger.error("CommonRecyclerViewHolder", "setImageUrl: "+e.getMessage());
        }
        return this;
    }

    /**
     * 加载网络图片
     * @param viewId ImageView的viewId
     * @param url 图片网址
     */
    public CommonRecyclerViewHolder setImageUrl(int viewId, String url, int dp) {
        // Same as the two-argument form, but the corner radius is given by dp instead of 8.
        ImageView imageView = (ImageView)findView(viewId);
        try{
            //加载网络图片
            Glide.with(context)
                    .load(url)
                    .transform(new CenterCrop(context),
                            new GlideRoundTransform(context,dp))
                    .into(imageView);
        }catch(Exception e){
            Logger.error("CommonRecyclerViewHolder", "setImageUrl: "+e.getMessage());
        }
        return this;
    }

    /**
     *
     * @param viewId 控件的id
     * @param value 需要设置的文字
     */
    public void setText(int viewId, String value) {
        ((TextView) findView(viewId)).setText(value);
    }

    /**
     * 设置控件是否可见
     * @param viewId 控件的id
     * @param visible true-可见
     */
    public CommonRecyclerViewHolder setVisible(int viewId, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no space in the item layout.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
