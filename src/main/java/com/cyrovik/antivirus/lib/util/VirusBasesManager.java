/*
 * Manages the engine's virus database files and their load state. The constructor sets up the
 * native engine and SDK. reloadDatabases then submits a task that copies bundled .vdb assets into
 * the app's files directory and calls SDK.loadDatabase, and clearDatabases submits
 * SDK.unloadDatabase. The public state field is set to LOADING or UNLOADING on the calling thread
 * and to READY or CLEAR by the submitted task. The stored futures let callers wait for completion.
 */
package com.cyrovik.antivirus.lib.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.cyrovik.antivirus.lib.es.CyroVikES;
import com.cyrovik.engine.DatabaseInfo;
import com.cyrovik.engine.SDK;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.AppComponent;
import unnamed.BackgroundExecutor;
import unnamed.CollectionUtils;
import unnamed.DatabaseRegistry;
import unnamed.DebugLogger;
import unnamed.ExtensionFilter;
import unnamed.FileUtils;
import unnamed.StoragePaths;
import unnamed.UrlProvider;
import unnamed.Features;

public class VirusBasesManager {
    /**
     * Runs both the reload and clear tasks; reloadFuture and clearFuture hold its most recent
     * submissions of each.
     */
    public final ThreadPoolExecutor executor = BackgroundExecutor.createExecutor("vdb:th");
    public enum State {INITIALIZED, COPIED, LOADING, UNLOADING, READY, CLEAR}
    public State state;
    public Future<Boolean> reloadFuture, clearFuture;

    public VirusBasesManager() {
        // Sets up the engine, the SD card path and the SDK, using the files directory as the SDK's
        // path, before state becomes INITIALIZED.
        CyroVikEngine.Initialize();
        CyroVikEngine.SetSDCardPath(StoragePaths.getSdCardPath() + File.separator);
        Context context = MyContext.getContext();
        SDK.initialize(context, context.getFilesDir().getAbsolutePath());
        state = State.INITIALIZED;
    }

    public int getDatabaseRecordCount() {
        DatabaseInfo[] dbInfo = SDK.getDatabaseInfo();
        // Reads only the first DatabaseInfo entry; null or empty info gives 0.
        if(dbInfo != null && dbInfo.length > 0)
            return dbInfo[0].recordCount;
        return 0;
    }

    public void awaitReload() {
        // Blocks until the latest reload task ends. Any failure or interruption is swallowed, so
        // callers learn nothing about the result here.
        if(reloadFuture != null && !reloadFuture.isDone()) {
            try {
                reloadFuture.get();
            } catch (Exception ignored) {
            }
        }
    }

    public boolean hasAllDatabaseFiles() {
        DatabaseRegistry registry = AppComponent.getInstance().getDatabaseFiles();
        List<UrlProvider.Entry> entries = registry.getEntries();
        int entryCount = entries.size();
        // An entry keeps its place in the count if it is a .vdb with flag bit 2 clear and either
        // flag bit 1 clear or its file present; every other entry lowers the count. For example,
        // four entries with one non-.vdb among them expect exactly three .vdb files.
        for(UrlProvider.Entry e : entries) {
            if(e.fileName.endsWith(".vdb") && (e.flags & 2) == 0 &&
                    ((e.flags & 1) == 0 ||
                    new File(e.filePath).exists()))
                continue;
            --entryCount;
        }
        File databases[] = MyContext.getContext().getFilesDir().listFiles(new ExtensionFilter(".vdb"));
        // Passes only when the files directory holds at least one .vdb, exactly as many as
        // counted, and the registry reports itself complete.
        return databases != null && databases.length != 0 && databases.length == entryCount &&
                registry.isComplete();
    }

    public synchronized void clearDatabases(boolean async) {
        DebugLogger.log("Clearing databases " + async);
        long start = System.currentTimeMillis();
        // UNLOADING is set before submission, and the task sets CLEAR after unloading; with async
        // false the call waits and ignores any failure.
        state = State.UNLOADING;
        clearFuture = executor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                SDK.unloadDatabase();
                state = State.CLEAR;
                return true;
            }
        });
        if(!async)
            try {
                clearFuture.get();
            } catch (Exception ignored) {
            }
        DebugLogger.log("Cleared databases in " + (System.currentTimeMillis() - start) + " ms");
    }

    public boolean isLoading() {
        return state == State.LOADING;
    }

    public final boolean copyDatabases(boolean update) {
        DebugLogger.log("Copying databases " + update);
        long start = System.currentTimeMillis();
        boolean result = false;
        // Skipped, returning false, unless an update is forced or hasAllDatabaseFiles fails.
        if(update || !hasAllDatabaseFiles()) {
            List<String> assetDbFiles = null;
            AssetManager assetManager = MyContext.getContext().getAssets();
            try {
                // Lists the asset root and keeps names ending in .vdb in any case. A listing
                // failure is logged and leaves the list null, so nothing is copied.
                assetDbFiles = new LinkedList<>(Arrays.asList(assetManager.list("")));
                assetDbFiles = CollectionUtils.filter(assetDbFiles, new CollectionUtils.Filter<String>() {
                    @Override
                    public boolean accept(int index, String value) {
                        return value.toLowerCase().endsWith(".vdb");
                    }
                });
            } catch (IOException e) {
                DebugLogger.log(e.getMessage());
            }
            File databases[] = MyContext.getContext().getFilesDir().listFiles(new ExtensionFilter(".vdb"));
            // Existing .vdb files are deleted only on update; otherwise copyAsset runs with update
            // false alongside the files already present.
            if(update && databases != null)
                for(File file : databases)
                    file.delete();
            if (null != assetDbFiles) {
                for(String dbFile : assetDbFiles) {
                    try {
                        // result becomes true if any single copy reports true; a failed copy is
                        // logged by code and the loop continues.
                        result |= FileUtils.copyAsset(dbFile, update);
                    } catch (IOException ignored) {
                        DebugLogger.logCode("CyroVik_111");
                    }
                }
            }
            if(Features.isEnabled() && CyroVikES.IsAgentActivated() != 0)
                CyroVikES.RecreateFirstRevision();
            // Any successful copy resets the stored last-update value to 0.
            if(result)
                AppComponent.getInstance().getSettings().setLastUpdate(0);
        }
        DebugLogger.log("Copied databases " + result + " in "
                + (System.currentTimeMillis() - start) + " ms");
        return result;
    }

    public synchronized boolean reloadDatabases(boolean async) {
        DebugLogger.log("Reloading databases " + async);
        boolean result = false;
        long start = System.currentTimeMillis();
        // LOADING is set before submission, so isLoading and hasNoDatabases see it at once. The
        // task sets READY even when loadDatabase returns -1; only the returned Boolean reports
        // that failure.
        state = State.LOADING;
        reloadFuture = executor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Missing assets are copied first, so the load sees the files in the files
                // directory.
                copyDatabases(false);
                int loaded = SDK.loadDatabase();
                state = State.READY;
                return loaded != -1;
            }
        });
        // Async calls return true at once without the load result. Sync calls return false if the
        // task throws or the wait is interrupted.
        if(async)
            result = true;
        else
            try {
                result = reloadFuture.get();
            } catch (Exception ignored) {
            }
        DebugLogger.log("Reloaded databases " + result + " in "
                + (System.currentTimeMillis() - start) + " ms");
        return result;
    }

    public String getDatabaseInfoString() {
        return SDK.getDatabaseInfoString();
    }

    public void reloadAndNotifyAgent()  {
        // The async reload only submits work, so NotifyAgent runs without waiting for the load to
        // finish.
        reloadDatabases(true);
        if(Features.isEnabled() && CyroVikES.IsAgentActivated() != 0)
            CyroVikES.NotifyAgent(3);
    }

    public long getDatabaseTimestamp() {
        // Same first-entry rule as getDatabaseRecordCount; no info gives 0.
        DatabaseInfo[] databaseInfo = SDK.getDatabaseInfo();
        if(databaseInfo != null && databaseInfo.length > 0)
            return databaseInfo[0].timestamp;
        return 0;
    }

    public boolean hasNoDatabases() {
        // Returns false while loading, whatever the info string holds.
        return !isLoading() && getDatabaseInfoString().isEmpty();
    }
}
