package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks whether to delete all rules of an app. Confirming sends the fragment result "cdrk" with
 * "rcr" (clear) and "rcs" (store and show again); without rules it only says so.
 */
public class ClearDialogFactory extends DialogFragment {
    public static DialogFragment newInstance(boolean empty) {
        ClearDialogFactory dialog = new ClearDialogFactory();
        Bundle args = new Bundle();
        args.putBoolean("empty", empty);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (requireArguments().getBoolean("empty")) {
            return builder.setMessage(StringIds.fw_no_rules).setPositiveButton(android.R.string.ok, null).create();
        }
        return builder.setMessage(StringIds.fw_clear_rules)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Bundle result = new Bundle();
                    result.putBoolean("rcr", true);
                    result.putBoolean("rcs", true);
                    getParentFragmentManager().setFragmentResult("cdrk", result);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
