/*
 * Feeds each typed or submitted search query into the language adapter's Filter. The adapter is
 * fetched from the fragment on every call, so whichever adapter the fragment holds at that moment
 * is used.
 */
package app.language;

import android.widget.Filter;

import androidx.appcompat.widget.SearchView;

import com.midavel.theteachingapp.dapp.ui.language.ChangeLanguageFragment;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ChangeLanguageFragment fragment;

    public SearchQueryListener(ChangeLanguageFragment changeLanguageFragment) {
        this.fragment = changeLanguageFragment;
    }

    @Override
    public final boolean onQueryTextChange(String obj) {
        Filter target;
        LanguageAdapter languageAdapter = this.fragment.getAdapter();
        // With no adapter, or no filter from it, the query is dropped. Filter.filter works off the
        // UI thread and publishes its results back on it.
        if (languageAdapter != null && (target = languageAdapter.getFilter()) != null) {
            target.filter(obj);
        }
        // Returning false leaves SearchView's own default handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String obj) {
        Filter target;
        LanguageAdapter languageAdapter = this.fragment.getAdapter();
        if (languageAdapter != null && (target = languageAdapter.getFilter()) != null) {
            target.filter(obj);
        }
        return false;
    }
}
