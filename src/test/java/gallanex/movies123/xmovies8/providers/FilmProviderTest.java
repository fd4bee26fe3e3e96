/*
 * Reaches FilmProvider through the resolver, so each test covers URI matching, MIME types and the
 * SQL behind them. Each storing test removes the rows it adds before it ends.
 */
package gallanex.movies123.xmovies8.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reaches FilmProvider through the application's ContentResolver, as registered by the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmProviderTest {

    private static final String BASE = "content://gallanex.movies123.xmovies8/";

    private final ContentResolver resolver =
            RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Every value is stored as a string, so 11 goes in as "11". SQLite's INTEGER column affinity
     * turns it back into a number, and getInt reads 11.
     */
    private static ContentValues row(String column, Object value) {
        ContentValues values = new ContentValues();
        values.put(column, String.valueOf(value));
        return values;
    }

    /**
     * Try-with-resources closes the cursor. A null cursor would throw a NullPointerException at
     * getCount.
     */
    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void movieListStoresReadsUpdatesAndDeletes() {
        Uri list = Uri.parse(BASE + "trending_movie");
        // The middle row names a column the table lacks. A result of 2 means bulkInsert skips that
        // row and keeps going, and does not abort the batch.
        ContentValues[] rows = {row("movie_id", 11), row("title", "unknown column"),
                row("movie_id", 12)};
        assertEquals(2, resolver.bulkInsert(list, rows));
        assertEquals(2, count(list));

        // The last segment is matched against movie_id, not _id: trending_movie/12 returns the row
        // whose movie_id is 12.
        Uri item = Uri.withAppendedPath(list, "12");
        try (Cursor cursor = resolver.query(item, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(12, cursor.getInt(cursor.getColumnIndexOrThrow("movie_id")));
        }

        // After movie_id changes from 12 to 13, item 13 matches one row and item 12 matches none.
        assertEquals(1, resolver.update(item, row("movie_id", 13), "movie_id = ?",
                new String[]{"12"}));
        assertEquals(1, count(Uri.withAppendedPath(list, "13")));
        assertEquals(0, count(item));

        // A list URI with no selection deletes every row and returns the count, 2 here.
        assertEquals(2, resolver.delete(list, null, null));
        assertEquals(0, count(list));
    }

    @Test
    public void castGivesOnlyTheRowsOfOneMovie() {
        Uri cast = Uri.parse(BASE + "cast");
        // Two of the three rows share movie_id 1, so cast/1 must return exactly those two.
        assertEquals(3, resolver.bulkInsert(cast, new ContentValues[]{row("movie_id", 1),
                row("movie_id", 2), row("movie_id", 1)}));
        try (Cursor cursor = resolver.query(Uri.withAppendedPath(cast, "1"), null, null, null,
                null)) {
            assertEquals(2, cursor.getCount());
            while (cursor.moveToNext()) {
                assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("movie_id")));
            }
        }
        assertEquals(3, resolver.delete(cast, null, null));
    }

    @Test
    public void savedMovieIsStoredUpdatedAndDeleted() {
        Uri save = Uri.parse(BASE + "save");
        Uri saved = resolver.insert(save, row("movie_id", 7));
        // parseId reads the last segment as a long, and here that segment is the new row's _id.
        long id = ContentUris.parseId(saved);
        assertEquals(ContentUris.withAppendedId(save, id), saved);

        assertEquals(1, resolver.update(saved, row("movie_id", 8), "_id = ?",
                new String[]{String.valueOf(id)}));
        try (Cursor cursor = resolver.query(save, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(8, cursor.getInt(cursor.getColumnIndexOrThrow("movie_id")));
        }
        assertEquals(1, resolver.delete(save, null, null));
        assertEquals(0, count(save));
    }

    @Test
    public void typesAndRefusedUris() {
        // A list path gives vnd.android.cursor.dir/ and a path with an id gives
        // vnd.android.cursor.item/, each followed by the authority and the table path.
        assertEquals("vnd.android.cursor.dir/gallanex.movies123.xmovies8/trending_movie",
                resolver.getType(Uri.parse(BASE + "trending_movie")));
        assertEquals("vnd.android.cursor.item/gallanex.movies123.xmovies8/save",
                resolver.getType(Uri.parse(BASE + "save/3")));
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.getType(Uri.parse(BASE + "unknown")));
        // Update is rejected on the list URI, while the same update on an item URI succeeds.
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.update(Uri.parse(BASE + "trending_movie"), row("movie_id", 1),
                        null, null));
        // A single insert with an unknown column throws SQLException, unlike bulkInsert, which
        // skipped such a row.
        assertThrows(SQLException.class,
                () -> resolver.insert(Uri.parse(BASE + "save"), row("title", "unknown column")));
    }
}
