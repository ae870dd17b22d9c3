package chartreport;

import javax.inject.Inject;

/** Parameter repository given to the parameter view model. */
public class ParameterRepository {
    @Inject
    public ParameterRepository() {
    }
}
