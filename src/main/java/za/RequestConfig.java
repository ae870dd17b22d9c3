package za;

import be.RequestModule;

import javax.inject.Inject;

/** The configuration of the app's requests, provided as the RequestModule. */
public class RequestConfig implements RequestModule {
    @Inject
    public RequestConfig() {
    }
}
