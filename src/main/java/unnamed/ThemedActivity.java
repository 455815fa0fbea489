package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that brings its own toolbar: it runs in the program's theme without the window's
 * action bar.
 */
public class ThemedActivity extends AppCompatActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setTheme(R.style.AppTheme_Themed);
		super.onCreate(savedInstanceState);
	}
}
