package app.language;

import android.widget.Filter;

import androidx.appcompat.widget.SearchView;

import com.midavel.theteachingapp.dapp.ui.language.ChangeLanguageFragment;

/**
 * Sends search text from the SearchView to the language adapter's filter. Both callbacks filter
 * the same way, so typing and submitting give the same result.
 */
public final class SearchQueryListener implements SearchView.m_2 {
    public final ChangeLanguageFragment fragment;

    public SearchQueryListener(ChangeLanguageFragment changeLanguageFragment) {
        this.fragment = changeLanguageFragment;
    }

    @Override // androidx.appcompat.widget.SearchView.m_2
    public final void a(String obj) {
        Filter target;
        LanguageAdapter languageAdapter = this.fragment.adapter;
        // The adapter and its filter may each be null. The query is then dropped, not kept for
        // later.
        if (languageAdapter != null && (target = languageAdapter.filter) != null) {
            target.filter(obj);
        }
    }

    @Override // androidx.appcompat.widget.SearchView.m_2
    public final void b(String obj) {
        Filter target;
        LanguageAdapter languageAdapter = this.fragment.adapter;
        if (languageAdapter != null && (target = languageAdapter.filter) != null) {
            target.filter(obj);
        }
    }
}
