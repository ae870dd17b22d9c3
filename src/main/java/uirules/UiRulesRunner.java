package uirules;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennetec.sdk.scripts.ScriptExecutionException;

/** Runs a screen's UI rule scripts and publishes the script errors for the screen to show. */
public class UiRulesRunner {
    private final MutableLiveData<ScriptExecutionException> errors = new MutableLiveData<>();

    public LiveData<ScriptExecutionException> getErrors() {
        return errors;
    }
}
