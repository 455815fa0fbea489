package com.cyrovik.ui.tv.dialog;

import android.os.Bundle;

import androidx.leanback.app.ue0ue0ue0ue0ue0;

import unnamed.VirusBaseFragments;
import unnamed.BaseActivity2;

public class UpdateVirusBaseActivity extends BaseActivity2 {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Adds the fragment on every creation, including recreation after a state restore.
    ue0ue0ue0ue0ue0.ãáåáà(this, VirusBaseFragments.newInstance(false), android.R.id.content);
  }
}
