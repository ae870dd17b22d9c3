package entities;

import com.zennetec.sdk.offline.OutboxItem;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData;

import java.util.ArrayList;
import java.util.List;

/** An outbox entry holding a write-back made offline, by the kind of screen that made it. */
public class OfflineWriteBackActionEntity implements OutboxItem {
    public static final String TYPE_PARAMETERS = "parameters";
    public static final String TYPE_BCR = "bcr";

    private Id id;
    private String actionType;
    /** What the write-back request of the action carries, sent as it is when back online. */
    private String actionId;
    private String title;
    private List<Object> params;
    private String masterItemId;
    private String contextItemId;
    private int selectedIndex;
    private String requestContext;
    /** What the submit of a parameter document carries, for an entry of the parameters type. */
    private String documentId;
    private ParameterData parameterData;

    @Override
    public Id getId() {
        return id;
    }

    public void setId(Id id) {
        this.id = id;
    }

    public boolean isParametersType() {
        return TYPE_PARAMETERS.equals(actionType);
    }

    public boolean isBCRType() {
        return TYPE_BCR.equals(actionType);
    }

    public void setWriteBack(String actionId, String title, List<Object> params, String masterItemId,
                             String contextItemId, int selectedIndex, String requestContext) {
        this.actionId = actionId;
        this.title = title;
        this.params = params;
        this.masterItemId = masterItemId;
        this.contextItemId = contextItemId;
        this.selectedIndex = selectedIndex;
        this.requestContext = requestContext;
    }

    /** Holds the values of a parameter document: an entry of the parameters type. */
    public void setParameterDocument(String documentId, String title, List<?> params, ParameterData parameterData) {
        this.actionType = TYPE_PARAMETERS;
        this.documentId = documentId;
        this.title = title;
        this.params = new ArrayList<>(params);
        this.parameterData = parameterData;
    }

    public String getDocumentId() {
        return documentId;
    }

    public ParameterData getParameterData() {
        return parameterData;
    }

    public void setParameterData(ParameterData parameterData) {
        this.parameterData = parameterData;
    }

    /** The row of the outbox list names the action. */
    @Override
    public String toString() {
        return title != null ? title : actionId;
    }
}
