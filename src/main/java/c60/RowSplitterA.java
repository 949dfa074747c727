package c60;

/**
 * The sub-row splitter of lyric template 13 (SVAEAppTemplateParam).
 */
public class RowSplitterA extends SubRowSplitter {
}
