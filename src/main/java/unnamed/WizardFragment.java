package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.antitheft.wizard.SettingsStep;

/**
 * The antitheft's set-up after sign-in: the password, the settings step, then antitheft on.
 * Back goes to the step.
 */
public class WizardFragment extends AntitheftFormFragment implements BackPressHandler
{
	public static WizardFragment newInstance()
	{
		return new WizardFragment();
	}

	@Override
	public void bind()
	{
		info.setText(R.string.antitheft_wizard_info);
		showField(secondInput, R.string.antitheft_new_password_hint, null, true);
		FrameLayout step = new FrameLayout(requireContext());
		step.setId(R.id.wizard_step);
		form.addView(step);
		addButton(R.string.antitheft_turn_on, v -> {
			if (text(secondInput).isEmpty() && !LockSettingsManager.getInstance().isPasswordEnabled())
			{
				secondInput.setError(getString(R.string.antitheft_password_empty));
				return;
			}
			if (!text(secondInput).isEmpty())
			{
				SettingsStore.getInstance().getSettings().password = text(secondInput);
				SettingsStore.getInstance().save();
			}
			SmsRuleManager.applyState(true, requireActivity());
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		if (getChildFragmentManager().findFragmentById(R.id.wizard_step) == null)
			getChildFragmentManager().beginTransaction().add(R.id.wizard_step, SettingsStep.newInstance()).commit();
	}

	@Override
	public boolean handleBackPress()
	{
		BaseStepFragment step = (BaseStepFragment) getChildFragmentManager().findFragmentById(R.id.wizard_step);
		return step != null && step.onBackPressed();
	}
}
