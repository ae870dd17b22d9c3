package app.selrevan;

import androidx.core.util.Pair;

import com.zennetec.sdk.rest.models.clp.AlpItemModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The items fetched for item sections, keyed by section id and document id. */
public class SectionItemsResult {
    private final Map<Pair<String, String>, List<AlpItemModel>> feeds;

    public SectionItemsResult(Map<Pair<String, String>, List<AlpItemModel>> feeds) {
        this.feeds = feeds;
    }

    /** The items of a section's document; empty when none were fetched. */
    public List<AlpItemModel> itemsFor(String sectionId, String documentId) {
        List<AlpItemModel> items = feeds.get(new Pair<>(sectionId, documentId));
        return items != null ? items : Collections.emptyList();
    }
}
