package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BackgroundExecutorTest
{
	@Test
	public void delayedPostRunsOffTheMainThreadOnlyOnceTheDelayHasPassed() throws Exception
	{
		CountDownLatch ran = new CountDownLatch(1);
		AtomicReference<Thread> thread = new AtomicReference<>();
		BackgroundExecutor.postDelayed(() -> {
			thread.set(Thread.currentThread());
			ran.countDown();
		}, 500L);

		ShadowSystemClock.advanceBy(Duration.ofMillis(499));
		assertFalse(ran.await(200, TimeUnit.MILLISECONDS));

		ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		assertNotSame(Looper.getMainLooper().getThread(), thread.get());
	}
}
