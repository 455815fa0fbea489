/*
 * Holds one detected threat: its name, the path it was found at, an owning package or empty
 * string, and a flag value, all compared field by field.
 */
package com.cyrovik.threat;

import java.io.Serializable;
import java.util.Objects;

/**
 * Instances that are equal hash alike, so they behave consistently in hash-based
 * collections.
 */
public class ThreatInfo  implements Serializable
{
    public String threatName;
    public String path;     // путь, прямо как он получен
    public String pkg;      // пакет, если приложение, "" если файл
    public int flag;        // флаг признаков угрозы

    public ThreatInfo(ThreatInfo threatInfo)
    {
        this(threatInfo.threatName, threatInfo.path, threatInfo.pkg, threatInfo.flag);
    }

    public ThreatInfo(String initialThreatName, String initialPath, String initialPkg, int initialFlag)
    {
        threatName = initialThreatName;
        path = initialPath;
        // A null package is stored as the empty string, so threats built with null and with ""
        // compare equal and isPackage treats them as plain files.
        pkg = initialPkg == null ? "" : initialPkg;
        flag = initialFlag;
    }

    public boolean isPackage()
    {
        return pkg != null && !pkg.isEmpty();
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
            return true;
        // Requiring an exact class match means a subclass instance never equals a base instance.
        if (o == null || o.getClass() != this.getClass())
            return false;
        ThreatInfo other = (ThreatInfo)o;
        return Objects.equals(threatName, other.threatName)
                && Objects.equals(path, other.path)
                && Objects.equals(pkg, other.pkg)
                && other.flag == flag;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(threatName, path, pkg, flag);
    }
}
