/*
 * Process-wide singleton for a path, label, flag and payload, built lazily with double-checked
 * locking. Its fields start null or false, and only reset sets empty strings, enabled true and a
 * null payload.
 */
package app.state;

public class StateHolder {

    private static volatile StateHolder instance;

    public String path;

    public boolean enabled;
    public String label;
    public Object payload;

    public static StateHolder getInstance() {
        if (instance == null) {
            synchronized (StateHolder.class) {
                if (instance == null) {
                    instance = new StateHolder();
                }
            }
        }

        return instance;
    }

    public void reset() {
        this.label = "";
        this.path = "";
        this.enabled = true;
        this.payload = null;
    }

}
