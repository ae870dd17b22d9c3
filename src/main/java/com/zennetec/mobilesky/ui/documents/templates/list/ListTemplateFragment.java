/*
 * Shows a list document as one row per item, using a view model created from the injected factory.
 * newDocumentInstance stores the document id, params and display context in the arguments, and
 * loadInitialData hands them to the view model. onViewCreated observes the view model's items;
 * showItems swaps in a new adapter and the items list that row taps read from, then tells the
 * template listener. Reloads from the base class ask the view model to reload its filters.
 */
package com.zennetec.mobilesky.ui.documents.templates.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.zennetec.mobilesky.ui.documents.templates.filters.AbstractDocumentFilterFragment;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.support.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A page showing a list template: a row per item with the title of its first cell; a tap opens the
 * item as the base does. The filters are in the end drawer, or on the server filter screen when the
 * list asks for it.
 */
public class ListTemplateFragment extends AbstractDocumentFilterFragment<ListTemplateItem> {
    /**
     * Created in setupViews; loadInitialData, reloadItems, getViewModel, getAnalyticsScreen and
     * onViewCreated all use it, so each needs setupViews to have run first.
     */
    private ListTemplateViewModel viewModel;
    /**
     * Stays null when the platform uses the no-argument constructor, and showItems then skips the
     * loaded callback.
     */
    private BaseTemplateModel.TemplateListener templateListener;
    private ListView listView;
    /**
     * Starts empty so a tap before the first load has no rows to reach; showItems replaces it
     * together with the adapter, keeping row positions and list indexes equal.
     */
    private List<ListTemplateItem> items = new ArrayList<>();

    /**
     * Used when the platform recreates the fragment; the form is not told of loads then.
     */
    public ListTemplateFragment() {
        setEmbedded();
    }

    public ListTemplateFragment(BaseTemplateModel.TemplateListener templateListener) {
        setEmbedded();
        this.templateListener = templateListener;
    }

    /**
     * A page listing the document, fetched with the params and display context given.
     */
    public static ListTemplateFragment newDocumentInstance(String documentId, List<? extends ParamValue<?>> params,
                                                           String displayContext,
                                                           BaseTemplateModel.TemplateListener templateListener) {
        ListTemplateFragment fragment = new ListTemplateFragment(templateListener);
        Bundle arguments = fragment.getArgumentsBundle();
        arguments.putString("DOCUMENT_ID", documentId);
        arguments.putParcelable("DOCUMENT_PARAMS", ParamValue.wrapParcelList(params));
        arguments.putString("DOCUMENT_CONTEXT", displayContext);
        fragment.setEmbeddedArguments(arguments);
        return fragment;
    }

    /**
     * Every item yields exactly one title, "" when it has no cells or its first cell has no title.
     * Example: items [A with first cell "X", B with no cells] give rows ["X", ""].
     */
    private void showItems(List<ListTemplateItem> items) {
        this.items = items;
        List<String> titles = new ArrayList<>();
        for (ListTemplateItem item : items) {
            boolean hasCells = item.getCells() != null && !item.getCells().isEmpty();
            String title = hasCells ? item.getCells().get(0).getTitle() : null;
            titles.add(title != null ? title : "");
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        // Runs on each delivery of items, reloads included, and only when the view model holds a
        // template.
        if (templateListener != null && viewModel.getTemplate() != null) {
            templateListener.onTemplateLoaded(viewModel.getTemplate());
        }
    }

    @Override
    protected void setupViews() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ListTemplateViewModel.class);
    }

    @Override
    protected void loadInitialData() {
        // Runs before the base class load; initialize stores the context and starts loadTemplate,
        // passing an empty list when params is null.
        viewModel.initialize(getDocumentId(), getDocumentParams(), getDocumentContext());
        super.loadInitialData();
    }

    @Override
    protected void reloadItems() {
        viewModel.reloadFilters();
    }

    @Override
    protected AnalyticsTracker getAnalyticsScreen() {
        return viewModel.getAnalyticsTracker();
    }

    @Override
    public ListTemplateViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean consumesBackPress() {
        return isEmbedded();
    }

    @Override
    protected UrlModel createUrlModel(String fileName) {
        // No URL model is built for this page, whatever the file name.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_template, container, false);
        listView = view.findViewById(android.R.id.list);
        // Reads the items field at tap time, so it follows whatever list showItems stored last.
        listView.setOnItemClickListener((parent, row, position, id) -> onItemClicked(items.get(position)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view lifecycle owner so updates stop when the view is destroyed and a
        // recreated view subscribes again.
        viewModel.getItemsLiveData().observe(getViewLifecycleOwner(), this::showItems);
    }
}
