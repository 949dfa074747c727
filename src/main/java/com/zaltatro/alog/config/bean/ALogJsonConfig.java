/*
 * Plain data holder pairing two UserConfig settings, dye and standard, with an integer
 * percentSwitch; each UserConfig holds log-file and sample configuration.
 */
package com.zaltatro.alog.config.bean;

public class ALogJsonConfig {
    public UserConfig dye;
    public int percentSwitch;
    public UserConfig standard;

    public static class UserConfig {
        public LogFileConfig logFile;
        public SampleConfig sample;
    }
}
