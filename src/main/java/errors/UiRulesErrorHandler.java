package errors;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.sdk.scripts.ScriptExecutionException;
import com.zennetec.support.R;

import javax.inject.Inject;

import logging.Logger;
import uirules.UiRule;
import uirules.UiRulesPhase;
import uirules.ScreenType;

/** Logs a failed UI rule script and tells the user in a snackbar on the given view. */
public class UiRulesErrorHandler {
    @Inject
    public UiRulesErrorHandler() {
    }

    public void handle(ScriptExecutionException exception, ScreenType target, UiRulesPhase event,
                       View view, FragmentManager fragmentManager) {
        Logger.error(exception, "UI rule failed (%s, %s)", target, event);
        SnackbarBuilder.ofTextLong(view.getContext().getString(R.string.e_ui_rule_error))
                .setBackgroundResource(R.drawable.shape_alert_fail_background)
                .setTextColorRes(R.color.alert_fail_text)
                .show(view);
    }

    /** The same for a rule that failed on its own, named in the log. */
    public void handle(ScriptExecutionException exception, ScreenType target, UiRule rule,
                       View view, FragmentManager fragmentManager) {
        Logger.error(exception, "UI rule %s failed (%s)", rule != null ? rule.getName() : null, target);
        SnackbarBuilder.ofTextLong(view.getContext().getString(R.string.e_ui_rule_error))
                .setBackgroundResource(R.drawable.shape_alert_fail_background)
                .setTextColorRes(R.color.alert_fail_text)
                .show(view);
    }
}
