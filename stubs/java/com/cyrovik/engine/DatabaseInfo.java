// Stand-in for the scan engine's summary of the loaded virus bases (outside code that can't be had).
package com.cyrovik.engine;

public class DatabaseInfo
{
	public int recordCount;
	public long timestamp;

	public DatabaseInfo(int recordCount, long timestamp)
	{
		this.recordCount = recordCount;
		this.timestamp = timestamp;
	}
}
