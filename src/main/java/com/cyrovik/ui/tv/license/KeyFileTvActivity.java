/*
 * On first creation, places a KeyFileFragment built from the intent's extras in the content
 * container. On recreation, the restored fragment stays.
 */
package com.cyrovik.ui.tv.license;

import android.os.Bundle;

import unnamed.BaseActivity2;
import unnamed.KeyFileFragment;

public class KeyFileTvActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, createKeyFileFragment())
                    .commit();
        }
    }

    /**
     * The extras are passed as they are, and may be null when the intent carries none.
     */
    public final KeyFileFragment createKeyFileFragment() {
        return KeyFileFragment.newInstance(getIntent().getExtras());
    }
}
