/*
 * Backs ProviderReader and ProviderObserver with a test ContentProvider registered under
 * app.provider.test. Its query returns a one-column cursor holding "v:" plus the last path
 * segment, or no row when that segment is "empty". Reads check that the first row is returned and
 * that an empty cursor or an unknown authority gives null. The observer test checks that a change
 * notice reaches the client with the type and suffix the observer was built with.
 */
package app.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ProviderReaderTest {
    static final String BASE = "content://app.provider.test/";

    public static class ValueProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{""});
            // Any segment but "empty" gets one row, so "x" gives "v:x".
            if (!"empty".equals(uri.getLastPathSegment())) cursor.addRow(new Object[]{"v:" + uri.getLastPathSegment()});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ValueProvider.class, "app.provider.test");
    }

    @Test
    public void queryValueReadsFirstRowOfProvider() {
        assertEquals("v:x", new ProviderReader(app).queryValue(1, BASE + "x"));
    }

    @Test
    public void observerForwardsChangeToClient() {
        final Object[] got = new Object[2];
        ProviderObserver observer = new ProviderObserver((type, suffix) -> { got[0] = type; got[1] = suffix; }, 1, "x");
        app.getContentResolver().registerContentObserver(Uri.parse(BASE + "x"), false, observer);
        app.getContentResolver().notifyChange(Uri.parse(BASE + "x"), null);
        // No looper idle is needed, because the observer has already run by the time notifyChange
        // returns.
        assertArrayEquals(new Object[]{1, "x"}, got);
    }

    @Test
    public void queryValueIsNullForNoRowOrNoProvider() {
        ProviderReader reader = new ProviderReader(app);
        assertNull(reader.queryValue(1, BASE + "empty"));
        // An authority with no provider yields null rather than an exception.
        assertNull(reader.queryValue(2, "content://no.such.authority/x"));
    }
}
