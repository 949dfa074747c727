/*
 * Empty marker interface; ClickableViewHolder implements it, but it adds no methods.
 */
package com.zaltatro.shortvideorecord.base.adapter;

public interface IViewHolderLifeCycle {
}
