/*
 * Keeps the url string exactly as received and resolves it only on demand. getFullUrl leaves
 * absolute urls alone and prefixes paths with the environment host of the current SDK singleton.
 * getUri, isValidUrl, getFullVideoUrl and isUrlHostSameAsEnvironment all build on that result.
 * Because the SDK is read at call time, the same object can resolve differently before and after
 * an environment is set. Equality, hashing and parcelling use only the raw string.
 */
package com.zennetec.sdk.rest.models.general;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.URLUtil;

import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.ServiceNowSdk;

import java.util.Objects;

/**
 * A link as the server sends it: either absolute, or a path on the active environment.
 */
public class UrlModel implements Parcelable {
  @SerializedName("Url")
  private final String url;

  public UrlModel(String url) {
    this.url = url;
  }

  /**
   * The url as sent, before it is resolved against the environment.
   */
  public String getRedirectURL() {
    return url;
  }

  public boolean isEmpty() {
    return url == null || url.isEmpty();
  }

  /**
   * An absolute url is returned as is; a path is put after the active environment's url.
   */
  public String getFullUrl() {
    // Any scheme counts as absolute, so a mailto or a custom scheme also passes through unchanged.
    if (url == null || Uri.parse(url).getScheme() != null) {
      return url;
    }
    ServiceNowSdk sdk = ServiceNowSdk.getInstance();
    String host = sdk != null ? sdk.getEnvironmentHost() : null;
    // Without an SDK instance or an environment host the path is returned as is, and isValidUrl
    // then rejects it.
    if (host == null) {
      return url;
    }
    // Exactly one slash joins the two parts. Example: host H/ with url //a/b gives H/a/b. An empty
    // url gives H/, the environment root.
    return host.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
  }

  public String getFullVideoUrl() {
    return getFullUrl();
  }

  public Uri getUri() {
    String fullUrl = getFullUrl();
    return fullUrl != null ? Uri.parse(fullUrl) : null;
  }

  public boolean isValidUrl() {
    return URLUtil.isValidUrl(getFullUrl());
  }

  public boolean isUrlHostSameAsEnvironment() {
    ServiceNowSdk sdk = ServiceNowSdk.getInstance();
    String environmentHost = sdk != null ? sdk.getEnvironmentHost() : null;
    Uri uri = getUri();
    // A relative url gets the environment host through getUri, so it matches whenever the SDK has
    // a host. With no host anywhere the answer is false.
    if (environmentHost == null || uri == null || uri.getHost() == null) {
      return false;
    }
    // The environment host may be stored with or without a scheme. When parsing finds no host
    // part, the raw string is compared instead, ignoring case.
    String envHost = Uri.parse(environmentHost).getHost();
    return uri.getHost().equalsIgnoreCase(envHost != null ? envHost : environmentHost);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof UrlModel && Objects.equals(url, ((UrlModel) o).url);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(url);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the raw string is parcelled, and a null url survives the round trip as null.
    dest.writeString(url);
  }

  public static final Creator<UrlModel> CREATOR = new Creator<UrlModel>() {
    @Override
    public UrlModel createFromParcel(Parcel in) {
      return new UrlModel(in.readString());
    }

    @Override
    public UrlModel[] newArray(int size) {
      return new UrlModel[size];
    }
  };
}
