package unnamed;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * A contact's photo in a list row; a row without one shows the given icon (the contact icon by
 * default) on its circle background, which a photo covers.
 */
public final class ContactPhotoHelper
{
	private ContactPhotoHelper()
	{
	}

	public static void setContactPhoto(ImageView view, String personId)
	{
		setContactPhoto(view, personId, null, R.drawable.ic_contact);
	}

	public static void setContactPhoto(ImageView view, String personId, int iconId)
	{
		setContactPhoto(view, personId, null, iconId);
	}

	public static void setContactPhoto(ImageView view, String personId, Drawable background)
	{
		setContactPhoto(view, personId, background, R.drawable.ic_contact);
	}

	public static void setContactPhoto(ImageView view, String personId, Drawable background, int iconId)
	{
		Bitmap photo = loadPhoto(personId);
		if (photo != null)
			view.setImageBitmap(photo);
		else
			view.setImageResource(iconId);
		if (background != null)
			background.setAlpha(photo != null ? 0 : 255);
	}

	private static Bitmap loadPhoto(String personId)
	{
		if (personId == null)
			return null;
		try
		{
			Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(personId));
			try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(MyContext.getContext().getContentResolver(), contact))
			{
				return in != null ? BitmapFactory.decodeStream(in) : null;
			}
		}
		catch (IOException | RuntimeException e)
		{
			DebugLogger.log(e);
			return null;
		}
	}
}
