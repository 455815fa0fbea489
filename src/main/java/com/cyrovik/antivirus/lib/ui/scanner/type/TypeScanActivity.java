/*
 * Hosts TypeScanFragment in the shared toolbar activity shell and calls setEnabled(true) only
 * after the superclass has completed onCreate.
 */
package com.cyrovik.antivirus.lib.ui.scanner.type;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.ToolbarFragmentActivity;
import unnamed.TypeScanFragment;

public class TypeScanActivity extends ToolbarFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnabled(true);
    }

    @Override
    public Fragment createFragment() {
        return TypeScanFragment.newInstance();
    }
}
