/*
 * Mutable holder of a key, a value and a label string, each null until its setter runs; value and
 * label also have getters.
 */
package cache;

public class Record {
    private String key;
    private String value;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    private String label;


    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
