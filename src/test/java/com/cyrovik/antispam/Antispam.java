package com.cyrovik.antispam;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.telecom.Call;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.ui.tv.license.LicenseTvActivity;

import com.cyrovik.settings.SettingsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import unnamed.AntispamStats;
import unnamed.R;

/** The antispam tests' set-up: a black list in the settings, an incoming call, fresh singletons. */
final class Antispam
{
	private Antispam()
	{
	}

	static ProfileInfo blackList(String... numbers)
	{
		ProfileListInfo profiles = SettingsStore.getInstance().getSettings().antispamProfileList;
		profiles.filterState = ProfileListInfo.FilterState.REJECT;
		for (int i = 0; i < profiles.listProfiles.size(); i++)
		{
			ProfileInfo profile = profiles.listProfiles.get(i);
			if (profile.action == ProfileInfo.ActionType.ACCEPT_ALL_EXCEPT_BLACKLIST)
			{
				for (String number : numbers)
					profile.listContacts.add(new ContactInfo("Caller", number));
				profiles.setProfileEnabled(i, true);
				return profile;
			}
		}
		throw new AssertionError("no black list profile");
	}

	static Call.Details incoming(String number)
	{
		return new Call.Details(Call.STATE_RINGING, "call", Uri.fromParts("tel", number, null), 1, null, 0, null, 0, 0, null, 0L, null, 0,
				null, null, null, 0L, null, Call.Details.DIRECTION_INCOMING, 0, null);
	}

	/** An SMS-DELIVER PDU from the international number (digits only) with the text in UCS-2. */
	static byte[] pdu(String number, String text)
	{
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(number.length());
		pdu.write(0x91);
		String digits = number.length() % 2 == 0 ? number : number + "F";
		for (int i = 0; i < digits.length(); i += 2)
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		pdu.write(0); // protocol
		pdu.write(0x08); // UCS-2
		pdu.writeBytes(new byte[] { 0x52, 0x21, 0x21, 0x21, 0x21, 0x21, 0 });
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(body.length);
		pdu.writeBytes(body);
		return pdu.toByteArray();
	}

	/** The licence the one allowed way: the billing stand-in set to paid, then the program's purchase. */
	static void buyLicence()
	{
		InAppBillingService.setPaid(RuntimeEnvironment.getApplication());
		LicenseTvActivity activity = Robolectric.buildActivity(LicenseTvActivity.class).setup().get();
		GuidedStepSupportFragment screen = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
		screen.onGuidedActionClicked(screen.findActionById(3));
	}

	/** The row of an antispam list with this title, once the list is laid out. */
	static View row(Activity activity, String title)
	{
		ShadowLooper.idleMainLooper();
		RecyclerView list = activity.findViewById(R.id.antispam_list);
		list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1000, 2000);
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title))
				return list.getChildAt(i);
		throw new AssertionError("no row " + title);
	}

	/** The settings and logs are read again from the next test's files. */
	static void reset()
	{
		ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
		ReflectionHelpers.setStaticField(AntispamStats.class, "instance", null);
	}
}
