package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/** A screen of one fragment under its own toolbar, in an app bar that casts no shadow. */
public abstract class FragmentContainerActivity extends AppCompatActivity {
    public final ActionBarHelper actionBarHelper = new ActionBarHelper();

    public abstract Fragment createContentFragment();

    public boolean isHomeAsUpEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.fw_app_bar_activity);
        setSupportActionBar(findViewById(ScanLayoutIds.fw_toolbar));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(ScanLayoutIds.fw_content_container, createContentFragment()).commit();
        }
    }

    public ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sets up the toolbar for a mode. */
    public class ActionBarHelper {
        public void setMode(ActionBarMode mode) {
            Toolbar toolbar = findViewById(ScanLayoutIds.fw_toolbar);
            toolbar.setTitle(getTitle());
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
            }
        }
    }
}
