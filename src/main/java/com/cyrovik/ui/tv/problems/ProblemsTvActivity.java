/*
 * Hosts ProblemsFragment as the root guided step in the screen content. It is added only on a
 * fresh start, so a restored activity keeps the fragment the framework recreated.
 */
package com.cyrovik.ui.tv.problems;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import unnamed.ProblemsFragment;
import unnamed.BaseActivity2;

public class ProblemsTvActivity extends BaseActivity2 {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			GuidedStepSupportFragment.addAsRoot(this, ProblemsFragment.newInstance(),
					android.R.id.content);
		}
	}
}
