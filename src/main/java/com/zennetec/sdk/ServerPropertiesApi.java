package com.zennetec.sdk;

import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection;
import com.zennetec.sdk.rest.models.dynamic_menu.UserClientModel;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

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

    /** Whether charts are drawn accessibly by default; null when the instance has no such setting. */
    @SerializedName("chart_accessibility_required")
    public Boolean chartAccessibilityRequired;
  }

  /** The signed-in user's client: tabs, applets and the mobile properties. */
  @GET("api/user/client")
  Single<UserClientModel> fetchUserClient();

  /** One page of the values a reference input of a parameter document offers, matching the query. */
  @GET("api/parameters/references")
  Single<List<ReferenceListSelection>> fetchReferenceList(@Query("document") String documentId,
      @Query("input") String inputName, @Query("query") String query, @Query("offset") int offset,
      @Query("limit") int limit);
}
