package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cyrovik.ui.parentalcontrol.apps.main.ParentalGroupsActivity;
import com.cyrovik.ui.parentalcontrol.components.activity.ParentalComponentsActivity;
import com.cyrovik.ui.parentalcontrol.log.main.activity.ParentalLogActivity;
import com.cyrovik.ui.parentalcontrol.main.activity.ParentalControlActivity;
import com.cyrovik.ui.parentalcontrol.settings.activity.ParentalSettingsActivity;
import com.cyrovik.ui.urlfilter.main.UrlFilterActivity;

/**
 * A parental screen with the drawer of the parental sections beside its fragment; the Up button
 * opens the drawer.
 */
public abstract class DrawerFragmentActivity extends ToolbarFragmentActivity implements DrawerLayout.DrawerListener
{
	public static final Class<?>[] SECTIONS = {ParentalControlActivity.class, ParentalGroupsActivity.class,
			ParentalComponentsActivity.class, ParentalLogActivity.class, ParentalSettingsActivity.class, UrlFilterActivity.class};

	public DrawerLayout drawer;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ViewGroup root = findViewById(android.R.id.content);
		View page = root.getChildAt(0);
		root.removeView(page);
		drawer = new DrawerLayout(this);
		drawer.addView(page, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ListView menu = new ListView(this);
		menu.setBackgroundColor(0xFFFFFFFF);
		menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.pc_sections)));
		menu.setOnItemClickListener((parent, view, position, id) -> {
			drawer.closeDrawers();
			startActivity(new Intent(this, SECTIONS[position]));
		});
		drawer.addView(menu, new DrawerLayout.LayoutParams((int) (280 * getResources().getDisplayMetrics().density),
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
		drawer.addDrawerListener(this);
		root.addView(drawer);
	}

	@Override
	public boolean isHomeEnabled()
	{
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home) {
			drawer.openDrawer(Gravity.START);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset)
	{
	}

	@Override
	public void onDrawerOpened(View drawerView)
	{
	}

	@Override
	public void onDrawerClosed(View drawerView)
	{
	}

	@Override
	public void onDrawerStateChanged(int newState)
	{
	}
}
