package app.ml;

import smile.classification.Classifier;

/**
 * Base class for classification algorithms.
 */
public abstract class AbstractClassifier<T> implements Classifier<T> {}
