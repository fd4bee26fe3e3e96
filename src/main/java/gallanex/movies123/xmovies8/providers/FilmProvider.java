/*
 * Serves the movie SQLite tables (trending, intheaters, upcoming, cast, save) through the
 * ContentProvider interface, routing each call by matching the Uri path to an integer code from
 * URI_MATCHER and switching on it. onCreate creates the database helper that the data methods and
 * shutdown use, and the platform calls it before the others. Whole-table paths take queries,
 * inserts, bulk inserts and deletes, while paths with one extra segment take lookups by movie id
 * and updates. Writes notify the ContentResolver on the request Uri and query cursors watch that
 * Uri, so observers learn of changes.
 */
package gallanex.movies123.xmovies8.providers;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import gallanex.movies123.xmovies8.data.MovieContract;
import gallanex.movies123.xmovies8.data.MovieDatabaseHelper;

public class FilmProvider extends ContentProvider {

    /**
     * Created in onCreate and closed in shutdown; it is null until onCreate runs.
     */
    private MovieDatabaseHelper dbHelper;
    /**
     * Built once when the class loads and shared by every instance; a Uri that matches no pattern
     * yields UriMatcher.NO_MATCH (-1), which each switch below sends to its default branch.
     */
    private static final UriMatcher URI_MATCHER = buildUriMatcher();

    /**
     * Codes group by table: 100/101 trending, 400/401 intheaters, 500/501 upcoming, 200/201 save,
     * and for cast 300 is the bare path and 102 the one-segment path. A "*" matches any single
     * segment, so path trending_movie/42 yields 101, trending_movie yields 100 and
     * trending_movie/42/x matches nothing.
     */
    static UriMatcher buildUriMatcher(){
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Incoming Uris must carry exactly this authority, otherwise no pattern matches.
        String authority = "gallanex.movies123.xmovies8";

        uriMatcher.addURI(authority, "trending_movie", 100);
        uriMatcher.addURI(authority, "trending_movie/*", 101);

        uriMatcher.addURI(authority, "intheaters_movie", 400);
        uriMatcher.addURI(authority, "intheaters_movie/*", 401);

        uriMatcher.addURI(authority, "upcoming_movie", 500);
        uriMatcher.addURI(authority, "upcoming_movie/*", 501);

        uriMatcher.addURI(authority, "cast/*", 102);
        uriMatcher.addURI(authority, "cast", 300);

        uriMatcher.addURI(authority, "save", 200);
        uriMatcher.addURI(authority, "save/*", 201);

        return uriMatcher;
    }

    /**
     * Selects trending rows whose movie_id equals the id parsed from the Uri by MovieContract; the
     * id is bound through the ? placeholder rather than spliced into SQL, and the caller's
     * selection and selectionArgs are not used.
     */
    private Cursor queryTrendingById(Uri uri, String[] projection, String sortOrder){
        String id = MovieContract.TrendingContract.getMovieId(uri);
        return dbHelper.getReadableDatabase().query(
                "trending",
                projection,
                "trending.movie_id = ? ",
                new String[]{id},
                null,
                null,
                sortOrder);
    }

    /**
     * Same lookup as queryTrendingById against the intheaters table, with the id parsed by
     * InTheatersContract.
     */
    private Cursor queryIntheatersById(Uri uri, String[] projection, String sortOrder){
        String id = MovieContract.InTheatersContract.getMovieId(uri);
        return dbHelper.getReadableDatabase().query(
                "intheaters",
                projection,
                "intheaters.movie_id = ? ",
                new String[]{id},
                null,
                null,
                sortOrder);
    }

    /**
     * Same lookup against the upcoming table, with the id parsed by UpcomingContract.
     */
    private Cursor queryUpcomingById(Uri uri, String[] projection, String sortOrder){
        String id = MovieContract.UpcomingContract.getMovieId(uri);
        return dbHelper.getReadableDatabase().query(
                "upcoming",
                projection,
                "upcoming.movie_id = ? ",
                new String[]{id},
                null,
                null,
                sortOrder);
    }

    /**
     * Serves cast/<id> Uris; the movie_id column is unqualified here, and the cursor holds every
     * cast row matching that id.
     */
    private Cursor queryCastById(Uri uri, String[] projection, String sortOrder){
        String id = MovieContract.CastContract.getMovieId(uri);
        return dbHelper.getReadableDatabase().query(
                "cast",
                projection,
                "movie_id = ? ",
                new String[]{id},
                null,
                null,
                sortOrder);
    }

    /**
     * Inserts every value into the table for a whole-table code and returns how many succeeded.
     * SQLiteDatabase.insert returns -1 for a row it could not insert, so such rows are skipped
     * rather than aborting the batch: five values with one constraint conflict return 4. Codes
     * without a case here, including cast (300) and all single-item codes, go to ContentProvider's
     * default, which calls insert once per value.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        long _id;
        switch(URI_MATCHER.match(uri)) {
            case 100:
                // One transaction per batch commits all inserts together instead of one commit per
                // row.
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        _id = db.insert("trending", null, value);
                        if (_id != -1) {
                            count++;
                        }
                    }
                    // Without this mark endTransaction rolls the batch back; if the loop throws,
                    // the mark is skipped and the finally block discards the partial batch.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Sent after the transaction has ended, so observers that re-query see committed
                // rows; it fires even when count is 0.
                getContext().getContentResolver().notifyChange(uri,null);
                break;
            case 200:
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        _id = db.insert("save", null, value);
                        if (_id != -1) {
                            count++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                getContext().getContentResolver().notifyChange(uri,null);
                break;
            case 400:
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        _id = db.insert("intheaters", null, value);
                        if (_id != -1) {
                            count++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                getContext().getContentResolver().notifyChange(uri,null);
                break;
            case 500:
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        _id = db.insert("upcoming", null, value);
                        if (_id != -1) {
                            count++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                getContext().getContentResolver().notifyChange(uri,null);
                break;
            default:
                count = super.bulkInsert(uri, values);
                break;
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int match_delete = URI_MATCHER.match(uri);
        int rowsDeleted;
        // "1" deletes every row and still reports how many were removed
        String newSelection = (selection == null) ? "1" : selection;
        switch(match_delete){
            case 100: {
                rowsDeleted = db.delete("trending", newSelection, selectionArgs);
                break;
            }
            case 400: {
                rowsDeleted = db.delete("intheaters", newSelection, selectionArgs);
                break;
            }
            case 500: {
                rowsDeleted = db.delete("upcoming", newSelection, selectionArgs);
                break;
            }
            case 300: {
                rowsDeleted = db.delete("cast", newSelection, selectionArgs);
                break;
            }
            case 200: {
                rowsDeleted = db.delete("save", newSelection, selectionArgs);
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri = " + uri);
            }
        }

        // Notifying only when rows were removed spares observers a reload after an empty delete.
        if(rowsDeleted !=0 ){
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {

        String type = null;
        int match_type = URI_MATCHER.match(uri);
        switch (match_type) {
            case 101: {
                type = "vnd.android.cursor.item/gallanex.movies123.xmovies8/trending_movie";
                break;
            }
            case 100: {
                type = "vnd.android.cursor.dir/gallanex.movies123.xmovies8/trending_movie";
                break;
            }
            case 102:
            case 300:{
                type = "vnd.android.cursor.dir/gallanex.movies123.xmovies8/cast";
                break;
            }
            case 200: {
                type = "vnd.android.cursor.dir/gallanex.movies123.xmovies8/save";
                break;
            }
            case 201:{
                type = "vnd.android.cursor.item/gallanex.movies123.xmovies8/save";
                break;
            }
            case 400:
            case 500: {
                type = "vnd.android.cursor.dir/gallanex.movies123.xmovies8/trending_movie";
                break;
            }
            case 401:
            case 501: {
                type = "vnd.android.cursor.item/gallanex.movies123.xmovies8/trending_movie";
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long _id;
        Uri returnUri;
        int match_insert = URI_MATCHER.match(uri);
        switch(match_insert) {
            case 100: {
                _id = db.insert("trending", null, values);
                if(_id > 0){
                    returnUri = MovieContract.TrendingContract.buildUri(_id);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case 200: {
                _id = db.insert("save", null, values);
                if(_id > 0){
                    returnUri = MovieContract.SaveContract.buildUri(_id);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case 300:{
                _id = db.insert("cast", null, values);
                if(_id> 0) {
                    returnUri = MovieContract.CastContract.buildUri(_id);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case 400: {
                _id = db.insert("intheaters", null, values);
                if(_id> 0) {
                    returnUri = MovieContract.InTheatersContract.buildUri(_id);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case 500: {
                _id = db.insert("upcoming", null, values);
                if(_id> 0) {
                    returnUri = MovieContract.UpcomingContract.buildUri(_id);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }

        // Reached only after a successful insert, since every failure path throws first.
        getContext().getContentResolver().notifyChange(uri, null);
        return returnUri;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new MovieDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor rcursor;
        int match_query = URI_MATCHER.match(uri);
        switch(match_query){
            case 100: {
                rcursor = dbHelper.getReadableDatabase().query(
                        "trending",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            }
            case 101: {
                rcursor = queryTrendingById(uri, projection, sortOrder);
                break;
            }
            case 200: {
                rcursor  = dbHelper.getReadableDatabase().query(
                        "save",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            }
            case 300: {
                rcursor = dbHelper.getReadableDatabase().query(
                        "cast",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            }
            case 102: {
                rcursor = queryCastById(uri, projection, sortOrder);
                break;
            }
            case 400: {
                rcursor = dbHelper.getReadableDatabase().query(
                        "intheaters",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            }
            case 401: {
                rcursor = queryIntheatersById(uri, projection, sortOrder);
                break;
            }
            case 500: {
                rcursor = dbHelper.getReadableDatabase().query(
                        "upcoming", projection, selection, selectionArgs, null, null, sortOrder
                );
                break;
            }
            case 501: {
                rcursor = queryUpcomingById(uri, projection, sortOrder);
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }

        // Registering the cursor on the request Uri lets a notifyChange on that Uri reach whoever
        // holds the cursor.
        rcursor.setNotificationUri(getContext().getContentResolver(), uri);
        return rcursor;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void shutdown() {
        dbHelper.close();
        super.shutdown();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsUpdated;
        int match_update = URI_MATCHER.match(uri);

        switch(match_update){
            case 101: {
                rowsUpdated = db.update("trending", values, selection, selectionArgs);
                break;
            }
            case 201: {
                rowsUpdated = db.update("save", values, selection, selectionArgs);
                break;
            }
            case 401: {
                rowsUpdated = db.update("intheaters", values, selection, selectionArgs);
                break;
            }
            case 501: {
                rowsUpdated = db.update("upcoming", values, selection, selectionArgs);
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri = " + uri);
            }
        }
        // As in delete, observers are notified only when at least one row changed.
        if(rowsUpdated != 0){
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }

}
