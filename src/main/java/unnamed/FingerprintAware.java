package unnamed;

import android.view.View;

/**
 * A screen that can ask for a fingerprint: where the prompt goes, and how it is started.
 */
public interface FingerprintAware
{
	void onFingerprintRequired();

	View getFingerprintAnchor();
}
