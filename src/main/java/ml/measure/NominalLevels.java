/*
 * Two-way mapping between integer codes and level names for a nominal variable. Every constructor
 * leads to the (values, levels) one, which builds both lookup maps once and notes whether the
 * codes are simply 0 to n-1. valueByName boxes codes in the narrowest type that fits the level
 * count: Byte, Short or Integer. indexOfValue uses the identity flag to skip its linear search,
 * and equals compares both the names and the codes.
 */
package ml.measure;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import smile.data.measure.Measure;

/**
 * Nominal measurement.
 * 
 */
public abstract class NominalLevels implements Measure {

    /**
     * The arrays are stored as passed, not copied, so changing them afterwards desynchronises them
     * from the two maps.
     */
    final int[] levelValues;
    final String[] levelNames;
    final Map<Number, String> nameByValue;
    final Map<String, Number> valueByName;
    final boolean identityValues;

    /**
     * Constructor.
     */
    public NominalLevels(String... levels) {
        // Example: levels "a", "b", "c" get codes 0, 1, 2.
        this(IntStream.range(0, levels.length).toArray(), levels);
    }

    /**
     * Constructor.
     */
    public NominalLevels(List<String> levels) {
        this(levels.toArray(new String[0]));
    }

    /**
     * Constructor.
     */
    public NominalLevels(int[] values, String[] levels) {
        if (values.length != levels.length) {
            throw new IllegalArgumentException("The size of values and levels don't match");
        }

        this.levelValues = values;
        this.levelNames = levels;

        nameByValue = new HashMap<>();
        valueByName = new HashMap<>();

        // Byte.MAX_VALUE + 1 is 128: 100 levels store Byte codes, 1000 store Short, 40000 store
        // Integer. nameByValue keys are always boxed Integer.
        if (levels.length <= Byte.MAX_VALUE + 1) {
            for (int i = 0; i < values.length; i++) {
                nameByValue.put(values[i], levels[i]);
                valueByName.put(levels[i], (byte) values[i]);
            }
        } else if (levels.length <= Short.MAX_VALUE + 1) {
            for (int i = 0; i < values.length; i++) {
                nameByValue.put(values[i], levels[i]);
                valueByName.put(levels[i], (short) values[i]);
            }
        } else {
            for (int i = 0; i < values.length; i++) {
                nameByValue.put(values[i], levels[i]);
                valueByName.put(levels[i], values[i]);
            }
        }

        // Example: codes [0, 1, 2] give true; codes [1, 2, 3] give false at index 0.
        boolean identity = true;
        for (int i = 0; i < values.length; i++) {
            if (values[i] != i) {
                identity = false;
                break;
            }
        }
        identityValues = identity;
    }

    /**
     * Returns the index of feature code.
     */
    public int indexOfValue(int code) {
        if (identityValues) {
            return code;
        }

        // Linear scan over the codes, returning the first match; unknown codes throw instead of
        // returning -1.
        for (int i = 0; i < levelValues.length; i++) {
            if (levelValues[i] == code)
                return i;
        }

        throw new IllegalArgumentException("Invalid level: " + code);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NominalLevels) {
            NominalLevels m = (NominalLevels) o;
            return Arrays.equals(levelNames, m.levelNames)
                    && Arrays.equals(levelValues, m.levelValues);
        }
        return false;
    }

    /**
     * Returns the level name.
     */
    public String getLevel(int value) {
        // Returns null for a code that is not a level, because HashMap.get finds no key.
        return nameByValue.get(value);
    }

    /**
     * Returns the level value.
     */
    @Override
    public Number valueOf(String level) {
        // Returns null for an unknown name.
        return valueByName.get(level);
    }

    @Override
    public String toString(Object x) {
        // x must be a Number; any other type throws ClassCastException.
        return getLevel(((Number) x).intValue());
    }

    /**
     * Returns the number of levels.
     */
    public int size() {
        return levelNames.length;
    }
}
