/*
 * Option bean whose fields default to 0, null and false until set. Each setter mutates this
 * instance and returns it, so calls such as setSize(2).setLabel("x").setVisible(true) chain onto
 * the same object. active has only a getter here, so it reads false.
 */
package options;

public class Options {

    private int size;

    private String label;

    private boolean visible;

    private boolean active;

    private int priority;

    public int getPriority() {
        return this.priority;
    }

    public int getSize() {
        return this.size;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public Options setVisible(final boolean visible) {
        this.visible = visible;
        return this;
    }

    public Options setPriority(final int priority) {
        this.priority = priority;
        return this;
    }

    public Options setSize(final int size) {
        this.size = size;
        return this;
    }

    public Options setLabel(final String s) {
        this.label = s;
        return this;
    }
}
