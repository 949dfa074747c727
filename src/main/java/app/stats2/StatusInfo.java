/*
 * Holds a status error code and short name, with an optional long name and format. The
 * constructors are protected, so instances come from subclasses or this package. Only name and
 * format can change later, through setters that return this for chaining.
 */
package app.stats2;

public class StatusInfo {
    private String format;
    private String name;
    private String shortName;
    private int errorCode;

    /**
     * name and format start as null.
     */
    protected StatusInfo(int errorCode, String shortName) {
        this(errorCode, null, shortName, null);
    }

    protected StatusInfo(int errorCode, String name, String shortName) {
        this(errorCode, name, shortName, null);
    }

    protected StatusInfo(int errorCode, String name, String shortName, String format) {
        this.errorCode = errorCode;
        this.shortName = shortName;
        this.name = name;
        this.format = format;
    }

    public String getName() {
        return this.name;
    }

    public String getFormat() {
        return this.format;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getShortName() {
        return this.shortName;
    }

    public StatusInfo setName(String name) {
        this.name = name;
        return this;
    }

    public StatusInfo setFormat(String format) {
        this.format = format;
        return this;
    }
}
