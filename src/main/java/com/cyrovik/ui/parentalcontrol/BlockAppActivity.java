/*
 * Shows a full-screen password prompt in front of a blocked app. On a correct password it hands
 * control back to the lock service and relaunches that app. launchBlockScreen can be called from
 * any context: it sets the static unlockPending flag and starts this activity with the package
 * name and the app's launch intent as extras, which checkPassword reads later. The password
 * verifier is attached in onCreate and released in onDestroy, and it reports back through the
 * BlockCallback methods, which post view changes to the main thread. Extra keys and a reflected
 * method name come from small string tables that are decoded on first use and then cached.
 */
package com.cyrovik.ui.parentalcontrol;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.controlservice.AppLockService;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;

import unnamed.BlockCallback;
import unnamed.RId;
import unnamed.LockRequest;
import unnamed.LockSettingsManager;
import unnamed.RLayout;
import unnamed.FileFlags;
import unnamed.PackageUtils;
import unnamed.PasswordVerifier;

public class BlockAppActivity extends Activity implements View.OnClickListener, BlockCallback
{
	/**
	 * The decoded-entry cache, byte table and charset name are all null until decodeString first
	 * runs, which creates them and then reuses them for the life of the process.
	 */
	private static SparseArray<String> stringCache;
	private static String charsetName;
	private static byte[] encodedStrings;

	/**
	 * This flag is static and is overwritten by every launchBlockScreen call, so it reflects the
	 * most recently blocked package rather than the intent of this instance.
	 */
	public static boolean unlockPending = false;
	public PasswordVerifier passwordVerifier = new PasswordVerifier();

	public TextInputLayout passwordLayout;
	public EditText passwordInput;
	public Button enterButton;

	/**
	 * These static accessors take an explicit instance so the anonymous listeners and runnables
	 * below can reach the views and the check routine.
	 */
	public static void submitPassword(BlockAppActivity activity)
	{
		activity.checkPassword();
	}

	public static EditText getPasswordInput(BlockAppActivity activity)
	{
		return activity.passwordInput;
	}

	public static Button getEnterButton(BlockAppActivity activity)
	{
		return activity.enterButton;
	}

	public static TextInputLayout getPasswordLayout(BlockAppActivity activity)
	{
		return activity.passwordLayout;
	}

	@Override
	public void onClick(View v)
	{
		if (v == enterButton)
			checkPassword();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(RLayout.pcontrol_block_app_activity);
		
		passwordLayout = findViewById(RId.password_layout);
		passwordInput = findViewById(RId.password_input);

		passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// A hardware Enter key-down or the soft keyboard's Go action submits and consumes
				// the event. The Enter release and every other action return false and stay
				// unhandled.
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) || actionId == EditorInfo.IME_ACTION_GO)
				{
					submitPassword(BlockAppActivity.this);
					return true;
				}
				return false;
			}
		});

		enterButton = findViewById(RId.button_enter);
		enterButton.setOnClickListener(this);

		// Passes this activity, as a BlockCallback, to the verifier; onDestroy pairs this with
		// release().
		passwordVerifier.attach(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		passwordVerifier.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first Back press asks the service to relaunch, and the event is consumed so the
		// block screen does not finish. Held-key repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			AppLockService.launchIfNotPaused();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPackageBlocked(String packageName)
	{
		// The blocked package name itself becomes the error text under the password field.
		showMessage(packageName, true);
	}

	/**
	 * Always returns true, whatever startActivity does. The launch intent is null when the package
	 * has no launcher entry, and checkPassword then skips the relaunch.
	 */
	public static boolean launchBlockScreen(String packageName)
	{
		BlockAppActivity.unlockPending = PackageUtils.isProtected(packageName);

		Intent blockActivityIntent = new Intent(MyContext.getContext(), BlockAppActivity.class);
		blockActivityIntent.putExtra(decodeString(0), packageName);

		Intent launchIntent = MyContext.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
		blockActivityIntent.putExtra(decodeString(1), launchIntent);
		// NEW_TASK is needed because the start goes through a non-activity context.
		blockActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// On API 24 and up the window bounds are set to the full display size and LAUNCH_ADJACENT
		// is added. NEW_TASK is repeated because setFlags replaces the earlier value.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			int screenWidth = FileFlags.getDisplayMetrics().widthPixels;
			int screenHeight = FileFlags.getDisplayMetrics().heightPixels;

			Rect launchBounds = new Rect(0, 0, screenWidth, screenHeight);

			ActivityOptions activityOptions = ActivityOptions.makeBasic();
			activityOptions.setLaunchBounds(launchBounds);

			blockActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
			MyContext.getContext().startActivity(blockActivityIntent, activityOptions.toBundle());
		}
		else
		{
			MyContext.getContext().startActivity(blockActivityIntent);
		}

		return true;
	}

	@Override
	public void setInputsDisabled(final boolean disabled)
	{
		// runOnUiThread posts the change when called off the main thread and runs it at once when
		// already on it, so the verifier may call from either.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				getPasswordInput(BlockAppActivity.this).setEnabled(!disabled);
				getEnterButton(BlockAppActivity.this).setEnabled(!disabled);
			}
		});
	}

	@Override
	public void showMessage(final String message, final boolean useLayoutError)
	{
		runOnUiThread(new Runnable()
		{
			private static SparseArray<String> innerStringCache;
			private static byte[] innerEncodedStrings;
			private static String innerCharsetName;

			@Override
			public void run()
			{
				// The typed password is replaced before the message is shown.
				getPasswordInput(BlockAppActivity.this).setText(decodeInnerString(0));
				if (useLayoutError)
				{
					getPasswordLayout(BlockAppActivity.this).setError(message);
				}
				else
				{
					// Reflective call with an extra flag argument; setError is the fallback
					try
					{
						Class<?> TextInputLayoutClass = getPasswordLayout(BlockAppActivity.this).getClass();
						Method reflectedMethod = TextInputLayoutClass.getDeclaredMethod(decodeInnerString(1), CharSequence.class, boolean.class);
						reflectedMethod.setAccessible(true);
						reflectedMethod.invoke(getPasswordLayout(BlockAppActivity.this), message, false);
					}
					catch (Exception e)
					{
						getPasswordLayout(BlockAppActivity.this).setError(message);
					}
				}
			}

			// Decodes and caches an entry of the embedded string table
			private static String decodeInnerString(int index)
			{
				try
				{
					byte[] encodedStrings = innerEncodedStrings;
					if (encodedStrings == null)
					{
						encodedStrings = new byte[]{4, 0, 5, 0, -107, -100, -25, -15, -32, -47, -26, -26, -5, -26};
						innerEncodedStrings = encodedStrings;
					}
					SparseArray<String> stringCache = innerStringCache;
					if (stringCache == null)
					{
						stringCache = new SparseArray<>();
						innerStringCache = stringCache;
					}
					else
					{
						String cached = stringCache.get(index);
						if (cached != null)
							return cached;
					}
					// Works the same way as decodeString, with its own table, mask constant and
					// caches.
					int tableOffset = index << 1;
					int low = encodedStrings[tableOffset] & 0xff;
					int high = encodedStrings[tableOffset + 1] & 0xff;
					int position = (high << 8) + low;
					int mask = (high ^ low ^ 0xffffff91) & 0xff;
					int length = encodedStrings[position] & 0xff ^ mask;
					if ((length & 0x80) != 0)
					{
						position++;
						length = (length & 0x7f) + ((encodedStrings[position] & 0xff ^ mask) << 7);
					}
					byte[] decoded = new byte[length];
					position++;
					int written = 0;
					while (written < length)
					{
						decoded[written] = (byte) (encodedStrings[position] ^ mask);
						written++;
						position++;
					}
					String charsetName = innerCharsetName;
					if (charsetName == null)
					{
						charsetName = new String(new byte[]{85, 84, 70, 45, 56});
						innerCharsetName = charsetName;
					}
					String result = new String(decoded, charsetName);
					stringCache.put(index, result);
					return result;
				}
				catch (Throwable thrown)
				{
					throw rethrow(thrown);
				}
			}
		});
	}

	public final void checkPassword()
	{
		// A wrong password does nothing further in this method; the screen stays as it is.
		String password = passwordInput.getText().toString();
		if (passwordVerifier.verify(password))
		{
			AppLockService.notifyPendingRequests();

			// When a protected package is pending, the request goes down one of two service paths
			// depending on whether the password setting is enabled.
			if (BlockAppActivity.unlockPending)
			{
				if (LockSettingsManager.getInstance().isPasswordEnabled())
					AppLockService.instance.get().routeRequest(LockRequest.createRequest(), LockRequest.getMessenger(6));
				else
					AppLockService.instance.get().handleForegroundApp(LockRequest.getForegroundRequest());
			}

			// Relaunches the blocked app from the launch intent that launchBlockScreen stored.
			Intent launchIntent = getIntent().getParcelableExtra(decodeString(1));
			if (launchIntent != null)
				startActivity(launchIntent);

			// The whole task goes to the back only when the starting intent carried CLEAR_TASK;
			// either way the activity finishes.
			if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == Intent.FLAG_ACTIVITY_CLEAR_TASK)
				moveTaskToBack(true);
			finish();
		}
	}

	// Decodes and caches an entry of the embedded string table
	private static String decodeString(int index)
	{
		try
		{
			byte[] encodedStrings = BlockAppActivity.encodedStrings;
			if (encodedStrings == null)
			{
				encodedStrings = new byte[]{4, 0, 8, 0, -103, -22, -15, -3, -112, -1, -8, -30, -13, -8, -30};
				BlockAppActivity.encodedStrings = encodedStrings;
			}
			SparseArray<String> stringCache = BlockAppActivity.stringCache;
			if (stringCache == null)
			{
				stringCache = new SparseArray<>();
				BlockAppActivity.stringCache = stringCache;
			}
			else
			{
				String cached = stringCache.get(index);
				if (cached != null)
					return cached;
			}
			// Entry i has a two-byte little-endian header at 2i and 2i+1 giving its start: for
			// index 1, position = byte3 * 256 + byte2.
			int tableOffset = index << 1;
			int low = encodedStrings[tableOffset] & 0xff;
			int high = encodedStrings[tableOffset + 1] & 0xff;
			int position = (high << 8) + low;
			// The mask mixes both header bytes with a per-table constant, so each entry gets its
			// own one-byte XOR key.
			int mask = (high ^ low ^ 0xffffff9e) & 0xff;
			int length = encodedStrings[position] & 0xff ^ mask;
			// If the unmasked length byte has its high bit set, a second byte adds bits 7 to 13:
			// unmasked 0x85 then 0x02 gives 5 + 2 * 128 = 261.
			if ((length & 0x80) != 0)
			{
				position++;
				length = (length & 0x7f) + ((encodedStrings[position] & 0xff ^ mask) << 7);
			}
			byte[] decoded = new byte[length];
			// Steps past the last length byte to the first payload byte.
			position++;
			int written = 0;
			while (written < length)
			{
				decoded[written] = (byte) (encodedStrings[position] ^ mask);
				written++;
				position++;
			}
			String charsetName = BlockAppActivity.charsetName;
			if (charsetName == null)
			{
				charsetName = new String(new byte[]{85, 84, 70, 45, 56});
				BlockAppActivity.charsetName = charsetName;
			}
			String result = new String(decoded, charsetName);
			// Caching means each index is decoded only once.
			stringCache.put(index, result);
			return result;
		}
		catch (Throwable thrown)
		{
			// Any failure, such as an index beyond the header table, is passed on unchanged as an
			// unchecked throw.
			throw rethrow(thrown);
		}
	}

	/**
	 * The generic throws clause lets a checked Throwable pass without being declared. The return
	 * type exists only so callers can write throw rethrow(...); the method never returns.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
