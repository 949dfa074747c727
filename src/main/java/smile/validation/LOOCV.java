package smile.validation;

/**
 * Leave-One-Out Cross Validation of supervised learning algorithms.
 * LOOCV uses a single observation from the original sample as the validation
 * data, and the remaining observations as the training data. This is repeated
 * such that each observation in the sample is used once as the validation data.
 * This is the same as K-fold cross-validation with K is equal to the number of
 * observations in the original sample.
 */
public interface LOOCV {
}
