/*
 * Reacts to a package broadcast by reading the package name from the intent's data URI and
 * scanning that app on a background thread. scanTask looks up the app and has AccessGuard check
 * its APK path. It then reads statistic 2 to choose between a no-threat and a threat outcome,
 * records an event and works out a display label. Last, it starts notifyTask, which shows the
 * chosen text and icon after a delay. The receiver and both tasks pass state through instance
 * fields that must be written in that order, and the two private decoders supply the log and
 * thread-name strings.
 */
package com.cyrovik.antivirus.lib.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.cyrovik.providers.StatisticManager;

import unnamed.AccessGuard;
import unnamed.BaseReceiver;
import unnamed.DrawableResources;
import unnamed.Logger;
import unnamed.Notifier;
import unnamed.StringResources;

public class PackageInstallReceiver extends BaseReceiver
{
	/**
	 * These fields are written by onReceiveIntent and scanTask and read by notifyTask on its own
	 * thread; Thread.start makes the values written before each start call visible to the new
	 * thread.
	 */
	public String packageName;
	public int eventCode;
	public int sessionId;
	public boolean threatFound;
	public String appLabel;
	public Context context;

	@Override
	public void onReceiveIntent( Context context, Intent intent )
	{
		this.context = context;
		packageName = intent.getData().getEncodedSchemeSpecificPart();
		// The scan runs on a new thread so the receive callback returns at once; entry 0 of the
		// first string table names that thread.
		new Thread( null, scanTask, decodeString( 0 ) ).start();
	}

	// Checks the installed package, records the result and schedules the notification.
	public Runnable scanTask = new Runnable()
	{
		@Override
		public void run()
		{
			PackageManager pm = context.getPackageManager();
			final ApplicationInfo appInfo;
			// Every scanTask run locks the same class object, so checks for installs that arrive
			// close together run one after another, across all receiver instances.
			synchronized( PackageInstallReceiver.class )
			{
				try
				{
					appInfo = pm.getApplicationInfo( packageName, PackageManager.GET_META_DATA );
					Logger.log( decodeScanString( 0 ) + appInfo.publicSourceDir );
					// This check runs before statistic 2 is read below, and both happen while the
					// class lock is held.
					AccessGuard.getInstance().checkPackage( appInfo.publicSourceDir, appInfo.packageName );
				}
				catch( PackageManager.NameNotFoundException e )
				{
					Logger.log( decodeScanString( 3 ) + packageName );
					e.printStackTrace();
					// An unknown package ends the task here, so no event is recorded and no
					// notification is scheduled.
					return;
				}
				int result;
				// A count of zero selects the no-threat text, the shield icon and event result 11.
				// Any other count selects the threat text, the threat icon and result 10.
				if( StatisticManager.getStatistic( 2 ).getCount() == 0 )
				{
					eventCode = StringResources.monitor_threats_information_package_novirus;
					sessionId = DrawableResources.notifier_shield;
					threatFound = false;
					result = 11;
				}
				else
				{
					eventCode = StringResources.monitor_threats_information_package_virus;
					sessionId = DrawableResources.notifier_threat;
					threatFound = true;
					result = 10;
				}
				StatisticManager.addEvent( 6, 7, result, appInfo.packageName, null,
				        appInfo.publicSourceDir );

				// The label may be any CharSequence type, so it is converted to a String.
				final CharSequence label = pm.getApplicationLabel( appInfo );
				appLabel = label == null ? null : label.toString();
				if( appLabel == null || appLabel.isEmpty() )
				{
					// A null or empty label falls back to entry 2 of the scan string table's ids 0
					// to 3, that is id 1.
					appLabel = decodeScanString( 1 );
				}

				new Thread( null, notifyTask, decodeScanString( 2 ) ).start();
			}
		}
	};

	/**
	 * Waits two seconds, then shows the notification from the fields scanTask set. eventCode is a
	 * string resource that receives appLabel as its format argument. An interrupt during the wait
	 * skips the notification.
	 */
	public Runnable notifyTask = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				Thread.sleep( 2000 );
				Notifier.getInstance().showNotification(
				        context.getString( eventCode, appLabel ), sessionId, threatFound );
			}
			catch( InterruptedException e )
			{
				e.printStackTrace();
			}
		}
	};

	// Decodes an obfuscated string from the embedded table and caches it.
	private static String decodeString( int id )
	{
		try{
			final byte[] DATA = encodedData == null ? encodedData
					= new byte[] {
							0x2, 0x0,
							0xffffffb6, 0xffffffce, 0xffffffde,
							0xffffffdc, 0xffffffd3, 0xffffffed,
							0xffffffdc, 0xffffffde, 0xffffffd6,
							0xffffffdc, 0xffffffda, 0xffffffd8
					}
					: encodedData;
			final SparseArray<String> CACHE = decodedCache != null ? decodedCache
					: ( decodedCache = new SparseArray<String>() );
			String result = CACHE.get( id );
			if( result != null )
			{
				return result;
			}
			// Each id owns a two-byte little-endian header entry at index id*2; for example, id 0
			// reads DATA[0] and DATA[1], which give offset 0x0002.
			int pos = id << 1;
			final int MASK = DATA[ pos ] & 0xFF ^ ( DATA[ pos + 1 ] & 0xFF ) ^ 0xbf;
			pos = ( ( DATA[ pos + 1 ] & 0xFF ) << 8 ) + ( DATA[ pos ] & 0xFF );
			int LEN;
			// If the masked first byte has its high bit clear, it is the whole length. If the bit
			// is set, its low seven bits are added to the next masked byte shifted left by seven,
			// so 0x83 followed by 0x01 gives 3 + 128 = 131.
			if( ( ( LEN = DATA[ pos ] & 0xFF ^ MASK ) & 0x80 ) == 0 )
			{
				pos++;
			}
			else
			{
				pos += 2;
				LEN = ( LEN & 0x7F ) + ( ( DATA[ pos - 1 ] & 0xFF ^ MASK ) << 7 );
			}
			final byte[] STR = new byte[ LEN ];
			for( int i = 0; i < LEN; ++i )
			{
				STR[ i ] = (byte) ( DATA[ i + pos ] ^ MASK );
			}
			// The charset name is built once from its byte array and then kept in a static field.
			final String STR_ENCODING = charsetName != null ? charsetName
				: ( charsetName = new String( new byte[] {
						0x55, 0x54, 0x46, 0x2d,
						0x38
				} ) );
			result = new String( STR, STR_ENCODING );
			CACHE.put( id, result );
			return result;
		}
		catch( Throwable tr )
		{
			// Any failure, an unsupported charset included, leaves unchanged through sneakyThrow
			// rather than wrapped.
			throw sneakyThrow( tr );
		}
	}

	private static byte[] encodedData;

	private static SparseArray<String> decodedCache;

	private static String charsetName;

	// Decodes an obfuscated string used by the scan task and caches it.
	private static String decodeScanString( int id )
	{
		// Uses the same layout as decodeString, with its own table, cache and mask constant. The
		// header holds four two-byte entries, so ids 0 to 3 are the ones used.
		try{
			final byte[] DATA = scanEncodedData == null ? scanEncodedData
					= new byte[] {
							0x08, 0x00, 0x12, 0x00,
							0x14, 0x00, 0x25, 0x00,
							0xffffffac, 0xffffffe1, 0xffffffd7,
							0xfffffff2, 0xffffffc0, 0xffffffc7,
							0xfffffffa, 0xffffff97, 0xffffff9d,
							0xffffff85, 0xffffffbe, 0xffffff9f,
							0xffffffa9, 0xffffffc9, 0xffffffd2,
							0xffffffde, 0xffffff99, 0xffffffd7,
							0xffffffd6, 0xffffffcd, 0xffffffd0,
							0xffffffdf, 0xffffffd0, 0xffffffda,
							0xffffffd8, 0xffffffcd, 0xffffffd0,
							0xffffffd6, 0xffffffd7, 0xffffff82,
							0xffffffcc, 0xfffffffa, 0xffffffdf,
							0xffffffed, 0xffffffea, 0xffffffd7,
							0xffffffbf, 0xffffffb1, 0xffffffbf,
							0xffffffa8
					}
					: scanEncodedData;
			final SparseArray<String> CACHE = scanDecodedCache != null ? scanDecodedCache
					: ( scanDecodedCache = new SparseArray<String>() );
			String result = CACHE.get( id );
			if( result != null )
			{
				return result;
			}
			int pos = id << 1;
			final int MASK = DATA[ pos ] & 0xFF ^ ( DATA[ pos + 1 ] & 0xFF ) ^ 0xad;
			pos = ( ( DATA[ pos + 1 ] & 0xFF ) << 8 ) + ( DATA[ pos ] & 0xFF );
			int LEN;
			if( ( ( LEN = DATA[ pos ] & 0xFF ^ MASK ) & 0x80 ) == 0 )
			{
				pos++;
			}
			else
			{
				pos += 2;
				LEN = ( LEN & 0x7F ) + ( ( DATA[ pos - 1 ] & 0xFF ^ MASK ) << 7 );
			}
			final byte[] STR = new byte[ LEN ];
			for( int i = 0; i < LEN; ++i )
			{
				STR[ i ] = (byte) ( DATA[ i + pos ] ^ MASK );
			}
			final String STR_ENCODING = scanCharsetName != null ? scanCharsetName
				: ( scanCharsetName = new String( new byte[] {
						0x55, 0x54, 0x46, 0x2d,
						0x38
				} ) );
			result = new String( STR, STR_ENCODING );
			CACHE.put( id, result );
			return result;
		}
		catch( Throwable tr )
		{
			throw sneakyThrow( tr );
		}
	}

	private static byte[] scanEncodedData;

	private static SparseArray<String> scanDecodedCache;

	private static String scanCharsetName;

	/**
	 * T is inferred at the call site, so the cast is unchecked and erased and the original
	 * throwable propagates without being declared. The RuntimeException return type only lets
	 * callers write throw sneakyThrow(...).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(
				Throwable t )
			throws T
		{
			throw (T) t;
		}
}
