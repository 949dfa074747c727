package smile.math.matrix;

/**
 * Preconditioner for iterative matrix solvers.
 */
public interface IMatrix$Preconditioner {
}
