/*
 * Four trace kinds, each carrying a fixed integer code from 0 to 3.
 */
package com.lordaren.fireeye.trace.constants

enum class TraceType(val value: Int) {
    ANR(0),
    LAG(1),
    LAG_IDLE_HANDLER(2),
    EVIL_METHOD(3);
}
