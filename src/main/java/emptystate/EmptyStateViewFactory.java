package emptystate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennetec.sdk.rest.models.application.report.documents.EmptyStateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.support.R;

import javax.inject.Inject;

/** Builds the empty-state view of a screen: title, message and, when the model has one, an action button. */
public class EmptyStateViewFactory {
    /** Told when the empty state's button is tapped. */
    public interface Listener {
        void onActionButtonClicked(ActionModel actionModel);
    }

    @Inject
    public EmptyStateViewFactory() {
    }

    public View createView(EmptyStateModel model, Context context, Listener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.e_empty_state, null, false);
        ((TextView) view.findViewById(R.id.title)).setText(model.getTitle());
        ((TextView) view.findViewById(R.id.subtitle)).setText(model.getMessage());
        Button button = view.findViewById(R.id.action_button);
        ActionButtonModel buttonModel = model.getButton();
        if (buttonModel == null || buttonModel.isHidden() || buttonModel.getActionModel() == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(buttonModel.getTitle());
            button.setOnClickListener(v -> listener.onActionButtonClicked(buttonModel.getActionModel()));
        }
        return view;
    }

    /** The same as createView, under the name the document screens use. */
    public View create(EmptyStateModel model, Context context, Listener listener) {
        return createView(model, context, listener);
    }
}
