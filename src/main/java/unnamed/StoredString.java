/*
 * Lazily caches one string preference: the first getValue reads the key from the store's
 * SharedPreferences, giving null when absent, and later calls reuse the cached value, while
 * setValue writes through and refreshes the cache.
 */
package unnamed;

import android.content.SharedPreferences;

public final class StoredString {
  public final String key;
  public final PreferenceStore store;
  public String value;
  public boolean loaded;

  public StoredString(PreferenceStore store, String key, String initial_value) {
    this.store = store;
    ArgumentChecks.checkNotEmpty(key);
    this.key = key;
  }

  public final String getValue() {
    if (!loaded) {
      loaded = true;
      value = store.getPreferences().getString(key, null);
    }
    return value;
  }

  public final void setValue(String newValue) {
    SharedPreferences.Editor editor = store.getPreferences().edit();
    editor.putString(key, newValue);
    // apply updates the in-memory preferences at once and saves to disk in the background.
    editor.apply();
    value = newValue;
  }
}
