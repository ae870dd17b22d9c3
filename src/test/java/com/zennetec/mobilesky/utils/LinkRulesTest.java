/*
 * Plain JUnit checks of three helpers: the allowed-package list in CustomProperties, URL and host
 * building in UrlUtils2, and cookie parsing and session comparison in CookieUtils.
 */
package com.zennetec.mobilesky.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennetec.custom_properties.CustomProperties;
import java.net.HttpCookie;
import java.util.List;
import org.junit.Test;

public class LinkRulesTest {
  @Test
  public void allowedAppsListIsTrimmedAndEmptyAllowsAll() {
    CustomProperties props = new CustomProperties("com.a, com.b", null);
    assertTrue(props.isPackageAllowed("com.b"));
    assertFalse(props.isPackageAllowed("com.c"));
    // An empty list imposes no restriction, so any package passes.
    assertTrue(new CustomProperties("", null).isPackageAllowed("com.c"));
  }

  @Test
  public void urlsGetAScemeAndTheDefaultDomain() {
    assertEquals("https://acme.service-now.com", UrlUtils2.normalizeUrl("acme", ".service-now.com"));
    assertEquals("http://acme.example.org", UrlUtils2.normalizeUrl("HTTP://acme.example.org", ".service-now.com"));
    assertEquals("acme.service-now.com", UrlUtils2.toHost("acme", ".service-now.com"));
    // With an empty first argument the host comes from the second URL, with its scheme dropped and
    // its letters lowercased.
    assertEquals("default.service-now.com", UrlUtils2.resolveHost("", "HTTPS://Default.service-now.com"));
  }

  @Test
  public void sessionCookiesCompareOnlyTheSessionPair() {
    List<HttpCookie> nativeCookies = CookieUtils.INSTANCE.parseCookies("JSESSIONID=ab;glide_user_activity=x=y;junk");
    // Only the first '=' splits the name from the value, so the value keeps its own '='; the
    // nameless 'junk' part yields no cookie, which leaves two.
    assertEquals("x=y", nativeCookies.get(1).getValue());
    assertEquals(2, nativeCookies.size());
    List<HttpCookie> webCookies = CookieUtils.INSTANCE.parseCookies("other=1;jsessionid=AB;glide_user_activity=X=Y");
    // Names and values compare ignoring case and the extra 'other' cookie is ignored; a list that
    // lacks the glide cookie and has a different session value does not match.
    assertTrue(CookieUtils.INSTANCE.sessionCookiesMatch(nativeCookies, webCookies));
    assertFalse(CookieUtils.INSTANCE.sessionCookiesMatch(nativeCookies, CookieUtils.INSTANCE.parseCookies("JSESSIONID=cd")));
  }
}
