package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hears the accelerometer and calls onShake when the device is shaken hard (more than 2.5 g), at
 * most once a second.
 */
public abstract class ShakeListener implements SensorEventListener
{
	private static final float THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
	private long lastShake;

	public abstract void onShake();

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		float x = event.values[0], y = event.values[1], z = event.values[2];
		long now = System.currentTimeMillis();
		if (Math.sqrt(x * x + y * y + z * z) > THRESHOLD && now - lastShake > 1000)
		{
			lastShake = now;
			onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
