/*
 * Wraps an int in a public mutable field, so every holder of this object sees changes to it.
 */
package app.model.holder;

public class IntHolder {
	public int   value;
	
	public IntHolder(int value) {
		this.value = value;
	}
}
