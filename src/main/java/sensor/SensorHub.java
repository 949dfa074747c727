package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.AppState;

/**
 * The app's one way to the device's motion sensors: a listener is registered per sensor type and
 * unregistered from all of them at once.
 */
public class SensorHub {

    private static final SensorHub INSTANCE = new SensorHub();

    public static SensorHub getInstance() {
        return INSTANCE;
    }

    private SensorManager manager() {
        // With no app context, register returns false and unregister does nothing.
        Context context = AppState.getContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** False when the device has no sensor of the type or the registration fails. */
    public boolean register(SensorEventListener listener, int sensorType) {
        SensorManager manager = manager();
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(sensorType);
        // SENSOR_DELAY_GAME asks for a faster rate than the UI default, for motion handling.
        return sensor != null && manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister(SensorEventListener listener) {
        SensorManager manager = manager();
        if (manager != null) {
            // Removes the listener from every sensor it was registered for.
            manager.unregisterListener(listener);
        }
    }
}
