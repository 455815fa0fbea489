/*
 * Shows a bottom sheet for editing one block entry (a phone number, masked number or keyword, plus
 * call and SMS checkboxes) held in a DialogState. onCreateView takes the state from saved state if
 * present, otherwise copies it from the arguments, then sets field visibility and hints from the
 * state's input and block types. Text watchers and checkbox listeners write each edit back into
 * that state and re-check whether save is allowed. Save, back, home and scrim taps all hide the
 * sheet, and the hidden-state callback then pops this fragment off the back stack; save also hands
 * the state to the target fragment's onActivityResult.
 */
package com.cyrovik.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cyrovik.antispam.ContactInfo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.SimpleTextWatcher;
import unnamed.ViewUtils;
import unnamed.ScanLayoutIds;
import unnamed.DebugLogger;
import unnamed.EnumUtils;
import unnamed.LayoutIds;
import unnamed.SmsLogFormatter;
import unnamed.StringIds;
import unnamed.OnBackPressHandler;

public class ContactDtlsBtmDialog extends Fragment implements OnBackPressHandler, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public LinearLayout bottomSheet;
    public Button saveButton;
    public CheckBox blockCallCheck, blockSmsCheck;
    public EditText phoneEdit, keywordEdit;

    public TextInputLayout keywordLayout, inputLayout;
    /**
     * Dimming overlay behind the sheet; its alpha follows the sheet position, from 0 when hidden
     * to 0.4 when expanded.
     */
    public View scrimView;

    public BottomSheetBehavior sheetBehavior;

    /**
     * Working copy edited by the views; stays null if the arguments carry no state.
     */
    public DialogState state = null;

    public final BottomSheetBehavior.BottomSheetCallback sheetCallback  =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                    // Fade the scrim while the sheet slides between hidden and collapsed
                    if (slideOffset > -1 && slideOffset < 0) {
                        // Maps the offset range -1..0 onto alpha 0..0.4, so an offset of -0.5
                        // gives 0.4 * 0.5 = 0.2.
                        scrimView.setAlpha(0.4f * (slideOffset + 1f));
                    }
                }

                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Focus and the keyboard are cleared before the pop, so the fragment leaves
                    // only after the sheet is fully gone and no keyboard stays open.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        scrimView.setAlpha(0f);

                        phoneEdit.clearFocus();
                        keywordEdit.clearFocus();
                        ViewUtils.hideKeyboard(ContactDtlsBtmDialog.this);

                        ContactDtlsBtmDialog.this.getParentFragmentManager().popBackStack();
                    } else if(newState == BottomSheetBehavior.STATE_EXPANDED){
                        // Sets the same alpha that onSlide approaches as the offset nears 0.
                        scrimView.setAlpha(0.4f);
                    }
                }
            };

    /**
     * The keys "ct" (state) and "sv_tx" (optional save button label) must match the ones
     * onCreateView reads.
     */
    public static ContactDtlsBtmDialog newInstance(DialogState state, String saveText){
        ContactDtlsBtmDialog fr = new ContactDtlsBtmDialog();
        Bundle args = new Bundle();
        args.putParcelable("ct", state);
        args.putString("sv_tx", saveText);
        fr.setArguments(args);
        return fr;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home hides the sheet, then passes the back press on to the target fragment if it handles
        // back presses; the item is consumed either way.
        if(item.getItemId() == android.R.id.home) {
            hideSheet();
            if(!(getTargetFragment() instanceof OnBackPressHandler)) return true;
            ((OnBackPressHandler) getTargetFragment()).onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.contactDetailsSheet, container, false);
        bottomSheet = view.findViewById(ScanLayoutIds.bottomSheet);
        scrimView = view.findViewById(ScanLayoutIds.scrim);

        keywordLayout = view.findViewById(ScanLayoutIds.keywordLayout);
        inputLayout = view.findViewById(ScanLayoutIds.inputLayout);


        phoneEdit = view.findViewById(ScanLayoutIds.phoneEdit);
        keywordEdit = view.findViewById(ScanLayoutIds.keywordEdit);

        blockCallCheck = view.findViewById(ScanLayoutIds.blockCallCheck);
        blockSmsCheck = view.findViewById(ScanLayoutIds.blockSmsCheck);

        saveButton = view.findViewById(ScanLayoutIds.saveButton);

        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        sheetBehavior.addBottomSheetCallback(sheetCallback);
        // Starting hidden lets the later expand animate up from the bottom.
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);


        boolean isRestored = savedInstanceState != null;

        DialogState argsState = getArguments().getParcelable("ct");

        // With no state in the arguments, the sheet is hidden and the view is returned before any
        // fields or listeners are set up.
        if(argsState == null) {
            onBackPressed();
            DebugLogger.logWarning("fixme");
            return view;
        }

        // A state kept in saved state wins; otherwise a new DialogState copied from the arguments
        // is used, so edits never touch the arguments' object.
        state = savedInstanceState != null ?
                savedInstanceState.getParcelable("ct") : null;

        state = state != null ? state : new DialogState(argsState);

        String saveText = getArguments().getString("sv_tx", null);

        // On first display the sheet animates in after a short delay; on restore it jumps to
        // expanded and the callback is called by hand so the scrim alpha is set at once.
        if(!isRestored) expandSheetDelayed();
        else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            sheetCallback.onStateChanged(bottomSheet, BottomSheetBehavior.STATE_EXPANDED);
        }

        // NON_VISIBLE hides a checkbox, NON_EDITABLE shows it disabled, and EDITABLE shows it
        // enabled.
        blockCallCheck.setVisibility(state.callBlockType != SelBlockType.NON_VISIBLE ? View.VISIBLE : View.GONE);
        blockSmsCheck.setVisibility(state.smsBlockType != SelBlockType.NON_VISIBLE ? View.VISIBLE : View.GONE);

        blockCallCheck.setEnabled(state.callBlockType == SelBlockType.EDITABLE);
        blockSmsCheck.setEnabled(state.smsBlockType == SelBlockType.EDITABLE);

        if(saveText != null) saveButton.setText(saveText);

        // INPUT_EMAIL has no case here, so it keeps the layout's default hints and input types.
        switch (state.inputType){

            case INPUT_PHONE_MASK:
                keywordLayout.setVisibility(View.VISIBLE);

                inputLayout.setHint(getString(StringIds.phoneHint));
                // The mask helper text appears only when both checkboxes are hidden.
                if(state.callBlockType == SelBlockType.NON_VISIBLE && state.smsBlockType == SelBlockType.NON_VISIBLE)
                    inputLayout.setHelperText(getString(StringIds.maskHelper));
                else inputLayout.setHelperText(getString(StringIds.phoneHelper));

                // The keyword field takes phone input in the phone modes, because
                // refreshSaveButton checks the keyword as a number there.
                keywordEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;

            case INPUT_PHONE:
                keywordLayout.setVisibility(View.VISIBLE);

                inputLayout.setHint(getString(StringIds.phoneHint));
                inputLayout.setHelperText(null);

                keywordEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;

            case INPUT_KEYWORD:
                // Keyword mode drops any phone number and hides keywordLayout; only the keyword is
                // kept.
                state.phoneNumber = null;
                keywordLayout.setVisibility(View.GONE);

                inputLayout.setHint(getString(StringIds.keywordHint));
                inputLayout.setHelperText(null);

                keywordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                break;

            // Both text fields are locked, but the checkboxes still follow their block types.
            case NO_EDITABLE:
                keywordEdit.setEnabled(false);
                phoneEdit.setEnabled(false);
                break;
        }

        // Runs before the text watchers are added, so filling the fields does not fire them.
        populateViews();

        saveButton.setOnClickListener(this);
        scrimView.setOnClickListener(this);
        bottomSheet.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // In keyword mode phoneNumber stays null whatever is typed.
                state.phoneNumber = state.inputType != FieldInputType.INPUT_KEYWORD ? s.toString() : null;
                refreshSaveButton();
            }
        });

        keywordEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                state.keyword = s.toString();
                refreshSaveButton();
            }
        });

        blockSmsCheck.setOnCheckedChangeListener(this);
        blockCallCheck.setOnCheckedChangeListener(this);

        return view;
    }

    @Override
    public boolean onBackPressed() {
        hideSheet();
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both boxes are read whichever one changed, so state always matches what is on screen.
        state.blockCalls = blockCallCheck.isChecked();
        state.blockSms = blockSmsCheck.isChecked();

        refreshSaveButton();
    }

    @Override
    public void onClick(View v) {
        // Save hides the sheet, then sends the state under "ct" with RESULT_OK and the target's
        // request code; with no target fragment the result is dropped.
        if(v.getId() == ScanLayoutIds.saveButton){
            hideSheet();
            if(getTargetFragment() == null) return;
            int resultCode = getTargetRequestCode();

            Intent i = new Intent();
            i.putExtra("ct", state);

            getTargetFragment().onActivityResult(resultCode, Activity.RESULT_OK, i);
        } else if(v.getId() == ScanLayoutIds.scrim){
            hideSheet();
        }
    }

    public final void hideSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Every mode requires at least one checkbox to be checked. For example, in INPUT_KEYWORD with
     * the SMS box checked and a keyword of "   ", the trimmed keyword is empty and save stays
     * disabled. INPUT_EMAIL leaves the button as it was.
     */
    public final void refreshSaveButton() {
        boolean isEnCalls = false;

        switch (state.inputType){

            case INPUT_PHONE_MASK:
                isEnCalls = blockCallCheck.isChecked() || blockSmsCheck.isChecked();

                // Both fields must be non-blank, but only the keyword is checked as a number.
                boolean isPhone = state.keyword != null && !state.keyword.trim().isEmpty()
                        && state.phoneNumber != null && !state.phoneNumber.trim().isEmpty();

                // Mask mode uses the masked-number check; INPUT_PHONE below uses the plain phone
                // check.
                boolean isValidNumber = !SmsLogFormatter.isEmptyNumber(state.keyword)
                        && SmsLogFormatter.isValidMaskedPhone(state.keyword);

                saveButton.setEnabled(isEnCalls && isPhone && isValidNumber);
                break;

            case INPUT_PHONE:
                isEnCalls = blockCallCheck.isChecked() || blockSmsCheck.isChecked();

                isPhone = state.keyword != null && !state.keyword.trim().isEmpty()
                        && state.phoneNumber != null && !state.phoneNumber.trim().isEmpty();

                isValidNumber = !SmsLogFormatter.isEmptyNumber(state.keyword)
                        && SmsLogFormatter.isValidPhone(state.keyword);

                saveButton.setEnabled(isEnCalls && isPhone && isValidNumber);
                break;

            case INPUT_KEYWORD:
                isEnCalls = blockCallCheck.isChecked() || blockSmsCheck.isChecked();

                isPhone = state.keyword != null && !state.keyword.trim().isEmpty();

                saveButton.setEnabled(isEnCalls && isPhone);
                break;

            case NO_EDITABLE:
                saveButton.setEnabled(blockCallCheck.isChecked() || blockSmsCheck.isChecked());
                break;
        }
    }

    public final void expandSheetDelayed() {
        // The no-argument Handler posts to the looper of the calling thread, which is the UI
        // thread when called from onCreateView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Already expanded: deliver the state change by hand so the scrim is shown
                if(sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    sheetCallback.onStateChanged(bottomSheet, BottomSheetBehavior.STATE_EXPANDED);
                else sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }, 30);
    }

    /**
     * Checkbox listeners are removed while the boxes are set. Otherwise setting blockSms first
     * would run onCheckedChanged, which reads the not-yet-updated call box and overwrites
     * state.blockCalls with its old value.
     */
    public final void populateViews() {
        blockSmsCheck.setOnCheckedChangeListener(null);
        blockCallCheck.setOnCheckedChangeListener(null);

        blockSmsCheck.setChecked(state.blockSms);
        blockCallCheck.setChecked(state.blockCalls);

        phoneEdit.setText(state.phoneNumber);
        keywordEdit.setText(state.keyword);

        // Save is re-checked once, after all the views hold the state's values.
        refreshSaveButton();


        // Listeners are attached again so the user's later changes are recorded.
        blockSmsCheck.setOnCheckedChangeListener(this);
        blockCallCheck.setOnCheckedChangeListener(this);
    }

    /**
     * Parcel layout, in order: phone, keyword, SMS flag, call flag, then the ordinals of
     * inputType, callBlockType and smsBlockType; the Parcel constructor and writeToParcel must
     * keep the same order.
     */
    public static class DialogState implements Parcelable{
        public DialogState(Parcel p){
            phoneNumber = p.readString();
            keyword = p.readString();

            blockSms = p.readByte() != 0;
            blockCalls = p.readByte() != 0;

            inputType = EnumUtils.fromOrdinal(FieldInputType.values(), p.readByte());
            callBlockType = EnumUtils.fromOrdinal(SelBlockType.values(), p.readByte());
            smsBlockType = EnumUtils.fromOrdinal(SelBlockType.values(), p.readByte());

        }

        public DialogState(String phone, String keyw, FieldInputType inputType,
                           SelBlockType callBlockType, SelBlockType smsBlockType){
            phoneNumber = phone;
            keyword = keyw;

            this.inputType = inputType;
            this.callBlockType = callBlockType;
            this.smsBlockType = smsBlockType;
        }

        /**
         * The defaults are INPUT_PHONE with both checkboxes editable and unchecked.
         */
        public DialogState(){ }

        public DialogState(DialogState detailsState){
            this.phoneNumber = detailsState.phoneNumber;
            this.keyword = detailsState.keyword;
            this.blockCalls = detailsState.blockCalls;
            this.blockSms = detailsState.blockSms;
            this.inputType = detailsState.inputType;

            this.callBlockType = detailsState.callBlockType;
            this.smsBlockType = detailsState.smsBlockType;
        }

        public String phoneNumber, keyword;
        public boolean blockCalls = false, blockSms = false;
        public FieldInputType inputType = FieldInputType.INPUT_PHONE;
        public SelBlockType smsBlockType = SelBlockType.EDITABLE, callBlockType = SelBlockType.EDITABLE;

        /**
         * Both flags give BLOCK_ALL, one flag gives its own type, and neither gives
         * BLOCK_BY_PROFILE.
         */
        public ContactInfo.ContactBlockingType getBlockingType(){
            if(blockCalls && blockSms)
                return ContactInfo.ContactBlockingType.BLOCK_ALL;

            else if(blockCalls)
                return ContactInfo.ContactBlockingType.BLOCK_CALL;

            else if(blockSms)
                return ContactInfo.ContactBlockingType.BLOCK_SMS;

            return ContactInfo.ContactBlockingType.BLOCK_BY_PROFILE;
        }

        /**
         * Reverse of getBlockingType: each blocking type sets both flags.
         */
        public void setBlockingType(ContactInfo.ContactBlockingType bType){
            switch (bType){
                case BLOCK_ALL:
                    blockSms = true;
                    blockCalls = true;
                    break;

                case BLOCK_CALL:
                    blockSms = false;
                    blockCalls = true;
                    break;

                case BLOCK_SMS:
                    blockSms = true;
                    blockCalls = false;
                    break;

                case BLOCK_BY_PROFILE:
                    blockSms = false;
                    blockCalls = false;
                    break;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(phoneNumber);
            dest.writeString(keyword);

            dest.writeByte((byte) (blockSms ? 1 : 0));
            dest.writeByte((byte) (blockCalls ? 1 : 0));

            // Enum values are stored as one-byte ordinals, so reordering the constants of either
            // enum changes what stored states mean.
            dest.writeByte((byte) inputType.ordinal());
            dest.writeByte((byte) callBlockType.ordinal());
            dest.writeByte((byte) smsBlockType.ordinal());
        }

        public static final Creator<DialogState> CREATOR = new Creator<DialogState>() {
            @Override
            public DialogState createFromParcel(Parcel in) {
                return new DialogState(in);
            }

            @Override
            public DialogState[] newArray(int size) {
                return new DialogState[size];
            }
        };
    }

    public enum SelBlockType{
        NON_VISIBLE, NON_EDITABLE, EDITABLE
    }

    public enum FieldInputType{
        NO_EDITABLE, INPUT_PHONE, INPUT_KEYWORD, INPUT_PHONE_MASK, INPUT_EMAIL
    }
}
