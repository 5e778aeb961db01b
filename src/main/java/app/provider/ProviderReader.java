/*
 * Queries a content provider chosen by an integer type and returns one column of the first row as
 * a string, or null when the query yields no cursor or no rows. Types 1 and 2 append the caller's
 * suffix to a base URI, while types 0 and 4 use a fixed URI.
 */
package app.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 *	Content Provider 字段读取工具类
 *
 */
public class ProviderReader {

	public Context context;

	public ProviderReader ( Context context ) {
		this.context = context;
	}

	/**
	 * 按类型查询 Content Provider，读取首行指定列的值
	 * @return String 返回读取值，未读取到时返回 null
	 */
	public String queryValue ( int type, String suffix ) {

		String requestKeyValue = null;

		Uri uri = null;

		switch ( type ) {

			case 0:
				uri = Uri.parse( HexDecryptUtils.decrypt( new byte[] {} , 105 ) );
				break;

			case 1:
				uri = Uri.parse( Base64DecryptUtils.decrypt( new byte[] {} , 236 ) + suffix );
				break;

			case 2:
				uri = Uri.parse( Base64DecryptUtils.decrypt( new byte[] {} , 254 ) + suffix );
				break;

			case 4:
				uri = Uri.parse( Base64DecryptUtils.decrypt( new byte[] {} , 173 ) );
				break;

		}

		Cursor cursor = context.getContentResolver().query( uri, null, null, null, null );

		if (cursor != null) {
			// Only the first row is read and any further rows are ignored; an empty cursor leaves
			// the result null.
			if (cursor.moveToNext()) {
				requestKeyValue = cursor.getString(cursor.getColumnIndex( HexDecryptUtils.decrypt( new byte[] {} , 24 ) ));
			}

			cursor.close();
		} else {
			Log.d( HexDecryptUtils.decrypt( new byte[] {} , 30 ), Base64DecryptUtils.decrypt( new byte[] {} , 216 ) );
		}

		return requestKeyValue;
	}

}
