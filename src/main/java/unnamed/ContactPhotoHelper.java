package unnamed;

import android.content.ContentUris;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.cyrovik.antivirus.lib.util.MyContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * A contact's photo in a row; without one the row shows the default icon (0: none) on its circle.
 */
public class ContactPhotoHelper
{
	public static void setContactPhoto(ImageView view, String personId)
	{
		setContactPhoto(view, personId, null, 0);
	}

	public static void setContactPhoto(ImageView view, String personId, int defaultIcon)
	{
		setContactPhoto(view, personId, null, defaultIcon);
	}

	public static void setContactPhoto(ImageView view, String personId, Drawable circle)
	{
		setContactPhoto(view, personId, circle, 0);
	}

	public static void setContactPhoto(ImageView view, String personId, Drawable circle, int defaultIcon)
	{
		InputStream photo = null;
		try
		{
			if (personId != null)
				photo = ContactsContract.Contacts.openContactPhotoInputStream(MyContext.getContext().getContentResolver(),
						ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(personId)));
			if (photo != null)
				view.setImageBitmap(BitmapFactory.decodeStream(photo));
			else if (defaultIcon != 0)
				view.setImageResource(defaultIcon);
			else
				view.setImageDrawable(null);
			if (circle != null)
				circle.setAlpha(photo != null ? 0 : 255);
			if (photo != null)
				photo.close();
		}
		catch (IOException | RuntimeException e)
		{
			DebugLogger.log("ContactPhotoHelper: " + e);
		}
	}
}
