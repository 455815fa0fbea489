/*
 * Finds and controls this app's own processes through ActivityManager. Processes whose names start
 * with the package name count as the app's own, and the monitor process is found by the prefix
 * package plus ":monitor". The current process is classified by the suffix of its name.
 * killAllProcesses works from the list getProcessIds returns.
 */
package com.cyrovik.antivirus.lib.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParentalConfig;

public class CyroVikProcesses {
    public enum CyroVikProcess {
        MAIN_PROCCESS,
        MONITOR_PROCESS,
        YANDEX_METRICA_PROCESS
    }

    public static int[] getProcessIds() {
        Context context = MyContext.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager, the list falls back to just the calling process.
        if (am == null) {
            int[] pids = new int[1];
            pids[0] = android.os.Process.myPid();
            return pids;
        }
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            ActivityManager.RunningAppProcessInfo ai = infos.get(i);
            // A case-insensitive prefix match, so both the main process, whose name equals the
            // package, and processes such as package:monitor are counted.
            if (ai.processName.toLowerCase().startsWith(context.getPackageName().toLowerCase())) {
                result.add(ai.pid);
            }
        }
        int[] pids2 = new int[result.size()];
        for (int i2 = 0; i2 < pids2.length; i2++) {
            pids2[i2] = result.get(i2).intValue();
        }
        return pids2;
    }

    public static float getAvailableMemoryMb() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) MyContext.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // The divisor is 1,048,576 (1 MiB). Example:
        // availMem of 1,073,741,824 gives 1024.0.
        return ((float) memory.availMem) / 1048576.0f;
    }

    public static boolean isMonitorRunning() {
        Context context = MyContext.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            // Matches package + ":monitor" case-insensitively and returns at the first match; the
            // result is false when no such process runs or when ActivityManager is missing.
            if (infos.get(i).processName.toLowerCase().startsWith((context.getPackageName() + ":monitor").toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static void killAllProcesses() {
        // Kills in the order getProcessIds returns. When the list includes the calling process,
        // killing it ends this process and the loop with it, so any pids after it are not reached.
        for (int pid : getProcessIds()) {
            android.os.Process.killProcess(pid);
        }
    }

    public static CyroVikProcess getCurrentProcess() {
        String processName = ParentalConfig.getProcessName(MyContext.getContext());
        // Checks the suffix of the current process name; any other name, including an unknown
        // suffix, counts as the main process.
        if (processName.endsWith(":monitor")) {
            return CyroVikProcess.MONITOR_PROCESS;
        }
        if (processName.endsWith(":Metrica")) {
            return CyroVikProcess.YANDEX_METRICA_PROCESS;
        }
        return CyroVikProcess.MAIN_PROCCESS;
    }
}
