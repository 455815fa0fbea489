// Stand-in for the scan engine's result of one file (outside code that can't be had).
package com.cyrovik.engine;

public class ScanResult
{
	public enum ScanStatus { CLEAN, THREAT, ERROR }

	public ScanStatus status;
	public ThreatInfo[] threats = new ThreatInfo[0];
	public boolean isSystem, isFirmware, isInWhitelist, canCure;

	public ScanResult(ScanStatus status)
	{
		this.status = status;
	}
}
