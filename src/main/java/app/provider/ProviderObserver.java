/*
 * Forwards every content change notification to a ProviderClient, tagged with the type and suffix
 * given at construction, and only logs an error when no client was supplied.
 */
package app.provider;

import android.database.ContentObserver;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * 监听 Provider 变化
 *
 */
public class ProviderObserver extends ContentObserver {

	public ProviderClient client;
	public int type;
	public String suffix;

	public ProviderObserver ( ProviderClient client, int type, String suffix ) {
		super( null );
		this.client = client;
		this.type = type;
		this.suffix = suffix;
	}

	@Override
	public void onChange ( boolean selfChange ) {
		if ( client != null ) {
			client.onProviderChanged( type, suffix );
		} else {
			Log.e( Base64DecryptUtils.decrypt( new byte[] {} , 161 ), Base64DecryptUtils.decrypt( new byte[] {} , 65 ) );
		}
	}
}
