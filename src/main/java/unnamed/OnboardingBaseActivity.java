package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the onboarding screens: a full screen without action bar (its theme in the manifest).
 */
public abstract class OnboardingBaseActivity extends AppCompatActivity
{
}
