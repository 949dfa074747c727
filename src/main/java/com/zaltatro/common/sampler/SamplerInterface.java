package com.zaltatro.common.sampler;

public interface SamplerInterface {
    /**
     * Returns whether the given path should be sampled.
     */
    boolean shouldSample(String path);
}
