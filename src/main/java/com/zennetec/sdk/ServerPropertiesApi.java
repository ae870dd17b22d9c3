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
}
