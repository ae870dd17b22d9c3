package gj;

import okhttp3.Interceptor;

/** An interceptor the SDK adds to every call it makes to the instance. */
public interface ImpersonationState extends Interceptor {
}
