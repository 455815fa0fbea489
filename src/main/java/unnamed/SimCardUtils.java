package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.settings.ImsiInfo;
import com.cyrovik.settings.SettingsStore;

import java.util.List;

/**
 * The SIM card in the device and the antitheft's trusted SIM cards (HiddenSettings.listIMSI).
 */
public class SimCardUtils
{
	/** The SIM card in the device, or null when there is none or it can't be read. */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static ImsiInfo getCurrentSim(Context context)
	{
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			if (manager.getSimState() != TelephonyManager.SIM_STATE_READY || manager.getSubscriberId() == null)
				return null;
			return new ImsiInfo(manager.getSubscriberId(), manager.getSimSerialNumber());
		}
		catch (SecurityException e)
		{
			DebugLogger.log("SimCardUtils: " + e);
			return null;
		}
	}

	public static List<ImsiInfo> getTrustedSims()
	{
		return SettingsStore.getInstance().getSettings().listIMSI;
	}

	public static boolean isTrusted(ImsiInfo sim)
	{
		for (ImsiInfo trusted : getTrustedSims())
		{
			if (trusted.imsi.equals(sim.imsi))
				return true;
		}
		return false;
	}

	public static void addTrusted(ImsiInfo sim)
	{
		if (!isTrusted(sim))
		{
			getTrustedSims().add(sim);
			SettingsStore.getInstance().save();
		}
	}

	/** The dialog that offers to trust the SIM card in the device; it closes its screen. */
	public static DialogFragment getSimCardInfo()
	{
		return new AddSimDialog();
	}

	public static class AddSimDialog extends DialogFragment
	{
		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			final ImsiInfo sim = getCurrentSim(MyContext.getContext());
			AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(R.string.antitheft_add_sim_title);
			if (sim == null)
				return builder.setMessage(R.string.antitheft_no_sim).setPositiveButton(R.string.dialog_ok, null).create();
			return builder.setMessage(getString(R.string.antitheft_add_sim_message, sim.imsi))
					.setPositiveButton(R.string.dialog_ok, (dialog, which) -> addTrusted(sim))
					.setNegativeButton(R.string.dialog_cancel, null)
					.create();
		}

		@Override
		public void onDismiss(@NonNull DialogInterface dialog)
		{
			super.onDismiss(dialog);
			if (getActivity() != null)
				getActivity().finish();
		}
	}
}
