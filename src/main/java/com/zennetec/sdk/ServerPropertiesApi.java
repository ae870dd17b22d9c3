package com.zennetec.sdk;

import com.google.gson.annotations.SerializedName;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The REST client of the current environment's instance; calls carry the user's access token. */
public interface ServerPropertiesApi {
  @GET("api/session/user")
  Single<SessionUser> getSessionUser();

  @GET("api/properties")
  Single<ServerProperties> getServerProperties();

  @FormUrlEncoded
  @POST("oauth/revoke")
  Completable revokeToken(@Field("token") String token);

  /** The signed-in user and the id of the session. */
  class SessionUser {
    @SerializedName("user_name")
    public String userName;

    @SerializedName("session_id")
    public String sessionId;
  }

  /** The instance's properties for the mobile app. */
  class ServerProperties {
    @SerializedName("analytics_id")
    public String analyticsId;

    @SerializedName("edit_text_policy")
    public boolean editTextPolicy;
  }

  @FormUrlEncoded
  @POST("api/push/register")
  Completable registerPushToken(@Field("token") String token);

  @GET("api/impersonation/users")
  Single<java.util.List<com.zennetec.sdk.rest.models.impersonate.UsersItem>> searchImpersonableUsers(
      @retrofit2.http.Query("filter") String filter, @retrofit2.http.Query("offset") int offset,
      @retrofit2.http.Query("limit") int limit);

  @FormUrlEncoded
  @POST("api/impersonation/start")
  Completable impersonateUser(@Field("user_id") String userId);

  @POST("api/impersonation/end")
  Completable endImpersonation();

  @GET("api/universal_link")
  Single<UniversalLink> resolveUniversalLink(@retrofit2.http.Query("url") String url);

  /** Where a universal link leads in the app; without a redirection it opens in the web view. */
  class UniversalLink {
    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("redirection")
    public com.zennetec.sdk.rest.models.general.Redirection redirection;
  }
}
