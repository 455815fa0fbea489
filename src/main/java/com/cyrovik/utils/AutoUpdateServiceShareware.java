package com.cyrovik.utils;

import unnamed.AutoUpdateService;
import unnamed.AutoUpdater;
import unnamed.SharewareAutoUpdater;

public class AutoUpdateServiceShareware extends AutoUpdateService {

    /**
     * Gives this service the shareware updater.
     */
    @Override
    public AutoUpdater createUpdater() {
        return new SharewareAutoUpdater(this);
    }
}
