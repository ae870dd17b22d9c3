package uirules;

import androidx.lifecycle.LiveData;

import com.zennetec.sdk.scripts.ScriptExecutionException;

/** Runs a screen's UI rule scripts and publishes the script errors for the screen to show. */
public class UiRulesRunner {
    private final LiveData<ScriptExecutionException> errors;

    /** The errors are those of the documents whose rules the screen runs. */
    public UiRulesRunner(LiveData<ScriptExecutionException> errors) {
        this.errors = errors;
    }

    public LiveData<ScriptExecutionException> getErrors() {
        return errors;
    }
}
