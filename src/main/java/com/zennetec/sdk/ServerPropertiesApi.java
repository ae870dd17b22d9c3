package com.zennetec.sdk;

import com.google.gson.annotations.SerializedName;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import com.zennetec.sdk.rest.models.GlobalSearchSource;
import com.zennetec.sdk.rest.models.application.report.documents.EmptyStateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TypoHandler;
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem;
import java.util.List;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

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
}
