/*
 * Stands in for the platform media store as an in-memory ContentProvider. install registers it
 * under MediaStore.AUTHORITY, so resolver calls to that authority reach this object instead of
 * Robolectric's. Only insert is recorded; every other operation returns null or 0.
 */
package jp.dalrolix.apps.photolabeffecteditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * The media store as the app's target SDK (28) sees it: a row may name its file (_data).
 * Robolectric's own media store refuses that, as Android 10 does for newer targets.
 */
public class LegacyMediaStore extends ContentProvider {
    /**
     * Every inserted ContentValues in call order, kept for tests to inspect; nothing ever removes
     * entries.
     */
    public final List<ContentValues> rows = new ArrayList<>();

    /**
     * The returned instance is the one registered, so a test can read rows after the code under
     * test has inserted.
     */
    public static LegacyMediaStore install() {
        LegacyMediaStore store = new LegacyMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // The returned Uri ends in the 1-based row count, so the first insert yields the given uri
        // plus "/1" and the second "/2".
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // No rows can be read back: query returns no cursor, and delete and update change nothing.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
