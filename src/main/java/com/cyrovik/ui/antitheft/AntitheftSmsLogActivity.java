/*
 * Anti-theft variant of the SMS log screen: it reuses SmsLogActivity and only supplies the
 * ANTITHEFT activity scope and a log fragment titled with the SMS log string.
 */
package com.cyrovik.ui.antitheft;

import androidx.fragment.app.Fragment;

import com.cyrovik.antitheft.ActivityHideManager;
import com.cyrovik.ui.antispam.settings.activity.SmsLogActivity;

import unnamed.SmsLogFragments;
import unnamed.StringIds;

public class AntitheftSmsLogActivity extends SmsLogActivity {

    @Override
    public ActivityHideManager.ActivityScope getActivityScope() {
        return ActivityHideManager.ActivityScope.ANTITHEFT;
    }

    @Override
    public Fragment createFragment() {
        return SmsLogFragments.create(StringIds.SMS_LOG_TITLE);
    }
}
