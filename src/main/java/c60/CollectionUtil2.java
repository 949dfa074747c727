package c60;

/**
 * The sub-row splitter of lyric template 15 (SVAEAppTemplateParam).
 */
public class CollectionUtil2 extends SubRowSplitter {
}
