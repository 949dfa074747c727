/*
 * Nominal measure whose codes are always 0 to n-1, built from a list of level names. Equality
 * compares names only, and toString prints, for example, nominal[a, b].
 */
package ml.measure;

import java.util.Arrays;
import java.util.List;

/**
 * Nominal measurement.
 * 
 */
public class NominalMeasure extends NominalLevels {

    /**
     * Constructor.
     */
    public NominalMeasure(List<String> levels) {
        super(levels);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NominalMeasure) {
            NominalMeasure m = (NominalMeasure) o;
            // Codes are always 0 to n-1 here, so the names alone decide equality.
            return Arrays.equals(levelNames, m.levelNames);
        }
        return false;
    }

    @Override
    public String toString() {
        return String.format("nominal%s", Arrays.toString(levelNames));
    }

}
