package smile.math;

import java.io.Serializable;
import java.util.function.ToDoubleFunction;

/**
 * An interface to represent a multivariate real function.
 * This interface is needed because the multivariable optimization functions
 * or the integration function may take other functions as their arguments.
 */
public interface MultivariateFunction extends ToDoubleFunction<double[]>, Serializable {
}
