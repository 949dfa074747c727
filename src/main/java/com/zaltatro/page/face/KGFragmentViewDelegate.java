package com.zaltatro.page.face;

/**
 * Fragment内容布局转换
 *
 */
public interface KGFragmentViewDelegate {

}
