/*
 * Describes an app for the app-locker list by label, package name and a digest string of its
 * installed package file. Equality and hashing use only the digest, while sorting uses the label.
 * A sorted list is therefore alphabetical, yet two entries count as the same app only when their
 * digests match.
 */
package com.cyrovik.settings;

import android.content.pm.ApplicationInfo;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.es.CyroVikES;

import java.io.Serializable;

import unnamed.AppInfo;

public class LockAppInfo implements Serializable, Comparable<Object>
{
    private static final long serialVersionUID = 1027986781295650122L;

    public String applicationName;
    public String packageName;
    public String md5;
    
    public LockAppInfo(final ApplicationInfo ai)
    {
        // Converts the CharSequence returned by getApplicationLabel to a String.
        applicationName = MyContext.getContext().getPackageManager().getApplicationLabel(ai).toString();
        packageName = ai.packageName;
        // The digest comes from the public copy of the installed package file, so a changed
        // package file gives a different value.
        md5 = CyroVikES.CalcFileDigestString(ai.publicSourceDir);
    }

    public LockAppInfo(String packageName, String applicationName, String md5)
    {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.md5 = md5;
    }
    
    public LockAppInfo(AppInfo ai)
    {
        applicationName = ai.label.toString();
        packageName = ai.packageName;
        md5 = CyroVikES.CalcFileDigestString(ai.sourceDir);
    }
    
    @Override
    public int compareTo(Object o)
    {
        String op = ((LockAppInfo)o).applicationName;
        return applicationName.compareTo(op);
    }
    
    @Override
    public boolean equals(Object o)
    {
        LockAppInfo info = (LockAppInfo)o;
        return md5.equals(info.md5);
    }
    
    @Override
    public int hashCode()
    {
        return md5.hashCode();
    }
    
    public boolean isValid()
    {
        // Only the package name is checked here; the label and digest are not examined.
        return packageName != null && !packageName.isEmpty();
    }
}
