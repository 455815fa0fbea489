/*
 * Shows the TV protection status screen: the initializer sets a StatusPresenter before any
 * lifecycle call, onCreateView inflates the leanback layout without attaching it, and openProblems
 * opens ProblemsTvActivity.
 */
package com.cyrovik.ui.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrovik.ui.tv.problems.ProblemsTvActivity;

import unnamed.StatusPresenter;
import unnamed.Layouts;
import unnamed.BaseFragment;

public class ProtectionStatusFragmentPro extends BaseFragment {

    {
        presenter = new StatusPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layouts.fragment_protection_status_leanback, container, false);
    }

    @Override
    public void openProblems() {
        startActivity(new Intent(getContext(), ProblemsTvActivity.class));
    }
}
