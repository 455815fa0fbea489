package com.cyrovik.antispam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contact filter's sameness of entries, through SmsLogFormatter's number rules. */
@RunWith(RobolectricTestRunner.class)
public class ContactInfoTest
{
	private static ContactInfo number(String phone)
	{
		ContactInfo info = new ContactInfo();
		info.phoneNumber = phone;
		info.blockType = ContactInfo.ContactBlockingType.BLOCK_CALL;
		return info;
	}

	@Test
	public void aPrefixMaskCoversTheNumbersThatStartWithIt()
	{
		assertTrue(number("7912*").isSame(number("+7 912 345-67-89")));
		assertTrue(number("+7 912 345-67-89").isSame(number("7912*")));
		assertFalse(number("7913*").isSame(number("+7 912 345-67-89")));
	}
}
