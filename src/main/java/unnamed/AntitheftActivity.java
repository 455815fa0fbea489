package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the antitheft lock screen: an AppCompat screen that sets its own toolbar.
 */
public class AntitheftActivity extends AppCompatActivity
{
}
