// Stand-in for the device's root shell (su) and its app_process, which these machines lack (a host
// program). The command that SdkService hands it,
//   app_process -Djava.class.path=<apk> <working dir> <class> <args...> [&]
// runs <class>.main(args) in this process: on a thread of its own when the command ends with "&",
// else at once, with exit status 1 when main throws. Any other command is unknown (status 127).
package rootshell;

import com.cyrovik.engine.SuCallback;

import java.util.Arrays;

public class RootShell implements SuCallback
{
	@Override
	public int runAsRoot(String command)
	{
		String[] words = command.trim().split("\\s+");
		boolean background = words[words.length - 1].equals("&");
		int end = background ? words.length - 1 : words.length;
		if (end < 4 || !words[0].equals("app_process"))
			return 127;
		String className = words[3];
		String[] args = Arrays.copyOfRange(words, 4, end);
		if (background)
		{
			new Thread(() -> runMain(className, args), "app_process").start();
			return 0;
		}
		return runMain(className, args);
	}

	private static int runMain(String className, String[] args)
	{
		try
		{
			Class.forName(className).getMethod("main", String[].class).invoke(null, (Object) args);
			return 0;
		}
		catch (ReflectiveOperationException e)
		{
			e.printStackTrace();
			return 1;
		}
	}
}
