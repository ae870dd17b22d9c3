package search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SearchView;

import app.search.SearchViewListener;

/**
 * The search field of the app's toolbars: a SearchView that reports queries to a
 * SearchViewListener and exposes its search icon (logo) and clear button.
 */
public class ToolbarSearchView extends SearchView {

    public ToolbarSearchView(Context context) {
        super(context);
    }

    public ToolbarSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQueryTextListener(final SearchViewListener listener) {
        setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                listener.onQueryTextChange(newText);
                return true;
            }
        });
    }

    public void setHint(@Nullable CharSequence hint) {
        setQueryHint(hint);
    }

    public void setHint(@StringRes int hintRes) {
        setQueryHint(getContext().getString(hintRes));
    }

    /** Shows the query without submitting it; a null query leaves the field as it is. */
    public void setInitialQuery(@Nullable String query) {
        if (query != null) {
            setQuery(query, false);
        }
    }

    /** Clears the query and folds the field back to its icon. */
    public void collapseSearch() {
        setQuery("", false);
        clearFocus();
        setIconified(true);
    }

    /** Listens to taps on the search icon itself, not on the field. */
    public void setHardOnLogoClickListener(OnClickListener listener) {
        getLogoView().setOnClickListener(listener);
    }

    public ImageView getLogoView() {
        return findViewById(androidx.appcompat.R.id.search_mag_icon);
    }

    public ImageView getClearImageView() {
        return findViewById(androidx.appcompat.R.id.search_close_btn);
    }
}
