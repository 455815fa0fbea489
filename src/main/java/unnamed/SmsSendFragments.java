package unnamed;

import android.os.Bundle;
import android.telephony.SmsManager;

/**
 * Sends an SMS: the number (extra "phone") and the text (extra "text") can be changed first.
 */
public class SmsSendFragments extends AntitheftFormFragment
{
	public static SmsSendFragments create(Bundle bundle)
	{
		SmsSendFragments fragment = new SmsSendFragments();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void bind()
	{
		Bundle extras = getArguments() != null ? getArguments() : new Bundle();
		info.setText(R.string.antitheft_sms_send_info);
		showField(input, R.string.antitheft_phone_hint, extras.getString("phone"), false);
		showField(secondInput, R.string.antitheft_sms_text_hint, extras.getString("text"), false);
		addButton(R.string.antitheft_send, v -> {
			if (text(input).isEmpty() || text(secondInput).isEmpty())
			{
				toast(R.string.antitheft_sms_incomplete);
				return;
			}
			SmsManager.getDefault().sendTextMessage(text(input), null, text(secondInput), null, null);
			toast(R.string.antitheft_sms_sent);
			requireActivity().finish();
		});
	}
}
