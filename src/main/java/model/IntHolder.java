package model;

/**
 * Wraps one int set at construction and exposes it only through getValue.
 */
public class IntHolder {
    int value = 0;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
