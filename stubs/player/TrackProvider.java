/*
 * Stand-in for the music player's content provider: holds tracks in memory, stored through
 * insert(), and answers a query for one track's URI (content://<AUTHORITY>/tracks/<n>) with the
 * projected columns of that track, or with no row for a track that it doesn't hold.
 */
package player;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class TrackProvider extends ContentProvider {
    public static final String AUTHORITY = "player.tracks";
    public static final Uri TRACKS = Uri.parse("content://" + AUTHORITY + "/tracks");

    private final List<ContentValues> tracks = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        tracks.add(new ContentValues(values));
        return ContentUris.withAppendedId(TRACKS, tracks.size() - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        long n = ContentUris.parseId(uri);
        if (n >= 0 && n < tracks.size()) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = tracks.get((int) n).get(projection[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
