package entities;

import com.zennetec.sdk.offline.OutboxItem;

/** An outbox entry holding a write-back made offline, by the kind of screen that made it. */
public class OfflineWriteBackActionEntity implements OutboxItem {
    public static final String TYPE_PARAMETERS = "parameters";
    public static final String TYPE_BCR = "bcr";

    private Id id;
    private String actionType;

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
}
