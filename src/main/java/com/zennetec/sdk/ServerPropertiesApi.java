package com.zennetec.sdk;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.rest.bodies.BatchResponseElement;
import com.zennetec.sdk.rest.bodies.CreateFavoriteBody;
import com.zennetec.sdk.rest.bodies.NotificationSettingsUpdateIndividualRequest;
import com.zennetec.sdk.rest.bodies.ParameterCustomMapListBody;
import com.zennetec.sdk.rest.bodies.PushActionBody;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel;
import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map.CustomMapTokenResponse;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Attributes;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.clp.chart.ChartDataConfiguration;
import com.zennetec.sdk.rest.models.clp.chart.score.LatestScoreModel;
import com.zennetec.sdk.rest.responces.AlertResponse;
import com.zennetec.sdk.rest.responces.NotificationPreferencesResponse;
import com.zennetec.sdk.rest.responces.ReportResponse;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection;
import com.zennetec.sdk.rest.models.dynamic_menu.UserClientModel;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import java.util.Collections;
import java.util.List;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import com.zennetec.sdk.rest.models.GlobalSearchSource;
import com.zennetec.sdk.rest.models.application.report.documents.EmptyStateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TypoHandler;
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import com.google.gson.JsonObject;
import com.zennetec.nowchat.network.StartSessionRequest;
import com.zennetec.sdk.rest.bodies.SubmittedForm;
import com.zennetec.sdk.rest.responces.GetSelreVanItemsResponse;
import com.zennetec.sdk.rest.responces.ValidateCredentialsResponse;
import java.util.HashMap;
import java.util.Map;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.storage.FileVault;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.InputStream;
import java.io.OutputStream;
import network.ResponseCallback;
import okhttp3.ResponseBody;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import retrofit2.http.Streaming;
import retrofit2.http.Url;



/** The REST client of the current environment's instance; calls carry the user's access token. */
public interface ServerPropertiesApi {
  @GET("api/session/user")
  Single<SessionUser> getSessionUser();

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

    @SerializedName("web_chat_enabled")
    public boolean webChatEnabled;

    /** Whether charts are drawn accessibly by default; null when the instance has no such setting. */
    @SerializedName("chart_accessibility_required")
    public Boolean chartAccessibilityRequired;

    /** Whether the instance refuses rooted devices. */
    @SerializedName("block_rooted_devices")
    public boolean blockRootedDevices;

    @SerializedName("filter_preset_disabled")
    public boolean filterPresetDisabled;

    @SerializedName("offline_mode_enabled")
    public boolean offlineModeEnabled;

    @SerializedName("pin_required")
    public boolean pinRequired;

    @SerializedName("footer_text")
    public String footerText;

    @SerializedName("title")
    public String title;

    @SerializedName("text_copy_disabled")
    public boolean textCopyDisabled;
  }

  @FormUrlEncoded
  @POST("api/push/register")
  Completable registerPushToken(@Field("token") String token, @Field("app_name") String appName);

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

  @POST("api/push/actions")
  Single<AlertResponse> performPushAction(@Body PushActionBody body);

  @GET("api/favorites")
  Single<List<FavoriteModel>> getFavorites();

  @POST("api/favorites")
  Single<FavoriteModel> createFavorite(@Body CreateFavoriteBody body);

  @DELETE("api/favorites/{favoriteId}")
  Completable deleteFavorite(@Path("favoriteId") String favoriteId);

  @FormUrlEncoded
  @PATCH("api/favorites/{favoriteId}")
  Single<FavoriteModel> renameFavorite(@Path("favoriteId") String favoriteId, @Field("title") String title);

  @GET("api/reports/{reportId}")
  Single<ReportResponse> fetchChartReport(@Path("reportId") String reportId);

  /** The reports of the ids in one request; each element carries its report as Base64 JSON. */
  @POST("api/reports/batch")
  Single<List<BatchResponseElement>> sendBatch(@Body List<String> reportIds);

  /** The score data of a latest-score report, for the given data configuration. */
  @POST("api/reports/{reportId}/score")
  Single<LatestScoreModel> fetchScoreData(@Path("reportId") String reportId,
                                          @Body ChartDataConfiguration configuration);

  /** The custom map document that an input of a parameter screen opens. */
  default Single<FullDocumentNetworkModel> getCustomMap(Attributes attributes, String buttonId,
                                                        ParameterData parameterData, JsonElement context) {
    return getCustomMap(new ParameterCustomMapListBody(attributes, buttonId, parameterData, context));
  }

  @POST("api/custommap")
  Single<FullDocumentNetworkModel> getCustomMap(@Body ParameterCustomMapListBody body);

  @GET("api/custommap/{customMapId}/bundle")
  Single<CustomMapTokenResponse> getMapBundleUrl(@Path("customMapId") String customMapId,
                                                 @Query("providerId") String providerId,
                                                 @Query("documentId") String documentId);

  /** The full document, for the given params (none when null) and request context. */
  default Single<FullDocumentNetworkModel> getDocuments(String documentId, List<ParamValue<?>> params,
                                                       String requestContext) {
    return getDocument(documentId, params != null ? new java.util.ArrayList<>(params) : Collections.emptyList(),
        requestContext);
  }

  @POST("api/documents/{documentId}")
  Single<FullDocumentNetworkModel> getDocument(@Path("documentId") String documentId,
                                               @Body List<Object> params,
                                               @Query("requestContext") String requestContext);

  /** The full document as the instance sends it, for the copy kept offline. */
  @POST("api/documents/{documentId}")
  Single<com.google.gson.JsonObject> fetchDocumentJson(@Path("documentId") String documentId,
                                                       @Body List<Object> params);

  @GET("api/notifications/preferences")
  Single<NotificationPreferencesResponse> getNotificationPreferences(@Query("channel") String channel);

  @PUT("api/notifications/preferences")
  Completable updateNotificationPreference(@Body NotificationSettingsUpdateIndividualRequest request);

  /** The signed-in user's client: tabs, applets and the mobile properties. */
  @GET("api/user/client")
  Single<UserClientModel> fetchUserClient();

  /** One page of the values a reference input of a parameter document offers, matching the query. */
  @GET("api/parameters/references")
  Single<List<ReferenceListSelection>> fetchReferenceList(@Query("document") String documentId,
      @Query("input") String inputName, @Query("query") String query, @Query("offset") int offset,
      @Query("limit") int limit);

  /** Sends one write-back of the offline outbox. */
  @POST("api/offline/outbox")
  Completable sendOutboxItem(@Body Object item);

  /**
   * One page of global search results for a value, from the given offset of the first group. A
   * filtered search is run for the value as given, without typo correction.
   */
  @GET("api/search")
  Single<GlobalSearchResults> globalSearch(@Query("value") String searchValue, @Query("context") String searchContext,
      @Query("source") String sourceId, @Query("select_fact") String selectFact, @Query("filtered") boolean filtered,
      @Query("offset") int offset);

  /** Tells the instance which global search result the user opened. */
  @FormUrlEncoded
  @POST("api/search/click")
  Completable trackGlobalSearchClick(@Field("search_id") String searchId, @Field("term") String term,
      @Field("position") int position, @Field("item_id") String itemId);

  /** The terms suggested for what the user has typed so far. */
  @GET("api/search/suggestions")
  Single<List<String>> fetchSearchSuggestions(@Query("value") String value, @Query("context") String contextId);

  /** A page of global search results, by group. */
  class GlobalSearchResults {
    @SerializedName("search_id")
    public String searchId;

    @SerializedName("scope_id")
    public String scopeId;

    @SerializedName("grouped")
    public boolean grouped;

    @SerializedName("groups")
    public List<GlobalSearchGroup> groups;

    @SerializedName("categories")
    public List<String> categories;

    @SerializedName("sources")
    public List<GlobalSearchSource> sources;

    @SerializedName("typo")
    public TypoHandler typoHandler;

    @SerializedName("empty_state")
    public EmptyStateModel emptyState;
  }

  /** A group of global search results; more of its items can be paged in while it has more. */
  class GlobalSearchGroup {
    @SerializedName("group")
    public SGVGroup<ListTemplateItem> globalSearchResultsGroup;

    @SerializedName("has_more")
    public boolean hasMore;

    public boolean hasMore() {
      return hasMore;
    }
  }

  /** Runs the write-back of an action with the values entered; its alerts and next screen come back. */
  @POST("api/actions/{actionId}/writeback")
  Single<AlertResponse> submitWriteBack(@Path("actionId") String actionId, @Body List<Object> params,
      @Query("masterItemId") String masterItemId, @Query("contextItemId") String contextItemId,
      @Query("selectedIndex") int selectedIndex, @Query("requestContext") String requestContext,
      @Header("X-Reauth-Token") String reAuthToken);

  /** Submits the values of a parameter document with its parameter data. */
  default Single<AlertResponse> submitParameterData(int documentId, List<ParamValue<?>> params,
                                                   ParameterData parameterData) {
    Map<String, Object> body = new HashMap<>();
    body.put("params", params);
    body.put("parameterData", parameterData);
    return submitParameterData(documentId, body);
  }

  @POST("api/parameters/{documentId}/submit")
  Single<AlertResponse> submitParameterData(@Path("documentId") int documentId, @Body Map<String, Object> body);

  /** Counts a download of the media or link at the URL on the instance. */
  @FormUrlEncoded
  @POST("api/downloads")
  Completable downloadUrl(@Field("url") String url);

  /** The items of the given sections of a document. */
  @GET("api/documents/sections/items")
  Single<GetSelreVanItemsResponse> fetchSelreVanItems(@Query("context") String documentContext,
      @Query("sectionIds") List<String> sectionIds);

  /** Starts a chat session for a chat action; the session the chat then joins comes back. */
  default Single<JsonObject> startChatSession(String actionId, JsonObject context, SubmittedForm form,
                                             StartSessionRequest request) {
    Map<String, Object> body = new HashMap<>();
    body.put("context", context);
    body.put("form", form);
    body.put("userPreferences", request.getUserPreferences());
    body.put("themeColors", request.getThemeColors());
    return startChatSession(actionId, body);
  }

  @POST("api/chat/{actionId}/start")
  Single<JsonObject> startChatSession(@Path("actionId") String actionId, @Body Map<String, Object> body);

  /** Checks the credentials the user typed to sign an action. */
  @FormUrlEncoded
  @POST("api/actions/credentials/validate")
  Single<ValidateCredentialsResponse> validateCredentials(@Field("token") String token);

  /** The instance's properties for the mobile app, in the REST result. */
  @GET("api/properties")
  Single<com.zennetec.sdk.auth.rest.responses.ServerPropertiesResponse> fetch();

  @POST("api/push/unregister")
  Completable unregisterPushToken();

  @FormUrlEncoded
  @POST("api/location")
  Completable postLocation(@Field("latitude") double latitude, @Field("longitude") double longitude,
      @Field("time") long time);

  /** The body of the file at the URL, read as it streams in. */
  @Streaming
  @GET
  Single<retrofit2.Response<ResponseBody>> streamUrl(@Url String url);

  /**
   * Downloads the file at the URL into the app's file vault under the file name, then hands the
   * response headers to the callback; callbacks come on the main thread. With useCached, a file
   * already in the vault under that name is kept and nothing is downloaded.
   */
  default void fetchUrlProperties(boolean useCached, UrlModel url, ResponseCallback<Map<String, String>> callback,
      String fileName) {
    FileVault vault = new FileVault(ServiceNowSdk.getInstance().getAppContext().getContext());
    Single<Map<String, String>> download = useCached && vault.sizeOf(fileName) > 0
        ? Single.just(Collections.emptyMap())
        : streamUrl(url.getFullUrl()).map(response -> {
          ResponseBody body = response.body();
          if (!response.isSuccessful() || body == null) {
            throw new IOException("Download failed: HTTP " + response.code());
          }
          long total = body.contentLength();
          try {
          try (InputStream in = body.byteStream(); OutputStream out = vault.openOutputStream(fileName)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
              out.write(buffer, 0, read);
              done += read;
              if (total > 0) {
                int percent = (int) (done * 100 / total);
                AndroidSchedulers.mainThread().scheduleDirect(() -> callback.onProgress(percent));
              }
            }
          }
          } catch (IOException | RuntimeException e) {
            try (OutputStream empty = vault.openOutputStream(fileName)) {
              // An incomplete file is left empty, so it is downloaded again.
            } catch (IOException ignored) {
            }
            throw e;
          }
          Map<String, String> headers = new HashMap<>();
          for (String name : response.headers().names()) {
            headers.put(name, response.headers().get(name));
          }
          return headers;
        });
    download.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callback::onSuccess,
            error -> callback.onError(error instanceof Exception ? (Exception) error : new Exception(error)));
  }
}
