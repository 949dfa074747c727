package com.zaltatro.audiovisualizerlib.view.draw;

import android.graphics.Canvas;

import app.graphics.shade.ColorShadeEntity;

/**
 * 图形绘图接口
 */
public interface ShapeDrawer {

    /**
     * 绘图方法
     *
     * @param canvas       画布
     * @param shaderEntity 着色实体
     */
    void draw(Canvas canvas, ColorShadeEntity shaderEntity);
}
