/*
 * Java side of a native scanning engine, plus helpers that turn its ScanResult objects into flags,
 * name lists and filtered results. Loading the class loads the native library and gives it the
 * app's files directory, after which the static native methods can be called. getResultFlags packs
 * a result's status and attributes into an int whose attribute bits applyResultFlags can write
 * back. filterScanResult rewrites a result in place, dropping threat categories the settings hide
 * and counting kept ones into a ScanStatistics. The listing helper shares the static lastListCount
 * with getLastListCount.
 */
package com.cyrovik.antivirus.lib.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyrovik.engine.ScanResult;
import com.cyrovik.engine.ThreatInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.NativeLoader;
import unnamed.ScanLogger;
import unnamed.FileUtils;
import unnamed.DebugLogger;
import unnamed.AppComponent;
import unnamed.ParentalConfig;

public class CyroVikEngine
{
    /**
     * Static strings read by the Arc* report methods and getParam1; no method in this class
     * assigns them, and until one is assigned they are null, which the log lines print as "null".
     */
    private static String param1;
    private static String param2;

    /**
     * Runs once, on first use of the class, so MyContext.setApplication must already have been
     * called: with no Application, getContext returns null, getFilesDir throws, and class
     * initialization fails for every later use too. The library is loaded first because
     * InitializeFilesPath is itself native. A trailing slash is added, so /x/files becomes
     * /x/files/.
     */
    static
    {
        NativeLoader.loadLibrary("DRWEngineLib");
        InitializeFilesPath(MyContext.getContext().getFilesDir().getAbsolutePath() + "/", Build.VERSION.SDK_INT);
    }

    /**
     * Each native method is bound by JNI to a function in the loaded library; a missing function
     * shows up as UnsatisfiedLinkError only when that method is first called.
     */
    public static native void UpdateLock(int flag);
    public static native void SetTempDirectoryPath(String path);
    public static native int SetScannerPath(String path);
    public static native int DeleteSubscriptionKeys(String path);
    public static native void SetSDCardPath(String path);
    public static native void CloseKey();
    public static native String GetKeyFileName();
    public static native long GetRegistrationExpirationTime();
    public static native File[] ListFilesLinksOnly(String path);
    public static native File[] ListFilesNoLinks(String path);
    public static native int CheckForRenewDate();
    public static native int SentinelOn(int monitorAppPid);
    public static native int SentinelOff();
    public static native int CheckIniFile(String path);
    public static native int CheckKeyFile(String path);
    public static native int CheckFileWritable(String path);
    public static native int DeleteOldKeys(String param1, String param2, String param3);
    public static native String GetKeySerialNumber();
    public static native int GetLicenseKeyState(String param1, String param2);
    public static native int GetUserNumber();
    public static native String GetUserName();
    public static native int InitializeKey(String param1);
    public static native int IsDebugEngine();
    public static native int IsSubscriptionKey();
    public static native int IsDemoKey();
    public static native int GetInitializeKeyError();
    public static native long GetActivationTime();
    public static native int GetFirstSerialNumber();
    public static native int GetNextSerialNumber();
    public static native void WriteToLog(String logMessage);
    public static native String[] ListKeyValuePairs(String str);
    public static native int Initialize();
    public static native int InitializeFilesPath(String path, int sdkInt);

    /**
     * Private loggers that no Java code in this class calls; each writes one tagged line with the
     * current param values to DebugLogger.
     */
    private static void ArcInfoReport()
    {
        DebugLogger.logInfo("CyroVik_92 " + CyroVikEngine.param1 + " " + CyroVikEngine.param2);
    }

    private static void ArcVirusReport()
    {
        DebugLogger.logInfo("CyroVik_93 " + CyroVikEngine.param1 + " " + CyroVikEngine.param2);
    }

    private static void ArcTempPathChanged()
    {
        DebugLogger.logInfo("CyroVik_94 " + CyroVikEngine.param2);
    }

    /**
     * Returns 1 for any input, including null, and ignores its argument.
     */
    private static int ArcProgressReport(String str)
    {
        return 1;
    }

    /**
     * Packs a result into an int: the low bits hold a status of 0, 1, 2 or 6 taken from its
     * threats, and bits 0x10, 0x20, 0x40 and 0x80 mark firmware, system, whitelisted and curable.
     * A null result gives 0. overrideUserSettings true reads the Enabled settings, false the
     * Default ones.
     */
    public static int getResultFlags(ScanResult result, boolean overrideUserSettings)
    {
        int flags = 0;

        if (result != null)
        {
            if (result.status == ScanResult.ScanStatus.THREAT)
            {
                boolean unknown = false;
                boolean adware = false;
                boolean dialer = false;
                boolean joke = false;
                boolean program = false;
                boolean tool = false;
                boolean unsafe = false;

                if (overrideUserSettings == true)
                {
                    unknown = AppComponent.getInstance().getSettings().isUnknownEnabled();
                    adware = AppComponent.getInstance().getSettings().isAdwareEnabled();
                    dialer = AppComponent.getInstance().getSettings().isDialerEnabled();
                    joke = AppComponent.getInstance().getSettings().isJokeEnabled();
                    program = AppComponent.getInstance().getSettings().isProgramEnabled();
                    tool = AppComponent.getInstance().getSettings().isToolEnabled();
                    unsafe = AppComponent.getInstance().getSettings().isUnsafeEnabled();
                }
                else
                {
                    unknown = AppComponent.getInstance().getSettings().isUnknownDefault();
                    adware = AppComponent.getInstance().getSettings().isAdwareDefault();
                    dialer = AppComponent.getInstance().getSettings().isDialerDefault();
                    joke = AppComponent.getInstance().getSettings().isJokeDefault();
                    program = AppComponent.getInstance().getSettings().isProgramDefault();
                    tool = AppComponent.getInstance().getSettings().isToolDefault();
                    unsafe = AppComponent.getInstance().getSettings().isUnsafeDefault();
                }

                // Categories are walked in list order: an enabled optional category, or any
                // category without a case such as MALWARE, writes 1; MODIFICATION writes 2 and
                // SILENT writes 6 only while the status is still 0; disabled categories change
                // nothing. So [SILENT, MODIFICATION] ends at 6, while [MODIFICATION, ADWARE] with
                // adware enabled goes 2, then 1.
                int newStatus = 0;
                for (ThreatInfo currThreat : result.threats)
                {
                    switch (currThreat.category)
                    {
                        case UNKNOWN:
                            if (unknown)
                            {
                                newStatus = 1;
                            }
                            break;
                        case ADWARE:
                            if (adware)
                            {
                                newStatus = 1;
                            }
                            break;
                        case DIALER:
                            if (dialer)
                            {
                                newStatus = 1;
                            }
                            break;
                        case JOKE:
                            if (joke)
                            {
                                newStatus = 1;
                            }
                            break;
                        case PROGRAM:
                            if (program)
                            {
                                newStatus = 1;
                            }
                            break;
                        case TOOL:
                            if (tool)
                            {
                                newStatus = 1;
                            }
                            break;
                        case UNSAFE:
                            if (unsafe)
                            {
                                newStatus = 1;
                            }
                            break;
                        case MODIFICATION:
                            if (newStatus == 0)
                            {
                                newStatus = 2;
                            }
                            break;
                        case SILENT:
                            if (newStatus == 0)
                            {
                                newStatus = 6;
                            }
                            break;
                        default:
                            newStatus = 1;
                    }
                }

                // A non-THREAT status leaves the low bits at 0; the largest status, 6, stays below
                // 0x10, so the attribute bits added below never overlap it.
                flags = newStatus;
            }

            // Attribute bits are added for every non-null result, whatever its status: a clean
            // system app that can be cured gives 0x20 | 0x80 = 0xA0.
            if (result.isSystem)
            {
                flags |= 0x20;
            }
            if (result.isFirmware)
            {
                flags |= 0x10;
            }
            if (result.isInWhitelist)
            {
                flags |= 0x40;
            }
            if (result.canCure)
            {
                flags |= 0x80;
            }
        }

        return flags;
    }

    /**
     * Joins threat names in list order with ", ", so names A and B give "A, B" and no threats give
     * "". A null name is replaced with "wrong.vir.name" on the ThreatInfo itself, which changes
     * the result object. result and its threats array must not be null.
     */
    public static String joinThreatNames(ScanResult result)
    {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (ThreatInfo currThreat : result.threats)
        {
            if (i > 0)
            {
                sb.append(", ");
            }
            if (currThreat.name == null)
            {
                currThreat.name = "wrong.vir.name";
            }
            sb.append(currThreat.name);
            i++;
        }
        return sb.toString();
    }

    /**
     * Reads back the attribute bits written by getResultFlags and ignores the status bits. It only
     * sets fields to true and never clears them, so 0xA0 sets isSystem and canCure and leaves the
     * other two as they were.
     */
    public static void applyResultFlags(ScanResult result, int resultFlags)
    {
        if ((resultFlags & 0x20) != 0)
        {
            result.isSystem = true;
        }
        if ((resultFlags & 0x10) != 0)
        {
            result.isFirmware = true;
        }
        if ((resultFlags & 0x40) != 0)
        {
            result.isInWhitelist = true;
        }
        if ((resultFlags & 0x80) != 0)
        {
            result.canCure = true;
        }
    }

    /**
     * Plain holder for scan progress; nothing checks that percent matches processed over total.
     */
    public static class ScanProgressStat
    {
        public long   processedBytes;
        public long   totalBytes;
        public int    percent;

        public ScanProgressStat(long processed, long total, int percent)
        {
            this.processedBytes = processed;
            this.totalBytes = total;
            this.percent = percent;
        }
    }


    /**
     * Counters for one scan. filterScanResult raises the seven category counts, and clear resets
     * every field to the values the constructor sets.
     */
    public static class ScanStatistics
    {
        public long   totalSize;
        public int    cleanCount, errorCount, skippedCount, scannedCount, archiveCount;
        public int    unknownCount, adwareCount, dialerCount, jokeCount, programCount, toolCount, unsafeCount;
        public int    firmwareCount, notScannedCount, whitelistCount;
        public String lastPath;

        public ScanStatistics()
        {
            totalSize = 0;
            cleanCount = errorCount = skippedCount = scannedCount = 0;
            unknownCount = adwareCount = dialerCount = jokeCount = programCount = toolCount = unsafeCount = 0;
            firmwareCount = notScannedCount = whitelistCount = 0;
            lastPath = "";
            archiveCount = 0;
        }

        public void clear()
        {
            totalSize = 0;
            cleanCount = errorCount = skippedCount = scannedCount = archiveCount = 0;
            unknownCount = adwareCount = dialerCount = jokeCount = programCount = toolCount = unsafeCount = 0;
            firmwareCount = notScannedCount = whitelistCount = 0;
            lastPath = "";
        }
    }

    /**
     * Describes one scanned item; resolvePackage asks filterScanResult to fill packageName when it
     * is still null.
     */
    public static class ScanInfo
    {
        public boolean resolvePackage;
        public String  sourceName;
        public String  apkPath;
        public String  label;
        public String  packageName;
        public String filePath;

        public ScanInfo()
        {
            this(false);
        }

        public ScanInfo(boolean resolve)
        {
            resolvePackage = resolve;
        }
    }


    public static String getParam1()
    {
        return param1;
    }

    /**
     * Rewrites result in place. First, when apkPath parses as a package archive, a whitelisted
     * result outside the excluded paths is marked CLEAN and returned with threats and stat
     * untouched. The installed app's metadata is then read for false-detect logging, and if asked,
     * packageName is set when the installed app's sourceDir equals apkPath. Any exception here is
     * printed and skips only the rest of this first stage, so the filtering below still runs.
     */
    public static void filterScanResult(ScanResult result, ScanInfo scanInfo, ScanStatistics stat, boolean allSettings)
    {
        try {
            final PackageManager pm = MyContext.getContext().getPackageManager();
            final PackageInfo pckg = pm.getPackageArchiveInfo(scanInfo.apkPath, PackageManager.GET_SIGNATURES
                                                                                | PackageManager.GET_GIDS);
            if (pckg != null) {
                final String threatNames = CyroVikEngine.joinThreatNames(result);
                if (result.isInWhitelist && !FileUtils.isExcludedPath(scanInfo.apkPath)) {
                    ScanLogger.logDetection("WhiteList detect", threatNames, pckg.packageName);
                    result.status = ScanResult.ScanStatus.CLEAN;
                    return;
                }

                // Reads the installed package of that name; when it is not installed this throws,
                // which also skips the packageName step below.
                final ApplicationInfo appInfo = pm.getApplicationInfo(pckg.packageName,
                                                                      PackageManager.GET_META_DATA);
                // Only logs: a false-detect package is still filtered like any other.
                if (ParentalConfig.isFalseDetectPackage(appInfo)) {
                    ScanLogger.logDetection("False detect", threatNames, pckg.packageName);
                }

                if (scanInfo.resolvePackage && scanInfo.packageName == null) {
                    ApplicationInfo app = pm.getApplicationInfo(pckg.packageName,
                                                                PackageManager.GET_SHARED_LIBRARY_FILES);
                    if (scanInfo.apkPath.equals(app.sourceDir)) {
                        scanInfo.packageName = pckg.packageName;
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }

        // allSettings true reads the Enabled settings and false the Default ones, the same choice
        // getResultFlags makes.
        boolean showUnknown = false, showAdware = false, showDialer = false, showJoke = false,
                showProgram = false, showTool = false, showUnsafe = false;

        if (allSettings)
        {
            showUnknown = AppComponent.getInstance().getSettings().isUnknownEnabled();
            showAdware = AppComponent.getInstance().getSettings().isAdwareEnabled();
            showDialer = AppComponent.getInstance().getSettings().isDialerEnabled();
            showJoke = AppComponent.getInstance().getSettings().isJokeEnabled();
            showProgram = AppComponent.getInstance().getSettings().isProgramEnabled();
            showTool = AppComponent.getInstance().getSettings().isToolEnabled();
            showUnsafe = AppComponent.getInstance().getSettings().isUnsafeEnabled();
        }
        else
        {
            showUnknown = AppComponent.getInstance().getSettings().isUnknownDefault();
            showAdware = AppComponent.getInstance().getSettings().isAdwareDefault();
            showDialer = AppComponent.getInstance().getSettings().isDialerDefault();
            showJoke = AppComponent.getInstance().getSettings().isJokeDefault();
            showProgram = AppComponent.getInstance().getSettings().isProgramDefault();
            showTool = AppComponent.getInstance().getSettings().isToolDefault();
            showUnsafe = AppComponent.getInstance().getSettings().isUnsafeDefault();
        }

        // isFirmware is only ever cleared here, never set: a result flagged as firmware keeps the
        // flag only when its path passes FileUtils.isFirmwarePath.
        if (FileUtils.isFirmwarePath(scanInfo.apkPath) == false)
        {
            result.isFirmware = false;
        }

        // When firmware is ignored, a firmware result becomes CLEAN and returns early, keeping its
        // threats and adding nothing to stat.
        if (result.isFirmware)
        {
            if (AppComponent.getInstance().getSettings().isFirmwareIgnored())
            {
                result.status = ScanResult.ScanStatus.CLEAN;
                return;
            }
        }

        // The seven optional categories are kept only when shown, and are then counted in stat,
        // which may be null. MODIFICATION, SILENT and MALWARE are always kept but never counted;
        // any other category is dropped.
        List<ThreatInfo> threatList = new ArrayList<>();
        for (ThreatInfo currThreat : result.threats)
        {
            switch (currThreat.category)
            {
                case UNKNOWN:
                    if (showUnknown)
                    {
                        threatList.add(currThreat);
                        if (stat != null)
                            stat.unknownCount++;
                    }
                    break;
                case ADWARE:
                    if (showAdware)
                    {
                        threatList.add(currThreat);
                        if (stat != null)
                            stat.adwareCount++;
                    }
                    break;
                case DIALER:
                    if (showDialer)
                    {
                        threatList.add(currThreat);
                        if (stat != null)
                            stat.dialerCount++;
                    }
                    break;
                case JOKE:
                    if (showJoke)
                    {
                        threatList.add(currThreat);
                        if (stat != null)
                            stat.jokeCount++;
                    }
                    break;
                case PROGRAM:
                    if (showProgram)
                    {
                        threatList.add(currThreat);
                        if (stat != null)
                            stat.programCount++;
                    }
                    break;
                case TOOL:
                    if (showTool)
                    {
                        threatList.add(currThreat);
                        if (stat != null)
                            stat.toolCount++;
                    }
                    break;
                case UNSAFE:
                    if (showUnsafe)
                    {
                        threatList.add(currThreat);
                        if (stat != null)
                            stat.unsafeCount++;
                    }
                    break;
                case MODIFICATION:
                case SILENT:
                case MALWARE:
                    threatList.add(currThreat);
                    break;
                default:
                    break;
            }
        }

        // threats is replaced by the kept list, and status is set from its size whatever it was
        // before. Example: [ADWARE, JOKE] with adware shown and joke hidden becomes [ADWARE],
        // THREAT, adwareCount + 1; with both hidden it becomes an empty array and CLEAN.
        int threatCount = threatList.size();
        ThreatInfo[] threats = new ThreatInfo[threatCount];
        threatList.toArray(threats);

        result.threats = threats;

        if (threatCount == 0)
        {
            result.status = ScanResult.ScanStatus.CLEAN;
        }
        else
        {
            result.status = ScanResult.ScanStatus.THREAT;
        }
    }

    // The system-folder monitor's file access (SystemDirMonitor).

    private static int lastListCount;

    /** The MD5 of the file's content in lower-case hex; "" when it can't be read. */
    public static String getFileMd5(String path)
    {
        // try-with-resources closes the stream on every path, including a failed read.
        try (InputStream in = new FileInputStream(path))
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The file is hashed in 64 KiB chunks, so it is never held in memory whole.
            byte[] buffer = new byte[65536];
            // read returns -1 at end of file, which ends the loop; an empty file hashes no bytes.
            for (int n; (n = in.read(buffer)) > 0; )
                md5.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            // %02x gives two lower-case digits per byte, zero-padded, and treats a negative byte
            // as unsigned: 0x0A gives "0a" and -1 gives "ff", so the result is 32 characters long.
            for (byte b : md5.digest())
                hex.append(String.format("%02x", b));
            return hex.toString();
        }
        catch (IOException | NoSuchAlgorithmException e)
        {
            // A missing or unreadable file, which FileInputStream reports as an IOException, also
            // gives "".
            return "";
        }
    }

    /**
     * The entries of a folder, symbolic links left out, in the order of their names: mode bit 0x01
     * keeps the folders, 0x02 the files. Null when the folder can't be read; getLastListCount then
     * gives the number of all its entries.
     */
    public static File[] listFiles(String path, int mode)
    {
        File[] entries = ListFilesNoLinks(path);
        if (entries == null)
            return null;
        // Counts every entry the native call returned, before the mode filter, and is set only
        // when the listing succeeded; a null listing leaves the previous count in place.
        lastListCount = entries.length;
        List<File> kept = new ArrayList<>();
        // Directories test bit 0x01 and regular files bit 0x02; entries that are neither give 0
        // and are dropped. With mode 3 both kinds stay; with mode 1 a file gives 1 & 2 = 0 and is
        // dropped.
        for (File entry : entries)
            if ((entry.isDirectory() ? mode & 1 : entry.isFile() ? mode & 2 : 0) != 0)
                kept.add(entry);
        // File.compareTo orders by path name, case-sensitively on Android's Unix file system.
        Collections.sort(kept);
        return kept.toArray(new File[0]);
    }

    /**
     * Meaningful only right after a successful listFiles, since it is a single static value shared
     * by all callers.
     */
    public static int getLastListCount()
    {
        return lastListCount;
    }
}
