package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the URL filter's host lists (argument "table"): a host is added, or edited after a tap,
 * through the input; hosts picked with a long tap are deleted, with undo.
 */
public class ListsFragment extends Fragment implements ListsFragmentView
{
	public ViewPager pager;
	public UrlListPresenter presenter;
	public TextInputLayout inputLayout;
	public EditText input;
	public TextView countView;
	public ListView list;
	public ArrayAdapter<String> adapter;
	public ActionMode actionMode;

	public static ListsFragment newInstance(String table)
	{
		ListsFragment fragment = new ListsFragment();
		Bundle args = new Bundle();
		args.putString("table", table);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (container instanceof ViewPager)
			pager = (ViewPager) container;
		View view = inflater.inflate(R.layout.pc_url_list, container, false);
		inputLayout = view.findViewById(R.id.pc_url_layout);
		input = view.findViewById(R.id.pc_url_input);
		countView = view.findViewById(R.id.pc_list_header);
		list = view.findViewById(R.id.pc_list);
		adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_activated_1);
		list.setAdapter(adapter);

		presenter = new UrlListPresenter(this, requireArguments().getString("table"));
		UrlCursor cursor = new UrlCursor();
		cursor.load(UrlQueryFactory.instance().query(presenter.getTableName()));
		presenter.setCursor(cursor);
		presenter.updateView();

		view.findViewById(R.id.pc_url_button).setOnClickListener(v -> presenter.onSubmit());
		input.addTextChangedListener(new SimpleTextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				presenter.onTextChanged();
			}
		});
		list.setOnItemClickListener((parent, v, position, id) -> presenter.editItem(position));
		list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener()
		{
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu)
			{
				actionMode = mode;
				menu.add(R.string.pc_delete);
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu)
			{
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item)
			{
				deleteSelected();
				mode.finish();
				return true;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode)
			{
				actionMode = null;
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked)
			{
			}
		});
		presenter.refresh();
		return view;
	}

	public final void deleteSelected()
	{
		List<Integer> positions = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.isItemChecked(i))
				positions.add(i);
		}
		presenter.setSelection(positions);
		Snackbar.make(list, R.string.pc_sites_deleted, Snackbar.LENGTH_LONG)
				.setAction(R.string.pc_undo, v -> presenter.insertPendingUrls()).show();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		presenter.getCursor().close();
	}

	public boolean handleBackPress()
	{
		if (actionMode == null)
			return false;
		clearSelection();
		return true;
	}

	public void onMenuOpen()
	{
		clearSelection();
	}

	public void clearSelection()
	{
		if (actionMode != null)
			actionMode.finish();
	}

	public void resetState()
	{
		presenter.resetButton();
		presenter.clearErrorState();
		setInputText("");
	}

	public void refreshList()
	{
		presenter.refresh();
	}

	public void notifyIdle()
	{
		presenter.onReload();
	}

	@Override
	public void setInputText(String text)
	{
		input.setText(text);
	}

	@Override
	public void setItemCount(int count)
	{
		countView.setText(getResources().getQuantityString(R.plurals.pc_site_count, count, count));
	}

	@Override
	public void notifyDataChanged()
	{
		adapter.clear();
		for (int i = 0; i < presenter.getItemCount(); i++)
			adapter.add(presenter.getCursor().getString(i, presenter.urlColumn));
	}

	@Override
	public void setButtonText(int textId)
	{
		((TextView) requireView().findViewById(R.id.pc_url_button)).setText(textId);
	}

	@Override
	public void setText(int errorId)
	{
		inputLayout.setError(getString(errorId));
	}

	@Override
	public void clearError()
	{
		inputLayout.setError(null);
	}

	@Override
	public CharSequence getInputText()
	{
		return input.getText();
	}
}
