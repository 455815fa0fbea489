package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtil
{
	public static void show(View view, String text)
	{
		Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
	}
}
