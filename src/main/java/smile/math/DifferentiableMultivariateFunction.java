package smile.math;

/**
 * An interface to represent a multivariate real function that can compute
 * both the function value and its gradient.
 */
public interface DifferentiableMultivariateFunction extends MultivariateFunction {
}
