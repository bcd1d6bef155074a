/*
 * Stand-in for the device's media store (the "media" authority), which a host without a device
 * lacks. It keeps its rows in SQLite: one files table, whose media_type tells videos (3) and
 * images (1) apart, and a table of video thumbnails. The start and the tests register it.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null name gives an in-memory database, so rows last only as long as the provider,
        // unlike the device's store.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, title TEXT, _size INTEGER, mime_type TEXT, media_type INTEGER,"
                        + " bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, duration INTEGER,"
                        + " width INTEGER, height INTEGER, resolution TEXT)");
                db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " video_id INTEGER, kind INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPath().contains("/video/thumbnails") ? "thumbnails" : "files";
    }

    /**
     * The media type a files URI stands for: 0 for content://media/external/file, all files.
     */
    private static int mediaType(Uri uri) {
        String path = uri.getPath();
        if (path.contains("/video/media")) return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        if (path.contains("/images/media")) return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        return 0;
    }

    /**
     * The caller's selection, narrowed to the URI's media type and to its row id when it ends
     * with one; the arguments go to outArgs.
     */
    private static String where(Uri uri, String selection, String[] args, List<String> outArgs) {
        List<String> clauses = new ArrayList<>();
        if (selection != null && !selection.isEmpty()) {
            clauses.add("(" + selection + ")");
            if (args != null) outArgs.addAll(Arrays.asList(args));
        }
        if (mediaType(uri) != 0) {
            clauses.add("media_type = ?");
            outArgs.add(String.valueOf(mediaType(uri)));
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            clauses.add("_id = ?");
            outArgs.add(last);
        }
        return clauses.isEmpty() ? null : String.join(" AND ", clauses);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.query(table(uri), projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    /**
     * Files get the URI's media type, and the name, folder and bucket their path gives, as the
     * device's media store fills them in.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String data = row.getAsString("_data");
        if (table(uri).equals("files") && data != null) {
            File file = new File(data);
            if (mediaType(uri) != 0) row.put("media_type", mediaType(uri));
            if (!row.containsKey("_display_name")) row.put("_display_name", file.getName());
            if (!row.containsKey("bucket_display_name")) row.put("bucket_display_name", file.getParentFile().getName());
            if (!row.containsKey("bucket_id")) row.put("bucket_id", String.valueOf(file.getParent().toLowerCase().hashCode()));
        }
        long id = db.insert(table(uri), null, row);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        // Removes only the rows; the device's store also deletes the file on disk.
        return db.delete(table(uri), where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws, where the device's store changes the matching rows.
        throw new UnsupportedOperationException("The app updates no media rows");
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type for any URI, unlike the device's store.
        return null;
    }
}
