package pritalia.State;

/**
 * 星映效果:具体图层信息
 */
public class SVAEEffectLayerInfo {

    /**
     * 图层在工程文件中，优先级的索引值
     */
    public int _layerIndex;

    /**
     * 图层在工程文件中，图层类型:
     * <p>视频层/序列帧层
     */
    public SVAEEffectLayerType _type;

    /**
     * 图层名称
     */
    public String _name;

    /**
     * 该图层时长
     */
    public int _frameDruation;

    /**
     * 图层是否含有关键点
     */
    public boolean _hasKeyPoints;
}
