package com.cyrovik.firewall;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.firewall.room.FirewallRoomDatabase;
import com.cyrovik.firewall.room.entries.FWAppRuleAdvancedEntry;
import com.cyrovik.firewall.room.entries.FWAppRulesEntry;
import com.cyrovik.firewall.room.entries.FWAppUidEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdvRuleEntry;
import unnamed.AppRecord;
import unnamed.FilterItem;
import unnamed.RuleRecord;
import unnamed.RuleSource;
import unnamed.SettingEntry;
import unnamed.UidResolver;
import unnamed.UidRuleEntry;

/**
 * The firewall's settings (FirewallSettings) with the apps it knows and their rules: the packages
 * that may use the internet, by firewall app id (fwappid, the uid an app had when first seen), and
 * the app, host and advanced rules stored for them. Changed rules reach a running firewall.
 */
public class FirewallSettings2 extends FirewallSettings implements UidResolver, UidInfoSource, RuleSource {
    /** Uids of one Android user span this range. */
    public static final int PER_USER_RANGE = 100000;
    /** The flags of an app without a stored rule: Wi-Fi and mobile data allowed. */
    public static final int DEFAULT_FLAGS = 11;

    private volatile List<FWAppUidEntry> apps;
    private volatile Map<Integer, UidRuleEntry> rules;

    private FirewallRoomDatabase db() {
        return databaseHolder.get();
    }

    /** Sets a setting, replacing what is stored under its key. */
    public void setStatusCode(int key, int value) {
        db().getSettingsDao().deleteById(key);
        db().getSettingsDao().insert(new SettingEntry(key, value));
    }

    /** Adds the installed packages that may use the internet, and drops those that are gone. */
    public synchronized void loadApps() {
        PackageManager pm = MyContext.getContext().getPackageManager();
        Map<String, FWAppUidEntry> known = new HashMap<>();
        for (FWAppUidEntry app : db().getAppDao().getAll()) {
            known.put(app.pkg, app);
        }
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            ApplicationInfo ai = info.applicationInfo;
            if (ai == null || info.requestedPermissions == null || info.packageName.equals(MyContext.getContext().getPackageName())
                    || !Arrays.asList(info.requestedPermissions).contains(Manifest.permission.INTERNET)) {
                continue;
            }
            FWAppUidEntry app = known.remove(info.packageName);
            if (app == null || app.uid != ai.uid) {
                if (app == null) {
                    app = new FWAppUidEntry();
                    app.fwappid = ai.uid;
                    app.up_time = System.currentTimeMillis();
                }
                app.uid = ai.uid;
                app.pkg = info.packageName;
                app.label = String.valueOf(pm.getApplicationLabel(ai));
                app.sys = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
                db().getAppDao().insert(app);
            }
        }
        for (FWAppUidEntry gone : known.values()) {
            db().getAppDao().delete(gone.id);
        }
        apps = db().getAppDao().getAll();
    }

    /** Reads the stored app rules again. */
    public synchronized void loadRules() {
        Map<Integer, UidRuleEntry> map = new HashMap<>();
        for (UidRuleEntry rule : db().getRuleDao().getAll()) {
            map.put(rule.fwappid, rule);
        }
        rules = map;
    }

    /** After packages were installed or removed: forgets the removed ones and refreshes the running firewall. */
    public void checkReset() {
        PackageManager pm = MyContext.getContext().getPackageManager();
        for (FWAppUidEntry app : getApps()) {
            try {
                pm.getPackageInfo(app.pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                db().getAppDao().delete(app.id);
                apps = null;
            }
        }
        FWService.refreshRunningService();
    }

    /** The known packages, by label. */
    public List<FWAppUidEntry> getApps() {
        if (apps == null) {
            apps = db().getAppDao().getAll();
        }
        return apps;
    }

    /** The known packages; with withoutRules only those whose app has no stored rule. */
    public List<FWAppUidEntry> getAppEntries(boolean withoutRules) {
        List<FWAppUidEntry> list = new ArrayList<>();
        for (FWAppUidEntry app : getApps()) {
            if (!withoutRules || getRule(app.fwappid) == null) {
                list.add(app);
            }
        }
        return list;
    }

    /** The first known package of a firewall app, or null. */
    public FWAppUidEntry getApp(int fwappid) {
        for (FWAppUidEntry app : getApps()) {
            if (app.fwappid == fwappid) {
                return app;
            }
        }
        return null;
    }

    /** The stored rule of a firewall app, or null. */
    public UidRuleEntry getRule(int fwappid) {
        if (rules == null) {
            loadRules();
        }
        return rules.get(fwappid);
    }

    /** The rule flags of a firewall app: its stored rule's, else the default. */
    public int getRuleFlags(int fwappid) {
        UidRuleEntry rule = getRule(fwappid);
        return rule != null ? rule.flags : DEFAULT_FLAGS;
    }

    /** Stores the rule flags of a firewall app. */
    public void saveRuleFlags(int fwappid, int flags) {
        FWAppRulesEntry rule = getRule(fwappid);
        if (rule == null) {
            rule = new FWAppRulesEntry();
            rule.fwappid = fwappid;
        }
        rule.flags = flags;
        db().getRuleDao().insert(rule);
        rulesChanged();
    }

    /** The host and advanced rules of a firewall app. */
    public List<AdvRuleEntry> getAdvRules(int fwappid) {
        List<AdvRuleEntry> list = new ArrayList<>();
        for (AdvRuleEntry rule : db().getAdvRuleDao().getAll()) {
            if (rule.fwappid == fwappid) {
                list.add(rule);
            }
        }
        return list;
    }

    /** Stores a host or advanced rule (a new one when its id is 0). */
    public void saveAdvRule(FWAppRuleAdvancedEntry rule) {
        rule.time = System.currentTimeMillis();
        db().getAdvRuleDao().insert(rule);
        rulesChanged();
    }

    public void deleteAdvRule(long id) {
        db().getAdvRuleDao().delete(id);
        rulesChanged();
    }

    /** Drops every rule of a firewall app. */
    public void clearRules(int fwappid) {
        db().getRuleDao().deleteByApp(fwappid);
        db().getAdvRuleDao().deleteByApp(fwappid);
        rulesChanged();
    }

    private void rulesChanged() {
        loadRules();
        FWService.refreshRunningService();
    }

    @Override
    public int resolveUid(int uid) {
        return uid % PER_USER_RANGE + Process.myUid() / PER_USER_RANGE * PER_USER_RANGE;
    }

    /** The uid the engine sees for an app rule's uid. */
    public int getRuleAppInfo(int uid) {
        return resolveUid(uid);
    }

    /** The firewall app id that a connection of this uid is logged under. */
    public int getLogAppInfo(int uid) {
        int appUid = uid % PER_USER_RANGE;
        for (FWAppUidEntry app : getApps()) {
            if (app.uid == appUid) {
                return app.fwappid;
            }
        }
        return appUid;
    }

    /** The known packages; with userOnly no system ones. */
    public List<AppRecord> getEntries(boolean userOnly) {
        List<AppRecord> list = new ArrayList<>();
        for (FWAppUidEntry app : getApps()) {
            if (!userOnly || app.sys == 0) {
                list.add(new AppRecord(app));
            }
        }
        return list;
    }

    @Override
    public List<FilterItem> getFilterItems(boolean userOnly) {
        List<FilterItem> list = new ArrayList<>();
        for (FWAppUidEntry app : getApps()) {
            if (!userOnly || app.sys == 0) {
                list.add(new FilterItem(app));
            }
        }
        return list;
    }

    @Override
    public String getUidInfo(int uid) {
        FWAppUidEntry app = getApp(getLogAppInfo(uid));
        return app != null ? app.label : null;
    }

    @Override
    public List<RuleRecord> getRules() {
        List<RuleRecord> list = new ArrayList<>();
        for (AdvRuleEntry rule : db().getAdvRuleDao().getAll()) {
            list.add(new RuleRecord(rule));
        }
        return list;
    }
}
