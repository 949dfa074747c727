package com.zaltatro.common.sampler;

public interface SamplerInterface {
    /**
     * Returns whether this user is sampled for the given type.
     */
    boolean isSampled(String type);
}
