/*
 * Supplies AutoUpdateService with a SharewareAutoUpdater built around this service instance.
 */
package com.cyrovik.utils;

import com.cyrovik.antivirus.lib.services.autoupdate.AutoUpdateService;

import unnamed.AutoUpdater;
import unnamed.SharewareAutoUpdater;

public class AutoUpdateServiceShareware extends AutoUpdateService {

    @Override
    public AutoUpdater createUpdater() {
        return new SharewareAutoUpdater(this);
    }
}
