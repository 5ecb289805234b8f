/*
 * Detects a shake from the accelerometer and reports it once. The constructor registers this
 * object for accelerometer events at game rate. onSensorChanged takes a sample at most every 100
 * ms and measures how far the reading moved since the last sample, scaled by the elapsed time.
 * When that reaches the threshold while enabled is true, it clears enabled, vibrates for one
 * second and calls the shake listener. enabled stays false until setEnabled(true) or unregister
 * sets it back.
 */
package com.platform.dai.webview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public class SensorManagerHelper implements SensorEventListener {

    public Context context;
    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * Starts at 0, so the first event passes the 100 ms check, but the huge epoch-sized gap makes
     * its speed tiny, so that event never fires a shake.
     */
    public long lastTime;
    public float lastZ, lastX, lastY;
    public OnShakeListener shakeListener;
    public boolean enabled = true;

    public SensorManagerHelper(Context context) {
        this.context = context;
        register();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * If there is no sensor service or no accelerometer, nothing is registered and shakes are
     * never reported.
     */
    public void register() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null && sensorManager != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            // Resets enabled, so a later register() starts able to fire again.
            setEnabled(true);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long diftime = now - lastTime;
        // sample at most every 100 ms
        if (diftime < 100) {
            return;
        }
        lastTime = now;
        float valueX = event.values[0];
        float valueY = event.values[1];
        float valueZ = event.values[2];

        float deltaX = valueX - lastX;
        float deltaY = valueY - lastY;
        float deltaZ = valueZ - lastZ;

        lastX = valueX;
        lastY = valueY;
        lastZ = valueZ;

        // Worked example: deltas (30, 40, 0) over 100 ms give 50 / 100 * 10000 = 5000, which just
        // reaches the threshold. The long diftime is promoted to double, so the division keeps its
        // fraction.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diftime * 10000;
        // a shake fires once until re-enabled
        if (speed >= 5000 && isEnabled()) {
            setEnabled(false);
            vibrate(1000);
            shakeListener.onShake();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.shakeListener = listener;
    }

    public final void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(milliseconds);
    }

    public interface OnShakeListener {
        void onShake();
    }
}
