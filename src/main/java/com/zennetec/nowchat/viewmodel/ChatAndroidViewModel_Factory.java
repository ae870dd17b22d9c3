/*
 * Builds ChatAndroidViewModel objects for Dagger from fifteen dependencies, each held as a
 * provider. create, or the constructor, stores the providers; each get resolves fourteen of them
 * and hands them, together with the SpeechRecognizer provider itself, to newInstance, which calls
 * the ChatAndroidViewModel constructor in the same parameter order. Nothing is cached, so every
 * get yields a new view model, and whether the dependencies it receives are shared or fresh is
 * decided only by the providers.
 */
package com.zennetec.nowchat.viewmodel;

import android.speech.SpeechRecognizer;

import com.zennetec.nowchat.NowChat;
import com.zennetec.nowchat.helpers.NetworkChangeHandler;
import com.zennetec.nowchat.network.ChatService;
import com.zennetec.nowchat.network.ContactSupportManager;
import com.zennetec.nowchat.network.ConversationHistory;
import com.zennetec.nowchat.network.handlers.ActionMessageHandler;
import com.zennetec.nowchat.repo.ChatRepo;
import com.zennetec.nowchat.repo.SessionContextDao;
import com.zennetec.nowchat.repo.SessionInformationDao;
import com.zennetec.nowchat.repo.TopicRepo;
import com.zennetec.nowchat.ui.SessionStateUIHandler;
import com.zennetec.nowchat.ui.UIInteractionHandler;
import com.zennetec.nowchat.ui.ViewModelDelayQueue;
import com.zennetec.nowchat.ui.ViewModelTransformer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The fields follow the constructor's parameter order, and that order also fixes the order in
 * which get calls the providers.
 */
public final class ChatAndroidViewModel_Factory implements Factory<ChatAndroidViewModel> {
  private final Provider<ChatRepo> chatRepoProvider;

  private final Provider<TopicRepo> topicRepoProvider;

  /**
   * Holds the ViewModelTransformer provider; newInstance passes the resolved value on as
   * chatTransformer.
   */
  private final Provider<ViewModelTransformer> chatTransformerProvider;

  private final Provider<SessionContextDao> sessionContextDaoProvider;

  private final Provider<NowChat> nowChatProvider;

  private final Provider<ConversationHistory> conversationHistoryProvider;

  private final Provider<ViewModelDelayQueue> viewModelDelayQueueProvider;

  /**
   * The only provider that get does not resolve; it reaches the view model as a Provider, so a
   * SpeechRecognizer is requested only when the view model calls get on it, which may happen
   * several times or never.
   */
  private final Provider<SpeechRecognizer> speechRecognizerProvider;

  private final Provider<ChatService> chatServiceProvider;

  private final Provider<UIInteractionHandler> uiInteractionHandlerProvider;

  private final Provider<ContactSupportManager> contactSupportManagerProvider;

  private final Provider<ActionMessageHandler> actionMessageHandlerProvider;

  private final Provider<SessionInformationDao> sessionInformationDaoProvider;

  private final Provider<NetworkChangeHandler> networkChangeHandlerProvider;

  private final Provider<SessionStateUIHandler> sessionStateUIHandlerProvider;

  /**
   * All fifteen providers are stored as given and none is called here, so no dependency is
   * requested until get runs.
   */
  public ChatAndroidViewModel_Factory(Provider<ChatRepo> chatRepoProvider,
      Provider<TopicRepo> topicRepoProvider,
      Provider<ViewModelTransformer> chatTransformerProvider,
      Provider<SessionContextDao> sessionContextDaoProvider, Provider<NowChat> nowChatProvider,
      Provider<ConversationHistory> conversationHistoryProvider,
      Provider<ViewModelDelayQueue> viewModelDelayQueueProvider,
      Provider<SpeechRecognizer> speechRecognizerProvider, Provider<ChatService> chatServiceProvider,
      Provider<UIInteractionHandler> uiInteractionHandlerProvider,
      Provider<ContactSupportManager> contactSupportManagerProvider,
      Provider<ActionMessageHandler> actionMessageHandlerProvider,
      Provider<SessionInformationDao> sessionInformationDaoProvider,
      Provider<NetworkChangeHandler> networkChangeHandlerProvider,
      Provider<SessionStateUIHandler> sessionStateUIHandlerProvider) {
    this.chatRepoProvider = chatRepoProvider;
    this.topicRepoProvider = topicRepoProvider;
    this.chatTransformerProvider = chatTransformerProvider;
    this.sessionContextDaoProvider = sessionContextDaoProvider;
    this.nowChatProvider = nowChatProvider;
    this.conversationHistoryProvider = conversationHistoryProvider;
    this.viewModelDelayQueueProvider = viewModelDelayQueueProvider;
    // The SpeechRecognizer provider is stored like the others; the difference appears only in get,
    // which forwards it instead of resolving it.
    this.speechRecognizerProvider = speechRecognizerProvider;
    this.chatServiceProvider = chatServiceProvider;
    this.uiInteractionHandlerProvider = uiInteractionHandlerProvider;
    this.contactSupportManagerProvider = contactSupportManagerProvider;
    this.actionMessageHandlerProvider = actionMessageHandlerProvider;
    this.sessionInformationDaoProvider = sessionInformationDaoProvider;
    this.networkChangeHandlerProvider = networkChangeHandlerProvider;
    this.sessionStateUIHandlerProvider = sessionStateUIHandlerProvider;
  }

  @Override
  public ChatAndroidViewModel get() {
    // Java evaluates the arguments left to right, so the providers are called from
    // chatRepoProvider through sessionStateUIHandlerProvider in that order; if one of them throws,
    // the call stops before the view model is built and before any later provider is asked.
    return newInstance(chatRepoProvider.get(), topicRepoProvider.get(), chatTransformerProvider.get(), sessionContextDaoProvider.get(), nowChatProvider.get(), conversationHistoryProvider.get(), viewModelDelayQueueProvider.get(), speechRecognizerProvider, chatServiceProvider.get(), uiInteractionHandlerProvider.get(), contactSupportManagerProvider.get(), actionMessageHandlerProvider.get(), sessionInformationDaoProvider.get(), networkChangeHandlerProvider.get(), sessionStateUIHandlerProvider.get());
  }

  /**
   * Static entry point that wraps the given fifteen providers in a new factory; each call makes a
   * separate factory, though all of them hold the same provider objects that were passed in.
   */
  public static ChatAndroidViewModel_Factory create(Provider<ChatRepo> chatRepoProvider,
      Provider<TopicRepo> topicRepoProvider,
      Provider<ViewModelTransformer> chatTransformerProvider,
      Provider<SessionContextDao> sessionContextDaoProvider, Provider<NowChat> nowChatProvider,
      Provider<ConversationHistory> conversationHistoryProvider,
      Provider<ViewModelDelayQueue> viewModelDelayQueueProvider,
      Provider<SpeechRecognizer> speechRecognizerProvider,
      Provider<ChatService> chatServiceProvider,
      Provider<UIInteractionHandler> uiInteractionHandlerProvider,
      Provider<ContactSupportManager> contactSupportManagerProvider,
      Provider<ActionMessageHandler> actionMessageHandlerProvider,
      Provider<SessionInformationDao> sessionInformationDaoProvider,
      Provider<NetworkChangeHandler> networkChangeHandlerProvider,
      Provider<SessionStateUIHandler> sessionStateUIHandlerProvider) {
    return new ChatAndroidViewModel_Factory(chatRepoProvider, topicRepoProvider, chatTransformerProvider, sessionContextDaoProvider, nowChatProvider, conversationHistoryProvider, viewModelDelayQueueProvider, speechRecognizerProvider, chatServiceProvider, uiInteractionHandlerProvider, contactSupportManagerProvider, actionMessageHandlerProvider, sessionInformationDaoProvider, networkChangeHandlerProvider, sessionStateUIHandlerProvider);
  }

  /**
   * Builds a view model directly from already resolved dependencies plus the SpeechRecognizer
   * provider, without going through any stored providers; every argument goes to the
   * ChatAndroidViewModel constructor unchanged and in the same position.
   */
  public static ChatAndroidViewModel newInstance(ChatRepo chatRepo, TopicRepo topicRepo,
      ViewModelTransformer chatTransformer, SessionContextDao sessionContextDao, NowChat nowChat,
      ConversationHistory conversationHistory, ViewModelDelayQueue viewModelDelayQueue,
      Provider<SpeechRecognizer> speechRecognizerProvider, ChatService chatService,
      UIInteractionHandler uiInteractionHandler, ContactSupportManager contactSupportManager,
      ActionMessageHandler actionMessageHandler, SessionInformationDao sessionInformationDao,
      NetworkChangeHandler networkChangeHandler, SessionStateUIHandler sessionStateUIHandler) {
    return new ChatAndroidViewModel(chatRepo, topicRepo, chatTransformer, sessionContextDao, nowChat, conversationHistory, viewModelDelayQueue, speechRecognizerProvider, chatService, uiInteractionHandler, contactSupportManager, actionMessageHandler, sessionInformationDao, networkChangeHandler, sessionStateUIHandler);
  }
}
