package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A message under a title, with OK. */
public class MessageDialogFactory extends DialogFragment {
    public static DialogFragment newInstance(int titleRes, String message) {
        MessageDialogFactory dialog = new MessageDialogFactory();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getInt("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
