/*
 * Holds only a static provide that returns the SDK session id, failing with a NullPointerException
 * if it is null.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SdkTokenFactory implements Factory<String> {

    public static String provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        return Preconditions.checkNotNullFromProvides(module.getSessionId(serviceNowSdk));
    }
}
