package smile.sort;

/**
 * Simple sort and selection algorithms.
 */
public interface Sort {

}
