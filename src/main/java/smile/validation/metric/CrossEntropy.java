package smile.validation.metric;

/**
 * The cross entropy is used to quantify the difference between two probability
 * distributions. For predicted class probabilities, the cross
 * entropy is defined as,
 * <p>
 * <code>-\frac{1}{n} \sum_i \sum_k y_{ik} \log \hat{y}_{ik}</code>
 * where <code>y<sub>ik</sub></code> are binary (0 or 1) indicators if
 * class label k is the correct classification for object i.
 */
public interface CrossEntropy {
}
