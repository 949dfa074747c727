package com.zaltatro.page.face;

/**
 * Fragment配置
 *
 */

public interface KGFragmentConfig {

}
