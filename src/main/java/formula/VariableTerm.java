/*
 * Represents one named variable of a formula. It reports that name as its only variable, compares
 * equal to another VariableTerm with the same name, and binds to a single Feature that reads that
 * column from tuples.
 */
package formula;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import smile.data.Tuple;
import smile.data.formula.Feature;
import smile.data.formula.Term;
import smile.data.type.StructType;

import smile.data.type.StructField;

/**
 * The variable in formula.
 */
final class VariableTerm implements Term {

    private final String name;

    /**
     * Constructor.
     * @param name the name of variable.
     */
    public VariableTerm(String name) {
        this.name = name;
    }

    @Override
    public Set<String> variables() {
        return Collections.singleton(name);
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Equality depends only on the name, so two separate terms for "x" are equal.
        if (o instanceof VariableTerm) {
            return name.equals(((VariableTerm) o).name);
        }
        return false;
    }

    @Override
    public List<Feature> bind(StructType type) {
        return Collections.singletonList(new Feature() {
            // The column index is resolved once, when bind runs, so every later apply call reads
            // that position. For a schema (a, b) and the name "b", index is 1 and apply(t) returns
            // t.get(1).
            private final int index = type.indexOf(name);
            private final StructField structField = type.field(index);

            @Override
            public StructField field() {
                return structField;
            }

            @Override
            public long applyAsLong(Tuple t) {
                // Each typed accessor reads the same index and leaves any conversion to the
                // matching Tuple getter.
                return t.getLong(index);
            }

            @Override
            public int applyAsInt(Tuple t) {
                return t.getInt(index);
            }

            @Override
            public double applyAsDouble(Tuple t) {
                return t.getDouble(index);
            }

            @Override
            public float applyAsFloat(Tuple t) {
                return t.getFloat(index);
            }

            @Override
            public Object apply(Tuple t) {
                return t.get(index);
            }

            @Override
            public boolean isVariable() {
                return true;
            }
        });
    }

    @Override
    public String toString() {
        return name;
    }
}
