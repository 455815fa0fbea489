/*
 * Drives the anti-theft password screen in three modes chosen by the PasswordState argument:
 * entering a new password, repeating it, and checking it. Setting a password spans two screens.
 * The NEW_PASSWORD screen validates the entry and starts a REPEATE_PASSWORD screen for a result.
 * That screen saves the password on a match, or returns result code 2 on a mismatch so the first
 * screen shows an error in onResume. CHECK_PASSWORD compares the entry with the stored password or
 * a secure number, counts failures toward a data wipe, and on API 23 and up also starts
 * fingerprint authentication through FingerprintHandler; the middle and right buttons are handled
 * by listener objects given this fragment.
 */
package com.cyrovik.ui.antitheft;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovik.R;
import com.cyrovik.antivirus.lib.util.MyContext;

import common.AntitheftActivity;
import common.AntitheftManager;
import common.AntitheftPasswordActivity;
import common.AntitheftUtils;
import common.BasePasswordFragment;
import common.BlockManager;
import common.FingerprintHandler;
import common.FriendNumberActivity;
import common.MiddleButtonClickListener;
import common.PasswordInputLayout;
import common.PermissionHelper;
import common.RightButtonClickListener;

public class AntitheftPasswordFragment extends BasePasswordFragment {
    /**
     * The mode picks the labels set in onCreateView and the branch taken in submitPassword, and is
     * passed between screens as the PasswordState extra.
     */
    public enum PasswordActivityState {
        NEW_PASSWORD,
        REPEATE_PASSWORD,
        CHECK_PASSWORD,
    }

    /**
     * NEW_PASSWORD is kept only when the fragment has no arguments at all.
     */
    private PasswordActivityState passwordState = PasswordActivityState.NEW_PASSWORD;
    /**
     * Only compared in REPEATE_PASSWORD mode, where the entry must equal it exactly, case
     * included.
     */
    private String firstPassword = "";

    private boolean startFromWizard = false;
    public boolean startFromSettings = false;
    public boolean changePassword = false;    // True when called to change the password

    /**
     * Set by onActivityResult when the repeat screen reports a mismatch with result code 2;
     * onResume, which runs after the result is delivered, reads it to show the error here.
     */
    private boolean showErrorOnResume = false;

    public ImageView fingerprintIcon;

    /**
     * The arguments bundle uses the same keys as the intent extras built in submitPassword, such
     * as PasswordState and FirstPassword.
     */
    public static AntitheftPasswordFragment newInstance(Bundle args) {
        AntitheftPasswordFragment fragment = new AntitheftPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AntitheftPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The keys, including the StartFromWizzard spelling, must match the extras put in
            // submitPassword; getBoolean yields false for any key that is absent.
            passwordState = (PasswordActivityState) bundle.get("PasswordState");
            firstPassword = bundle.getString("FirstPassword");
            startFromWizard = bundle.getBoolean("StartFromWizzard");
            startFromSettings = bundle.getBoolean("StartFromSettings");
            changePassword = bundle.getBoolean("ChangePassword");
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Only labels differ per mode; the layout itself comes from the base class's onCreateView.
        switch (passwordState) {
            case NEW_PASSWORD:
                if (startFromWizard) {
                    ((Button) view.findViewById(R.id.button_middle)).setText(R.string.antitheft_more_information);
                } else {
                    ((TextView) view.findViewById(R.id.header_text)).setText(R.string.antitheft_header_password);
                    ((Button) view.findViewById(R.id.button_middle)).setText(R.string.antitheft_header_password_button);
                }

                ((Button) view.findViewById(R.id.button_right)).setText(R.string.cancel_button);
                String TEMP = getString(R.string.antitheft_first_password_text);
                // The phone warning is made visible only while a new password is being chosen.
                view.findViewById(R.id.antitheft_phone_warning).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.header_title)).setText(TEMP);
                break;
            case REPEATE_PASSWORD:
                ((TextView) view.findViewById(R.id.header_text)).setText(R.string.antitheft_header_password_repeate);
                ((Button) view.findViewById(R.id.button_middle)).setText(R.string.antitheft_more_information);
                // Inside the wizard the right button cancels the flow; otherwise it goes back to
                // the first entry.
                if (startFromWizard) {
                    ((Button) view.findViewById(R.id.button_right)).setText(R.string.cancel_button);
                } else {
                    ((Button) view.findViewById(R.id.button_right)).setText(R.string.back_button);
                }
                ((TextView) view.findViewById(R.id.header_title)).setText(R.string.antitheft_repeat_password_text);
                break;
            case CHECK_PASSWORD:
                if (startFromSettings) {
                    ((TextView) view.findViewById(R.id.header_title)).setText(R.string.antitheft_enter_entrance_password_text);
                } else {
                    ((TextView) view.findViewById(R.id.header_title)).setText(R.string.antitheft_enter_change_password_text);
                }

                ((Button) view.findViewById(R.id.button_middle)).setText(R.string.enter_button);
                // Example: with changePassword true the right button is first set to back and then
                // replaced by cancel below; with only startFromSettings true it stays back.
                if (changePassword || startFromSettings) {
                    ((Button) view.findViewById(R.id.button_right)).setText(R.string.back_button);
                } else {
                    ((Button) view.findViewById(R.id.button_right)).setText(2131361934);
                }

                if (changePassword) {
                    ((TextView) view.findViewById(R.id.header_text)).setText(R.string.password_change_text);
                    ((Button) view.findViewById(R.id.button_right)).setText(R.string.cancel_button);
                }
                break;
        }

        view.findViewById(R.id.button_middle).setOnClickListener(new MiddleButtonClickListener(this));

        view.findViewById(R.id.button_right).setOnClickListener(new RightButtonClickListener(this));

        // Only M.
        if (Build.VERSION.SDK_INT >= 23 && passwordState.equals(PasswordActivityState.CHECK_PASSWORD)) {
            // Fingerprint unlock is prepared only for checking and only when the device has a
            // secure lock screen, the permission is granted and at least one fingerprint is
            // enrolled.
            KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);

            if (keyguardManager.isKeyguardSecure() && PermissionHelper.checkPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) ==
                    PackageManager.PERMISSION_GRANTED && fingerprintManager.hasEnrolledFingerprints()) {
                
                // fingerprintHelper stays null when any condition fails, and onResume relies on
                // that to skip authentication.
                fingerprintHelper = new FingerprintHandler();
                fingerprintIcon = (ImageView) view.findViewById(R.id.icon_fingerprint);
                // The icon starts in its idle state; the handler receives this fragment and can
                // reach the icon through the public field.
                fingerprintIcon.setImageDrawable(getResources().getDrawable(R.drawable.antitheft_fingerprint_none));
            }
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arrive from the screens this class starts for a result: request code 0 is the
        // repeat screen and 25 is the friend number screen.
        switch (resultCode) {
            case Activity.RESULT_OK:
            case 1:
                // Passing the result on closes the chain of screens back to the caller; for
                // example, a successful repeat outside the wizard returns RESULT_OK, so this
                // NEW_PASSWORD screen finishes with RESULT_OK too.
                if (requestCode == 0 || requestCode == 25) {
                    this.getActivity().setResult(resultCode, new Intent());
                    this.getActivity().finish();
                }
                break;
            // Result code 2 is what the repeat screen sets when the two entries differ.
            case 2:
                showErrorOnResume = true;
                break;
            // Any other result, such as a cancel from the repeat screen, clears a pending error.
            default:
                showErrorOnResume = false;
                break;
        }
    }

    @Override
    public final void submitPassword() {
        // Reads the field and acts by mode; each path either finishes the activity or leaves an
        // error message that is shown at the end.
        EditText enterPassword = (EditText) this.getView().findViewById(R.id.antitheft_password);
        String enteredPassword = enterPassword.getText().toString();
        String errorString = "";
        // An empty entry is rejected in every mode before the mode is checked.
        if (enteredPassword.length() == 0) {
            errorString = getString(R.string.antitheft_enter_password_error);
        } else {
            switch (passwordState) {
                case NEW_PASSWORD:
                    AntitheftManager antiTheftClass = AntitheftManager.getInstance();
                    // The password rules live in AntitheftManager.isPasswordValid.
                    if (!antiTheftClass.isPasswordValid(enteredPassword)) {
                        errorString = getString(R.string.antitheft_password_restrictions_error);
                    } else {
                        Intent passwordIntent = new Intent(this.getContext(), AntitheftPasswordActivity.class);
                        passwordIntent.putExtra("PasswordState", PasswordActivityState.REPEATE_PASSWORD);
                        passwordIntent.putExtra("FirstPassword", enteredPassword);
                        passwordIntent.putExtra("StartFromWizzard", startFromWizard);
                        // Request code 0 is the one onActivityResult matches for the repeat
                        // screen.
                        startActivityForResult(passwordIntent, 0);
                    }
                    break;
                case REPEATE_PASSWORD:
                    // A mismatch is reported to the first screen through result code 2 instead of
                    // being shown here, so the user re-enters from the start.
                    if (!enteredPassword.equals(firstPassword)) {
                        this.getActivity().setResult(2, new Intent());
                        this.getActivity().finish();
                    } else {
                        AntitheftManager antiTheftClass1 = AntitheftManager.getInstance();
                        // The password is set in memory and then saved; a save failure is only
                        // printed, and the flow goes on as if it had succeeded.
                        antiTheftClass1.data.password = enteredPassword;
                        MyContext.getContext();
                        try {
                            antiTheftClass1.saveData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // In the wizard the next step is the friend number screen; this screen
                        // stays open until request 25 returns.
                        if (startFromWizard) {
                            Intent numberIntent = new Intent(this.getContext(), FriendNumberActivity.class);
                            numberIntent.putExtra("ProfileInfo", AntitheftManager.getInstance().data.friendsList);
                            numberIntent.putExtra("StartFromWizzard", true);
                            startActivityForResult(numberIntent, 25);
                        } else {
                            this.getActivity().setResult(Activity.RESULT_OK, new Intent());
                            this.getActivity().finish();
                        }
                    }
                    break;
                case CHECK_PASSWORD:
                    AntitheftManager antiTheftClass2 = AntitheftManager.getInstance();
                    this.getContext();
                    // When the entry differs from the stored password, it is tried as a secure
                    // number before being counted as a failure.
                    if (enteredPassword == null || enteredPassword.length() == 0
                            || !antiTheftClass2.data.password.equals(enteredPassword)) {
                        // Check secure number
                        if (AntitheftManager.getInstance().checkSecureNumber(this.getContext(), enteredPassword)) {
                            // A matching secure number lifts the block and ends the screen with
                            // RESULT_OK.
                            BlockManager.removeBlock();
                            Toast.makeText(MyContext.getContext(), R.string.antitheft_remove_block_text, Toast.LENGTH_SHORT).show();
                            this.getActivity().setResult(Activity.RESULT_OK, new Intent());
                            this.getActivity().finish();
                        } else {
                            // Failures are counted only outside change-password mode, so a wrong
                            // entry while changing the password shows an error but never leads to
                            // a wipe.
                            if (!changePassword) {
                                failedAttempts++;
                                // Example: the third wrong entry shows the message followed by "
                                // 3", and the tenth wipes data, resets the counter and finishes
                                // with RESULT_CANCELED.
                                if (failedAttempts == 10) {
                                    AntitheftUtils.wipeData(this.getContext(), null, false);
                                    failedAttempts = 0;
                                    Toast.makeText(MyContext.getContext(), R.string.antitheft_wipe_menu_text, Toast.LENGTH_SHORT).show();
                                    this.getActivity().setResult(Activity.RESULT_CANCELED, new Intent());
                                    this.getActivity().finish();
                                } else {
                                    errorString = getString(R.string.antitheft_password_entered_wrong_text) + " " + failedAttempts;

                                    //Vibrations on input error
                                    Vibrator vibrator;
                                    // Vibration is best effort; any failure getting or using the
                                    // vibrator is ignored.
                                    try {
                                        vibrator = (Vibrator) this.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                        if (vibrator != null) {
                                            vibrator.vibrate(200);
                                        }
                                    } catch (Exception e) {
                                        // -- Do nothing
                                    }
                                }
                            } else {
                                errorString = getString(R.string.antitheft_wrong_password_text);

                                //Vibrations on input error
                                Vibrator vibrator;
                                try {
                                    vibrator = (Vibrator) this.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                    if (vibrator != null) {
                                        vibrator.vibrate(200);
                                    }
                                } catch (Exception e) {
                                    // -- Do nothing
                                }
                            }
                        }
                    } else {
                        // A correct password resets the failure count.
                        failedAttempts = 0;
                        AntitheftManager antiTheftClass3 = AntitheftManager.getInstance();
                        // A stored block passkey is cleared, and data is saved only when there was
                        // one to clear.
                        if (antiTheftClass3.data.blockPasskey != null) {
                            antiTheftClass3.data.blockPasskey = null;
                            try {
                                antiTheftClass3.saveData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Only an entry that is neither a password change nor from settings opens
                        // the main anti-theft screen before finishing.
                        if (!changePassword && !startFromSettings) {
                            startActivity(new Intent(this.getContext(), AntitheftActivity.class));
                            AntitheftUtils.openScreen(this.getActivity(), 0);
                        }
                        this.getActivity().setResult(Activity.RESULT_OK, new Intent());
                        this.getActivity().finish();
                    }
                    break;
            }
        }
        // Paths that finish the activity leave errorString empty; otherwise the error is shown and
        // the field is cleared for the next try.
        if (!(errorString.length() == 0)) {
            ((PasswordInputLayout) this.getView().findViewById(R.id.antitheft_password_layout)).setError(errorString);
            ((EditText) this.getView().findViewById(R.id.antitheft_password)).setText("");
        }
    }

    //For new API(>=23) creates object of unlock feature
    @Override
    public void onResume() {
        super.onResume();
        // Shows the mismatch error reported by the repeat screen through onActivityResult.
        if (showErrorOnResume) {
            ((PasswordInputLayout) getView().findViewById(R.id.antitheft_password_layout)).setError(getString(R.string.antitheft_wizard_password_or_secure_number_error));
        }

        if (Build.VERSION.SDK_INT >= 23 && passwordState.equals(PasswordActivityState.CHECK_PASSWORD)) {
            // A new signal is created on every resume, so each authentication attempt gets its
            // own.
            cancellationSignal = new CancellationSignal();
            KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);

            if (keyguardManager.isKeyguardSecure() && PermissionHelper.checkPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) ==
                    PackageManager.PERMISSION_GRANTED && fingerprintManager.hasEnrolledFingerprints() && fingerprintHelper != null) {
                // This runs only when fingerprintHelper was set in onCreateView, where
                // fingerprintManager is set as well.
                fingerprintHelper.startAuthentication((AntitheftPasswordFragment) this, fingerprintManager, cancellationSignal);
            }
        }
    }
    
}
