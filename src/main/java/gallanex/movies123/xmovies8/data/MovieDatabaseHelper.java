package gallanex.movies123.xmovies8.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the one database file that holds FilmProvider's tables. Each table keeps its rows under
 * _id and the movie_id that the provider filters on.
 */
public class MovieDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "movies.db";
    /**
     * Raising the version runs onUpgrade, which drops every table together with its rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String[] TABLES = {"trending", "intheaters", "upcoming", "cast", "save"};

    public MovieDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // Names come only from the fixed TABLES array. movie_id is not unique, so one movie
            // can have several rows.
            db.execSQL("CREATE TABLE " + table
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, movie_id INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            // IF EXISTS keeps the upgrade from failing when a table is missing.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
