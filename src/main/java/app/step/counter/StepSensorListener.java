/*
 * Feeds the hardware step counter into StepManager. register subscribes to the step-counter sensor
 * only when the device reports that feature, and each reading is saved as the cumulative total
 * before updateStep recomputes today's count.
 */
package app.step.counter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.util.PreferenceCache;

public class StepSensorListener implements SensorEventListener {

    public Context context;

    public void register(Context context) {
        this.context = context;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {// 判断设备是否有计步传感器
            SensorManager sensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
            Sensor stepCounter = sensorManager
                    .getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            // Devices without the feature get no listener and no error.
            sensorManager.registerListener(this, stepCounter,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // TYPE_STEP_COUNTER reports steps since the last reboot as a float, which is why
        // StepManager handles a drop in this value as a reset.
        int currentStep = (int) event.values[0];
        PreferenceCache.getInstance().putAllStep(currentStep);
        StepManager.getInstance().updateStep();
    }
}
