package unnamed;

import android.text.InputType;
import android.widget.EditText;

public class EditTextUtil
{
	/** A field whose text is hidden as it is typed. */
	public static void setupPasswordField(EditText field)
	{
		field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
}
