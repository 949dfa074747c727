/*
 * Lists three speed levels whose ordinals rise from SLOW through FAST.
 */
package styles;

/**
 * 速度档位
 */
public enum SpeedLevel {
    SLOW,
    MEDIUM,
    FAST
}
