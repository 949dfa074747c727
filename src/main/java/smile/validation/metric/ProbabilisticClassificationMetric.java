package smile.validation.metric;

import java.io.Serializable;

/**
 * Classification validation metric of soft classifiers. Soft 
 * classifiers allow to get the posteriori probabilities or
 * get a score for how well each class matches the input.
 */
public interface ProbabilisticClassificationMetric extends Serializable {
}
