package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The backup of the settings: all values of the settings file, written to and read from a file
 * that the user keeps (settings.bak in the program's folder on the shared storage).
 */
public final class SettingsBackup
{
	private static final Set<String> ALLOWED_CLASSES = new HashSet<>(Arrays.asList(
			"java.util.HashMap", "java.util.HashSet", "java.lang.String", "java.lang.Number",
			"java.lang.Boolean", "java.lang.Integer", "java.lang.Long", "java.lang.Float"));

	private SettingsBackup()
	{
	}

	public static File getDefaultFile(Context context)
	{
		return new File(context.getExternalFilesDir(null), "settings.bak");
	}

	public static void write(Context context, File file) throws IOException
	{
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
		{
			out.writeObject(new HashMap<>(RestartCounter.getPrefs(context).getAll()));
		}
	}

	/** Replaces all settings by those of the file; a file that is no backup changes nothing. */
	@SuppressWarnings("unchecked")
	public static void read(Context context, File file) throws IOException
	{
		Map<String, Object> values;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))
		{
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				if (!ALLOWED_CLASSES.contains(desc.getName())) throw new InvalidClassException(desc.getName());
				return super.resolveClass(desc);
			}
		})
		{
			values = (Map<String, Object>) in.readObject();
		}
		catch (ClassNotFoundException | ClassCastException e)
		{
			throw new IOException(e);
		}
		SharedPreferences.Editor editor = RestartCounter.getPrefs(context).edit().clear();
		for (Map.Entry<String, Object> entry : values.entrySet())
		{
			Object value = entry.getValue();
			if (value instanceof Boolean) editor.putBoolean(entry.getKey(), (Boolean) value);
			else if (value instanceof Integer) editor.putInt(entry.getKey(), (Integer) value);
			else if (value instanceof Long) editor.putLong(entry.getKey(), (Long) value);
			else if (value instanceof Float) editor.putFloat(entry.getKey(), (Float) value);
			else if (value instanceof Set) editor.putStringSet(entry.getKey(), new HashSet<>((Set<String>) value));
			else editor.putString(entry.getKey(), String.valueOf(value));
		}
		editor.apply();
	}
}
