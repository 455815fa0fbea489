/*
 * Prepares and drives a native cloud URL-checking client. The static block loads the "cloud"
 * library in the main process, and initialize then gathers a hashed device id, the directory
 * holding libccsdk.so, a client id string and a cache database path and hands them to the native
 * init. The run, stop, check and network methods are plain native calls.
 */
package com.cyrovik.cloudclient;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyrovik.antivirus.lib.exception.CyroVikException;
import com.cyrovik.antivirus.lib.util.CyroVikProcesses;
import com.cyrovik.antivirus.lib.util.MyContext;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.FileUtils;
import unnamed.NativeLoader;
import unnamed.ParentalConfig;
import unnamed.RuntimeCheck;

public class CloudClient {

    static {
        // In any other process, or when RuntimeCheck.skipNativeLibraries() is true, this block
        // loads nothing.
        CyroVikProcesses.CyroVikProcess process = CyroVikProcesses.getCurrentProcess();
        if (process == CyroVikProcesses.CyroVikProcess.MAIN_PROCCESS && !RuntimeCheck.skipNativeLibraries())
            NativeLoader.loadLibrary("cloud");
    }

    private static native int initCloudClient(String imei, String cacheDbPath, String cloudSdkPath,
                                              String cloudClientId, Context context);
    public static native int runCloudClient();
    public static native int stopCloudClient();
    public static native int checkUrl(String url);
    public static native int onEnableNetwork();

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final String[] knownImeis = {
            "000000000000000", "358673013795895", "004999010640000", "012345678901234", "012345678901237"
    };

    /**
     * Dots and spaces become underscores so each part stays one dot-delimited segment; "Pixel 7"
     * is appended as ".Pixel_7".
     */
    public static StringBuilder appendPart(StringBuilder buf, String part) {
        String mod = part.replace(".", "_").replace(" ", "_");
        buf.append(".");
        buf.append(mod);
        return buf;
    }

    public static StringBuilder appendPackageVersion(Context context, StringBuilder buf) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            buf = appendPart(buf, packageName);
            int versionCode = pm.getPackageInfo(packageName, 0).versionCode;
            String versionString = Integer.valueOf(versionCode).toString();
            buf = appendPart(buf, versionString);
        } catch (PackageManager.NameNotFoundException e) {
            return buf;
        }
        return buf;
    }

    /**
     * For uuid "u1", package "com.ex.app", version code 42, model "Pixel 7" and release "14" the
     * result is "a.u1.com_ex_app.42.Pixel_7.14".
     */
    public static String buildClientId(Context context, String uuid) {
        StringBuilder buf = new StringBuilder("a");
        buf = appendPart(buf, uuid);
        buf = appendPackageVersion(context, buf);
        buf = appendPart(buf, Build.MODEL);
        buf = appendPart(buf, android.os.Build.VERSION.RELEASE);
        String ret = buf.toString();
        return ret;
    }

    public static int initialize(Context context, String uuid) {
        String imei = ParentalConfig.getDeviceId(context, false);
        // The raw device id is not passed on, only its lowercase SHA-1 hex; sha1Hex yields null if
        // hashing fails.
        String imeiCode = sha1Hex(imei);

        String cloudSdkPath = findNativeLibDir(context);
        String cloudClientId = buildClientId(context, uuid);
        String cacheDbPath = getCacheDbPath();
        return initCloudClient(imeiCode, cacheDbPath, cloudSdkPath, cloudClientId, context);
    }

    public static String findNativeLibDir(Context context) {
        String libDir = context.getApplicationInfo().nativeLibraryDir;
        if (new File(libDir + "/libccsdk.so").exists()) {
            return libDir;
        }

        // Fall back to the entries of the system library path
        String path = System.getProperty("java.library.path");
        // Walks the colon-separated entries and returns the first one containing libccsdk.so; if
        // none does, the loop ends holding the last entry, which is returned unchecked, so
        // "/a:/b:/c" gives "/c" and a path with no colon is returned whole.
        int del = path.indexOf(':');
        while (del != -1) {
            String subpath = path.substring(0, del);
            if (new File(subpath + "/libccsdk.so").exists()) {
                path = subpath;
                break;
            } else {
                path = path.substring(del + 1);
                del = path.indexOf(':');
            }
        }
        return path;
    }

    public static String toHex(byte[] bytes) {
        char[] buf = new char[bytes.length * 2];

        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and is written as
            // "ff", high nibble first.
            int v = bytes[j] & 0xFF;
            buf[j * 2] = HEX_DIGITS[v >>> 4];
            buf[j * 2 + 1] = HEX_DIGITS[v & 0xF];
        }

        return new String(buf);
    }

    public static String sha1Hex(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] di = data.getBytes("UTF-8");
            digest.update(di, 0, di.length);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getCacheDbPath() {
        String path = "";
        try {
            File cacheDir = MyContext.getContext().getCacheDir();
            if (cacheDir == null) {
                cacheDir = MyContext.getContext().getExternalCacheDir();
            }

            String cacheDirStr = cacheDir != null ? cacheDir.toString() : null;
            path = cacheDirStr + "/ccsdkcdb.db";
        } catch (Exception e) {
            e.printStackTrace();
            try {
                path = FileUtils.getDataDir() + "/ccsdkcdb.db";
            } catch (CyroVikException e1) {
                e1.printStackTrace();
            }
        }

        return path;
    }
}
