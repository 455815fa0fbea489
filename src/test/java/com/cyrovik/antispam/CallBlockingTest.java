package com.cyrovik.antispam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telecom.CallScreeningService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AntispamStats;

/** The call screening: a number on the enabled black list is rejected and logged, others pass. */
@RunWith(RobolectricTestRunner.class)
public class CallBlockingTest
{
	@Before
	@After
	public void reset()
	{
		Antispam.reset();
	}

	private static CallScreeningService.CallResponse screen(CallService service, String number)
	{
		service.onScreenCall(Antispam.incoming(number));
		return shadowOf(service).getLastRespondToCallInput().get().getCallResponse();
	}

	@Test
	public void aBlackListedCallerIsRejectedAndLoggedAnotherPasses()
	{
		Antispam.blackList("+1 650 555 0100");
		CallService service = Robolectric.setupService(CallService.class);

		CallScreeningService.CallResponse blocked = screen(service, "16505550100");
		assertTrue(blocked.getDisallowCall() && blocked.getRejectCall() && blocked.getSkipCallLog() && blocked.getSkipNotification());
		assertEquals("16505550100", AntispamStats.getInstance().getEntries(AntispamStats.CALLS).get(0).number);

		CallScreeningService.CallResponse passed = screen(service, "+1 650 555 0199");
		assertFalse(passed.getDisallowCall() || passed.getRejectCall() || passed.getSkipCallLog() || passed.getSkipNotification());
		assertEquals(1, AntispamStats.getInstance().getEntries(AntispamStats.CALLS).size());
	}
}
