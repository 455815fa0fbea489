package unnamed;

/** Queries of the fwsettings table. */
public interface FwSettingsDao {
    SettingEntry findEntry(int key);

    /** Deletes the entries stored under key. */
    void deleteById(int key);

    int countEntries(int key, int value);

    void insert(SettingEntry entry);
}
