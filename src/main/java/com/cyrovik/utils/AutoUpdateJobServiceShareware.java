/*
 * Supplies AutoUpdateJobService with a SharewareAutoUpdater built around this job service.
 */
package com.cyrovik.utils;

import com.cyrovik.antivirus.lib.services.autoupdate.AutoUpdateJobService;

import unnamed.AutoUpdater;
import unnamed.SharewareAutoUpdater;

public class AutoUpdateJobServiceShareware extends AutoUpdateJobService
{
    @Override
    public AutoUpdater createUpdater()
    {
        return new SharewareAutoUpdater(this);
    }
}
