package pickers;

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;

/** A sheet of a document's actions. */
public final class ActionSheetDialog {
    private ActionSheetDialog() {
    }

    /** Told which action the user picked, with the button that offered it. */
    public interface Callbacks {
        void onActionSelected(ActionModel action, ActionButtonModel trigger);
    }
}
