/*
 * A settings screen for anti-theft options, read from and written to the AntitheftManager
 * singleton's settings. onCreateView labels each row and sets each checkbox from its stored field.
 * Each click either opens another activity or flips a field and calls saveSettings. The restart
 * and SIM-change options can first need a ConfirmCheckboxDialog; the option waiting for an answer
 * is kept in changingSetting, survives recreation through the saved-state bundle, and is applied
 * in onConfirmed. updateStatus re-reads summaries, counts and the block-call row's visibility, at
 * view creation and again from ˉ.
 */
package com.cyrovik.ui.antitheft.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovik.R;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.settings.ImsiInfo;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;

import core.AntitheftManager;
import core.AntitheftSummary;
import core.AppFragmentManager;
import core.BlockMessageActivity;
import core.ConfirmCheckboxDialog;
import core.FriendsListActivity;
import core.InfoAdapter;
import core.InfoClickListener;
import core.InfoGridView;
import core.Logger;
import core.SimCardsActivity;

public final class AntitheftEnableFragment extends Fragment implements View.OnClickListener, ConfirmCheckboxDialog.OnConfirmListener
{
	private AntitheftSummary helper;
	/**
	 * Held as fields because the toggle methods also run from onConfirmed, where there is no
	 * clicked row to look the checkbox up from.
	 */
	private CheckBox restartCheckBox, simCheckBox;

	/**
	 * Records which confirm-gated option a shown dialog refers to; NONE means no dialog answer is
	 * pending.
	 */
	enum ChangingSetting
	{
		SIM,
		REBOOT,
		NONE
	}

	/**
	 * Written just before a dialog is shown, read and reset in onConfirmed, and carried across
	 * recreation by onSaveInstanceState and ˋ.
	 */
	private ChangingSetting changingSetting = ChangingSetting.NONE;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(2130968681, container, false);

		helper = new AntitheftSummary();

		((TextView) view.findViewById(R.id.antitheft_enable_friends_contacts).findViewById(R.id.value_name)).setText(2131427537);
		// Every row shares child ids such as value_name, value_description and value_checkbox, so
		// each lookup first finds the row and then the child inside it.
		view.findViewById(R.id.antitheft_enable_friends_contacts).setOnClickListener(this);
		setRowIcon(view, R.id.antitheft_enable_friends_contacts, 2130837665);

		((TextView)view.findViewById(R.id.antitheft_enable_friends_phones).findViewById(R.id.value_name)).setText(2131427547);
		view.findViewById(R.id.antitheft_enable_friends_phones).setOnClickListener(this);
		setRowIcon(view, R.id.antitheft_enable_friends_phones, 2130837880);

		((TextView)view.findViewById(R.id.antitheft_enable_block_restart).findViewById(R.id.value_name)).setText(2131427532);
		view.findViewById(R.id.antitheft_enable_block_restart).setOnClickListener(this);
		((TextView)view.findViewById(R.id.antitheft_enable_block_restart).findViewById(R.id.value_description)).setText(2131427533);
		restartCheckBox = (CheckBox)view.findViewById(R.id.antitheft_enable_block_restart).findViewById(R.id.value_checkbox);
		// Checkboxes start from the stored settings; each click handler later flips the box and
		// the field together so they stay equal.
		restartCheckBox.setChecked(AntitheftManager.getInstance().settings.blockAfterRestart);

		((TextView)view.findViewById(R.id.antitheft_enable_block_sim_changed).findViewById(R.id.value_name)).setText(2131427530);
		view.findViewById(R.id.antitheft_enable_block_sim_changed).setOnClickListener(this);
		((TextView)view.findViewById(R.id.antitheft_enable_block_sim_changed).findViewById(R.id.value_description)).setText(2131427531);
		simCheckBox = (CheckBox)view.findViewById(R.id.antitheft_enable_block_sim_changed).findViewById(R.id.value_checkbox);
		simCheckBox.setChecked(AntitheftManager.getInstance().settings.blockIfSimChanged);

		((TextView)view.findViewById(R.id.antitheft_enable_wipe_data).findViewById(R.id.value_name)).setText(2131427538);
		view.findViewById(R.id.antitheft_enable_wipe_data).setOnClickListener(this);
		((TextView)view.findViewById(R.id.antitheft_enable_wipe_data).findViewById(R.id.value_description)).setText(2131427539);
		CheckBox checkBox = (CheckBox)view.findViewById(R.id.antitheft_enable_wipe_data).findViewById(R.id.value_checkbox);
		checkBox.setChecked(AntitheftManager.getInstance().settings.friendsIfSimChanged);

		((TextView)view.findViewById(R.id.antitheft_enable_remote_control).findViewById(R.id.value_name)).setText(2131427548);
		view.findViewById(R.id.antitheft_enable_remote_control).setOnClickListener(this);
		((TextView)view.findViewById(R.id.antitheft_enable_remote_control).findViewById(R.id.value_description)).setText(2131427549);
		checkBox = (CheckBox)view.findViewById(R.id.antitheft_enable_remote_control).findViewById(R.id.value_checkbox);
		checkBox.setChecked(AntitheftManager.getInstance().settings.wipeAfterWrongPassword);

		((TextView)view.findViewById(R.id.antitheft_enable_message).findViewById(R.id.value_name)).setText(2131427534);
		view.findViewById(R.id.antitheft_enable_message).setOnClickListener(this);

		((TextView)view.findViewById(R.id.antitheft_enable_block_call).findViewById(R.id.value_name)).setText(2131427543);
		view.findViewById(R.id.antitheft_enable_block_call).setOnClickListener(this);

		View grid = view.findViewById(R.id.grid);
		// The inflated layout may hold either an InfoGridView or four separate info rows, so the
		// branch fills whichever one is present.
		if (grid instanceof InfoGridView)
		{
			InfoGridView gridView = (InfoGridView) grid;

			gridView.setAdapter(new InfoAdapter(ʹ()));
		}
		else
		{
			setupRow(view, R.id.info_gps_service, 2130837595, 2131427500);
			setupRow(view, R.id.info_gps_precisely, 2130837598, 2131427504);
			setupRow(view, R.id.info_web_billing, 2130837596, 2131427502);
			setupRow(view, R.id.info_online, 2130837597, 2131427506);
		}

		// Dynamic values are filled after the static labels so a first render already shows the
		// current settings.
		updateStatus(view);

		return view;
	}

	@Override
	public final void ˉ()
	{
		super.ˉ();
		// Re-reads every setting into the rows after the superclass call, so values changed
		// elsewhere are shown again.
		updateStatus(getView());
	}

	/**
	 * Sets the row's icon, name and a fixed value text, and gives its logo an InfoClickListener
	 * that carries the same text id as the name.
	 */
	private void setupRow(View view, int rowId, int iconId, int textId)
	{
		((ImageView) view.findViewById(rowId).findViewById(R.id.value_icon)).setImageResource(iconId);
		((TextView) view.findViewById(rowId).findViewById(R.id.value_name)).setText(textId);
		((TextView) view.findViewById(rowId).findViewById(R.id.value)).setText(2131427522);
		view.findViewById(rowId).findViewById(R.id.logo).setOnClickListener(new InfoClickListener(this, textId));
	}

	/**
	 * Reads everything fresh from the singleton on each call; nothing is cached in this fragment.
	 */
	private void updateStatus(View view)
	{
		String friendsContacts = AntitheftSummary.getFriendsSummary();
		((TextView) view.findViewById(R.id.antitheft_enable_friends_contacts).findViewById(R.id.value_description)).setText(friendsContacts);

		int contactsCount = AntitheftManager.getInstance().settings.friendsList.listContacts.size();
		((TextView) view.findViewById(R.id.antitheft_enable_friends_contacts).findViewById(R.id.count)).setText(NumberFormat.getInstance().format(contactsCount));

		String friendsPhones = AntitheftSummary.getSimCardsSummary();
		((TextView) view.findViewById(R.id.antitheft_enable_friends_phones).findViewById(R.id.value_description)).setText(friendsPhones);

        List<ImsiInfo> list = AntitheftManager.getInstance().settings.listIMSI;
        // A null listIMSI is shown as a count of 0 instead of being dereferenced.
        int phonesCount = list != null ? list.size() : 0;
		((TextView) view.findViewById(R.id.antitheft_enable_friends_phones).findViewById(R.id.count)).setText(NumberFormat.getInstance().format(phonesCount));

		String messageText = AntitheftManager.getInstance().settings.blockText;
        ((TextView) view.findViewById(R.id.antitheft_enable_message).findViewById(R.id.value_description)).setText(messageText);

		// The row is shown in Spoon test runs, or before Android 4.4 when friends are set
		boolean runningInEmulator = י() != null && י().getIntent() != null && י().getIntent().getBooleanExtra("testSpoon", false);
		// For example, SDK 18 with two friends shows the row; SDK 19 with friends but no extra
		// hides it.
		if (runningInEmulator || (Build.VERSION.SDK_INT < 19 && AntitheftManager.getInstance().settings.friendsList.listContacts.size() > 0))
		{
			view.findViewById(R.id.antitheft_enable_block_call).setVisibility(View.VISIBLE);

			((CheckBox)view.findViewById(R.id.antitheft_enable_block_call).findViewById(R.id.value_checkbox)).setChecked(AntitheftManager.getInstance().settings.friendsWithoutPassword);
			// The click listener is attached here only while the row is visible.
			view.findViewById(R.id.antitheft_enable_block_call).setOnClickListener(this);
		}
		else
		{
			// GONE also removes the row's space from the layout.
			view.findViewById(R.id.antitheft_enable_block_call).setVisibility(View.GONE);
		}
	}

	private static void setRowIcon(View view, int rowId, int iconId)
	{
		// The row's icon view loses its background before another child of the row gets the image.
		view.findViewById(rowId).findViewById(R.id.icon).setBackgroundDrawable(null);
		((ImageView) view.findViewById(rowId).findViewById(2132017313)).setImageResource(iconId);
	}

	@Override
	public final void ˋ(Bundle savedInstanceState)
	{
		// Restores the option that was waiting for confirmation, so a dialog answered after
		// recreation still toggles the right setting.
		super.ˋ(savedInstanceState);

		if (savedInstanceState != null)
		{
			final ChangingSetting setting = (ChangingSetting) savedInstanceState.getSerializable("changingSetting");

			changingSetting = setting;
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putSerializable("changingSetting", changingSetting);
	}

	@Override
	public final void ˏ(Bundle savedInstanceState)
	{
		super.ˏ(savedInstanceState);

		if (savedInstanceState != null)
		{
			// The dialog comes back under the same tag, but its listener is only ever set in code,
			// so it is linked to this fragment again here.
			final Fragment fragment = ᴵ().findFragmentByTag("confirm_dialog_checkbox");

			if (fragment instanceof ConfirmCheckboxDialog)
			{
				final ConfirmCheckboxDialog dialogFragment = (ConfirmCheckboxDialog) fragment;
				dialogFragment.listener = this;
			}
		}
	}

	@Override
	public final void onClick(View view)
	{
		// Branches on the clicked row's id; any exception, including a failed save, is logged and
		// not rethrown.
		try
		{
			if (view.getId() == R.id.antitheft_enable_friends_contacts)
			{
				final Intent intent = new Intent(ʹ(), FriendsListActivity.class);
                // The current friends list is passed to the friends screen as the extra
                // "ProfileInfo".
                intent.putExtra("ProfileInfo", AntitheftManager.getInstance().settings.friendsList);
				startActivity(intent);
			}
			else if (view.getId() == R.id.antitheft_enable_friends_phones)
			{
				startActivity(new Intent(ʹ(), SimCardsActivity.class));
			}
			else if (view.getId() == R.id.antitheft_enable_block_restart)
			{
                AntitheftManager.getInstance();
                final boolean afterRemoveSim = AntitheftManager.isConfirmationRequired();

                // Dialog only when confirmation is required and the option is off: required with
                // the option off shows the dialog; required with it on toggles it off at once; not
                // required toggles directly.
                final boolean blockAfterRestart = afterRemoveSim && AntitheftManager.getInstance().settings.blockAfterRestart;

                if (afterRemoveSim && !blockAfterRestart)
				{
					final ChangingSetting setting = ChangingSetting.REBOOT;
					final ConfirmCheckboxDialog dialogFragment = ConfirmCheckboxDialog.newInstance(0, 2131427465);

					// Set before the dialog is added so onConfirmed knows this answer is for the
					// restart option.
					changingSetting = setting;
					dialogFragment.listener = this;

					final AppFragmentManager fragmentManager = ᴵ();
					// Without a fragment manager no dialog is shown and the setting is left as it
					// was.
					if (fragmentManager != null)
					{
						// The tag must match the one looked up in ˏ, or the dialog loses its
						// listener after recreation.
						fragmentManager.beginTransaction().add(dialogFragment, "confirm_dialog_checkbox").commit();
					}
				}
				else
				{
					toggleBlockAfterRestart();
				}
			}
			else if (view.getId() == R.id.antitheft_enable_block_sim_changed)
			{
                AntitheftManager.getInstance();
                final boolean hasSim = AntitheftManager.isConfirmationRequired();

                final boolean blockIfSimChanged = hasSim && AntitheftManager.getInstance().settings.blockIfSimChanged;

                // Same gate as the restart row: only turning the option on while confirmation is
                // required goes through the dialog.
                if (hasSim && !blockIfSimChanged)
				{
					final ChangingSetting setting = ChangingSetting.SIM;
					final ConfirmCheckboxDialog dialogFragment = ConfirmCheckboxDialog.newInstance(0, 2131427464);

					changingSetting = setting;
					dialogFragment.listener = this;

					final AppFragmentManager fragmentManager = ᴵ();
					if (fragmentManager != null)
					{
						fragmentManager.beginTransaction().add(dialogFragment, "confirm_dialog_checkbox").commit();
					}
				}
				else
				{
					toggleBlockIfSimChanged();
				}
			}
			else if (view.getId() == R.id.antitheft_enable_wipe_data)
			{
                final boolean friendsIfSimChanged = AntitheftManager.getInstance().settings.friendsIfSimChanged;
				((CheckBox)view.findViewById(R.id.value_checkbox)).setChecked(!friendsIfSimChanged);
                final AntitheftManager application = AntitheftManager.getInstance();
                application.settings.friendsIfSimChanged = !friendsIfSimChanged;
				MyContext.getContext();
                // saveSettings writes the changed field; an exception from it reaches the catch
                // below after the checkbox has already been flipped.
                application.saveSettings();
			}
			else if (view.getId() == R.id.antitheft_enable_remote_control)
			{
                final boolean wipeAfterWrongPassword = AntitheftManager.getInstance().settings.wipeAfterWrongPassword;
				((CheckBox) view.findViewById(R.id.value_checkbox)).setChecked(!wipeAfterWrongPassword);
                final AntitheftManager application = AntitheftManager.getInstance();
                application.settings.wipeAfterWrongPassword = !wipeAfterWrongPassword;
				MyContext.getContext();
                application.saveSettings();
			}
			else if (view.getId() == R.id.antitheft_enable_message)
			{
				startActivity(new Intent(ʹ(), BlockMessageActivity.class));
			}
			else if (view.getId() == R.id.antitheft_enable_block_call)
			{
                final boolean friendsWithoutPassword = AntitheftManager.getInstance().settings.friendsWithoutPassword;
				((CheckBox) view.findViewById(R.id.value_checkbox)).setChecked(!friendsWithoutPassword);
                final AntitheftManager application = AntitheftManager.getInstance();
                application.settings.friendsWithoutPassword = !friendsWithoutPassword;
				MyContext.getContext();
                application.saveSettings();
			}
		}
		catch (Exception e)
		{
			Logger.log("CyroVik_133 " + e.toString());
		}
	}

	private void toggleBlockIfSimChanged() throws IOException
	{
		// The box is flipped from the stored value and the field is then copied from the box, so
		// both end equal before saving.
		simCheckBox.setChecked(!AntitheftManager.getInstance().settings.blockIfSimChanged);
        final AntitheftManager application = AntitheftManager.getInstance();
        application.settings.blockIfSimChanged = simCheckBox.isChecked();
		MyContext.getContext();
        application.saveSettings();
	}

	private void toggleBlockAfterRestart() throws IOException
	{
		// Same pattern as the SIM toggle: the box follows the inverted stored value, then the
		// field follows the box.
		restartCheckBox.setChecked(!AntitheftManager.getInstance().settings.blockAfterRestart);
        final AntitheftManager application = AntitheftManager.getInstance();
        application.settings.blockAfterRestart = restartCheckBox.isChecked();
		MyContext.getContext();
        application.saveSettings();
	}

    @Override
	public final void onConfirmed(boolean checked)
	{
		try
		{
			if (checked)
			{
				if (changingSetting == ChangingSetting.SIM)
				{
					toggleBlockIfSimChanged();
				}
				else if (changingSetting == ChangingSetting.REBOOT)
				{
					toggleBlockAfterRestart();
				}
			}
		}
		catch (Exception e)
		{
			Logger.log("CyroVik_133 " + e.toString());
		}
		finally
		{
			// Resetting here means a later dialog answer cannot reapply an older pending choice.
			changingSetting = ChangingSetting.NONE;
		}
	}

	/**
	 * Factory with no arguments; the fragment reads all its state from the singleton and the
	 * saved-state bundle.
	 */
	public static AntitheftEnableFragment newInstance()
	{
		return new AntitheftEnableFragment();
	}
}
