package common;

import javax.inject.Inject;

/** Accessibility helper injected into the custom map template screen. */
public class CustomMapAccessibility {
    @Inject
    public CustomMapAccessibility() {
    }
}
