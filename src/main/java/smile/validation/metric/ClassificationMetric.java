package smile.validation.metric;

import java.io.Serializable;

/**
 * Classification validation metric.
 */
public interface ClassificationMetric extends Serializable {
}
