/*
 * Builds a labelled text input for each field that has a visualization, prefilled from any string
 * values passed in. It keeps the inputs by field id so submit can read them back. On submit, the
 * entered values are merged with the given ones. For a document, they are returned with the
 * redirection as the result. For an action, they go to ActionManager, whose alert callbacks set
 * the result.
 */
package com.zennetec.mobilesky.ui.params;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.sdk.offline.OutboxItem;
import com.zennetec.sdk.rest.models.actions.AlertModel;
import com.zennetec.sdk.rest.models.application.report.params.field.ParamFieldModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.application.report.params.values.StringParamValue;
import com.zennetec.sdk.rest.models.general.Redirection;
import com.zennetec.sdk.rest.responces.AlertResponse;
import com.zennetec.support.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.android.support.DaggerAppCompatActivity;
import results.AlertResults;

/**
 * Asks the params of a document or of an action. For a document the values are returned to the
 * caller with the redirection; for an action the write-back is run from here and its alerts are
 * returned.
 */
public class ParamsActivity extends DaggerAppCompatActivity implements ActionManager.ActionResultListener {
    private static final String EXTRA_REDIRECTION = "params_redirection";
    private static final String EXTRA_ACTION_ID = "params_action_id";
    private static final String EXTRA_NAME = "params_name";
    private static final String EXTRA_FIELDS = "params_fields";
    private static final String EXTRA_VALUES = "params_values";
    private static final String EXTRA_IS_ACTION = "params_is_action";
    private static final String EXTRA_PREVIOUS_DOCUMENT_ID = "params_previous_document_id";
    /**
     * Unlike the other keys, this one has no params_ prefix.
     */
    private static final String EXTRA_OUTBOX_ID = "outbox_id";

    /**
     * Keyed by field id; a second field with the same id replaces the first field's input here.
     */
    private final Map<String, EditText> inputs = new HashMap<>();
    private ActionManager actionManager;

    public static Intent createRedirectionIntent(Context context, Redirection redirection, String actionId, String name,
                                                 List<ParamFieldModel> fields, List<? extends ParamValue<?>> values,
                                                 List<JsonObject> policies, Map<String, String> symbolsMap) {
        return new Intent(context, ParamsActivity.class)
                .putExtra(EXTRA_REDIRECTION, redirection)
                .putExtra(EXTRA_ACTION_ID, actionId)
                .putExtra(EXTRA_NAME, name)
                .putParcelableArrayListExtra(EXTRA_FIELDS, fields != null ? new ArrayList<>(fields) : new ArrayList<>())
                .putExtra(EXTRA_VALUES, ParamValue.wrapParcelList(values != null ? values : new ArrayList<>()));
    }

    public static Intent createActionIntent(Context context, String id, String name, Object tag, Redirection redirection,
                                            List<ParamFieldModel> fields, List<? extends ParamValue<?>> params,
                                            List<JsonObject> policies, Map<String, String> symbolsMap,
                                            String previousDocumentId, List<? extends ParamValue<?>> paramValues,
                                            String contextItemId, String masterItemId) {
        // The action intent is the redirection intent plus the action flag and the previous
        // document id, so submit can tell the two apart.
        return createRedirectionIntent(context, redirection, id, name, fields, params, policies, symbolsMap)
                .putExtra(EXTRA_IS_ACTION, true)
                .putExtra(EXTRA_PREVIOUS_DOCUMENT_ID, previousDocumentId);
    }

    public static Intent newOutboxIntent(Context context, OutboxItem item) {
        // This intent carries only the outbox item's id.
        return new Intent(context, ParamsActivity.class).putExtra(EXTRA_OUTBOX_ID, item.getId().getId());
    }

    public static List<ParamValue<?>> getParamValues(Intent intent) {
        Parcelable values = intent.getParcelableExtra(EXTRA_VALUES);
        // A missing values extra gives an empty list instead of null.
        return values != null ? ParamValue.unwrapParcelList(values) : new ArrayList<>();
    }

    public static boolean hasRedirectionExtra(Intent intent) {
        // Unlike getRedirectionExtra, this accepts a null intent.
        return intent != null && intent.hasExtra(EXTRA_REDIRECTION);
    }

    public static Parcelable getRedirectionExtra(Intent intent) {
        return intent.getParcelableExtra(EXTRA_REDIRECTION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_params);
        actionManager = new ActionManager(this, this);
        ((TextView) findViewById(R.id.params_title)).setText(getIntent().getStringExtra(EXTRA_NAME));
        LinearLayout container = findViewById(R.id.params_fields);
        List<ParamFieldModel> fields = getIntent().getParcelableArrayListExtra(EXTRA_FIELDS);
        Map<String, String> given = new HashMap<>();
        // Only string values can prefill an input; values of other kinds are still kept and merged
        // back in at submit.
        for (ParamValue<?> value : getParamValues(getIntent())) {
            if (value instanceof StringParamValue) {
                given.put(value.getId(), ((StringParamValue) value).getString());
            }
        }
        if (fields != null) {
            for (ParamFieldModel field : fields) {
                // A field with no visualization gets no input, so submit skips it too.
                if (field.getVisualization() == null) {
                    continue;
                }
                TextView label = new TextView(this);
                label.setText(field.getVisualization().getTitle());
                EditText input = new EditText(this);
                input.setHint(field.getVisualization().getPlaceholder());
                // A field with no given value gets a null text, which shows as empty.
                input.setText(given.get(field.getId()));
                container.addView(label);
                container.addView(input);
                inputs.put(field.getId(), input);
            }
        }
        Button submit = findViewById(R.id.params_submit);
        submit.setOnClickListener(v -> submit(fields));
    }

    private void submit(List<ParamFieldModel> fields) {
        List<ParamValue<?>> entered = new ArrayList<>();
        if (fields != null) {
            for (ParamFieldModel field : fields) {
                EditText input = inputs.get(field.getId());
                if (input == null) {
                    continue;
                }
                String text = input.getText().toString();
                // Whitespace-only text counts as empty, so "  " in a mandatory field fails. Submit
                // stops at the first such field with an error on it and returns nothing.
                if (field.isMandatory() && text.trim().isEmpty()) {
                    input.setError(getString(R.string.params_field_required));
                    return;
                }
                entered.add(new StringParamValue(field.getId(), text));
            }
        }
        // Given and entered values are combined by ParamsUtils.mergeParamValues before either path
        // uses them.
        List<ParamValue<?>> params = ParamsUtils.mergeParamValues(getParamValues(getIntent()), entered);
        Redirection redirection = getIntent().getParcelableExtra(EXTRA_REDIRECTION);
        if (getIntent().getBooleanExtra(EXTRA_IS_ACTION, false)) {
            ActionManager.WriteBackAction action = actionManager.createWriteBackAction(redirection,
                    getIntent().getStringExtra(EXTRA_PREVIOUS_DOCUMENT_ID), null);
            // If no write-back action can be built, the click does nothing.
            if (action != null) {
                actionManager.onParamsSubmitted(params, action);
            }
        } else {
            // The result reuses the same extra keys, so the caller reads it with getParamValues
            // and getRedirectionExtra.
            Intent result = new Intent()
                    .putExtra(EXTRA_REDIRECTION, redirection)
                    .putExtra(EXTRA_VALUES, ParamValue.wrapParcelList(params));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onAlerts(List<AlertModel> alerts, boolean persistOnDismiss) {
        // The result is set with the alerts, but the activity is left open.
        setResult(RESULT_OK, AlertResults.buildResult(alerts, true, null, null, persistOnDismiss));
    }

    @Override
    public void onAlertsWithDestination(List<AlertModel> alerts, boolean docRefresh, DestinationFactory destination,
                                        Redirection redirection, Map<String, AlertResponse.AttachmentResponse> afterAttachments,
                                        boolean persistOnDismiss) {
        // This path sets the result with the destination and redirection, then finishes.
        setResult(RESULT_OK, AlertResults.buildResult(alerts, true, destination, redirection, persistOnDismiss));
        finish();
    }
}
