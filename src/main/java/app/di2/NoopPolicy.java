/*
 * A CollectionPolicy with no members of its own, shared through INSTANCE.
 */
package app.di2;

import app.auth.CollectionPolicy;

public final class NoopPolicy implements CollectionPolicy {

    public static final NoopPolicy INSTANCE = new NoopPolicy();

    private NoopPolicy() {
    }
}
