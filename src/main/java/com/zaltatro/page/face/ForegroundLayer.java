/*
 * Empty interface that only nests an empty ForegroundLayerContent type.
 */
package com.zaltatro.page.face;

public interface ForegroundLayer  {

    //内容
    interface ForegroundLayerContent {
    }
}
