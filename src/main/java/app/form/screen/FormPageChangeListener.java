package app.form.screen;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.document.ui.AbstractDocumentFragment;

/** Follows the page a form screen shows, so that page can be loaded again when the form's state changes. */
public class FormPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final FormScreenFragment fragment;
    private final FormPagerAdapter adapter;
    private int position;

    public FormPageChangeListener(FormScreenFragment fragment, FormPagerAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    /** The page in front loads its document again, in the form's current (offline or online) mode. */
    public void refresh() {
        Fragment page = adapter.getPage(position);
        if (page instanceof AbstractDocumentFragment && page.isAdded() && fragment.isAdded()) {
            ((AbstractDocumentFragment<?>) page).onRefreshRequested();
        }
    }
}
