package pritalia.State;

/**
 * KRC歌词换行参数设置
 */
public class SVAEKrcBreakLineMode {
    /** 换行类型:字符数/宽度 */
    public SVAEKrcBreakLineType _type;
    /**
     * ascill实例:20
     * 汉字实例:6~10
     * 数字实例:12
     */
    public int _param;

    /**
     * ascill实例:22
     * 汉字实例:8~12
     * 数字实例:14
     */
    public int _param2;

    /**
     * 换行的最大行数
     */
    public int _maxRowCount;
}
