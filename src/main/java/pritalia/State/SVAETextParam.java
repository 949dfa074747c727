package pritalia.State;

/**
 * A line of text drawn beside the lyrics, such as the song name or the singer: its font, its
 * text and where it shows.
 */
public class SVAETextParam {
    /**
     * Unset fields stay null, 0 or false; nothing here checks them.
     */
    public SVAEFontParam _fontParam;

    public String _text;

    /** 显示宽度 */
    public float _showWidth;

    public float _x;

    public float _y;

    /** 对齐方式 */
    public int _alignment;

    /** 是否有阴影 */
    public boolean _shadow;
}
