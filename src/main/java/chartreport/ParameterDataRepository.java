package chartreport;

import javax.inject.Inject;

/** Parameter data repository given to the parameter view model. */
public class ParameterDataRepository {
    @Inject
    public ParameterDataRepository() {
    }
}
