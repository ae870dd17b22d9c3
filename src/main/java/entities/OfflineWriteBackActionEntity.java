package entities;

import com.zennetec.sdk.offline.OutboxItem;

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

    @Override
    public Id getId() {
        return id;
    }

    public void setId(Id id) {
        this.id = id;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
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

    /** The row of the outbox list names the action. */
    @Override
    public String toString() {
        return title != null ? title : actionId;
    }
}
