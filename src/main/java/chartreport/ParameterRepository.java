/*
 * Loads pages of reference values for a parameter input through the SDK's data manager. Each
 * returned selection is wrapped in a ReferenceItem, keeping the server's order. The input is
 * identified by its name, and query, offset and limit are passed through unchanged.
 */
package chartreport;

import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** Parameter repository given to the parameter view model. */
public class ParameterRepository {
    private final ServiceNowSdk sdk;

    @Inject
    public ParameterRepository(ServiceNowSdk sdk) {
        this.sdk = sdk;
    }

    /** One page of the values a reference input of a parameter document offers, matching the query. */
    public Single<List<ReferenceItem>> fetchReferenceList(String documentId, Input input, String query, int offset, int limit) {
        ServerPropertiesApi api = sdk.getDataManager();
        // With no data manager the call returns a failing Single rather than throwing, so callers
        // handle it in their error path.
        if (api == null) {
            return Single.error(new IllegalStateException("No environment to load the reference list from"));
        }
        return api.fetchReferenceList(documentId, input.getName(), query, offset, limit).map(selections -> {
            // The list is sized to the page, one item per selection.
            List<ReferenceItem> items = new ArrayList<>(selections.size());
            for (ReferenceListSelection selection : selections) {
                items.add(new ReferenceItem(selection));
            }
            return items;
        });
    }
}
