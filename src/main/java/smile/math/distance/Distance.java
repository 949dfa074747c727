package smile.math.distance;

import java.io.Serializable;
import java.util.function.ToDoubleBiFunction;

/**
 * Distance function of two vectors. In general, a metric distance function
 * must satisfy four conditions: non-negativity, identity, symmetry, and
 * subadditivity (or the triangle inequality).
 *
 * @param <T> the data type of points.
 */
public interface Distance<T> extends ToDoubleBiFunction<T,T>, Serializable {

}
