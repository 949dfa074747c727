/*
 * Pairs a label with an int priority; both are private, and no method here reads them.
 */
package app.model2;

public class LabeledPriority {

    private String label;
    private int priority;

    public LabeledPriority(String label, int priority) {
        this.label = label;
        this.priority = priority;
    }
}
