package com.cyrovik.utils;

import unnamed.AutoUpdateJobService;
import unnamed.AutoUpdater;
import unnamed.SharewareAutoUpdater;

public class AutoUpdateJobServiceShareware extends AutoUpdateJobService
{
    /**
     * Gives this job service the shareware updater.
     */
    @Override
    public AutoUpdater createUpdater()
    {
        return new SharewareAutoUpdater(this);
    }
}
