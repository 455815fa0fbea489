package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The protection-status fragment: attached to its presenter while started; a view with id
 * ScanLayoutIds.problems_button opens the problems (onOpenProblemsClicked, by default
 * openProblems).
 */
public class BaseFragment extends Fragment
{
	@SuppressWarnings("rawtypes")
	protected BasePresenter presenter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		View button = view.findViewById(ScanLayoutIds.problems_button);
		if (button != null)
		{
			button.setOnClickListener(v -> onOpenProblemsClicked());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onStart()
	{
		super.onStart();
		if (presenter != null)
		{
			presenter.attachView(this);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onStop()
	{
		if (presenter != null)
		{
			presenter.detachView(this);
		}
		super.onStop();
	}

	public void onOpenProblemsClicked()
	{
		openProblems();
	}

	public void openProblems()
	{
	}

	public void startFragmentActivity(Intent intent)
	{
		startActivity(intent);
	}

	public Context getHostContext()
	{
		return requireContext();
	}
}
