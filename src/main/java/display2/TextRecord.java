/*
 * Plain mutable record holding a text label, a count and a timestamp.
 */
package display2;

public class TextRecord {

    public String label;

    public int count;

    public long timestamp;
}
