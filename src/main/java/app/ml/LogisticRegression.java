/*
 * Holds the state shared by logistic regression classifiers over double[] inputs: the sizes k and
 * p, the settings L, lambda and eta, training counters and a class map, all exposed through
 * getters and summarized in toString.
 */
package app.ml;

import java.util.HashMap;

public abstract class LogisticRegression extends AbstractClassifier<double[]> {
    int k;
    int p;
    double L;
    double lambda;
    double eta;
    int iterations;
    long updateTime;
    int newSamples;
    long lastSampleTime;
    HashMap<Integer, Integer> classes;

    public int getIterations() { return iterations; }
    public long getUpdateTime() { return updateTime; }
    /**
     * Reports newSamples under the name sample count.
     */
    public int getSampleCount() { return newSamples; }
    public HashMap<Integer, Integer> getClasses() { return classes; }

    @Override
    public String toString() {
        return "LogisticRegression{" +
                "p=" + p +
                ", k=" + k +
                ", L=" + L +
                ", lambda=" + lambda +
                ", eta=" + eta +
                ", classes=" + null +
                ", lastSampleTime=" + lastSampleTime +
                '}';
    }
}
