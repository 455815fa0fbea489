// Stand-in for the scan engine's scan settings (outside code that can't be had); no caller sets any.
package com.cyrovik.engine;

public class ScanOptions
{
}
