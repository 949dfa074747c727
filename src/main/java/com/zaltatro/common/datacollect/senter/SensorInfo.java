package com.zaltatro.common.datacollect.senter;

/** The device's sensor readings that a SensorRecorder collects for; the recorder keeps them itself. */
public class SensorInfo {
}
