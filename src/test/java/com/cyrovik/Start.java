package com.cyrovik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the program under Robolectric the way Android does: the Application from the manifest, then the
 * MAIN/LAUNCHER intent, following each activity started; prints the class and visible texts of the activity in
 * front and saves its screen to target/start.png. With -Dstart.action, -Dstart.component and -Dstart.extras
 * (k=v,k2=v2) it delivers that intent instead to the activity, service or receiver of the manifest.
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.action=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Start
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void start() throws Exception
	{
		Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
		String component = System.getProperty("start.component");
		if (component != null)
		{
			intent.setClassName(app, component);
		}
		else if (System.getProperty("start.action") == null)
		{
			intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		}
		for (String kv : System.getProperty("start.extras", "").split(","))
		{
			if (kv.contains("="))
			{
				String v = kv.substring(kv.indexOf('=') + 1);
				if (v.matches("-?\\d+"))
				{
					intent.putExtra(kv.substring(0, kv.indexOf('=')), Integer.parseInt(v));
				}
				else
				{
					intent.putExtra(kv.substring(0, kv.indexOf('=')), v);
				}
			}
		}
		System.out.println("start: " + intent);
		Activity front = deliver(intent);
		for (int hops = 0; hops < 10; hops++)
		{
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null)
			{
				break;
			}
			System.out.println("started activity: " + next);
			Activity a = launch(next);
			if (a != null && (front == null || front.isFinishing() || !a.isFinishing()))
			{
				front = a;
			}
		}
		for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; )
		{
			System.out.println("started service: " + s);
		}
		if (ShadowToast.getLatestToast() != null)
		{
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (front == null)
		{
			return;
		}
		System.out.println("front: " + front.getClass().getName() + (front.isFinishing() ? " (finished)" : ""));
		View root = front.getWindow().getDecorView();
		printTexts(root);
		// A dialog shown over the activity has its own window: its texts and its screen go with the activity's.
		Dialog dialog = ShadowDialog.getLatestDialog();
		View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
		if (dialogRoot != null)
		{
			System.out.println("dialog: " + dialog.getClass().getName());
			printTexts(dialogRoot);
		}
		if (root.getWidth() > 0 && root.getHeight() > 0)
		{
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			root.draw(canvas);
			if (dialogRoot != null)
			{
				canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
				dialogRoot.draw(canvas);
			}
			File png = new File("target/start.png");
			try (FileOutputStream out = new FileOutputStream(png))
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: " + png.getAbsolutePath());
		}
	}

	/** Hands the intent to what the manifest names for it; returns the activity it created, if any. */
	private Activity deliver(Intent intent) throws Exception
	{
		PackageManager pm = app.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
		if (!activities.isEmpty())
		{
			return launch(intent.setClassName(app, activities.get(0).activityInfo.name));
		}
		List<ResolveInfo> services = pm.queryIntentServices(intent, 0);
		if (!services.isEmpty())
		{
			Class<? extends Service> c = Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class);
			Robolectric.buildService(c, intent.setClassName(app, c.getName())).create().startCommand(0, 1);
		}
		else
		{
			app.sendBroadcast(intent);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return null;
	}

	private Activity launch(Intent intent)
	{
		ComponentName cn = intent.getComponent();
		if (cn == null)
		{
			List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(intent, 0);
			if (r.isEmpty())
			{
				System.out.println("  no activity in the manifest for it");
				return null;
			}
			cn = new ComponentName(app, r.get(0).activityInfo.name);
		}
		try
		{
			Class<? extends Activity> c = Class.forName(cn.getClassName()).asSubclass(Activity.class);
			Activity a = Robolectric.buildActivity(c, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			return a;
		}
		catch (ClassNotFoundException e)
		{
			System.out.println("  " + cn.getClassName() + " is not in the build");
			return null;
		}
	}

	private static void printTexts(View v)
	{
		if (!v.isShown())
		{
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
		{
			System.out.println("  text: " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
