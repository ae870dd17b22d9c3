/*
 * Lets the user pick from a list of strings passed in the launching intent and returns the choice
 * as the activity result. A map from each value to a checked flag holds the selection. A
 * RecyclerView shows the current filtered list, and the toolbar search narrows it as the user
 * types. Submitting from the menu returns every checked value; tapping an item returns that single
 * value. Both results carry the caller's parentId back. In onCreate the values and state flags are
 * read before binding, and selections are restored before the adapter is built, because bindItem
 * reads the map.
 */
package com.zennetec.mobilesky.ui.core.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.android.support.DaggerAppCompatActivity;

import databinding.ActivityMultiselectBinding;
import databinding.ItemMultiselectBinding;

import com.zennetec.mobilesky.ui.theming.ThemedActivityHelper;
import com.zennetec.nowchat.R;
import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.sdk.properties.ServerPropertiesStore;

import selection.BaseSelectionAdapter;

import app.common.IconDrawables;

import app.theme.ThemeColors;

import search.ToolbarSearchView;

import javax.inject.Provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiselectActivity extends DaggerAppCompatActivity implements
        BaseSelectionAdapter.OnSelectionChangeListener<String>,
        BaseSelectionAdapter.OnItemClickListener<String> {
    SecurityPolicy securityPolicy;
    ThemedActivityHelper themeHelper;
    ThemeColors themeColors;
    Provider<ServerPropertiesStore> settingsProvider;
    private ActivityMultiselectBinding binding;
    private List<String> values;
    private List<String> filteredValues;
    /**
     * Keyed by every value in the full list, not the filtered one, so checks survive filtering.
     * Duplicate values collapse into a single entry.
     */
    private Map<String, Boolean> selections = new HashMap<>();
    private SelectionAdapter adapter;
    /**
     * Observable flags bound into the layout through binding.setState.
     */
    private SelectionState state = new SelectionState();

    private List<String> getValuesExtra() {
        return getIntent().getStringArrayListExtra("values");
    }

    private String getParentIdExtra() {
        return getIntent().getStringExtra("parentId");
    }

    private List<String> getSelectedValuesExtra() {
        return getIntent().getStringArrayListExtra("selectedValues");
    }

    private String getTitleExtra() {
        return getIntent().getStringExtra("title");
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(IconDrawables
                    .createTintedDrawable(this, R.color.white,
                            com.zennetec.support.R.drawable.ic_clear));
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
        binding.toolbarTitle.setText(getTitleExtra());
    }

    private void setupRecyclerView() {
        adapter = new SelectionAdapter(isMultiselect());
        adapter.setItems(filteredValues);
        adapter.setOnSelectionChangeListener(this);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(this, manager.getOrientation());
        Drawable d = getResources().getDrawable(com.zennetec.support.R.drawable.shape_simple_line_divider);
        dividerItemDecoration.setDrawable(d);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setAdapter(adapter);
    }

    private void restoreSelections() {
        // Gives every value a flag. For example, values [a, b, c] with selectedValues [b] yields
        // {a=false, b=true, c=false}. Both extras must be present.
        List<String> selectedValues = getSelectedValuesExtra();
        List<String> allValues = getValuesExtra();
        for (String value : allValues) {
            selections.put(value, selectedValues.contains(value));
        }
    }

    private void updateState() {
        state.isMultiselect.set(isMultiselect());
        // Emptiness is judged on the full list, so a search with no matches does not set isEmpty.
        state.isEmpty.set(values == null || values.isEmpty());
    }

    private boolean isMultiselect() {
        return getIntent().getBooleanExtra("isMultiselect", false);
    }

    private void onSelectAllClicked(View v) {
        selectAll();
    }

    private void onClearClicked(View v) {
        clearSelections();
    }

    /**
     * Case-insensitive substring match, so "ab" keeps "CAB". An empty filter restores the full
     * list.
     */
    private void filterItems(String filterText) {
        if (TextUtils.isEmpty(filterText)) {
            filteredValues = values;
        } else {
            List<String> result = new ArrayList<>();
            for (String value : values) {
                if (value.toLowerCase().contains(filterText.toLowerCase())) {
                    result.add(value);
                }
            }
            filteredValues = result;
        }
        adapter.setItems(filteredValues);
    }

    /**
     * Marks every key, including values that the current filter hides.
     */
    private void selectAll() {
        for (String key : selections.keySet()) {
            selections.put(key, true);
        }
        adapter.notifyDataSetChanged();
        updateSelectionState();
    }

    /**
     * Collects the checked keys in HashMap iteration order, so the returned list need not follow
     * the input order. Every key was stored with a non-null Boolean, so unboxing here does not
     * fail.
     */
    private void submitSelection() {
        ArrayList<String> result = new ArrayList<>();
        for (String key : selections.keySet()) {
            if (selections.get(key)) {
                result.add(key);
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("result", result);
        intent.putExtra("parentId", getParentIdExtra());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Unchecks every key, including values that the current filter hides.
     */
    private void clearSelections() {
        for (String key : selections.keySet()) {
            selections.put(key, false);
        }
        adapter.notifyDataSetChanged();
        updateSelectionState();
    }

    private void updateSelectionState() {
        // True when at least one value is checked; it drives the layout's hasSelection binding.
        state.hasSelection.set(selections.containsValue(true));
    }

    @Override
    public void onSelectionChanged(String value, boolean checked) {
        selections.put(value, checked);
        updateSelectionState();
    }

    /**
     * Returns a single string under "result", unlike submitSelection, which returns a list under
     * the same key.
     */
    @Override
    public void onItemClick(String value) {
        Intent intent = new Intent();
        intent.putExtra("result", value);
        intent.putExtra("parentId", getParentIdExtra());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        values = getValuesExtra();
        filteredValues = getValuesExtra();
        updateState();
        // The window security policy is applied before the content view is set.
        securityPolicy.applyTo(getWindow());
        binding =
                DataBindingUtil.setContentView(this, com.zennetec.support.R.layout.activity_multiselect);
        binding.setState(state);
        binding.setThemeColors(themeColors);
        binding.selectAllButton.setOnClickListener(this::onSelectAllClicked);
        binding.clearButton.setOnClickListener(this::onClearClicked);
        // The footer text is set only when a properties store is available.
        if (settingsProvider.get() != null) {
            binding.footerText.setText(settingsProvider.get().getFooterText());
        }
        restoreSelections();
        setupRecyclerView();
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(com.zennetec.support.R.menu.menu_multiselect, menu);
        // The search view filters on every text change; submit returns false, so the search view
        // handles the submit action itself.
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem =
                menu.findItem(com.zennetec.support.R.id.search);
        SearchView searchView =
                (ToolbarSearchView) searchMenuItem.getActionView();
        searchView
                .setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterItems(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back, and submit finishes with the result. Both cases still fall through to
        // the super call.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case com.zennetec.support.R.id.submit:
                submitSelection();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public class SelectionState {
        public ObservableBoolean isMultiselect = new ObservableBoolean();
        public ObservableBoolean hasSelection = new ObservableBoolean();
        public ObservableBoolean isEmpty = new ObservableBoolean();
    }

    private class SelectionAdapter extends BaseSelectionAdapter<String> {
        public SelectionAdapter(boolean isMultiselect) {
            super(isMultiselect);
        }

        @Override
        protected void bindItem(String value, ItemMultiselectBinding binding) {
            super.bindCommon(value, binding);
            // An empty value is shown with the none_value label rather than as a blank row.
            binding.title.setText(!TextUtils.isEmpty(value) ? value
                    : getString(com.zennetec.support.R.string.none_value));
            // A value missing from the map is shown unchecked instead of causing an unboxing
            // failure.
            boolean isSelected =
                    selections.get(value) != null && selections.get(value);
            binding.checkBox.setChecked(isSelected);
        }
    }
}
