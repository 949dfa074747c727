package c60;

/**
 * The sub-row splitter of lyric template 18 (SVAEAppTemplateParam).
 */
public class JobGroup extends SubRowSplitter {
}
