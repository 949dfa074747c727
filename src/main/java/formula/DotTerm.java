/*
 * Represents the dot term of a formula, printed as ".". It reports no variables and throws
 * IllegalStateException on bind, so binding a formula that still holds it fails.
 */
package formula;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import smile.data.formula.Feature;
import smile.data.formula.Term;
import smile.data.type.StructType;

/**
 * The dot term in formula.
 */
class DotTerm implements Term {

    /**
     * Constructor.
     */
    public DotTerm() {
    }

    @Override
    public Set<String> variables() {
        return Collections.emptySet();
    }

    @Override
    public List<Feature> bind(StructType type) {
        throw new IllegalStateException("Dot.bind() should not be called.");
    }

    @Override
    public String toString() {
        return ".";
    }
}
