/*
 * Callback with one method, preLoadLibrary, returning a boolean to its caller.
 */
package pritalia.State;

public interface SVAEPreLoadLibraryCallback {
    public boolean preLoadLibrary();
}
