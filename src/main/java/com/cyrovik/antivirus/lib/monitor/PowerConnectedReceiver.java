/*
 * Tracks a timed pair of broadcast actions whose names come from the embedded string table. The
 * first action opens a five-second window by setting connectionPending. If the second action
 * arrives while that window is open, it closes the window and sets disconnectPending for ten
 * seconds. Timer tasks clear each flag when its window ends, and cancelTimers stops any timers
 * still scheduled.
 */
package com.cyrovik.antivirus.lib.monitor;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.BaseReceiver;

public class PowerConnectedReceiver extends BaseReceiver
{

	public Timer connectTimer;
	public Timer disconnectTimer;

	/**
	 * These flags are static, so every instance reads and writes the same values, while each
	 * instance holds its own timers.
	 */
	public static boolean connectionPending;
	public static boolean disconnectPending;


	@Override
	public void onReceiveIntent( Context context, Intent intent )
	{
		// Every received intent clears disconnectPending before its action is checked.
		disconnectPending = false;
		if( intent.getAction().equals( decodeString( 0 ) ) )
		{
			connectionPending = true;
			// Earlier timers are cancelled, so a repeated first action restarts the five-second
			// window instead of letting an older timer clear the flag early.
			cancelTimers();

			connectTimer = new Timer();
			connectTimer.schedule( new TimerTask()
			{
				@Override
				public void run()
				{
					connectionPending = false;
					// The timer cancels itself so its background thread can end, and then drops
					// the reference.
					connectTimer.cancel();
					connectTimer = null;
				}
			}, 5000 );
		}
		if( intent.getAction().equals( decodeString( 1 ) ) )
		{
			// The second action acts only inside the five-second window; outside it, the intent
			// has no effect beyond clearing disconnectPending.
			if( connectionPending )
			{
				disconnectPending = true;
				connectionPending = false;

				disconnectTimer = new Timer();
				disconnectTimer.schedule( new TimerTask()
				{
					@Override
					public void run()
					{
						// This also cancels the running timer itself and any connect timer that is
						// still scheduled.
						cancelTimers();

						disconnectPending = false;
					}
				}, 10000 );
			}
		}
	}

	/**
	 * Either timer may be null; only the non-null ones are cancelled and then cleared.
	 */
	public void cancelTimers()
	{
		if( connectTimer != null )
		{
			connectTimer.cancel();
			connectTimer = null;
		}
		if( disconnectTimer != null )
		{
			disconnectTimer.cancel();
			disconnectTimer = null;
		}
	}

	// Decodes an obfuscated string from the embedded table and caches it.
	private static String decodeString( int id )
	{
		try{
			final byte[] DATA = encodedData == null ? encodedData
					= new byte[] {
							0x04, 0x00,
							0x31, 0x00, 0x17, 0x5A, 0x55, 0x5F, 0x49, 0x54, 0x52,
							0x5F, 0x15, 0x52, 0x55, 0x4F, 0x5E, 0x55, 0x4F, 0x15,
							0x5A, 0x58, 0x4F, 0x52, 0x54, 0x55, 0x15, 0x7A, 0x78,
							0x6F, 0x72, 0x74, 0x75, 0x64, 0x6B, 0x74, 0x6C, 0x7E,
							0x69, 0x64, 0x78, 0x74, 0x75, 0x75, 0x7E, 0x78, 0x6F,
							0x7E, 0x7F, 0x21, 0x6F, 0x60, 0x6A, 0x7C, 0x61, 0x67,
							0x6A, 0x20, 0x67, 0x60, 0x7A, 0x6B, 0x60, 0x7A, 0x20,
							0x6F, 0x6D, 0x7A, 0x67, 0x61, 0x60, 0x20, 0x4F, 0x4D,
							0x5A, 0x47, 0x41, 0x40, 0x51, 0x5E, 0x41, 0x59, 0x4B,
							0x5C, 0x51, 0x4A, 0x47, 0x5D, 0x4D, 0x41, 0x40, 0x40,
							0x4B, 0x4D, 0x5A, 0x4B, 0x4A
					}
					: encodedData;
			final SparseArray<String> CACHE = decodedCache != null ? decodedCache
					: ( decodedCache = new SparseArray<String>() );
			String result = CACHE.get( id );
			if( result != null )
			{
				return result;
			}
			// The layout matches the other tables: a two-byte offset for each id, a masked length
			// of one or two bytes, then the masked string bytes.
			int pos = id << 1;
			final int MASK = DATA[ pos ] & 0xFF ^ ( DATA[ pos + 1 ] & 0xFF ) ^ 0x3f;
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
			throw sneakyThrow( tr );
		}
	}

	private static byte[] encodedData;

	private static SparseArray<String> decodedCache;

	private static String charsetName;

	private static <T extends Throwable> RuntimeException sneakyThrow(
				Throwable t )
			throws T
		{
			throw (T) t;
		}
}
