/*
 * A logger that does nothing: the constructor and log both ignore their arguments.
 */
package app.log5;

public class TagLogger {

    public TagLogger(String tag) {
    }

    public static TagLogger forClass(Class<?> cls) {
        return new TagLogger(cls.getName());
    }

    public void log(String tag, Object... params) {
    }
}
