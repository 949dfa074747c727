/*
 * Holds sampling settings: a default sample value and a list of per-module SampleModule entries.
 * The no-arg constructor sets 10 and an unmodifiable empty list, and getModules returns the stored
 * list itself rather than a copy.
 */
package com.zaltatro.alog.config.bean;

import java.util.Collections;
import java.util.List;

public class SampleConfig {
    private int defaultValue;
    private List<SampleModule> modules;

    public static class SampleModule {
        public String moduleName;
        public int sample;

        public SampleModule(String moduleName, int sample) {
            this.moduleName = moduleName;
            this.sample = sample;
        }
    }

    public SampleConfig() {
        this.defaultValue = 10;
        this.modules = Collections.emptyList();
    }

    public int getDefaultValue() {
        return this.defaultValue;
    }

    public List<SampleModule> getModules() {
        return this.modules;
    }

    /**
     * Stores the list as given, so a null argument makes getModules return null.
     */
    public SampleConfig(int defaultValue, List<SampleModule> modules) {
        this.defaultValue = defaultValue;
        this.modules = modules;
    }
}
