package com.zaltatro.shortvideo.media.effect.audiovisualizer;

import com.zaltatro.shortvideo.media.common.TextureInfo;

import java.util.List;

import app.graphics.shade.ColorShadeEntity;

/**
 * Renderer producing a GL texture from spectrum data; implementations own the texture until
 * destroy.
 */
public interface ICanvasRender {
    /**
     * 绘制canvas
     *
     * @param tmStamp 当前绘制的canvas时间戳,预留
     * @param charact 频谱数据
     * @return GL纹理信息
     */
    TextureInfo render(long tmStamp, List<Float> charact);

    /**
     * 更新频谱数据
     *
     * @param charact 频谱数据
     */
    void updateFFtData(List<Float> charact);

    /**
     * 设置歌曲封面图片主题色
     *
     * @param argbColor 颜色值
     */
    void setCoverPictureColor(int argbColor);

    /**
     * 设置自定义着色
     *
     * @param colorShadeEntity 自定义着色类
     */
    void setCustomShaderEntity(ColorShadeEntity colorShadeEntity);

    /**
     * 销毁,回收纹理资源
     */
    void destroy();
}
