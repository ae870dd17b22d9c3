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

import dg.e_2;

import ph.a_2;

/**
 * Builds a ChatAndroidViewModel from fifteen stored sources. Each get() creates a separate view
 * model from whatever the sources return at that moment. No instance is kept here, so sharing one
 * view model is up to the caller.
 */
public final class ChatAndroidViewModel_Factory implements e_2<ChatAndroidViewModel> {
  private final a_2<ChatRepo> chatRepoProvider;

  private final a_2<TopicRepo> topicRepoProvider;

  private final a_2<ViewModelTransformer> chatTransformerProvider;

  private final a_2<SessionContextDao> sessionContextDaoProvider;

  private final a_2<NowChat> nowChatProvider;

  private final a_2<ConversationHistory> conversationHistoryProvider;

  private final a_2<ViewModelDelayQueue> viewModelDelayQueueProvider;

  private final a_2<SpeechRecognizer> speechRecognizerProvider;

  private final a_2<ChatService> chatServiceProvider;

  private final a_2<UIInteractionHandler> uiInteractionHandlerProvider;

  private final a_2<ContactSupportManager> contactSupportManagerProvider;

  private final a_2<ActionMessageHandler> actionMessageHandlerProvider;

  private final a_2<SessionInformationDao> sessionInformationDaoProvider;

  private final a_2<NetworkChangeHandler> networkChangeHandlerProvider;

  private final a_2<SessionStateUIHandler> sessionStateUIHandlerProvider;

  /**
   * Every source is only stored here. None is read until get(), so creating the factory has no
   * side effects on the sources.
   */
  public ChatAndroidViewModel_Factory(a_2<ChatRepo> chatRepoProvider,
      a_2<TopicRepo> topicRepoProvider,
      a_2<ViewModelTransformer> chatTransformerProvider,
      a_2<SessionContextDao> sessionContextDaoProvider, a_2<NowChat> nowChatProvider,
      a_2<ConversationHistory> conversationHistoryProvider,
      a_2<ViewModelDelayQueue> viewModelDelayQueueProvider,
      a_2<SpeechRecognizer> speechRecognizerProvider, a_2<ChatService> chatServiceProvider,
      a_2<UIInteractionHandler> uiInteractionHandlerProvider,
      a_2<ContactSupportManager> contactSupportManagerProvider,
      a_2<ActionMessageHandler> actionMessageHandlerProvider,
      a_2<SessionInformationDao> sessionInformationDaoProvider,
      a_2<NetworkChangeHandler> networkChangeHandlerProvider,
      a_2<SessionStateUIHandler> sessionStateUIHandlerProvider) {
    this.chatRepoProvider = chatRepoProvider;
    this.topicRepoProvider = topicRepoProvider;
    this.chatTransformerProvider = chatTransformerProvider;
    this.sessionContextDaoProvider = sessionContextDaoProvider;
    this.nowChatProvider = nowChatProvider;
    this.conversationHistoryProvider = conversationHistoryProvider;
    this.viewModelDelayQueueProvider = viewModelDelayQueueProvider;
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
    // Arguments are evaluated left to right, so the sources are read in the listed order. If one
    // of them throws, the later ones are never read and no view model is built.
    // speechRecognizerProvider is the only one passed unread. That leaves ChatAndroidViewModel to
    // decide when, and how often, to call get() on it. Reading it here instead would fix a single
    // SpeechRecognizer at construction.
    return newInstance(chatRepoProvider.get(), topicRepoProvider.get(), chatTransformerProvider.get(), sessionContextDaoProvider.get(), nowChatProvider.get(), conversationHistoryProvider.get(), viewModelDelayQueueProvider.get(), speechRecognizerProvider, chatServiceProvider.get(), uiInteractionHandlerProvider.get(), contactSupportManagerProvider.get(), actionMessageHandlerProvider.get(), sessionInformationDaoProvider.get(), networkChangeHandlerProvider.get(), sessionStateUIHandlerProvider.get());
  }

  public static ChatAndroidViewModel_Factory create(a_2<ChatRepo> chatRepoProvider,
      a_2<TopicRepo> topicRepoProvider,
      a_2<ViewModelTransformer> chatTransformerProvider,
      a_2<SessionContextDao> sessionContextDaoProvider, a_2<NowChat> nowChatProvider,
      a_2<ConversationHistory> conversationHistoryProvider,
      a_2<ViewModelDelayQueue> viewModelDelayQueueProvider,
      a_2<SpeechRecognizer> speechRecognizerProvider,
      a_2<ChatService> chatServiceProvider,
      a_2<UIInteractionHandler> uiInteractionHandlerProvider,
      a_2<ContactSupportManager> contactSupportManagerProvider,
      a_2<ActionMessageHandler> actionMessageHandlerProvider,
      a_2<SessionInformationDao> sessionInformationDaoProvider,
      a_2<NetworkChangeHandler> networkChangeHandlerProvider,
      a_2<SessionStateUIHandler> sessionStateUIHandlerProvider) {
    return new ChatAndroidViewModel_Factory(chatRepoProvider, topicRepoProvider, chatTransformerProvider, sessionContextDaoProvider, nowChatProvider, conversationHistoryProvider, viewModelDelayQueueProvider, speechRecognizerProvider, chatServiceProvider, uiInteractionHandlerProvider, contactSupportManagerProvider, actionMessageHandlerProvider, sessionInformationDaoProvider, networkChangeHandlerProvider, sessionStateUIHandlerProvider);
  }

  /**
   * Takes values that have already been read, except the speech recognizer source, which stays
   * unread. The arguments go straight to the constructor, so their order must match
   * ChatAndroidViewModel's.
   */
  public static ChatAndroidViewModel newInstance(ChatRepo chatRepo, TopicRepo topicRepo,
      ViewModelTransformer chatTransformer, SessionContextDao sessionContextDao, NowChat nowChat,
      ConversationHistory conversationHistory, ViewModelDelayQueue viewModelDelayQueue,
      a_2<SpeechRecognizer> speechRecognizerProvider, ChatService chatService,
      UIInteractionHandler uiInteractionHandler, ContactSupportManager contactSupportManager,
      ActionMessageHandler actionMessageHandler, SessionInformationDao sessionInformationDao,
      NetworkChangeHandler networkChangeHandler, SessionStateUIHandler sessionStateUIHandler) {
    return new ChatAndroidViewModel(chatRepo, topicRepo, chatTransformer, sessionContextDao, nowChat, conversationHistory, viewModelDelayQueue, speechRecognizerProvider, chatService, uiInteractionHandler, contactSupportManager, actionMessageHandler, sessionInformationDao, networkChangeHandler, sessionStateUIHandler);
  }
}
