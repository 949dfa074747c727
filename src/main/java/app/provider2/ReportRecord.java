/*
 * Holds one report entry with its type code, message, label and timestamp, and tracks whether it
 * was uploaded and its sent size; describeType turns the type code into a readable name.
 */
package app.provider2;

public class ReportRecord {
    String label;
    String message;
    /**
     * Upload state starts as not uploaded with a sent size of zero, and only the setters change
     * it.
     */
    boolean sentMarker = false;
    long sentSize = 0;
    long timestamp;
    String type;

    public ReportRecord(String type, String message, String label, long timestamp) {
        this.type = type;
        this.label = label;
        this.timestamp = timestamp;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public String getLabel() {
        return this.label;
    }

    public long getSentSize() {
        return this.sentSize;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Comparing from the constant side means a null type never throws; for example type "3" yields
     * CRASH.
     */
    public String describeType() {
        if ("2".equals(this.type)) {
            return "APM";
        }
        if ("3".equals(this.type)) {
            return "CRASH";
        }
        if ("5".equals(this.type)) {
            return "STARLINK";
        }
        if ("1".equals(this.type)) {
            return "BI";
        }
        // Unmatched codes keep their raw value, so "4" gives UNKNOWN-4 and null gives
        // UNKNOWN-null.
        return "UNKNOWN-" + this.type;
    }

    public boolean isUploaded() {
        return this.sentMarker;
    }

    public void setSentSize(long sentSize) {
        this.sentSize = sentSize;
    }

    public void setUploaded(boolean uploaded) {
        this.sentMarker = uploaded;
    }
}
