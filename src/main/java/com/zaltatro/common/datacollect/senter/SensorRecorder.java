/*
 * Records, for each of ten sensor types, the readings with the lowest and highest first value seen
 * since construction, updated from every event onSensorChanged receives. Each field stays null
 * until its first event arrives and then holds two copied readings. onSensorChanged routes each
 * event by sensor type to updateMinMax, and accuracy changes are ignored.
 */
package com.zaltatro.common.datacollect.senter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorRecorder implements SensorEventListener {
	private SensorInfo sensorInfo;
	public SensorRecorder(SensorInfo info) {
		this.sensorInfo = info;
	}
	/**
	 * Each field is null until that sensor type reports, and its inner arrays have as many values
	 * as the event did.
	 */
	public float[][] orientation;
	public float[][] gyroscope;
	public float[][] accelerometer;
	public float[][] magneticField;
	public float[][] pressure;
	public float[][] light;
	public float[][] gravity;
	public float[][] linearAcceleration;
	public float[][] rotationVector;
	public float[][] ambientTemperature;
	// index 0 keeps the reading with the lowest first value, index 1 the highest
	private float[][] updateMinMax(float[][] result, float[] values) {
		
		if (null == result) {
			// The first reading seeds both slots with separate copies, so later changes to the
			// event's array cannot alter the stored readings.
			result = new float[][] { values.clone(), values.clone() };
		} else {
			// Only values[0] is compared, and equal values replace nothing; first values 5, 9 and
			// 2 give [5,5], then [5,9], then [2,9].
			if(result[1][0] < values[0]) {
				result[1] = values.clone();
			}else if(result[0][0] > values[0]){
				result[0] = values.clone();
			}
		}
		
		return result;
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
		// Sensor types outside the ten listed fall to default and are ignored.
		switch(event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			orientation = updateMinMax(orientation, event.values);
            break;
        case Sensor.TYPE_GYROSCOPE:
        	gyroscope = updateMinMax(gyroscope, event.values);
            break;
        case Sensor.TYPE_MAGNETIC_FIELD:
        	magneticField = updateMinMax(magneticField, event.values);
            break;
        case Sensor.TYPE_ACCELEROMETER:
        	accelerometer = updateMinMax(accelerometer, event.values);
            break;
        case Sensor.TYPE_PRESSURE:
        	pressure = updateMinMax(pressure, event.values);
            break;
        case Sensor.TYPE_LIGHT:
        	light = updateMinMax(light, event.values);
            break;
        case Sensor.TYPE_GRAVITY:
        	gravity = updateMinMax(gravity, event.values);
        	break;
        case Sensor.TYPE_LINEAR_ACCELERATION:
        	linearAcceleration = updateMinMax(linearAcceleration, event.values);
        	break;
        case Sensor.TYPE_ROTATION_VECTOR:
        	rotationVector = updateMinMax(rotationVector, event.values);
        	break;
        case Sensor.TYPE_AMBIENT_TEMPERATURE:
        	ambientTemperature = updateMinMax(ambientTemperature, event.values);
        	break;
        default:
        	break;
		}
		
	}

}
