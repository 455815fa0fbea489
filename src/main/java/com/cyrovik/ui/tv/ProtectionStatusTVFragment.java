/*
 * Shows the TV protection status layout, and its problems action opens ProblemsTvActivity.
 */
package com.cyrovik.ui.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrovik.ui.tv.problems.ProblemsTvActivity;

import unnamed.BaseFragment;
import unnamed.LayoutIds;

public class ProtectionStatusTVFragment extends BaseFragment
{
	@Override
	public void onOpenProblemsClicked()
	{
		startFragmentActivity(new Intent(getHostContext(), ProblemsTvActivity.class));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(LayoutIds.protectionStatusLayout, container, false);
	}
}
