package gallanex.movies123.xmovies8.data;

import android.content.ContentUris;
import android.net.Uri;

/**
 * The content URIs of FilmProvider's tables. Each path is the one that FilmProvider's matcher
 * gives the table, and an item URI is that path with one more segment.
 */
public class MovieContract {

    /**
     * The authority is the same one the provider tests query, so these URIs reach FilmProvider.
     */
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://gallanex.movies123.xmovies8");

    public static final class TrendingContract {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BASE_CONTENT_URI, "trending_movie");

        public static Uri buildUri(long id) {
            // Appends the id as the last path segment, for example cast plus 5 gives .../cast/5.
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        public static String getMovieId(Uri uri) {
            // Segment 0 is the table path and segment 1 the id, returned as a String. A list URI
            // has only one segment, so this throws IndexOutOfBoundsException on it.
            return uri.getPathSegments().get(1);
        }
    }

    public static final class InTheatersContract {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BASE_CONTENT_URI, "intheaters_movie");

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        public static String getMovieId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    public static final class UpcomingContract {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BASE_CONTENT_URI, "upcoming_movie");

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        public static String getMovieId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * For cast the item segment is a movie id: the tests query cast/1 and get every row whose
     * movie_id is 1.
     */
    public static final class CastContract {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BASE_CONTENT_URI, "cast");

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        public static String getMovieId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    public static final class SaveContract {
        /**
         * Insert on this URI returns it with the new row's _id appended, so buildUri(_id) gives
         * that same URI back.
         */
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BASE_CONTENT_URI, "save");

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }
}
