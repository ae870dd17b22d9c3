package dashboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.rxjava3.core.Single;

/** Takes the script libraries named by the user client, for the screens' UI rules to run. */
@Singleton
public class ScriptLibraryLoader {
    private List<String> libraries = Collections.emptyList();

    @Inject
    public ScriptLibraryLoader() {
    }

    /** Replaces the loaded libraries with the given ones (none when null) and emits them. */
    public Single<List<String>> loadScripts(List<String> scriptsLibrary) {
        return Single.fromCallable(() -> {
            List<String> loaded = scriptsLibrary == null
                    ? Collections.<String>emptyList()
                    : Collections.unmodifiableList(new ArrayList<>(scriptsLibrary));
            synchronized (this) {
                libraries = loaded;
            }
            return loaded;
        });
    }
}
