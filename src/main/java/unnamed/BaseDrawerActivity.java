package unnamed;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

/** A screen of one fragment with a drawer (ScanLayoutIds.fw_drawer) that Up opens. */
public abstract class BaseDrawerActivity extends AppCompatActivity implements DrawerLayout.DrawerListener {
    public DrawerLayout drawerLayout;

    public abstract Fragment createContentFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.fw_drawer);
        drawerLayout = findViewById(ScanLayoutIds.fw_drawer_layout);
        drawerLayout.addDrawerListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getCurrentFragment() == null) {
            getSupportFragmentManager().beginTransaction().add(ScanLayoutIds.fw_content, createContentFragment()).commit();
        }
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(ScanLayoutIds.fw_content);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
