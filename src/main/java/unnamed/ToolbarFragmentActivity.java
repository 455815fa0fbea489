package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * A screen of one fragment under the action bar. The fragment from createFragment goes into
 * ScanLayoutIds.fragment_container under its class name as tag. The Up-arrow hook has several
 * names in the subclasses; each name asks the next, so overriding any one of them counts.
 */
public class ToolbarFragmentActivity extends AppCompatActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.fragment_container);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			if (isCustomToolbar())
			{
				actionBar.hide();
			}
			actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
			if (!isToolbarShadowEnabled())
			{
				actionBar.setElevation(0);
			}
		}
		String title = getTitleText();
		if (title != null)
		{
			setTitle(title);
		}
		if (getFragment() == null)
		{
			Fragment fragment = createFragment();
			if (fragment != null)
			{
				getSupportFragmentManager().beginTransaction()
						.add(ScanLayoutIds.fragment_container, fragment, fragment.getClass().getName())
						.commit();
			}
		}
	}

	public Fragment createFragment()
	{
		return createContentFragment();
	}

	public Fragment createContentFragment()
	{
		return null;
	}

	public Fragment getFragment()
	{
		return getSupportFragmentManager().findFragmentById(ScanLayoutIds.fragment_container);
	}

	/** Shows or hides the Up arrow. */
	public void setEnabled(boolean enabled)
	{
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
		}
	}

	public boolean isHomeEnabled()
	{
		return isToolbarHomeEnabled();
	}

	public boolean isToolbarHomeEnabled()
	{
		return isNavigationEnabled();
	}

	public boolean isNavigationEnabled()
	{
		return showHomeAsUp();
	}

	public boolean showHomeAsUp()
	{
		return isHomeUpEnabled();
	}

	public boolean isHomeUpEnabled()
	{
		return isUpNavigationEnabled();
	}

	public boolean isUpNavigationEnabled()
	{
		return false;
	}

	/** True where the fragment brings its own bar: the screen's action bar is hidden. */
	public boolean isCustomToolbar()
	{
		return false;
	}

	public boolean isToolbarShadowEnabled()
	{
		return true;
	}

	/** The screen title, or null for the one of the manifest. */
	public String getTitleText()
	{
		return getScreenTitle();
	}

	public String getScreenTitle()
	{
		return null;
	}

	/** The Up arrow acts as back. */
	public void onHomeClick()
	{
		onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			onHomeClick();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
