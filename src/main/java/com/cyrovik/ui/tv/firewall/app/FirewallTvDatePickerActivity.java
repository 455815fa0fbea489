/*
 * Lets the user pick a time range and returns it to the caller. The initial range comes from the
 * "stm" and "etm" extras, and the picker reports back through this activity as its listener.
 * onRangePicked returns the bounds as "stim" and "etim" with RESULT_OK and finishes, while
 * onCancel goes through back handling.
 */
package com.cyrovik.ui.tv.firewall.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import unnamed.ScanLayoutIds;
import unnamed.Range;
import unnamed.LayoutIds;
import unnamed.RangePickerFragment;
import unnamed.BaseActivity2;

public class FirewallTvDatePickerActivity extends BaseActivity2 implements RangePickerFragment.OnRangePickedListener {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(LayoutIds.activity_firewall_tv_date_picker);

    // Missing extras default both ends of the range to 0.
    long stm = getIntent().getLongExtra("stm", 0);
    long etm = getIntent().getLongExtra("etm", 0);
    RangePickerFragment datePicker = RangePickerFragment.newInstance(new Range<>(stm, etm));
    datePicker.setOnRangePickedListener(this);

    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.replace(ScanLayoutIds.date_picker_container, datePicker);
    ft.commit();
  }

  @Override
  public void onRangePicked(Range<Long, Long> range) {
    Intent result = new Intent();
    // The result keys differ from the input keys, so callers must read "stim" and "etim" rather
    // than "stm" and "etm".
    result.putExtra("stim", range.start);
    result.putExtra("etim", range.end);
    setResult(Activity.RESULT_OK, result);
    finish();
  }

  @Override
  public void onCancel() {
    // No result is set here, unlike onRangePicked, so the caller does not receive RESULT_OK with a
    // range.
    onBackPressed();
  }
}
