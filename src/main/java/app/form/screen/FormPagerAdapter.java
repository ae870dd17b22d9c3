/*
 * getItem builds the page fragment that matches the template's type, while instantiateItem and
 * destroyItem keep a position-to-page map so getPage can reach live pages. Because getItemPosition
 * always answers POSITION_NONE, every notifyDataSetChanged has ViewPager destroy and rebuild all
 * pages. notifyDataSetChanged and finishUpdate together clear the superclass's saved page state
 * once every old page is gone. setSegmented and setHeaderVisible are read only when getItem builds
 * a cells page, so a change reaches only pages built afterwards.
 */
package app.form.screen;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zennetec.mobilesky.ui.documents.templates.activitystream.QuickActionListener;
import com.zennetec.mobilesky.ui.documents.templates.cells.CellsTemplateFragment;
import com.zennetec.mobilesky.ui.documents.templates.embedded.BasicEmbeddedTemplateModel;
import com.zennetec.mobilesky.ui.documents.templates.list.ListTemplateFragment;
import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateType;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;

import app.chart.ui.ChartTemplateFragment;
import app.selrevan.SelreVanFragment;
import mapTemplate.MapTemplateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a form screen: one embedded document each, loaded by its own page with the form's
 * params and context. Pages are built again whenever the adapter is notified.
 */
public class FormPagerAdapter extends FragmentStatePagerAdapter {
    private final String documentId;
    private final List<ParamValue<?>> params;
    private final String documentContext;
    private final String requestContext;
    private final String previousDocumentId;
    private final String masterItemId;
    private final BaseTemplateModel.TemplateListener templateListener;
    /**
     * Filled by instantiateItem and emptied by destroyItem, so its size is the number of live
     * pages.
     */
    private final SparseArray<Fragment> pages = new SparseArray<>();
    /**
     * Starts empty, so getCount is 0 until setTemplates is called.
     */
    private List<BasicEmbeddedTemplateModel> templates = new ArrayList<>();
    private boolean segmented;
    private boolean headerVisible;
    /**
     * True only while a notify that began with live pages is running.
     */
    private boolean rebuilding;

    public FormPagerAdapter(FragmentManager fragmentManager, String documentId, List<ParamValue<?>> params,
                            String documentContext, String requestContext, String previousDocumentId,
                            String masterItemId, BaseTemplateModel.TemplateListener templateListener,
                            QuickActionListener quickActionListener) {
        // Only the page in front is resumed; the other live pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.documentId = documentId;
        this.params = params;
        this.documentContext = documentContext;
        this.requestContext = requestContext;
        this.previousDocumentId = previousDocumentId;
        this.masterItemId = masterItemId;
        this.templateListener = templateListener;
    }

    /** In a segmented form the segment row heads the pages, as the action header does. */
    public void setSegmented(boolean segmented) {
        this.segmented = segmented;
    }

    public void setTemplates(List<BasicEmbeddedTemplateModel> templates) {
        // The caller's list is copied, so later changes to it do not alter the pages until the
        // next call.
        this.templates = new ArrayList<>(templates);
        notifyDataSetChanged();
    }

    /** Pages under the form's action header (or segments) leave the header to the form. */
    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    /** The page at the position, while it exists. */
    public Fragment getPage(int position) {
        // Returns null for a position whose page has not been instantiated or has already been
        // destroyed.
        return pages.get(position);
    }

    /** The page of an embedded document, by the type of its template. */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        BasicEmbeddedTemplateModel template = templates.get(position);
        // A template without a type gets a cells page.
        TemplateType type = template.getType() != null ? template.getType() : TemplateType.CELLS;
        // The request context, when set, takes the place of the document context for every page.
        String context = requestContext != null ? requestContext : documentContext;
        switch (type) {
            case LIST:
                return ListTemplateFragment.newDocumentInstance(template.getDocumentId(), params, context,
                        templateListener);
            case MAP:
                return MapTemplateFragment.newInstance(template.getDocumentId(), params, context, masterItemId,
                        false, null, null);
            case SELREVAN:
                return page(new SelreVanFragment(), template, context);
            case CHART:
                return page(new ChartTemplateFragment(), template, context);
            // CELLS and every type not listed above fall through to the cells page built below.
            default:
                break;
        }
        // True is passed whenever the form shows either its action header or its segment row.
        return CellsTemplateFragment.newDocumentInstance(template.getDocumentId(), documentId, params,
                context, previousDocumentId, masterItemId,
                headerVisible || segmented, templateListener);
    }

    /** A page that loads its embedded document itself, with the form's params and the context. */
    private Fragment page(Fragment page, BasicEmbeddedTemplateModel template, String context) {
        Bundle args = new Bundle();
        args.putString("DOCUMENT_ID", template.getDocumentId());
        // The params go into the bundle as one wrapped parcelable.
        args.putParcelable("DOCUMENT_PARAMS", ParamValue.wrapParcelList(params));
        args.putString("DOCUMENT_CONTEXT", context);
        page.setArguments(args);
        return page;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super may hand back a fragment the FragmentManager already holds instead of calling
        // getItem, so recording the page here covers both cases.
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The entry is dropped before the superclass saves and removes the fragment.
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as removed, even one whose template did not change.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set only when old pages exist, and only for the span of the super call; finishUpdate
        // acts on it only if ViewPager calls it within that span.
        rebuilding = pages.size() > 0;
        super.notifyDataSetChanged();
        rebuilding = false;
    }

    /** Once the old pages are gone, so is their saved state: the new pages load the changed form's documents. */
    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        // If some page survives, the saved state is left alone.
        if (rebuilding && pages.size() == 0) {
            rebuilding = false;
            // For example, a form with three pages gets two new templates: the flag is set, all
            // three pages are destroyed, the map empties, and this call clears the saved states,
            // so positions 0 and 1 build new pages with no old state.
            restoreState(new Bundle(), null);
        }
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = templates.get(position).getTitle();
        // A missing title becomes an empty string, so the tab strip never gets null.
        return title != null ? title : "";
    }
}
