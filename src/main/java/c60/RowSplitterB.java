package c60;

/**
 * The sub-row splitter of lyric template 19 (SVAEAppTemplateParam).
 */
public class RowSplitterB extends SubRowSplitter {
}
