/*
 * Plain data object describing an effect: its frame rate, its duration in milliseconds and in
 * frames, its pixel size and its active layer list. It also carries GL error details, a message
 * and an untyped payload.
 */
package pritalia.State;

import java.util.ArrayList;

/**
 *  当前星映效果的静态信息:<br><br>
 *
 * 工程文件中选择的<b>帧率</b>、<b>播放时长</b>、<b>宽</b>、<b>高</b><br><br>
 *
 * 且工程文件生效的每个动效层信息，包括<b>图层索引</b>和<b>图层名称</b><br>
 *
 */
public class SVAEEffectInfo {

    /**
     *  在工程文件中的帧率
     */
    public int _framerate;

    /**
     *  在工程文件中的播放时长: ms
     */
    public int _duration;

    /**
     * 在工程文件中的播放时长: 帧数
     */
    public int _consumePerFrame;

    /**
     *  在工程文件中的宽度: 像素
     */
    public int _width;

    /**
     *  在工程文件中的高度: 像素
     */
    public int _height;

    /**
     *  工程文件中，优先级最高并且同时生效的图层列表
     */
    public ArrayList<SVAEEffectLayerInfo> _layers;
    public int _glErrorType;
    public int _glErrorNum;
    public String _message;
    /**
     * Typed as Object, so readers must cast it to whatever type the writer stored.
     */
    public Object _data;
}
