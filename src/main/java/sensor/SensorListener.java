/*
 * Samples motion and magnetic sensors for about three seconds per collectSnapshot call and keeps
 * the latest battery level and status from broadcasts. collectSnapshot turns on recording,
 * registers the listener for gyroscope, gravity, linear acceleration and magnetic field sensors,
 * and blocks on a lock; registerSensors schedules a main-thread task three seconds later that
 * stops recording, unregisters the listener and notifies the lock. Readings are copied into
 * per-type lists, and each event also recomputes device orientation from the latest gravity and
 * magnetic vectors, storing a shifted degree triple whenever the angles change.
 */
package sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.AppState;

import app.AppContext;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SensorListener implements SensorEventListener {

    /**
     * Field initializers run before this body, so batteryReceiver already exists when it is
     * registered here.
     */
    public SensorListener() {
        registerBatteryReceiver();
    }

    /**
     * Monitor that collectSnapshot waits on and that the scheduled task in registerSensors
     * notifies.
     */
    private final Object lock = new Object();

    //<editor-fold desc="Battery related info">
    public int batteryStatus;
    /**
     * Raw EXTRA_LEVEL value, 0 when the extra is missing; it is not divided by EXTRA_SCALE.
     * batteryStatus is -1 when its extra is missing.
     */
    public int batteryLevel;
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            }
        }
    };

    private void registerBatteryReceiver() {
        AppContext.registerReceiver(
                batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        );
    }

    /**
     * Needed to stop battery updates, since construction always registers the receiver.
     */
    public void unregisterBatteryReceiver() {
        AppContext.unregisterReceiver(batteryReceiver);
    }

    //</editor-fold>

    //<editor-fold desc="Sensors">
    private volatile boolean collecting;

    /**
     * Blocks the caller for up to 3500 ms; the notify from the 3000 ms task normally ends the wait
     * sooner. Called on the main thread it waits the full 3500 ms, because that task also runs
     * there, and an interrupt ends the wait early with the interrupt swallowed.
     */
    public void collectSnapshot() {
        // readings are collected for 3 seconds
        collecting = true;
        // collecting is set before registration so the earliest readings are kept.
        registerSensors();

        synchronized (lock) {
            try {
                lock.wait(3500);
            } catch (InterruptedException e) {
            }
        }
    }

    public void release() {
    }

    /**
     * Set to true inside registerSensors and not reset between calls; the step counter and light
     * flags are set to false even when such a sensor exists.
     */
    public boolean hasStepCounter;
    public boolean hasGyroscope;
    public boolean hasGravity;
    public boolean hasLight;
    public boolean hasMagnetic;
    public boolean hasLinearAccel;

    public boolean isGravityAvailable() {
        return hasGravity;
    }

    public boolean isGyroscopeAvailable() {
        return hasGyroscope;
    }

    public boolean isLightAvailable() {
        return hasLight;
    }

    public boolean isMagneticAvailable() {
        return hasMagnetic;
    }

    public boolean isStepCounterAvailable() {
        return hasStepCounter;
    }

    /**
     * Readings are appended only while collecting is true, and the lists are not cleared here, so
     * repeated snapshots accumulate.
     */
    public float lastStepCount;
    public List<float[]> lightValues = new ArrayList<>();
    public List<float[]> gravityValues = new ArrayList<>();
    public List<float[]> gyroValues = new ArrayList<>();
    public List<float[]> magneticValues = new ArrayList<>();
    public List<float[]> rotationValues = new ArrayList<>();
    public List<float[]> linearValues = new ArrayList<>();
    // azimuth + 180, pitch + 90, roll + 180, in degrees
    public List<int[]> orientationSnapshots = new ArrayList<>();

    /**
     * Latest gravity and magnetic readings used for orientation; each stays a zero vector until
     * its sensor reports.
     */
    private float[] gravityVector = new float[3];
    private float[] magneticVector = new float[3];
    // rotation matrix: 3*3 matrix
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];
    /**
     * Previous orientation in radians, compared so that a snapshot is stored only when the angles
     * change.
     */
    private float[] lastOrientation = new float[3];

    public String tag;
    public String mode;
    public String label;

    private void registerSensors() {
        // The sensor manager
        SensorManager sensorManager = (SensorManager) AppState.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }

        // All sensors list
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);

        // Walks every sensor the device lists, so two sensors of the same type are both
        // registered.
        for (Sensor it : sensors) {
            boolean shouldCollect = true;
            switch (it.getType()) {
                // Excluded from registration and reported unavailable, as is the light sensor
                // below.
                case Sensor.TYPE_STEP_COUNTER: {
                    // the step counter is not registered
                    hasStepCounter = false;
                    shouldCollect = false;
                    break;
                }
                case Sensor.TYPE_GYROSCOPE: {
                    hasGyroscope = true;
                    break;
                }
                case Sensor.TYPE_GRAVITY: {
                    hasGravity = true;
                    break;
                }

                case Sensor.TYPE_LIGHT: {
                    // the light sensor is not registered
                    hasLight = false;
                    shouldCollect = false;
                    break;
                }
                case Sensor.TYPE_LINEAR_ACCELERATION: {
                    hasLinearAccel = true;
                    break;
                }
                case Sensor.TYPE_MAGNETIC_FIELD: {
                    hasMagnetic = true;
                    break;
                }
                default: {
                    shouldCollect = false;
                }
            }

            // 87500 microseconds gives about 11 readings per second from each registered sensor.
            if (shouldCollect) {
                // sampling period in microseconds
                sensorManager.registerListener(this, it,
                        87500
                );
            }
        }

        // Fires 3000 ms after registration on the main thread, just inside collectSnapshot's 3500
        // ms wait.
        Observable.just(this)
                .delay(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SensorEventListener>() {
                    @Override
                    public void call(SensorEventListener listener) {
                        // Clearing collecting first stops appendReading from storing readings
                        // still delivered before unregistration takes effect.
                        collecting = false;
                        // unregister all listeners
                        if (sensorManager != null) {
                            // Unregistering by listener alone removes it from every sensor
                            // registered above.
                            sensorManager.unregisterListener(listener);
                        }
                        try {
                            synchronized (lock) {
                                lock.notify();
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }, new Action1<Throwable>() {
                    // On error the lock is still notified so collectSnapshot returns, but
                    // collecting stays true and the listener stays registered.
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            synchronized (lock) {
                                lock.notify();
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                });

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_STEP_COUNTER: {
                // Only the latest count is kept, not a list.
                lastStepCount = event.values[0];
                break;
            }
            case Sensor.TYPE_GYROSCOPE: {
                appendReading(gyroValues, event.values);
                break;
            }
            case Sensor.TYPE_GRAVITY: {
                // The clone keeps a private copy because the framework may reuse the event's
                // values array; it feeds the orientation computation below.
                appendReading(gravityValues, event.values);

                // for data records
                gravityVector = event.values.clone();
                break;
            }
            case Sensor.TYPE_LIGHT: {
                appendReading(lightValues, event.values);
                break;
            }
            case Sensor.TYPE_LINEAR_ACCELERATION: {
                appendReading(linearValues, event.values);
                break;
            }
            case Sensor.TYPE_MAGNETIC_FIELD: {
                appendReading(magneticValues, event.values);
                // for data records
                magneticVector = event.values.clone();
                break;
            }
            default: {
                break;
            }
        }

        // get the array containing the rotation matrix
        SensorManager.getRotationMatrix(rotationMatrix, null, gravityVector, magneticVector);
        // get the array containing the device's orientation
        SensorManager.getOrientation(rotationMatrix, orientation);
        // Runs after events of every type, using the latest stored vectors; a triple is stored
        // only when the radians differ from the previous ones, and this path does not check
        // collecting.
        if (!Arrays.equals(lastOrientation, orientation) && orientation.length >= 3) {
            // Math.toDegrees then the int cast truncates toward zero, e.g. azimuth -0.5 rad
            // becomes -28.6, then -28, then 152 after the shift.
            int[] values = new int[]{
                    (int) Math.toDegrees(orientation[0]),
                    (int) Math.toDegrees(orientation[1]),
                    (int) Math.toDegrees(orientation[2])
            };
            // shift the angles to non-negative ranges
            values[0] += 180;
            // Shifts map azimuth and roll from -180..180 to 0..360 and pitch from -90..90 to
            // 0..180.
            values[1] += 90;
            values[2] += 180;

            // A zero sum occurs only at azimuth -180, pitch -90 and roll -180 together, and that
            // triple is dropped.
            if (values[0] + values[1] + values[2] != 0) {
                orientationSnapshots.add(values);
            }

            // Copying element by element keeps lastOrientation separate from orientation, which
            // getOrientation overwrites on each event.
            lastOrientation[0] = orientation[0];
            lastOrientation[1] = orientation[1];
            lastOrientation[2] = orientation[2];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, @IntRange(from = -2147483648L, to = 2147483647L) int accuracy) {
    }

    /**
     * Returns the list it was given; values are cloned so later reuse of the event array cannot
     * change stored readings.
     */
    private List<float[]> appendReading(
            List<float[]> list,
            @FloatRange(from = -3.4028234663852886E38, to = 3.4028234663852886E38) float[] values) {
        // only record while a snapshot is being collected
        if (collecting) {
            list.add(values.clone());
        }
        return list;
    }
    //</editor-fold>
}
