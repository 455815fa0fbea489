// Stand-in for the enterprise (ES) agent library under the antivirus library's package name.
package com.cyrovik.antivirus.lib.es;

/**
 * Stand-in for the enterprise (ES) agent library under the antivirus library's package name: the
 * same agent as com.cyrovik.es.CyroVikES.
 */
public class CyroVikES extends com.cyrovik.es.CyroVikES
{
}
