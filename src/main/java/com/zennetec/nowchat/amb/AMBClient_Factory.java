/*
 * Builds AMBClient instances for dependency injection from three providers. Each get call resolves
 * a fresh BayeuxClientProvider and SessionContextDao at once. The NowChat provider is wrapped in a
 * caching Lazy instead, so NowChat is obtained only when the client first asks for it. create
 * stores the providers, and newInstance builds a client from values that are already resolved.
 */
package com.zennetec.nowchat.amb;

import com.zennetec.nowchat.NowChat;
import com.zennetec.nowchat.repo.SessionContextDao;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AMBClient_Factory implements Factory<AMBClient> {
  private final Provider<BayeuxClientProvider> clientProvider;

  private final Provider<NowChat> nowChatProvider;

  private final Provider<SessionContextDao> sessionContextDaoProvider;

  public AMBClient_Factory(Provider<BayeuxClientProvider> clientProvider,
      Provider<NowChat> nowChatProvider, Provider<SessionContextDao> sessionContextDaoProvider) {
    this.clientProvider = clientProvider;
    this.nowChatProvider = nowChatProvider;
    this.sessionContextDaoProvider = sessionContextDaoProvider;
  }

  @Override
  public AMBClient get() {
    // DoubleCheck.lazy delays nowChatProvider.get until Lazy.get is first called and then reuses
    // that one result, so building the client never calls nowChatProvider itself.
    return newInstance(clientProvider.get(), DoubleCheck.lazy(nowChatProvider), sessionContextDaoProvider.get());
  }

  public static AMBClient_Factory create(Provider<BayeuxClientProvider> clientProvider,
      Provider<NowChat> nowChatProvider, Provider<SessionContextDao> sessionContextDaoProvider) {
    return new AMBClient_Factory(clientProvider, nowChatProvider, sessionContextDaoProvider);
  }

  public static AMBClient newInstance(BayeuxClientProvider clientProvider, Lazy<NowChat> nowChat,
      SessionContextDao sessionContextDao) {
    return new AMBClient(clientProvider, nowChat, sessionContextDao);
  }
}
