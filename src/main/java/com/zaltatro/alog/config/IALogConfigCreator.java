/*
 * Factory interface whose single method returns an IALogConfig.
 */
package com.zaltatro.alog.config;

public interface IALogConfigCreator {
    IALogConfig createALogConfig();
}
