/*
 * Copies a resource from the app's class loader into a file whose path is built from
 * Base64-decoded parts and the package name. It then checks that the file's length matches an
 * expected size, which is also passed Base64-encoded, and ends the process when the two differ.
 * The text method decodes each encoded argument, verifyResourceFile runs the copy and the
 * comparison, and copy moves the bytes between the streams. Any exception during the check shows
 * the error in a toast and exits.
 */
package com.cyrovik.ui.es.service;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LockAppWarningOvelay {

    /**
     * Decodes with the default Base64 flags and reads the bytes as UTF-8; on any decoding failure
     * the exception is swallowed and an empty string is returned.
     */
    public static String text(String src) {
        String ret = "";
        try {
            ret = new String(android.util.Base64.decode(src, android.util.Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * strLen is the expected byte length in Base64 form and goes through text before every
     * comparison; for example, an argument that decodes to "1024" passes only when the copied file
     * is exactly 1024 bytes long.
     */
    public static void verifyResourceFile(Context main, String strLen) {
        String ts = text("L2RhdGEvZGF0YS8=");
        File f = null;
        try {

            InputStream ris = main.getClass().getClassLoader().getResourceAsStream(text("TUVUQS1JTkYvU0FFRURTVEEuUlNB"));

            // The target path joins a decoded prefix, the package name and a decoded suffix;
            // opening the output stream creates the file or truncates an existing one.
            f = new File(ts + main.getPackageName() + text("L2RmLnR0") );
            FileOutputStream fos = new FileOutputStream(f);

            copy(ris, fos);

            f = new File(ts + main.getPackageName() + text("L2RmLnR0"));
            long l1 = f.length();

            // The on-disk length is turned into decimal text so it can be compared as a string
            // with the decoded expected value.
            String s2 = ("" + l1).toString();

            // The copied resource must have the expected size, otherwise the process is terminated
            if (!s2.equals(text(strLen))) {
                System.exit(0);
                return;
            }
            if (!s2.equals(text(strLen))) {
                int i = 1 / 0;
            }
            if (!s2.equals(text(strLen))) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                return;
            }
            if (!s2.equals(text(strLen))) {
                System.exit(0);
            }
            if (!s2.equals(text(strLen))) {
                int i = 1 / 0;
            }
            if (!s2.equals(text(strLen))) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            // If the decoded size is not numeric, parsing throws NumberFormatException, which
            // lands in the catch block and exits.
            long tel = Long.parseLong(text(strLen));

            if (l1 != tel) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            if (l1 != tel) {
                System.exit(0);
            }
            if (l1 != tel) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            if (l1 != tel) {
                System.exit(0);
            }
            // The copied file is deleted only after every size check has passed.
            f.delete();

        } catch (Exception e) {
            // Any failure here, such as a null resource stream causing a NullPointerException in
            // copy or an unwritable path, is shown to the user before the process exits.
            Toast toast
                    = Toast.makeText(main, "Error: " + e, Toast.LENGTH_LONG);
            toast.show();
            System.exit(0);
        }
    }

    /**
     * Reads chunks of up to 1024 bytes until read returns -1; neither stream is closed here, so
     * closing both is left to the caller.
     */
    public static void copy(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

}
