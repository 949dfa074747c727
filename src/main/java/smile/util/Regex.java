package smile.util;

/**
 * Regular expresssions in additional to java.lang.
 */
public interface Regex {
}
