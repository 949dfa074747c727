package formula;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import smile.data.Tuple;
import smile.data.formula.Feature;
import smile.data.formula.Term;
import smile.data.type.p_2;

import data.field.StructField;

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
        // The name is not checked; a null name fails later in equals and binding.
        this.name = name;
    }

    @Override
    public Set<String> U0() {
        return Collections.singleton(name);
    }


    /**
     * Equality compares only the name, but hashCode is not overridden, so equal terms may still
     * hash differently in sets or maps.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof VariableTerm) {
            return name.equals(((VariableTerm) o).name);
        }
        return false;
    }

    @Override
    public List<Feature> h0(p_2 type) {
        return Collections.singletonList(new Feature() {
            // The column index is resolved once, at bind time, so every tuple passed in must share
            // the bound schema's layout.
            private final int index = type.n(name);
            private final StructField structField = type.j(index);

            @Override
            public StructField k() {
                return structField;
            }

            @Override
            public long l(Tuple t) {
                return t.getLong(index);
            }

            @Override
            public int m(Tuple t) {
                return t.getInt(index);
            }

            @Override
            public double r(Tuple t) {
                return t.getDouble(index);
            }

            @Override
            public float u(Tuple t) {
                return t.getFloat(index);
            }

            @Override
            public Object v(Tuple t) {
                return t.get(index);
            }

            // Always true, because the feature reads a column directly instead of computing a
            // value.
            @Override
            public boolean t() {
                return true;
            }
        });
    }

    @Override
    public String toString() {
        return name;
    }
}
