package c60;

/**
 * The sub-row splitter of lyric template 14 (SVAEAppTemplateParam).
 */
public class LogUtils extends SubRowSplitter {
}
