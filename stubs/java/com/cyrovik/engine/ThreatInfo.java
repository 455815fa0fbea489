// Stand-in for the scan engine's threat record (outside code that can't be had): the name and
// category of one signature that a scanned file matched.
package com.cyrovik.engine;

public class ThreatInfo
{
	public enum Category { UNKNOWN, ADWARE, DIALER, JOKE, PROGRAM, TOOL, UNSAFE, MODIFICATION, SILENT, MALWARE }

	public String name;
	public Category category;

	public ThreatInfo(String name, Category category)
	{
		this.name = name;
		this.category = category;
	}
}
