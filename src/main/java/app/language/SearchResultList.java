/*
 * Captures the generic type ArrayList<Language> so Gson can deserialize lists of that element
 * type.
 */
package app.language;

import java.util.ArrayList;

public final class SearchResultList extends com.google.gson.reflect.TypeToken<ArrayList<Language>> {
}
