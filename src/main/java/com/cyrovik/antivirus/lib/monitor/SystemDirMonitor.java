/*
 * Watches the tree under getStatePath for changes using two serialized snapshots in the app files
 * directory. The folder list holds SystemFolder records with each subfolder's listing size; the
 * file list holds SystemFolderFile records with MD5 and length; both start with eleven
 * build-property slots. runMonitor repeats monitorCycle, which loads or builds the lists through
 * loadDatabase and buildFileIndex and checks their MD5 against hashes kept in AppSettings. It then
 * walks the tree breadth-first, matching entries in list order and falling back to a search when
 * the order diverges; new, missing or altered entries go to processFile or applyAccessRule and the
 * AccessGuard. Reported changes raise a persisted counter (or a pending one while the build
 * differs), and the scan position is shared through folderIndex, fileIndex and a ScanCursor, while
 * the thread blocks on wakeSignal between checks.
 */
package com.cyrovik.antivirus.lib.monitor;

import android.os.Build;
import android.util.SparseArray;

import com.cyrovik.antivirus.lib.exception.CyroVikException;
import com.cyrovik.antivirus.lib.util.CyroVikEngine;
import com.cyrovik.antivirus.lib.util.MyContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Semaphore;

import unnamed.AccessGuard;
import unnamed.AppSettings;
import unnamed.FileFlags;
import unnamed.FileOps;
import unnamed.Logger;
import unnamed.MonitorState;

/**
 * Класс мониторинга ОС.
 */
public class SystemDirMonitor
{
    /**
     * Lazily built charset name, string cache and string table used only by decodeString;
     * ScanCursor and SystemFolderFile keep their own copies of these three statics.
     */
    static private String charsetName;
    static private SparseArray<String> decodeCache;
    static private byte[] encodedData;

    /**
     * In-memory folder list: slots 0 to 10 hold build properties (flags 4), slot 11 the record for
     * the root's parent, slot 12 the root, then each parent record (flags bit 1) followed by its
     * child folders; resetFileLists sets it to null and verifyFolderIndex reads it back from disk.
     */
    public SystemFolder[] folders; // Список папок.
    /**
     * In-memory file list: after the eleven property slots, each folder record (flags 1, full
     * parent path) is followed by plain-name file entries with MD5 and length; flag bit 2 marks an
     * entry already reported while the list is in memory.
     */
    public SystemFolderFile[] files; // Список файлов.
    /**
     * Absolute paths already handled in the current round; isSkipped creates the set on demand,
     * and resetSkipped and refreshDatabases drop it so those paths can be reported again.
     */
    public Set<String> skippedPaths; // Список обработанных объектов файловой системы.
    /**
     * Starts with no permits; wakeMonitor tops it up to at most three and requestUpdate to at
     * least two, and both runMonitor and monitorCycle block on acquire between rounds.
     */
    public final Semaphore wakeSignal = new Semaphore(0, false); // Семафор для пробуждения потока.
    /**
     * Every loop tests it between steps; stop sets it but releases no permit, so a thread blocked
     * on wakeSignal sees it only after the next wake call.
     */
    public boolean stopped = false; // Признак остановки потока.
    /**
     * Shared scan positions in files and folders; the check methods read and advance these fields
     * instead of passing indices, so nested calls that reposition folderIndex save and restore it.
     */
    public int fileIndex = 0; // Текущий индекс в списке файлов.
    public int folderIndex = 0; // Текущий индекс в списке папок.
    /**
     * -1 means not yet read from AppSettings; getSavedChangeCount loads it on first use and
     * saveChangeCount pre-increments and persists it.
     */
    public int savedChangeCount = -1; // Число зафиксированных изменений.
    /**
     * Raised by applyAccessRule only while dirty is set, that is, for changes reported after the
     * stored build properties stopped matching the running system.
     */
    public int pendingChangeCount = 0; // Счетчик изменений, найденных после смены свойств сборки.
    /**
     * Set by wakeMonitor(true); monitorCycle consumes it by running a delayed series of folder
     * checks followed by one full file check.
     */
    public boolean rescanRequested = false; // Получен запрос на повторную проверку.
    /**
     * Set by validateFolderList and validateFileList when the stored build properties differ;
     * while set, applyAccessRule skips path classification and counts successes as pending instead
     * of saved.
     */
    public boolean dirty = false; // Свойства сборки системы изменились.
    /**
     * Set by requestUpdate; monitorCycle then restores the saved list copies and zeroes its timers
     * so both periodic checks run on the next pass.
     */
    public boolean updateRequested = false; // Получен запрос на обновление.
    /**
     * Reset at the start of walkTree and set by classifyPath for a monitored path; walkTree reads
     * it after its passes to decide whether to report the folder itself.
     */
    public boolean mustRescan = false; // Путь находится под наблюдением.
    /**
     * Reset by walkTree and set by classifyPath for a watched path; it selects flags 0x101 instead
     * of 0x001 for the folder rule in walkTree.
     */
    public boolean hasAddedFile = false; // Путь входит в список наблюдаемых.
    /**
     * When false, checkFileHash and checkFileEntry skip the hash and length comparison;
     * waitForHash and a double build with differing hashes clear it, and verifyDatabase reloads it
     * from AppSettings when it reads the file list.
     */
    public boolean checkIntegrity = true; // Признак проверки целостности файла.
    public AccessGuard guard; // Защитник для проверки доступа к файлам и папкам.

    /**
     * Конструктор.
     */
    public SystemDirMonitor(AccessGuard guard)
    {
        this.guard = guard;
    }

    /**
     * Сброс списков файлов.
     */
    public void resetFileLists()
    {
        // The next verifyFolderIndex or verifyDatabase call reads the lists back from their
        // serialized files, so monitorCycle uses this to free them between rounds and the restore
        // methods use it to force a reload.
        folders = null;
        files = null;
    }

    /**
     * Сохранение числа изменений в настройках.
     */
    public void saveChangeCount()
    {
        // Pre-increments the cached count and persists the new value; if getSavedChangeCount has
        // not run yet, the -1 sentinel becomes 0 and 0 is stored.
        AppSettings.getInstance().setSavedChangeCount(++savedChangeCount);
    }

    /**
     * Основной метод потока.
     */
    public void runMonitor()
    {
        // Each round runs monitorCycle; a false return ends the thread, while a thrown
        // CyroVikException is logged and the loop goes on after the wait below.
        while(!stopped)
        {
            try
            {
                if(!monitorCycle())
                {
                    return;
                }
            } catch(CyroVikException e)
            {
                String message = e.getMessage();
                // An empty exception message is replaced by a fixed text from the string table
                // before logging.
                if(message.length() == 0)
                {
                    message = decodeString(34);
                }

                Logger.log(message);
            }

            if(stopped)
            {
                break;
            }

            try
            {
                // The 10 s sleep comes first, so wake calls made during it only add permits and
                // the acquire then returns at once; interrupts are swallowed and the loop re-tests
                // stopped.
                Thread.sleep(1000 * 10); // Задержка минимум 10 с.
                wakeSignal.acquire(); // Ожидание пробуждения.
            } catch(Exception e)
            {
            }
        }
    }

    /**
     * Загрузка или построение списка папок.
     * Режим 1 - проверка по существующему списку, режим 2 - построение нового списка.
     */
    public final boolean loadDatabase(boolean verify) throws CyroVikException
    {
        // Mode 1 checks the folder tree against the stored list and mode 2 builds a new list;
        // verify=true only loads and checks an existing list without walking the tree.
        File workingPath = MyContext.getContext().getFilesDir(); // Рабочий путь приложения.
        File folderFD = new File(workingPath, decodeString(22));

        int mode;
        // A present file must match the folder hash in AppSettings; verifyFolderIndex may replace
        // it from backup, and it fills folders when they are null.
        if(folderFD.exists())
        {
            if(!verifyFolderIndex(folderFD, true))
            {
                return false;
            }

            mode = 1;
        }
        else if(AppSettings.getInstance().getFolderHash().length() == 0)
        {
            // Список папок еще не создавался.
            mode = 2;
        }
        else // Настройки заполнены, но файла нет.
        {
            // Settings hold a hash but the file is gone: the list is usable only if both backup
            // files can be restored, otherwise this call fails.
            if(!restoreFromBackup())
            {
                Logger.log(decodeString(46));
                return false;
            }

            mode = 1;
        }

        // With verify set an existing list is accepted here; mode 2 always goes on to build,
        // because there is nothing to verify yet.
        if((mode != 2) && verify)
        {
            return true;
        }

        File snapshotFD = new File(getStatePath());

        // In mode 2 the MD5 of the freshly written list is stored so the next call can verify it,
        // but only when the walk was not stopped.
        if(!stopped)
        {
            buildFolderSnapshot(mode, snapshotFD);
            if((mode == 2) && !stopped)
            {
                String folderHash = CyroVikEngine.getFileMd5(folderFD.getAbsolutePath());
                AppSettings.getInstance().setFolderHash(folderHash); // Хеш списка папок.
            }
        }

        // Mode 1 succeeds once the walk returns; mode 2 needs the written list to exist and match
        // the hash just stored, which also fills folders when they are null.
        return (mode != 2) || (folderFD.exists() && !stopped && verifyFolderIndex(folderFD, false));
    }

    /**
     * Проверка обновлений.
     * Вернет -1 при ошибке, 0 если списки не перестраивались, 1 если перестроены.
     */
    public final int checkUpdates() throws CyroVikException
    {
        // Result codes: -1 a rebuild failed, 0 no rebuild, 1 lists rebuilt. Example: 12 saved
        // changes with an update requested in MonitorState gives isTimeForUpdate true and
        // refreshDatabases(true); 3 changes with the guard disabled and an update requested gives
        // 0.
        int changeCount = getSavedChangeCount();
        boolean stateUpdate = MonitorState.getInstance().isUpdateRequested();

        int result = 1;
        boolean isTimeForUpdate;
        if((changeCount > 10) && stateUpdate)
        {
            isTimeForUpdate = true;
        } else
        {
            isTimeForUpdate = false;
        }

        // Если были изменения или получено состояние обновления.
        if((changeCount > 0) && (guard.isEnabled() || isTimeForUpdate))
        {
            // Any saved change rebuilds when the guard is enabled; otherwise only the
            // more-than-ten-with-update case does. The flag passed decides in swapFiles whether
            // the saved copy replaces the main file and whether copies are committed afterwards.
            if(!refreshDatabases(isTimeForUpdate))
            {
                result = -1;
            }
        } else
        {
            result = 0;
        }

        // Сброс состояния обновления.
        if(stateUpdate)
        {
            // The MonitorState request is consumed whether or not a rebuild ran, so one request is
            // seen by one checkUpdates call.
            MonitorState.getInstance().setUpdateRequested(false);
        }

        return result;
    }

    /**
     * Цикл проверки папок и файлов.
     */
    public final boolean monitorCycle() throws CyroVikException
    {
        // Three phases: make sure both lists are usable, run full checks until the build
        // properties are settled, then stay in a timed wait-and-check loop. A false return ends
        // runMonitor; true lets it sleep and start a new cycle.
        int i = checkUpdates();
        if(i < 0)
        {
            return false;
        }

        if(i == 0)
        {
            // State 1 is set by requestUpdate; the saved copies of the lists are promoted before
            // loading.
            if(MonitorState.getInstance().getState() == 1)
            {
                restoreSavedState();
            }

            // Verify-only loads: both lists must exist and match their stored hashes before
            // comparison starts, and pending changes from earlier cycles are discarded.
            if(!buildFileIndex(true))
            {
                return false;
            }

            if(!loadDatabase(true))
            {
                return false;
            }
            pendingChangeCount = 0;
        }

        // Header checks: each list must start with two property slots, and comparing slots 0 to 10
        // with the running build sets dirty. validateFileList resets dirty first, so the value
        // left is the one computed from the file list.
        if(!validateFolderList(folders))
        {
            Logger.log(decodeString(47));
            folders = null;
            return false;
        }
        if(!validateFileList(files))
        {
            Logger.log(decodeString(48));
            files = null;
            return false;
        }

        // Full folder check, then full file check. The loop runs at most twice: dirty is cleared
        // after the first pass, so the next pass always leaves at the dirty test. A second pass
        // runs only when the first found changes while the build differed; more than ten such
        // changes rebuild both lists instead.
        long timeBase = 0;
        while(!stopped)
        {
            if(!loadDatabase(false))
            {
                return false;
            }

            // timeBase records the last folder check for the 6-minute schedule below.
            timeBase = new Date().getTime();

            if(stopped)
            {
                break;
            }

            if(!buildFileIndex(false))
            {
                return false;
            }

            // Нет зафиксированных изменений или свойства сборки не менялись.
            if((getPendingChangeCount() <= 0) || !dirty)
            {
                dirty = false;
                break;
            }
            dirty = false;

            if(getPendingChangeCount() > 10)
            {
                refreshDatabases(true);
                break;
            }
            resetSkipped();
        }

        if(stopped)
        {
            return true;
        }

        // timeFiles records the last full file check for the 12-hour schedule.
        long timeFiles = new Date().getTime();
        while(!stopped)
        {
            long nowTime = new Date().getTime();

            // A rescan request runs folder checks after waits of 5, 10, ... 45 s (attempts 1 to 9,
            // 225 s in all), each through isUpToDate, then one full file check; a failing folder
            // check ends the cycle with false.
            if(rescanRequested)
            {
                rescanRequested = false;

                int attempt = 0;
                while(++attempt < 10)
                {
                    try
                    {
                        Thread.sleep(attempt * 5000);
                    } catch(Exception e)
                    {
                    }
                    if(stopped)
                    {
                        break;
                    }

                    if(!isUpToDate())
                    {
                        return false;
                    }

                    timeBase = new Date().getTime();

                    if(stopped)
                    {
                        break;
                    }
                }

                // Here a failed file check returns true, so runMonitor sleeps and starts a fresh
                // cycle instead of ending; on stop, runMonitor leaves its own loop.
                if(stopped || !buildFileIndex(false))
                {
                    return true;
                }
                timeFiles = new Date().getTime();
            } else
            {
                // Проверка изменений папок.
                if((nowTime - timeBase) > 1000 * 60 * 6) // 6 минут.
                {
                    // Due when more than 360 000 ms have passed since timeBase; a zero timeBase
                    // after an update request makes the next pass due at once.
                    if(!isUpToDate())
                    {
                        return false;
                    }

                    if(stopped)
                    {
                        return true;
                    }
                    timeBase = nowTime;
                }

                // Проверка файлов по списку.
                if((nowTime - timeFiles) > 1000 * 60 * 60 * 12) // 12 часов.
                {
                    // Due when more than 43 200 000 ms (12 h) have passed; a failure here also
                    // ends only this cycle.
                    if(!buildFileIndex(false))
                    {
                        return true;
                    }
                    timeFiles = nowTime;
                }
            }

            if(stopped)
            {
                break;
            }

            // An update request from requestUpdate promotes saved lists and zeroes both timers so
            // the next pass repeats both checks.
            if(updateRequested)
            {
                updateRequested = false;

                restoreSavedState();
                timeBase = 0;
                timeFiles = 0;
            }

            // The lists are dropped before waiting and reloaded from disk by the next check, so
            // they are not held in memory while idle.
            resetFileLists();

            try
            {
                // Blocks until wakeMonitor or requestUpdate releases a permit; interrupts are
                // ignored.
                wakeSignal.acquire(); // Ожидание пробуждения.
            } catch(Exception e)
            {
            }

            if(stopped)
            {
                break;
            }

            // After a wake, a failed rebuild ends the cycle. With no rebuild, no saved changes and
            // a non-null skippedPaths (isSkipped has run since the last reset),
            // refreshDatabases(false) rebuilds the lists, and its failure also ends the cycle.
            int result = checkUpdates();
            if((result < 0)
               || ((result == 0) && (getSavedChangeCount() == 0) && (skippedPaths != null) && !refreshDatabases(false)))
            {
                break;
            }

            if(updateRequested)
            {
                updateRequested = false;

                restoreSavedState();
                timeBase = 0;
                timeFiles = 0;
            }
        }

        return true;
    }

    /**
     * Получение хеша файла и сохранение его копии.
     */
    public final String readBackup(String id) throws CyroVikException
    {
        // Moves the id+decodeString(24) file onto the id+decodeString(25) name, deleting an older
        // file there first, and returns the MD5 of the moved file; null when there is nothing to
        // move. The move happens even if the caller later discards the hash.
        File folder = MyContext.getContext().getFilesDir(); // Рабочий путь приложения.
        File fileStubFD = new File(folder, id + decodeString(24));
        File fileBackupFD = new File(folder, id + decodeString(25));

        String result;
        if(fileStubFD.exists())
        {
            if(fileBackupFD.exists())
            {
                fileBackupFD.delete();
            }
            FileOps.moveFile(fileStubFD, fileBackupFD);

            // The hash is taken from the moved file at its new path.
            result = CyroVikEngine.getFileMd5(fileBackupFD.getAbsolutePath());
        } else
        {
            result = null;
        }

        return result;
    }

    /**
     * Признак остановки.
     */
    public boolean isStopped()
    {
        return stopped;
    }

    /**
     * Остановка потока.
     */
    public void stop()
    {
        stopped = true;
    }

    /**
     * Пробуждение потока.
     */
    public void wakeMonitor(boolean rescan)
    {
        // The rescan request is recorded before the permit is released, so the woken thread sees
        // it.
        if(rescan)
        {
            rescanRequested = true;
        }

        // Permits are capped at three: with 2 available one more is released, with 3 none, so
        // repeated wakes do not pile up.
        if(wakeSignal.availablePermits() < 3)
        {
            wakeSignal.release();
        }
    }

    /**
     * Запрос обновления.
     */
    public void requestUpdate()
    {
        // State 1 is checked by monitorCycle at its start when no rebuild ran; the field covers a
        // cycle already in its wait loop.
        updateRequested = true;
        MonitorState.getInstance().setState(1);

        // Tops permits up to two: 0 available releases 2, 1 releases 1, 2 or more releases none.
        int permits = wakeSignal.availablePermits();
        if(permits < 2)
        {
            wakeSignal.release(2 - ((permits == 1) ? 1 : 0));
        }
    }

    /**
     * Загружает бекап списков.
     */
    public boolean restoreFromBackup() throws CyroVikException
    {
        // Both files named by decodeString(52) and (53) must exist. The file list copy (id
        // decodeString(33)) is moved first, then the folder list copy (id decodeString(32)); the
        // stored hashes change only if both moves produced a hash, and then the in-memory lists
        // are dropped to force a reload.
        File folder = MyContext.getContext().getFilesDir(); // Рабочий путь приложения.
        File backupFolderFD = new File(folder, decodeString(52));
        File backupFileFD = new File(folder, decodeString(53));
        if(backupFolderFD.exists() && backupFileFD.exists())
        {
            String fileListHash = readBackup(decodeString(33));
            String folderListHash = readBackup(decodeString(32));

            if((fileListHash != null) && (folderListHash != null))
            {
                AppSettings.getInstance().setFolderHash(folderListHash); // Хеш списка папок.
                AppSettings.getInstance().setFileHash(fileListHash); // Хеш списка файлов.

                resetFileLists();
                return true;
            }
        }

        return false;
    }

    /**
     * Получение сохраненного значения счетчика изменений.
     */
    public int getSavedChangeCount()
    {
        // Reads the persisted count only while the -1 sentinel is set; later calls return the
        // cached value, which saveChangeCount and resetChangeCounters keep in step with the
        // settings.
        if(savedChangeCount == -1)
        {
            savedChangeCount = AppSettings.getInstance().getSavedChangeCount();
        }
        return savedChangeCount;
    }

    /**
     * Восстановление сохраненного состояния.
     */
    public final void restoreSavedState() throws CyroVikException
    {
        // Unlike restoreFromBackup, each list is promoted on its own: any copy that exists
        // replaces its stored hash, and if at least one did, state 2 is set and the lists are
        // dropped for reload.
        String folderListHash = readBackup(decodeString(32));
        String fileListHash = readBackup(decodeString(33));

        if(folderListHash != null)
        {
            AppSettings.getInstance().setFolderHash(folderListHash);
        }

        if(fileListHash != null)
        {
            AppSettings.getInstance().setFileHash(fileListHash);
        }

        if((folderListHash != null) || (fileListHash != null))
        {
            MonitorState.getInstance().setState(2);
            resetFileLists();
        }
    }

    /**
     * Чтение свойств.
     */
    public final String readSystemProperty(String name)
    {
        // Runs the command from decodeString(55) with the property name appended and returns the
        // first output line; with no output or on IOException it returns decodeString(14). The
        // reader is closed and the process destroyed in every case.
        String result = decodeString(14);
        String line = null;
        BufferedReader input = null;

        Process process = null;
        try
        {
            process = Runtime.getRuntime().exec(decodeString(55) + name);
            input = new BufferedReader(new InputStreamReader(process.getInputStream()), 2 * 1024);

            line = input.readLine();
        } catch(IOException ignored)
        {
        } // Не будет никакой информации о свойствах.
        finally
        {
            if(input != null)
            {
                try
                {
                    input.close();
                } catch(IOException ignored)
                {
                }
            }

            if(process != null)
            {
                process.destroy();
            }
        }

        if(line != null)
        {
            result = line;
        }

        return result;
    }

    /**
     * Проверка наличия изменений в папках.
     */
    public final boolean isUpToDate() throws CyroVikException
    {
        // The folder check runs first; only if it raised the saved change count, and the thread is
        // not stopping, does a full file check follow. Example: count 4 before and 6 after, so
        // buildFileIndex(false) decides the result.
        int changeCount = getSavedChangeCount();
        if(loadDatabase(false) == false)
        {
            return false;
        }

        return (getSavedChangeCount() <= changeCount) || stopped || buildFileIndex(false);
    }

    /**
     * Версия SDK.
     */
    public String getSdkVersion()
    {
        // SDK_INT as a decimal string, compared against slot 1 of each list.
        return Integer.valueOf(Build.VERSION.SDK_INT).toString();
    }

    /**
     * Замена основного файла его копией или удаление копии.
     */
    public final void swapFiles(String id, boolean result)
    {
        // With result true the id+decodeString(24) file is deleted so the id+decodeString(25) copy
        // takes its place; with result false an existing (24) file stays and the copy is deleted.
        // A missing (24) file is replaced by renaming the copy, and a failed rename is logged.
        File folder = MyContext.getContext().getFilesDir(); // Рабочий путь приложения.

        File destinationFD = new File(folder, id + decodeString(24));
        File sourceFD = new File(folder, id + decodeString(25));

        if(result && destinationFD.exists())
        {
            destinationFD.delete();
        }

        if(!destinationFD.exists())
        {
            if(!sourceFD.renameTo(destinationFD))
            {
                Logger.log(decodeString(26));
            }
        } else
        {
            sourceFD.delete();
        }
    }

    public int getPendingChangeCount()
    {
        return pendingChangeCount;
    }

    /**
     * Чтение объекта из файла.
     */
    public Object readSerialized(String name)
    {
        // Every exception is caught, so a missing file, a read error or an unknown class all yield
        // null; callers cast the result to their list type.
        Object result = null;
        boolean success;

        try
        {
            File fd = new File(MyContext.getContext().getFilesDir(), name); // Файл для чтения.
            InputStream stream = new FileInputStream(fd);
            ObjectInputStream in = new ObjectInputStream(stream);
            result = in.readObject();
            in.close();
            stream.close();
            success = true;
        } catch(Exception exc)
        {
            exc.printStackTrace();
            success = false;
        }

        if(!success)
        {
            return null;
        }

        return result;
    }

    /**
     * Проверяет все файлы в одной папке.
     */
    public final void scanDirectory(String lastPath) throws CyroVikException
    {
        // Checks the files of one folder against that folder's section of the file list;
        // processFolder and processEntry call it after a folder's listing size changed.
        ScanCursor cursor = new ScanCursor(true);
        if(files == null)
        {
            buildFileIndex(true);
        }

        if(files == null)
        {
            return;
        }

        File[] entries = CyroVikEngine.listFiles(lastPath, 66);
        if(entries == null)
        {
            throw new CyroVikException(decodeString(14));
        }

        // A null listing throws above; fileIndex -1 means the folder's record has not been found
        // yet.
        fileIndex = -1;

        // Empty folder: every file still listed under its record is reported missing, since the
        // cursor is still in in-order mode.
        if(entries.length == 0) // Проверить список.
        {
            fileIndex = findFileIndexCached(lastPath, cursor);
            if(fileIndex != (-1))
            {
                ++fileIndex;

                // Проверка наличия файлов из списка.
                fileIndex = markMissingFiles(entries, cursor, lastPath);
            }

            return;
        }

        // The first file locates the folder record and puts fileIndex on the first file entry
        // after it. In in-order mode checkFileHash compares with the entry at fileIndex; once
        // names diverge, checkFileEntry searches from cursor.count. At the end markMissingFiles
        // reports listed files that were not seen.
        int index = 0;
        while(!stopped)
        {
            if(index >= entries.length)
            {
                if((fileIndex != (-1)) || !cursor.enabled)
                {
                    fileIndex = markMissingFiles(entries, cursor, lastPath);
                }
                break;
            }

            File currentFD = entries[index];
            ++index;

            String currentFile = currentFD.getAbsolutePath();

            if(currentFD.isFile() == false)
            {
                throw new CyroVikException(decodeString(51) + currentFD.getAbsolutePath());
            }

            // Вычисление хеша файла.
            String md5 = CyroVikEngine.getFileMd5(currentFile);

            if(cursor.dirty == false)
            {
                cursor.dirty = true;

                fileIndex = findFileIndexCached(lastPath, cursor);
                if(fileIndex != (-1))
                {
                    ++fileIndex;
                }
            }

            if(cursor.enabled)
            {
                // Folder unknown to the list: each file is reported once as new, through
                // processFile with the reason from decodeString(7).
                if(fileIndex == (-1)) // Папки нет в списке.
                {
                    Logger.log(decodeString(50) + currentFile);
                    if(isSkipped(currentFD) == false)
                    {
                        processFile(currentFD, decodeString(7), false);
                        addSkippedPath(currentFD);
                    }
                } else
                {
                    // checkFileHash returns 1 for a matched entry (advance), 0 for a new file (the
                    // decrement and increment cancel, so fileIndex stays), and -1 when the name
                    // appears later in the section; then endIndex keeps this file's listing
                    // position and count the list position where order broke.
                    int result = checkFileHash(currentFD, md5);

                    if(result < 0)
                    {
                        cursor.enabled = false;
                    } else if(result == 0)
                    {
                        --fileIndex;
                    }

                    if(cursor.enabled)
                    {
                        ++fileIndex;
                    } else
                    {
                        cursor.endIndex = index - 1;
                        cursor.count = fileIndex;
                    }
                }
            }

            // Search mode: the folder's section is searched for this name from cursor.count, and
            // the returned index (or -1) becomes fileIndex.
            if(cursor.enabled == false)
            {
                fileIndex = checkFileEntry(currentFD, md5, cursor);
            }
        }
    }

    /**
     * Сброс списка обработанных объектов.
     */
    public final void resetSkipped()
    {
        // Clearing skippedPaths lets already-handled paths be reported again on the next pass.
        pendingChangeCount = 0;
        skippedPaths = null;
    }

    /**
     * Загрузка или построение списка файлов.
     * Режим 3 - проверка по существующему списку, режим 4 - построение нового списка.
     */
    public final boolean buildFileIndex(boolean result) throws CyroVikException
    {
        // File list counterpart of loadDatabase: mode 3 checks files against an existing list and
        // mode 4 builds one; result=true only loads and verifies an existing list.
        File folder = MyContext.getContext().getFilesDir(); // Рабочий путь приложения.
        File indexFileFD = new File(folder, decodeString(39));

        int mode;
        if(indexFileFD.exists())
        {
            if(!verifyDatabase(indexFileFD, true))
            {
                return false;
            }

            mode = 3;
        }
        else if(AppSettings.getInstance().getFileHash().length() == 0)
        {
            // Список файлов еще не создавался.
            mode = 4;
        }
        else // Настройки заполнены, но файла нет.
        {
            if(!restoreFromBackup())
            {
                Logger.log(decodeString(49));
                return false;
            }

            mode = 3;
        }

        if((mode != 4) && result)
        {
            return true;
        }

        File snapshotFD = new File(getStatePath());

        if(!stopped)
        {
            if(mode == 4)
            {
                // Список строится дважды: если хеши различаются, файлы меняются и проверка целостности отключается.
                String initialHash = decodeString(14);
                String currentHash;
                int attemptCount = 0;

                // The list is built up to twice and the MD5 of each written file compared. While
                // initialHash has zero length it takes the first hash; a different second hash
                // marks integrity invalid and is kept; equal hashes leave through the attempt
                // limit with the first. Either way the chosen hash is stored as the file hash.
                while(true)
                {
                    if(attemptCount++ >= 2)
                    {
                        currentHash = initialHash;
                        break;
                    }

                    buildSnapshot(mode, snapshotFD);
                    currentHash = CyroVikEngine.getFileMd5(indexFileFD.getAbsolutePath());

                    if(initialHash.length() == 0)
                    {
                        initialHash = currentHash;
                    } else if(!initialHash.equals(currentHash))
                    {
                        AppSettings.getInstance().setIntegrityValid(false);
                        checkIntegrity = false;
                        break;
                    }
                }

                AppSettings.getInstance().setFileHash(currentHash); // Хеш списка файлов.
            } else
            {
                buildSnapshot(mode, snapshotFD);
            }
        }

        // Mode 3 succeeds once the walk returns; mode 4 needs the written list to exist and match
        // the stored hash, which also loads files when they are null.
        return (mode != 4) || (!stopped && indexFileFD.exists() && verifyDatabase(indexFileFD, false));
    }

    /**
     * Замена основного файла его копией.
     */
    public final boolean commitBackup(String id)
    {
        // Moves the id+decodeString(25) copy onto the id+decodeString(24) name and returns the
        // result of the move.
        File folder = MyContext.getContext().getFilesDir(); // Рабочий путь приложения.

        File destinationFD = new File(folder, id + decodeString(24));
        return FileOps.moveFile(new File(folder, id + decodeString(25)), destinationFD);
    }

    public void addPendingChange()
    {
        ++pendingChangeCount;
    }

    /**
     * Перестроение списков папок и файлов.
     */
    public boolean refreshDatabases(boolean result) throws CyroVikException
    {
        // Zeroes the saved and pending counters and forgets handled paths, so the rebuilt lists
        // start a clean count.
        resetChangeCounters();
        skippedPaths = null;

        // Each list file is settled with its copy through swapFiles, then both stored hashes are
        // overwritten with decodeString(14); the verify-only loads below decide from the files on
        // disk and these settings whether to build, verify or restore.
        String folderId = decodeString(32);
        swapFiles(folderId, result);
        String indexId = decodeString(33);
        swapFiles(indexId, result);

        // Сброс хешей списков.
        String value = decodeString(14);
        AppSettings.getInstance().setFolderHash(value); // Хеш списка папок.
        AppSettings.getInstance().setFileHash(value); // Хеш списка файлов.

        boolean folderLoaded;
        // The folder list is loaded only when the file list succeeded; folderLoaded is the overall
        // result.
        if(buildFileIndex(true))
        {
            folderLoaded = loadDatabase(true);
        } else
        {
            folderLoaded = false;
        }

        // With result true and both loads done, the folder list copy is committed first, and the
        // file list copy only if that commit worked.
        if(result && folderLoaded && commitBackup(folderId))
        {
            commitBackup(indexId);
        }

        // State 2 after a rebuild requested with result true, 0 otherwise.
        MonitorState.getInstance().setState(result ? 2: 0);
        return folderLoaded;
    }

    /**
     * Проверка списка файлов.
     */
    public final boolean verifyDatabase(File indexFD, boolean result) throws CyroVikException
    {
        // A hash mismatch fails at once when result is false; otherwise both backups are restored,
        // and the folder list must also exist and match its new hash before the file list is used.
        String indexHash = CyroVikEngine.getFileMd5(indexFD.getAbsolutePath());
        if(indexHash.equals(AppSettings.getInstance().getFileHash()) == false)
        {
            Logger.log(decodeString(43));
            if(result == false)
            {
                return false;
            }

            if(restoreFromBackup() == false)
            {
                return false;
            }

            File folderFD = new File(MyContext.getContext().getFilesDir(), decodeString(22));
            if(folderFD.exists() == false)
            {
                return false;
            }
            if(verifyFolderIndex(folderFD, false) == false)
            {
                return false;
            }
        }

        // The list and the integrity setting are read from disk only when files is null; a
        // non-null in-memory list is kept without reloading.
        if(files == null)
        {
            checkIntegrity = AppSettings.getInstance().isIntegrityCheckEnabled();
            if(checkIntegrity == false)
            {
                Logger.log(decodeString(44));
            }

            files = (SystemFolderFile[])readSerialized(decodeString(39));
        }

        if(files == null)
        {
            Logger.log(decodeString(45));
            return false;
        }

        return true;
    }

    /**
     * Значение свойства сборки по номеру.
     */
    public String getBuildProperty(int index)
    {
        // Property slots of both lists: slot 0 uses index 1 and slot 1 uses getSdkVersion, so for
        // slots 2 to 10 the slot number equals the index passed here. Index 0 or any value above
        // 10 returns decodeString(14).
        String fallback = decodeString(14);
        switch(index)
        {
            case 1: // Версия Android.
                return Build.VERSION.RELEASE;

            case 2: // Имя сборки.
                return Build.DISPLAY;

            case 3: // Номер сборки.
                return Build.VERSION.INCREMENTAL;

            case 4: // Версия радио-микропрограммы.
            {
                // getRadioVersion may return null, so the fallback keeps stored entries
                // comparable.
                String radio = Build.getRadioVersion();
                return (radio == null) ? fallback: radio;
            }

            case 5: // Уровень исправлений безопасности.
                // SECURITY_PATCH exists from API 23 (M) on; older builds get the fallback.
                return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? Build.VERSION.SECURITY_PATCH: fallback;

            case 6: // Отпечаток сборки.
                return Build.FINGERPRINT;

            case 7: // Идентификатор сборки.
                return Build.ID;

            case 8: // Имя продукта.
                return Build.PRODUCT;

            case 9:
                // Slots 9 and 10 come from readSystemProperty, which starts a process on every
                // call, including each header validation.
                return readSystemProperty(decodeString(20));

            case 10:
                return readSystemProperty(decodeString(19));

            default:
                return fallback;
        }
    }

    /**
     * Добавление к списку уже обработанных.
     */
    public final void addSkippedPath(File fd)
    {
        // Needs skippedPaths to exist; every call in this class comes after an isSkipped call,
        // which creates it.
        skippedPaths.add(fd.getAbsolutePath());
    }

    public void resetChangeCounters()
    {
        // Resets the persisted and cached saved counts together with the pending count, so
        // getSavedChangeCount does not load an older value.
        AppSettings.getInstance().setSavedChangeCount(0);
        savedChangeCount = 0;
        pendingChangeCount = 0;
    }

    /**
     * Поиск файла в пределах записей текущей папки.
     */
    public final int findFileIndex(String key, int index)
    {
        // Stops at the next folder record (flags bit 1) or the end, so only the current folder's
        // entries are searched; -1 when the name is not there.
        while((index < files.length) && ((files[index].flags & 1) == 0))
        {
            if(files[index].name.equals(key))
            {
                return index;
            }
            ++index;
        }

        return -1;
    }

    /**
     * Проверка пути в списке отслеживаемых путей.
     * Бит 1 - путь под наблюдением, бит 2 - путь в списке наблюдаемых.
     */
    public final int classifyPath(String path)
    {
        // While an update is requested in MonitorState every path counts as unmonitored (0), so
        // applyAccessRule returns true without calling the guard.
        if(MonitorState.getInstance().isUpdateRequested())
        {
            return 0;
        }

        boolean monitored = AppSettings.getInstance().isMonitoringEnabled();
        boolean watched = FileOps.isWatchedPath(path);

        // Side effects for walkTree: hasAddedFile for a watched path, mustRescan for a monitored
        // one, and a watched path counts as monitored even with monitoring off. Example:
        // monitoring off and watched gives 1|2 = 3; monitoring on and not watched gives 1; both
        // false gives 0.
        if(watched)
        {
            hasAddedFile = true;
        }

        if(!monitored)
        {
            monitored = watched;
        }

        if(monitored)
        {
            mustRescan = true;
        }

        return (monitored ? 1: 0) | (watched ? 2: 0);
    }

    /**
     * Проверка списка файлов.
     */
    public final boolean validateFileList(SystemFolderFile[] fileList)
    {
        // Needs at least two entries with flags 4 in slots 0 and 1; the loop below also reads
        // slots 2 to 10.
        if((fileList == null) || (fileList.length < 2) || (fileList[0].flags != 4)
           || (fileList[1].flags != 4))
        {
            return false;
        }

        // The early dirty return needs both the release (slot 0) and the SDK (slot 1) to differ;
        // otherwise slots 2 to 10 are compared one by one, a null name compared as
        // decodeString(14), and the first difference sets dirty. A false return only means the
        // header shape is wrong.
        dirty = false;

        // Версия Android. Версия SDK.
        if((fileList[0].name.equals(getBuildProperty(1)) == false)
           && (fileList[1].name.equals(getSdkVersion()) == false))
        {
            dirty = true;
            return true;
        }

        int prop = 2;
        while(prop < 11)
        {
            String name = fileList[prop].name;
            if(name == null)
            {
                name = decodeString(14);
            }

            if(name.equals(getBuildProperty(prop)) == false)
            {
                dirty = true;
                break;
            }

            ++prop;
        }

        return true;
    }

    /**
     * Обход папки с уведомлением о найденных файлах.
     * Первый проход ищет первый файл, второй проход обрабатывает остальные.
     */
    public final void walkTree(File directoryFD) throws CyroVikException
    {
        // Reports files in a folder tree that the lists do not cover. Pass one stops at the first
        // file for which processFile returns true (rule not applied), records it and restarts;
        // pass two processes and records every remaining unrecorded file. At most two passes run.
        mustRescan = false;
        hasAddedFile = false;

        int pass = 0;
        boolean fileFound = false;
        boolean detect = true; // Первый файл еще не обработан.

        while(!stopped)
        {
            if(pass++ >= 2)
            {
                break;
            }

            // Breadth-first: subfolder listings are queued and handled after the current listing,
            // entries that are neither files nor folders are ignored, and a null listing throws.
            Queue<File[]> queue = new LinkedList<>();
            File[] seq = CyroVikEngine.listFiles(directoryFD.getAbsolutePath(), 67);
            String errorMessage = decodeString(14);
            if(seq == null)
            {
                throw new CyroVikException(errorMessage);
            }

            // An empty folder ends the walk without any report, since mustRescan is still false.
            if(seq.length == 0)
            {
                break;
            }

            int index = 0;
            while(!stopped)
            {
                if(index >= seq.length)
                {
                    if(queue.isEmpty())
                    {
                        break;
                    }

                    seq = queue.poll();
                    index = 0;
                }
                File currentFD = seq[index];
                ++index;

                String currentFile = currentFD.getAbsolutePath();
                if(currentFD.isDirectory())
                {
                    File[] continuation = CyroVikEngine.listFiles(currentFile, 67);
                    if(continuation == null)
                    {
                        throw new CyroVikException(errorMessage);
                    }

                    if(continuation.length > 0)
                    {
                        queue.add(continuation);
                    }
                    continue;
                }

                if(!currentFD.isFile())
                {
                    continue;
                }

                fileFound = true;
                if(isSkipped(currentFD) == false)
                {
                    // In pass one processFile gets firstFile=true; a false return (rule applied or
                    // path unmonitored) leaves the file unrecorded and the search goes on. In pass
                    // two every file is recorded after processFile.
                    if(!processFile(currentFD, decodeString(7), detect) || !detect)
                    {
                        if(!detect)
                        {
                            addSkippedPath(currentFD);
                        }
                        continue;
                    }

                    addSkippedPath(currentFD);
                    detect = false;
                    break; // Повторный проход.
                } else if(detect)
                {
                    // An already recorded file also ends pass one, so walking the same folder
                    // again goes straight to pass two.
                    detect = false;
                    break; // Повторный проход.
                }
            }

            // If pass one ran through without a true return, detect is still set and the walk ends
            // here.
            if(detect)
            {
                break;
            }
        }

        // Only in that case, and when classifyPath found a monitored path, the folder itself is
        // recorded, and reported with reason decodeString(41) if it held any file; flags 0x101
        // when a watched path was seen, else 0x001.
        if(detect && mustRescan && (isSkipped(directoryFD) == false))
        {
            if(fileFound)
            {
                applyAccessRule(directoryFD.getAbsolutePath(), null, decodeString(41), hasAddedFile ? 0x101: 0x001, false);
            }

            addSkippedPath(directoryFD);
        }
    }

    /**
     * Проверка списка папок.
     */
    public final boolean validateFolderList(SystemFolder[] localFolders)
    {
        // Same header rules as validateFileList, applied to the folder list.
        if((localFolders != null) && (localFolders.length >= 2) && (localFolders[0].flags == 4)
           && (localFolders[1].flags == 4))
        {
            dirty = false;
            if((localFolders[0].name.equals(getBuildProperty(1)) == false) // Версия Android.
               && (localFolders[1].name.equals(getSdkVersion()) == false)) // Версия SDK.
            {
                dirty = true;
                return true;
            }

            int prop = 2;
            while(prop < 11)
            {
                String name = localFolders[prop].name;
                if(name == null)
                {
                    name = decodeString(14);
                }

                if(name.equals(getBuildProperty(prop)) == false)
                {
                    dirty = true;
                    break;
                }

                ++prop;
            }

            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Проверка списка папок.
     */
    public final boolean verifyFolderIndex(File fd, boolean result) throws CyroVikException
    {
        // A mismatch fails when result is false; otherwise a successful restoreFromBackup is
        // accepted without rechecking the hash. folders is read from disk only when null.
        String folderListHash = CyroVikEngine.getFileMd5(fd.getAbsolutePath());
        if(folderListHash.equals(AppSettings.getInstance().getFolderHash()) == false)
        {
            Logger.log(decodeString(28));
            if(result == false)
            {
                return false;
            }

            if(restoreFromBackup() == false)
            {
                return false;
            }
        }

        if(folders == null)
        {
            folders = (SystemFolder[])readSerialized(decodeString(22));
        }

        if(folders == null)
        {
            Logger.log(decodeString(29));
            return false;
        }

        return true;
    }

    /**
     * Проверка, был ли объект обработан ранее.
     */
    public final boolean isSkipped(File fd)
    {
        // Creates the set on first use; a TreeSet keeps the paths sorted and holds each one once.
        if(skippedPaths == null)
        {
            skippedPaths = new TreeSet<>();
        }

        return skippedPaths.contains(fd.getAbsolutePath());
    }

    /**
     * Применение правила доступа к пути.
     */
    public boolean applyAccessRule(String path, String owner, String md5, int flags, boolean result)
    {
        // countChange means the build is unchanged and this is not a first-file call from
        // walkTree; such successes raise the saved count, while under dirty successes raise the
        // pending count instead.
        boolean countChange = !dirty && (result == false);

        // Classification runs only when the build is unchanged, bit 0x100 is not set and the md5
        // argument (callers here pass reason strings) lacks decodeString(31). An unmonitored path
        // returns true without calling the guard; a watched one gets bit 0x100. Example: flags 1
        // and classifyPath 3 pass 0x101 to the guard.
        if(!dirty && ((flags & 0x100) == 0) && (md5.contains(decodeString(31)) == false))
        {
            int allowedState = classifyPath(path);
            if(allowedState == 0) // Путь не наблюдается.
            {
                return true;
            }

            if((allowedState & 2) != 0)
            {
                flags |= 0x100;
            }
        }

        boolean allowedResult = false;
        // No rule is applied while an update is requested, and false is returned; the guard's last
        // argument is the inverse of countChange.
        if(MonitorState.getInstance().isUpdateRequested() == false)
        {
            allowedResult = guard.applyRule(path, owner, md5, flags, !countChange);

            if(countChange && allowedResult)
            {
                saveChangeCount();
            }

            if(dirty && allowedResult)
            {
                addPendingChange();
            }
        }

        return allowedResult;
    }

    /**
     * Проверка пропавших файлов.
     */
    public final int markMissingFiles(File[] paths, ScanCursor cursor, String lastPath)
    {
        // In-order (cursor enabled), every entry from fileIndex up to the next folder record was
        // not seen and is reported. Otherwise entries from cursor.count to the next record are
        // looked up by name in paths from cursor.endIndex on. Flag bit 2 keeps each entry from
        // being reported twice; the result is the next record's index or files.length.
        int index = fileIndex;
        String slash = decodeString(15);

        if(cursor.isEnabled()) // Все оставшиеся файлы папки отсутствуют.
        {
            while((index < files.length) && ((files[index].flags & 1) == 0))
            {
                Logger.log(decodeString(35) + lastPath + slash + files[index].name);
                if((files[index].flags & 2) == 0)
                {
                    applyAccessRule(lastPath + slash + files[index].name, null, decodeString(36), 1, false);
                    files[index].flags |= 2;
                }
                ++index;
            }

            return index;
        }

        // Example: list a, b, c and folder order a, c, b. a matches; c breaks order with count at
        // b and endIndex 1; c and b are then found by search. Here b is found at position 2 and c
        // at 1, so nothing is reported.
        int idx = cursor.getCount();
        while((idx < files.length) && ((files[idx].flags & 1) == 0))
        {
            boolean found = false;
            for(int pathIndex = cursor.getEndIndex(); pathIndex < paths.length; ++pathIndex)
            {
                if(paths[pathIndex].getName().equals(files[idx].name))
                {
                    found = true;
                    break;
                }
            }

            if(found == false)
            {
                Logger.log(decodeString(37) + lastPath + slash + files[idx].name);

                if((files[idx].flags & 2) == 0)
                {
                    applyAccessRule(lastPath + slash + files[idx].name, null, decodeString(36), 1, false);
                    files[idx].flags |= 2;
                }
            }
            ++idx;
        }

        return idx;
    }

    /**
     * Обработка найденного файла.
     * Вернет true, если правило доступа не применялось.
     */
    public final boolean processFile(File fd, String reason, boolean firstFile)
    {
        // The low four bits of the guard status select the handling: kinds 1 and 15 and excluded
        // statuses only raise the saved count and return true, others go to applyAccessRule with
        // flags 1. Example: status 0x21 has kind 1, so it is counted, not ruled.
        String path = fd.getAbsolutePath();
        int status = guard.getFileStatus(path);
        Logger.log(decodeString(27) + status);

        int kind = status & 0xf;
        boolean result = true;
        if((kind != 1) && (kind != 15) && !FileFlags.isExcluded(status))
        {
            if(applyAccessRule(path, null, reason, 1, firstFile))
            {
                result = false;
            }
        } else
        {
            saveChangeCount();
        }

        return result;
    }

    /**
     * Обработка папок по одной.
     */
    public final void scanDirectories(File[] entries) throws CyroVikException
    {
        // Walks each subfolder in the array as unknown through walkTree; plain files in the array
        // are skipped.
        if(entries != null)
        {
            int idx = 0;
            while(!stopped && (idx < entries.length))
            {
                File currentFD = entries[idx];
                ++idx;

                if(currentFD.isDirectory())
                {
                    walkTree(currentFD);
                }
            }
        }
    }

    /**
     * Проверка папки по текущей позиции в списке папок.
     */
    public final int processFolder(File currentFD, int folderSize, File[] sequence, boolean retry) throws
                                                                                              CyroVikException
    {
        // Compares one folder with folders[folderIndex]. 0: handled as new by walkTree (callers
        // undo their increment); -1: the name sits later among the same parent's entries, so the
        // caller switches to search mode; 1: matched. The end of the list or the next parent
        // record means the folder is new.
        if(folderIndex >= folders.length)
        {
            Logger.log(decodeString(3) + currentFD.getAbsolutePath());
            walkTree(currentFD);
            return 0;
        }

        if((folders[folderIndex].flags & 1) != 0)
        {
            Logger.log(decodeString(4) + currentFD.getAbsolutePath());
            walkTree(currentFD);
            return 0;
        }

        // A different name that does not appear later under this parent is new; if it does appear,
        // order has broken.
        if(folders[folderIndex].name.equals(currentFD.getName()) == false)
        {
            if(findFolderIndex(null, currentFD.getName(), folderIndex + 1) == (-1))
            {
                Logger.log(decodeString(5) + currentFD.getAbsolutePath());
                walkTree(currentFD);
                return 0;
            }

            return -1;
        }

        // Проверка размера.
        if(folders[folderIndex].sz != folderSize)
        {
            // A matched folder with another listing size is examined further: folderIndex moves
            // past its own parent record; with a subfolder listing processFileBatch compares it,
            // without one (and not retrying) every recorded subfolder is reported missing, and
            // with no record each subfolder is walked as new. folderIndex is then restored and the
            // folder's files checked.
            Logger.log(decodeString(6) + folders[folderIndex].name
                       + decodeString(1) + folders[folderIndex].sz);

            int savedIndex = folderIndex;
            folderIndex = findFolderIndex(currentFD.getAbsolutePath(), null, folderIndex + 1);

            if(folderIndex != (-1))
            {
                if(sequence != null)
                {
                    processFileBatch(sequence);
                } else if(retry == false)
                {
                    markMissingFolders(null, new ScanCursor(true), currentFD.getAbsolutePath());
                }
            } else if(sequence != null)
            {
                scanDirectories(sequence);
            }

            folderIndex = savedIndex;
            scanDirectory(currentFD.getAbsolutePath()); // Проверка файлов.
        }

        return 1;
    }

    /**
     * Поиск записи папки в списке файлов с учетом текущей позиции.
     */
    public final int findFileIndexCached(String searchPath, ScanCursor cursor)
    {
        // Fast path when fileIndex already points at an entry with this name; otherwise the folder
        // records are scanned from the start.
        if(fileIndex != (-1))
        {
            if((fileIndex < files.length) && files[fileIndex].name.equals(searchPath))
            {
                return fileIndex;
            }
        }

        return findDirEntry(searchPath, 0);
    }

    /**
     * Поиск записи папки в списке файлов.
     */
    public final int findDirEntry(String dirName, int index)
    {
        // Matches only folder records (flags bit 1), whose names are full parent paths.
        while(index < files.length)
        {
            if(((files[index].flags & 1) != 0) && files[index].name.equals(dirName))
            {
                return index;
            }
            ++index;
        }

        return -1;
    }

    /**
     * Проверка вложенных папок.
     */
    public final void processFileBatch(File[] entries) throws CyroVikException
    {
        // Compares a changed folder's current subfolders with the entries after its parent record,
        // so folderIndex must point at the first of them. processFolder runs with retry=true;
        // after a -1 the cursor keeps the parent path and position and processEntry searches from
        // there. markMissingFolders then reports recorded subfolders not seen.
        ScanCursor cursor = new ScanCursor(true);

        if(entries == null)
        {
            return;
        }

        String lastPath = null;

        int index = 0;
        while(!stopped)
        {
            if(index >= entries.length)
            {
                markMissingFolders(entries, cursor, lastPath);
                break;
            }

            File currentFD = entries[index];
            ++index;
            // lastPath tracks the parent of the latest entry for the final missing-folder report.
            lastPath = currentFD.getParent();

            // Должна быть папка.
            if(currentFD.isDirectory() == false)
            {
                throw new CyroVikException(decodeString(42) + currentFD.getAbsolutePath());
            }

            if(cursor.active && !cursor.dirty)
            {
                cursor.dirty = true;
            }

            // Each subfolder is listed with mode 88 only to read its size through
            // getLastListCount; a null listing throws.
            if(CyroVikEngine.listFiles(currentFD.getAbsolutePath(), 88) == null)
            {
                throw new CyroVikException(decodeString(14));
            }

            int len = CyroVikEngine.getLastListCount();

            if(cursor.active)
            {
                int result = processFolder(currentFD, len, null, true);
                if(result < 0)
                {
                    cursor.active = false;
                } else if(result == 0)
                {
                    // 0 means the folder was new; the decrement cancels the increment below so
                    // folderIndex stays on the same record.
                    --folderIndex;
                }

                if(!cursor.active)
                {
                    cursor.currentPath = currentFD.getParent();
                    cursor.startIndex = folderIndex;
                }
            }

            if(!cursor.active)
            {
                folderIndex = processEntry(currentFD, len, cursor, null);
            }

            if(cursor.active)
            {
                ++folderIndex;
            }
        }
    }

    /**
     * Поиск папки в списке при расхождении с текущей позицией.
     */
    public final int processEntry(File currentFD, int folderSize, ScanCursor cursor, File[] sequence) throws
                                                                                          CyroVikException
    {
        // When the parent equals cursor.currentPath the search starts at startIndex, otherwise at
        // the parent's record. A found folder with another size is handled like processFolder's
        // size branch, with cursor.complete instead of retry suppressing the missing-subfolder
        // report; an unknown folder is walked as new. The found index, or -1, becomes the caller's
        // folderIndex.
        String path = currentFD.getParent();
        int indexResult = findFolderIndex(path.equals(cursor.currentPath) ? null: path, currentFD.getName(),
                                          cursor.getStartIndex());
        if(indexResult != (-1))
        {
            if(folders[indexResult].sz != folderSize)
            {
                Logger.log(decodeString(0) + folders[indexResult].name + decodeString(1)
                           + folders[indexResult].sz);

                int savedIndex = folderIndex;
                folderIndex = findFolderIndex(currentFD.getAbsolutePath(), null, cursor.getStartIndex());

                if(folderIndex != (-1))
                {
                    if(sequence != null)
                    {
                        processFileBatch(sequence);
                    } else if(cursor.complete == false)
                    {
                        markMissingFolders(null, new ScanCursor(true), currentFD.getAbsolutePath());
                    }
                } else if(sequence != null)
                {
                    scanDirectories(sequence);
                }

                folderIndex = savedIndex;
                scanDirectory(currentFD.getAbsolutePath()); // Проверка файлов.
            }
        } else
        {
            Logger.log(decodeString(2) + currentFD.getAbsolutePath());
            walkTree(currentFD);
        }

        return indexResult;
    }

    /**
     * Построение или проверка списка файлов.
     */
    public final void buildSnapshot(int mode, File folderFD) throws CyroVikException
    {
        ScanCursor cursor = new ScanCursor(false);
        // fileIndex starts after the eleven property slots. Mode 3 compares files with the list
        // and mode 4 collects a new one; both walk the tree breadth-first from folderFD.
        fileIndex = 11;

        ArrayList<SystemFolderFile> allFiles = null;
        if(mode == 4)
        {
            allFiles = new ArrayList<>();

            allFiles.add(new SystemFolderFile(4, getBuildProperty(1))); // Версия Android.
            allFiles.add(new SystemFolderFile(4, getSdkVersion())); // Версия SDK.

            for(int metaIndex = 2; metaIndex < 11; ++metaIndex)
            {
                allFiles.add(new SystemFolderFile(4, getBuildProperty(metaIndex)));
            }
        }

        Queue<File[]> queue = new LinkedList<>();
        File[] entries = CyroVikEngine.listFiles(folderFD.getAbsolutePath(), 67);
        String errorMessage = decodeString(14);
        if(entries == null)
        {
            throw new CyroVikException(errorMessage);
        }
        // An empty root ends at once; in mode 4 no list is written, so buildFileIndex then finds
        // no file and fails.
        if(entries.length == 0)
        {
            return;
        }

        int entryIndex = 0;
        String startPath = null;
        while(!stopped)
        {
            // End of one listing: in mode 3 missing files are reported only if a file in it
            // matched a folder record; then the next queued listing starts with dirty cleared.
            if(entryIndex >= entries.length)
            {
                if((mode == 3) && (startPath != null))
                {
                    fileIndex = markMissingFiles(entries, cursor, startPath);
                }

                if(queue.isEmpty())
                {
                    break;
                }

                // Новая папка.
                cursor.dirty = false;
                entries = queue.poll();
                entryIndex = 0;
                startPath = null;
            }

            File currentFD = entries[entryIndex];
            ++entryIndex;

            String currentFile = currentFD.getAbsolutePath();

            // Subfolders are queued rather than entered, so each listing is handled as a batch
            // with one parent.
            if(currentFD.isDirectory())
            {
                File[] continuation = CyroVikEngine.listFiles(currentFile, 67);
                if(continuation == null)
                {
                    throw new CyroVikException(errorMessage);
                }

                if(continuation.length > 0)
                {
                    queue.add(continuation);
                }
                continue;
            }

            if(!currentFD.isFile())
            {
                throw new CyroVikException(decodeString(38) + currentFD.getAbsolutePath());
            }

            // At listing positions 10, 20 and so on (counted after the increment) a file waits 100
            // ms before hashing.
            if((entryIndex % 10) == 0)
            {
                try
                {
                    Thread.sleep(100);
                } catch(Exception ignored)
                {
                }
            }

            // Вычисление хеша файла.
            String md5 = CyroVikEngine.getFileMd5(currentFile);

            if(mode == 3)
            {
                // First file of a batch: the folder record is located by parent path; without one
                // the rest of this listing is skipped and nothing in it is reported. Otherwise
                // fileIndex moves to the first file entry and in-order mode is switched back on.
                if(cursor.dirty == false)
                {
                    cursor.dirty = true;

                    startPath = currentFD.getParent();
                    fileIndex = findFileIndexCached(startPath, cursor);
                    if(fileIndex == (-1)) // Папки нет в списке: пропуск остальных файлов.
                    {
                        entryIndex = entries.length;
                        startPath = null;
                        continue;
                    }
                    ++fileIndex;

                    cursor.enabled = true;
                }

                // Same in-order and search logic as scanDirectory, with endIndex keeping the
                // listing position where order broke.
                if(cursor.enabled)
                {
                    int resultCode = checkFileHash(currentFD, md5);
                    if(resultCode < 0)
                    {
                        cursor.enabled = false;
                    } else if(resultCode == 0)
                    {
                        --fileIndex;
                    }

                    if(cursor.enabled)
                    {
                        ++fileIndex;
                    } else
                    {
                        cursor.endIndex = entryIndex - 1;
                        cursor.count = fileIndex;
                    }
                }

                if(cursor.enabled == false)
                {
                    fileIndex = checkFileEntry(currentFD, md5, cursor);
                }
            } else
            {
                // Запись папки перед ее файлами.
                if(cursor.dirty == false)
                {
                    // Mode 4 writes a folder record before a listing's first file, so folders
                    // holding only subfolders get no record; fileIndex counts the entries added
                    // after the properties.
                    cursor.dirty = true;

                    startPath = currentFD.getParent();
                    allFiles.add(new SystemFolderFile(startPath));
                    ++fileIndex;
                }

                allFiles.add(new SystemFolderFile(currentFD.getName(), md5, currentFD.length()));
                ++fileIndex;
            }
        }

        // Запись списка на диск.
        if((mode == 4) && !stopped)
        {
            // Only a walk that was not stopped is kept; the array replaces files, and a failed
            // write is only logged.
            int fileCount = allFiles.size();
            files = new SystemFolderFile[fileCount];
            for(int idx = 0; idx < fileCount; ++idx)
            {
                files[idx] = allFiles.get(idx);
            }

            if(!writeSerialized(files, decodeString(39)))
            {
                Logger.log(decodeString(40));
            }
        }
    }

    /**
     * Повторная проверка хеша измененного файла.
     * Вернет false, если хеш файла продолжает меняться.
     */
    public final boolean waitForHash(String path, String md5)
    {
        // Hashes the file again five times at 100 ms intervals. Any differing hash clears
        // checkIntegrity (also in AppSettings) and returns false; exceptions during a round are
        // ignored. True means the hash stayed the same for about half a second.
        int attempt = 0;
        while(attempt++ < 5)
        {
            try
            {
                Thread.sleep(100);
                if(CyroVikEngine.getFileMd5(path).equals(md5) == false)
                {
                    checkIntegrity = false;
                    AppSettings.getInstance().setIntegrityValid(false);
                    return false;
                }
            } catch(Exception e)
            {
            }
        }

        return true;
    }

    /**
     * Проверка файла по текущей позиции в списке файлов.
     */
    public final int checkFileHash(File currentFD, String md5)
    {
        // In-order check against files[fileIndex]. Past the end of the list the file is new (0); a
        // different name is new if not found later in the folder's entries (0), else -1 starts
        // search mode; a matched name returns 1.
        int index = fileIndex;
        String reason = decodeString(7);

        // Файл не существует в списке.
        if(index >= files.length)
        {
            Logger.log(decodeString(8) + currentFD.getAbsolutePath());
            if(isSkipped(currentFD) == false)
            {
                processFile(currentFD, reason, false);
                addSkippedPath(currentFD);
            }
            return 0;
        }

        boolean found = files[index].name.equals(currentFD.getName());
        boolean hashOk = md5.equals(files[fileIndex].md5);

        if(found == false)
        {
            if(findFileIndex(currentFD.getName(), fileIndex + 1) == (-1))
            {
                Logger.log(decodeString(9) + currentFD.getAbsolutePath());
                if(isSkipped(currentFD) == false)
                {
                    processFile(currentFD, reason, false);
                    addSkippedPath(currentFD);
                }
                return 0;
            }

            return -1;
        }

        // With integrity checks on, a different hash or length is reported with reason
        // decodeString(11) at most once (flag bit 2), and only if waitForHash sees the hash stay
        // the same.
        if(checkIntegrity && (hashOk == false || files[fileIndex].sz != currentFD.length()))
        {
            String separator = decodeString(1);
            Logger.log(decodeString(10) + files[fileIndex].name + separator + currentFD.length()
                       + separator + md5);

            if(waitForHash(currentFD.getAbsolutePath(), md5) && ((files[fileIndex].flags & 2) == 0))
            {
                processFile(currentFD, decodeString(11), false);
                files[fileIndex].flags |= 2;
            }
        }

        return 1;
    }

    /**
     * Поиск папки в списке папок.
     * При searchName == null поиск идет от startIdx, иначе после записи родителя searchName.
     */
    public final int findFolderIndex(String searchName, String targetName, int startIdx)
    {
        // With searchName set, the scan first skips to that path's parent record, and targetName
        // null then returns the index after it. Example: [..., P '/a', 'x', 'y', Q '/a/x', ...]:
        // ('/a', 'y', 0) returns y's index, ('/a/x', null, 0) returns Q's index + 1. Both null
        // return startIdx if in range; reaching the next parent record gives -1.
        boolean parentFound = searchName == null;

        for(int foundIndex = startIdx; foundIndex < folders.length; ++foundIndex)
        {
            if(parentFound == false)
            {
                if(((folders[foundIndex].flags & 1) != 0) && folders[foundIndex].name.equals(searchName))
                {
                    // Нужен только родитель.
                    if(targetName == null)
                    {
                        return foundIndex + 1;
                    }

                    parentFound = true;
                }
                continue;
            }

            if(targetName == null)
            {
                return startIdx;
            }

            // Записи родителя закончились.
            if((folders[foundIndex].flags & 1) != 0)
            {
                return -1;
            }

            if(folders[foundIndex].name.equals(targetName))
            {
                return foundIndex;
            }
        }

        return -1;
    }

    /**
     * Поиск файла в записях текущей папки и проверка его хеша.
     */
    public final int checkFileEntry(File currentFD, String md5, ScanCursor cursor)
    {
        // Search-mode counterpart of checkFileHash: looks for the name among the folder's entries
        // from cursor.count, reports unknown files once as new and applies the same integrity
        // check to matches; returns the found index or -1.
        int i = findFileIndex(currentFD.getName(), cursor.getCount());

        if(i == (-1)) // Файл не существует в списке.
        {
            Logger.log(decodeString(12) + currentFD.getAbsolutePath());
            if(isSkipped(currentFD) == false)
            {
                processFile(currentFD, decodeString(7), false);
                addSkippedPath(currentFD);
            }
            return i;
        }

        boolean hashOk = md5.equals(files[i].md5);

        if(checkIntegrity && (hashOk == false || files[i].sz != currentFD.length()))
        {
            String separator = decodeString(1);
            Logger.log(decodeString(13) + files[i].name
                       + separator + currentFD.length() + separator + md5);

            if(waitForHash(currentFD.getAbsolutePath(), md5) && ((files[i].flags & 2) == 0))
            {
                processFile(currentFD, decodeString(11), false);
                files[i].flags |= 2;
            }
        }

        return i;
    }

    /**
     * Проверка пропавших папок.
     */
    public final int markMissingFolders(File[] paths, ScanCursor cursor, String lastPath)
    {
        // In-order (cursor active), every entry from folderIndex to the next parent record is
        // reported missing; callers passing a new ScanCursor(true) and null paths use this to
        // report all subfolders. Otherwise the section is located from startIndex or lastPath, and
        // each entry not named in paths is reported; bit 2 prevents repeats.
        int idx = folderIndex;
        String slash = decodeString(15);

        if(cursor.active) // Все оставшиеся папки отсутствуют.
        {
            while((idx < folders.length) && ((folders[idx].flags & 1) == 0))
            {
                Logger.log(decodeString(16) + lastPath + slash + folders[idx].name);
                if((folders[idx].flags & 2) == 0)
                {
                    applyAccessRule(lastPath + slash + folders[idx].name, null, decodeString(17), 1, false);
                    folders[idx].flags |= 2;
                }

                ++idx;
            }

            return idx;
        }

        idx = findFolderIndex(lastPath.equals(cursor.currentPath) ? null: lastPath, null, cursor.getStartIndex());
        if(idx != (-1))
        {
            while((idx < folders.length) && ((folders[idx].flags & 1) == 0))
            {
                boolean containsFolder = false;
                for(int folderPos = 0; folderPos < paths.length; ++folderPos)
                {
                    if(paths[folderPos].getName().equals(folders[idx].name))
                    {
                        containsFolder = true;
                        break;
                    }
                }

                if(containsFolder == false)
                {
                    Logger.log(decodeString(18) + lastPath + slash + folders[idx].name);
                    if((folders[idx].flags & 2) == 0)
                    {
                        applyAccessRule(lastPath + slash + folders[idx].name, null, decodeString(17), 1, false);
                        folders[idx].flags |= 2;
                    }
                }

                ++idx;
            }
        }

        return idx;
    }

    /**
     * Поиск записи папки в списке папок с учетом текущей позиции.
     */
    public final int findFolderIndexCached(String searchName, ScanCursor cursor)
    {
        // Fast path when folderIndex already sits on this parent record. Otherwise the cursor
        // leaves in-order mode, so the rest goes through processEntry, and the records are
        // searched from the start.
        if(folderIndex != (-1))
        {
            if((folderIndex < folders.length) && ((folders[folderIndex].flags & 1) != 0)
               && folders[folderIndex].name.equals(searchName))
            {
                return folderIndex;
            }
        }

        // Скинуть состояние.
        if(cursor.active)
        {
            cursor.active = false;
            cursor.currentPath = decodeString(14);
            cursor.startIndex = folderIndex;
        }

        return findFolderIndexFrom(searchName, 0);
    }

    /**
     * Поиск записи папки в списке папок начиная с индекса.
     */
    public final int findFolderIndexFrom(String searchName, int startIdx)
    {
        // Linear scan over parent records only; -1 when the path has none.
        for(int i = startIdx; i < folders.length; ++i)
        {
            if(((folders[i].flags & 1) != 0) && folders[i].name.equals(searchName))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Построение или проверка списка папок.
     */
    public final void buildFolderSnapshot(int mode, File folderFD) throws CyroVikException
    {
        // Mode 1 compares the folder tree with folders and mode 2 collects a new list; both walk
        // breadth-first with listing mode 89 and start in in-order mode.
        ScanCursor cursor = new ScanCursor(false);

        Queue<File[]> queue = new LinkedList<>();
        String startPath = folderFD.getAbsolutePath();
        String parentPath = folderFD.getParent();

        File[] entries = CyroVikEngine.listFiles(startPath, 89);
        String errorMessage = decodeString(14);
        if(entries == null)
        {
            throw new CyroVikException(errorMessage);
        }
        if(entries.length == 0)
        {
            return;
        }

        ArrayList<SystemFolder> folderList;

        // Mode 1 starts at slot 12, the root's own entry after the eleven properties and the
        // record for the root's parent, and compares the root first; -1 there ends the walk. Mode
        // 2 writes the same layout and goes on at 13.
        if(mode == 1)
        {
            folderIndex = 12;
            if(processFolder(folderFD, CyroVikEngine.getLastListCount(), entries, false) < 0)
            {
                return;
            }
            ++folderIndex;
            folderList = null;
        } else if(mode == 2)
        {
            folderList = new ArrayList<>();

            folderList.add(new SystemFolder(4, getBuildProperty(1))); // Версия Android.
            folderList.add(new SystemFolder(4, getSdkVersion())); // Версия SDK.

            for(int i = 2; i < 11; ++i)
            {
                folderList.add(new SystemFolder(4, getBuildProperty(i)));
            }

            folderList.add(new SystemFolder(parentPath));
            folderList.add(new SystemFolder(folderFD.getName(), CyroVikEngine.getLastListCount()));
            folderIndex = 13;
        } else
        {
            folderList = null;
        }

        int entryIndex = 0;
        while(!stopped)
        {
            // End of a listing: mode 1 reports recorded subfolders not seen under the latest
            // parent, then the next queued listing starts with dirty cleared.
            if(entryIndex >= entries.length)
            {
                if(mode == 1)
                {
                    folderIndex = markMissingFolders(entries, cursor, parentPath);
                }

                if(queue.isEmpty())
                {
                    break;
                }

                cursor.dirty = false;
                entries = queue.poll();
                entryIndex = 0;
            }
            File currentFD = entries[entryIndex];
            ++entryIndex;

            String currentPath = currentFD.getAbsolutePath();
            parentPath = currentFD.getParent();

            // Every entry must be a folder; anything else throws.
            if(!currentFD.isDirectory())
            {
                throw new CyroVikException(decodeString(21) + currentFD.getAbsolutePath());
            }

            // Однократная обработка родительской папки.
            if(cursor.active && !cursor.dirty)
            {
                // Once per listing in in-order mode: mode 2 adds a parent record and mode 1 moves
                // folderIndex to it; unknown parents have every folder in the listing walked as
                // new and the listing skipped. The cursor never returns to in-order mode here, so
                // later listings go through processEntry.
                cursor.dirty = true;
                if(mode == 2)
                {
                    folderList.add(new SystemFolder(parentPath));
                } else
                {
                    folderIndex = findFolderIndexCached(parentPath, cursor);
                    if(folderIndex == (-1))
                    {
                        scanDirectories(entries);
                        entryIndex = entries.length;
                        continue;
                    }
                }
                ++folderIndex;
            }

            // An empty subfolder listing becomes null, so nothing is queued and processFolder
            // treats the folder as having no subfolders.
            File[] continuation = CyroVikEngine.listFiles(currentPath, 89);
            if(continuation == null)
            {
                throw new CyroVikException(errorMessage);
            }
            if(continuation.length == 0)
            {
                continuation = null;
            }

            if(mode == 1)
            {
                int len = CyroVikEngine.getLastListCount();

                if(cursor.active)
                {
                    int result = processFolder(currentFD, len, continuation, false);
                    if(result < 0)
                    {
                        cursor.active = false;
                    } else if(result == 0)
                    {
                        // 0: the folder was walked as new, so its subfolders are not queued again
                        // and folderIndex stays.
                        --folderIndex;
                        continuation = null;
                    }

                    if(!cursor.active)
                    {
                        cursor.currentPath = currentFD.getParent();
                        cursor.startIndex = folderIndex;
                    }
                }

                if(!cursor.active)
                {
                    folderIndex = processEntry(currentFD, len, cursor, continuation);
                }
            } else if(mode == 2)
            {
                folderList.add(new SystemFolder(currentFD.getName(), CyroVikEngine.getLastListCount()));
            }

            // Subfolders are queued only for folders found in the list; unknown ones were already
            // covered by walkTree.
            if((folderIndex != (-1)) && (continuation != null))
            {
                queue.add(continuation);
            }

            if(cursor.active)
            {
                ++folderIndex;
            }
        }

        // Запись списка на диск.
        if((mode == 2) && !stopped)
        {
            // A completed mode 2 walk becomes folders and is written; a failed write is only
            // logged.
            int count = folderList.size();
            folders = new SystemFolder[count];
            for(int idx = 0; idx < count; ++idx)
            {
                folders[idx] = folderList.get(idx);
            }

            if(!writeSerialized(folders, decodeString(22)))
            {
                Logger.log(decodeString(23));
            }
        }
    }

    /**
     * Запись объекта на диск через временный файл.
     */
    public boolean writeSerialized(Object object, String title)
    {
        // Writes under a temporary name, then deletes the target and renames, so a half-written
        // list never carries the final name. Only IOException is caught; false on a write error or
        // a failed rename.
        String tempFileName = decodeString(30) + title; // Временный файл.
        File fd = new File(MyContext.getContext().getFilesDir(), tempFileName);

        boolean success;
        try
        {
            if(fd.exists()) // Удаление существующего файла.
            {
                fd.delete();
            }

            OutputStream stream = new FileOutputStream(fd);
            ObjectOutputStream out = new ObjectOutputStream(stream);
            out.writeObject(object);
            out.close();
            stream.close();
            success = true;
        } catch(IOException exc)
        {
            exc.printStackTrace();
            success = false;
        }

        // Переименование временного файла.
        if(success)
        {
            File targetFD = new File(MyContext.getContext().getFilesDir(), title);
            if(targetFD.exists()) // Удаление существующего файла.
            {
                targetFD.delete();
            }
            success = fd.renameTo(targetFD);
        }

        return success;
    }

    /**
     * Декодирование строки по номеру.
     */
    static private String decodeString(int index)
    {
        try
        {
            // The table is built on first use and results are cached per index in a SparseArray.
            // The index selects a two-byte little-endian offset at positions 2*index and
            // 2*index+1, a one-byte key is derived from those two bytes, the first payload byte
            // gives the length (with a second byte adding higher bits when its top bit is set),
            // and the payload is XORed with the key. Example: index 3 reads its offset from bytes
            // 6 and 7.
            byte[] data = encodedData;
            if(data == null)
            {
                data = new byte[]{112, 0, 123, 0, 125, 0, -120, 0, -109, 0, -98, 0, -87, 0, -76, 0, -48, 0, -37,
                        0, -26, 0, -15, 0, 15, 1, 26, 1, 37, 1, 38, 1, 40, 1, 51, 1, 85, 1, 96, 1, 117, 1, -120, 1,
                        -110, 1, -100, 1, -90, 1, -84, 1, -79, 1, -69, 1, -58, 1, -48, 1, -38, 1, -34, 1, -19, 1, -13,
                        1, -7, 1, 3, 2, 14, 2, 44, 2, 55, 2, 65, 2, 75, 2, 85, 2, 117, 2, 127, 2, -119, 2, -109, 2, -99,
                        2, -89, 2, -79, 2, -69, 2, -59, 2, -48, 2, -38, 2, -27, 2, -16, 2, -8, 2, -125, -51, -5, -34,
                        -20, -21, -42, -66, -67, -71, -87, -125, -82, -114, -64, -10, -45, -31, -26, -37, -77, -80, -75,
                        -92, 123, 53, 3, 38, 20, 19, 46, 70, 66, 71, 81, 96, 46, 24, 61, 15, 8, 53, 93, 89, 93, 74, 109,
                        35, 21, 48, 2, 5, 56, 80, 84, 95, 71, 90, 20, 34, 7, 53, 50, 15, 103, 99, 105, 112, 86, 63, 40,
                        44, 41, 96, 34, 35, 33, 52, 99, 44, 63, 40, 44, 99, 44, 41, 41, 40, 41, 99, 57, 37, 63, 40, 44,
                        57, 35, 109, 91, 126, 76, 75, 118, 30, 29, 27, 9, 40, 102, 80, 117, 71, 64, 125, 21, 22, 17, 2,
                        21, 91, 109, 72, 122, 125, 64, 40, 43, 43, 63, 21, 122, 109, 105, 108, 37, 103, 102, 100, 113,
                        38, 105, 122, 109, 105, 38, 107, 96, 105, 102, 111, 109, 108, 38, 124, 96, 122, 109, 105, 124,
                        -3, -77, -123, -96, -110, -107, -88, -64, -61, -62, -41, -24, -90, -112, -75, -121, -128, -67,
                        -43, -42, -44, -62, -35, -33, -15, -38, -108, -94, -121, -75, -78, -113, -25, -28, -25, -16,
                        -22, -71, -82, -86, -81, -26, -92, -91, -89, -78, -27, -86, -71, -82, -86, -27, -81, -94, -71,
                        -27, -81, -82, -89, -82, -65, -82, -81, -27, -65, -93, -71, -82, -86, -65, -89, -23, -33, -6,
                        -56, -49, -14, -102, -103, -107, -115, -116, -22, -9, -74, -6, -19, -15, -12, -4, -74, -4, -3,
                        -21, -5, -22, -15, -24, -20, -15, -9, -10, -97, -1, -30, -93, -3, -1, -30, -23, -8, -18, -7,
                        -93, -5, -24, -1, -2, -28, -30, -29, 121, 52, 2, 39, 21, 18, 47, 71, 70, 64, 99, 14, 24, 29, 25,
                        14, 68, 14, 11, 30, 109, 32, 22, 51, 1, 6, 59, 83, 81, 86, 91, 110, 112, 58, 63, 42, 80, 122,
                        48, 53, 32, 64, 13, 59, 30, 44, 43, 22, 126, 127, 127, 73, 7, 49, 20, 38, 33, 28, 116, 112, 118,
                        99, 55, 122, 76, 105, 91, 92, 97, 9, 12, 9, 33, 108, 90, 127, 77, 74, 119, 31, 26, 16, 33, 86,
                        79, 82, 40, 66, 67, 74, 67, 82, 67, 66, 8, 82, 78, 84, 67, 71, 82, 16, 113, 103, 98, 102, 113,
                        14, 111, 121, 124, 120, 109, 8, 69, 115, 86, 100, 99, 94, 54, 55, 50, -14, -68, -118, -81, -99,
                        -102, -89, -49, -52, -63, -40, -24, -121, -112, -108, -111, -40, -102, -101, -103, -116, -37,
                        -108, -121, -112, -108, -37, -111, -112, -103, -112, -127, -112, -111, -37, -127, -99, -121,
                        -112, -108, -127, -35, -109, -91, -128, -78, -75, -120, -32, -30, -25, -9, -59, -120, -66, -101,
                        -87, -82, -109, -5, -7, -11, -77, -34, -56, -51, -55, -36, -108, -34, -37, -50, -71, -12, -62,
                        -25, -43, -46, -17, -121, -123, -125, -79, -36, -53, -49, -54, -125, -63, -64, -62, -41, -128,
                        -49, -36, -53, -49, -128, -54, -57, -36, -128, -49, -54, -54, -53, -54, -128, -38, -58, -36,
                        -53, -49, -38, -121, -54, -4, -39, -21, -20, -47, -71, -72, -65, -115, -64, -10, -45, -31, -26,
                        -37, -77, -73, -75, 123, 54, 0, 37, 23, 16, 45, 69, 69, 66, 97, 44, 26, 63, 13, 10, 55, 95, 91,
                        90, 111, 34, 20, 49, 3, 4, 57, 81, 85, 86, 85, 24, 46, 11, 57, 62, 3, 107, 110, 101, 67, 14, 56,
                        29, 47, 40, 21, 125, 121, 121, 73, 4, 50, 23, 37, 34, 31, 119, 115, 116, 52, 122, 76, 105, 91,
                        92, 97, 9, 11, 15, 30, 34, 111, 89, 124, 78, 73, 116, 28, 29, 25, 43, 69, 83, 86, 82, 71, 17,
                        15, 69, 64, 85, 20, 122, 108, 105, 109, 122, 46, 48, 122, 127, 106, 12, 36, 120, 114, 120, 127,
                        110, 102, 11, 100, 102, 119, 115, 113, 108, 115, 35};
                encodedData = data;
            }

            SparseArray<String> cache = decodeCache;
            if(cache == null)
            {
                cache = new SparseArray<>();
                decodeCache = cache;
            } else
            {
                String cached = cache.get(index);
                if(cached != null)
                {
                    return cached;
                }
            }

            int offsetIndex = index << 1;
            int low = data[offsetIndex] & 0xff;
            int high = data[offsetIndex + 1] & 0xff;
            int pos = (high << 8) + low;
            int key = (high ^ low ^ 0xfffffff9) & 0xff;
            int length = (data[pos] & 0xff) ^ key;
            if((length & 0x80) != 0)
            {
                pos++;
                length = (length & 0x7f) + (((data[pos] & 0xff) ^ key) << 7);
            }

            byte[] bytes = new byte[length];
            pos++;
            for(int i = 0; i < length; i++, pos++)
            {
                bytes[i] = (byte)(data[pos] ^ key);
            }

            String charset = charsetName;
            if(charset == null)
            {
                // The charset name is itself built from bytes once and cached.
                charset = new String(new byte[]{85, 84, 70, 45, 56});
                charsetName = charset;
            }

            String result = new String(bytes, charset);
            cache.put(index, result);
            return result;
        } catch(Throwable thrown)
        {
            // Any failure, checked or not, leaves through rethrow without being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Путь к корневой папке наблюдения.
     */
    public String getStatePath()
    {
        // Root of both walks; loadDatabase and buildFileIndex pass it to the snapshot builders.
        return decodeString(54);
    }

    /**
     * Проброс проверяемого исключения без объявления.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed while
        // the original exception is thrown unchanged; the return type lets callers write throw
        // rethrow(...).
        throw (T)thrown;
    }

    /**
     * Курсор для обхода списков папок и файлов.
     */
    public static class ScanCursor
    {
        /**
         * ScanCursor's own string table and cache, used only for the initial currentPath.
         */
        static private String charsetName;
        static private SparseArray<String> decodeCache;
        static private byte[] encodedData;

        /**
         * active: folders are matched in list order; enabled: the same for files; dirty: the
         * current listing's parent has been handled; complete: read only by processEntry, where
         * true suppresses the missing-subfolder report after a size change.
         */
        public boolean active = true; // Обход папок идет в порядке списка.
        public boolean enabled = true; // Обход файлов идет в порядке списка.
        public boolean dirty = false; // Родительская папка уже обработана.
        public boolean complete = false; // Признак полного списка.
        /**
         * startIndex and currentPath mark where folder order broke; endIndex is the listing
         * position and count the list position where file order broke.
         */
        public int startIndex = 0; // Индекс начала поиска в списке папок.
        public int endIndex = 0; // Индекс остановки в сканированном списке.
        public int count = 0; // Индекс остановки в списке файлов.
        public String currentPath; // Текущая папка.

        public ScanCursor(boolean complete)
        {
            // Both in-order flags start true; complete is the only value the caller chooses.
            this.currentPath = decodeString(0);
            this.complete = complete;
            this.active = true;
            this.enabled = true;
            this.dirty = false;
            this.startIndex = 0;
            this.endIndex = 0;
            this.count = 0;
        }

        public int getCount()
        {
            return count;
        }

        public int getStartIndex()
        {
            return startIndex;
        }

        public int getEndIndex()
        {
            return endIndex;
        }

        public boolean isEnabled()
        {
            return enabled;
        }

        static private String decodeString(int index)
        {
            try
            {
                byte[] data = encodedData;
                if(data == null)
                {
                    data = new byte[]{2, 0, -40};
                    encodedData = data;
                }

                SparseArray<String> cache = decodeCache;
                if(cache == null)
                {
                    cache = new SparseArray<>();
                    decodeCache = cache;
                } else
                {
                    String cached = cache.get(index);
                    if(cached != null)
                    {
                        return cached;
                    }
                }

                // Same decoding as the outer decodeString, with a different key constant.
                int offsetIndex = index << 1;
                int low = data[offsetIndex] & 0xff;
                int high = data[offsetIndex + 1] & 0xff;
                int pos = (high << 8) + low;
                int key = (high ^ low ^ 0xffffffda) & 0xff;
                int length = (data[pos] & 0xff) ^ key;
                if((length & 0x80) != 0)
                {
                    pos++;
                    length = (length & 0x7f) + (((data[pos] & 0xff) ^ key) << 7);
                }

                byte[] bytes = new byte[length];
                pos++;
                for(int i = 0; i < length; i++, pos++)
                {
                    bytes[i] = (byte)(data[pos] ^ key);
                }

                String charset = charsetName;
                if(charset == null)
                {
                    charset = new String(new byte[]{85, 84, 70, 45, 56});
                    charsetName = charset;
                }

                String result = new String(bytes, charset);
                cache.put(index, result);
                return result;
            } catch(Throwable thrown)
            {
                throw rethrow(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
        {
            throw (T)thrown;
        }
    }

    /**
     * Структура с информацией о файле.
     */
    static public class SystemFolderFile implements Serializable
    {
        /**
         * Static members are not serialized, so this string table is not written into the list
         * file.
         */
        static private String charsetName;
        static private SparseArray<String> decodeCache;
        static private byte[] encodedData;

        /**
         * Bits: 1 folder record, 2 already reported; the value 4 marks a build-property slot.
         */
        public int flags; // Флаги файла.
        public String name; // Имя файла.
        public String md5; // Хеш файла.
        public long sz; // Размер файла.

        /**
         * Build-property slot (flags 4) holding the property text in name.
         */
        public SystemFolderFile(int flags, String name)
        {
            this.flags = flags;
            this.name = name;
        }

        /**
         * File entry: plain file name, MD5 and length, flags 0.
         */
        public SystemFolderFile(String name, String md5, long sz)
        {
            this.name = name;
            this.md5 = md5;
            this.sz = sz;
            flags = 0;
        }

        public SystemFolderFile(String name)
        {
            // Запись папки, к которой относятся следующие файлы.
            this.name = name;
            // Folder record: name is the folder's full path, and in-folder searches stop at the
            // next such record.
            md5 = decodeString(0);
            sz = 0;
            flags = 1;
        }

        static private String decodeString(int index)
        {
            try
            {
                byte[] data = encodedData;
                if(data == null)
                {
                    data = new byte[]{2, 0, -2};
                    encodedData = data;
                }

                SparseArray<String> cache = decodeCache;
                if(cache == null)
                {
                    cache = new SparseArray<>();
                    decodeCache = cache;
                } else
                {
                    String cached = cache.get(index);
                    if(cached != null)
                    {
                        return cached;
                    }
                }

                int offsetIndex = index << 1;
                // Same decoding as the outer decodeString, with a different key constant.
                int low = data[offsetIndex] & 0xff;
                int high = data[offsetIndex + 1] & 0xff;
                int pos = (high << 8) + low;
                int key = (high ^ low ^ 0xfffffffc) & 0xff;
                int length = (data[pos] & 0xff) ^ key;
                if((length & 0x80) != 0)
                {
                    pos++;
                    length = (length & 0x7f) + (((data[pos] & 0xff) ^ key) << 7);
                }

                byte[] bytes = new byte[length];
                pos++;
                for(int i = 0; i < length; i++, pos++)
                {
                    bytes[i] = (byte)(data[pos] ^ key);
                }

                String charset = charsetName;
                if(charset == null)
                {
                    charset = new String(new byte[]{85, 84, 70, 45, 56});
                    charsetName = charset;
                }

                String result = new String(bytes, charset);
                cache.put(index, result);
                return result;
            } catch(Throwable thrown)
            {
                throw rethrow(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
        {
            throw (T)thrown;
        }
    }

    /**
     * Структура с информацией о папке.
     */
    static public class SystemFolder implements Serializable
    {
        /**
         * Bits: 1 parent record, 2 already reported; the value 4 marks a property slot. sz holds
         * what getLastListCount gave when the folder was listed.
         */
        public int flags; // Флаги папки.
        public String name; // Имя папки.
        public long sz; // Размер папки.

        public SystemFolder(int flags, String name)
        {
            this.flags = flags;
            this.name = name;
        }

        /**
         * Child entry: folder name and listing size, flags 0.
         */
        public SystemFolder(String name, long sz)
        {
            this.name = name;
            this.sz = sz;
            flags = 0;
        }

        public SystemFolder(String name)
        {
            // Запись родительской папки.
            this.name = name;
            // Parent record, flags 1: name is the full path of the folder whose entries follow.
            sz = 0;
            flags = 1;
        }
    }
}
