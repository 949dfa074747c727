package config3;

/**
 * One config entry. A plain value holds one string; a JSON array holds its elements, and its
 * string form joins them with "|".
 */
public class ConfigValue {
    private final String value;
    private final String[] values;

    public ConfigValue(String value) {
        this.value = value;
        // A plain value also reads as a one-element array; a null value leaves both forms null.
        this.values = value == null ? null : new String[]{value};
    }

    public ConfigValue(String[] values) {
        this.values = values;
        // ["a", "b"] reads as "a|b". An element that itself holds "|" can't be told apart after
        // the join.
        this.value = values == null ? null : android.text.TextUtils.join("|", values);
    }

    public String getValue() {
        return value;
    }

    public String[] getValues() {
        return values;
    }
}
