package agent;

/**
 * The handle that IFANet.request gives back for a request whose result arrives as T.
 */
public interface AppLog<T> {
}
