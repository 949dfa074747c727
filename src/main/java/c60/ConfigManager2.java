package c60;

/**
 * The sub-row splitter of lyric template 16 and 17 (SVAEAppTemplateParam).
 */
public class ConfigManager2 extends SubRowSplitter {
}
