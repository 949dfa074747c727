package cell;

/**
 * The header a lyric view may show above its first cell; the scrolling lyric view takes none.
 */
public interface CellHeader {
}
