package unnamed;

import android.util.Patterns;

/**
 * A location contact is either an antitheft friend's e-mail (valid here) or a phone number.
 */
public class ContactValidator
{
    public static boolean isValid(String contact)
    {
        return contact != null && Patterns.EMAIL_ADDRESS.matcher(contact).matches();
    }
}
