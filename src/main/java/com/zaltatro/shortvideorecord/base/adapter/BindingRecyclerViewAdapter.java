/*
 * Adapter base for ClickableViewHolder rows whose bind step hands each holder the adapter's click
 * listener and its item.
 */
package com.zaltatro.shortvideorecord.base.adapter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class BindingRecyclerViewAdapter<T, S extends AbsRecyclerViewAdapter.ClickableViewHolder<T>> extends AbsRecyclerViewAdapter<T, S> {
    public void bindClickableViewHolder(S holder,int position){
        // hotfix hook: a patch may take over this call
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(holder, position, this, 197139000287763L).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        // Set on every bind, so a recycled holder picks up the adapter's current listener.
        holder.setClickListener(getClickListener());
        holder.bindData(getItem(position));
    }
}
