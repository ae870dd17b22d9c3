package app.di2;

import com.zennetec.sdk.ServiceNowSdk;

public final class SdkTokenFactory implements dg.e_2<String> {

    /**
     * Only a static entry point. The value returned is the SDK's session id.
     */
    public static String provide(AppModule module, ServiceNowSdk serviceNowSdk) {
        return dg.j_2.f(module.getAccessToken(serviceNowSdk));
    }
}
