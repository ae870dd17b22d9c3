/*
 * Builds one chat session's objects as providers and hands them to the chat fragment. Most
 * providers are wrapped in DoubleCheck, so the first get creates the object and every later get in
 * this component returns it. The host URL, theming manager, view models and view-model factory are
 * rebuilt on each get instead. The SDK supplies the host and the HTTP client, and the session JSON
 * supplies the ids for the chat object. The DAOs, AMB client and chat service are shared by the
 * handlers, history, view model and fragment, and each provider is assigned after the ones it
 * passes along.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.speech.SpeechRecognizer;
import androidx.lifecycle.ViewModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.moshi.Moshi;
import com.zennetec.nowchat.NowChat;
import com.zennetec.nowchat.amb.AMBClient;
import com.zennetec.nowchat.amb.AMBClient_Factory;
import com.zennetec.nowchat.amb.BayeuxClientProvider;
import com.zennetec.nowchat.amb.BayeuxClientProvider_Factory;
import com.zennetec.nowchat.di.OkHttpClientProvider;
import com.zennetec.nowchat.helpers.DateFormatUtils;
import com.zennetec.nowchat.helpers.NetworkChangeHandler;
import com.zennetec.nowchat.helpers.UrlUtils;
import com.zennetec.nowchat.network.ChatService;
import com.zennetec.nowchat.network.ContactSupportManager;
import com.zennetec.nowchat.network.ConversationHistory;
import com.zennetec.nowchat.network.MessageDataToConversationItemTransformer;
import com.zennetec.nowchat.network.MessageIdentifier;
import com.zennetec.nowchat.network.ThemingManager;
import com.zennetec.nowchat.network.handlers.ActionMessageHandler;
import com.zennetec.nowchat.network.handlers.LiveAgentMessageHandler;
import com.zennetec.nowchat.network.handlers.RichControlHandler;
import com.zennetec.nowchat.repo.ChatRepo;
import com.zennetec.nowchat.repo.ConversationItemDao;
import com.zennetec.nowchat.repo.SessionContextDao;
import com.zennetec.nowchat.repo.SessionInformationDao;
import com.zennetec.nowchat.repo.TopicRepo;
import com.zennetec.nowchat.ui.ChatFragment;
import com.zennetec.nowchat.ui.ConversationAdapter;
import com.zennetec.nowchat.ui.InlineTopicPickerListAdapter;
import com.zennetec.nowchat.ui.NewMessagesViewController;
import com.zennetec.nowchat.ui.SessionStateUIHandler;
import com.zennetec.nowchat.ui.UIInteractionHandler;
import com.zennetec.nowchat.ui.ViewModelDelayQueue;
import com.zennetec.nowchat.ui.ViewModelTransformer;
import com.zennetec.nowchat.ui.controls.AnchoredButtonControl;
import com.zennetec.nowchat.ui.controls.AnchoredTextInputControl;
import com.zennetec.nowchat.utilities.ImageLoader_Factory;
import com.zennetec.nowchat.viewmodel.ChatAndroidViewModel;
import com.zennetec.nowchat.viewmodel.ChatAndroidViewModel_Factory;
import com.zennetec.nowchat.viewmodel.ViewModelFactory_Factory;
import com.zennetec.sdk.ServiceNowSdk;
import com.squareup.picasso.Picasso;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import javax.net.SocketFactory;
import okhttp3.OkHttpClient;

/**
 * The objects of one chat session (NowChatScope), in the shape Dagger generates: built for the
 * session the instance started for a chat action, they live until the next one starts. The chat
 * screen's fragment is injected from here, and its view model is made from them.
 */
final class NowChatComponent {
  final JsonObject session;
  private final Provider<Application> applicationProvider;
  private final Provider<NowChat> nowChatProvider;
  /**
   * Cached like the three DAOs below, so one Moshi serves the action handler, the Bayeux client
   * and the history transformer.
   */
  private final Provider<Moshi> moshiProvider = DoubleCheck.provider(() -> new Moshi.Builder().build());
  /**
   * This is a plain method reference, so each get asks the SDK again and each consumer sees the
   * host that is current when it is built.
   */
  private final Provider<String> hostUrlProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<SessionContextDao> sessionContextDaoProvider = DoubleCheck.provider(SessionContextDao::new);
  private final Provider<ConversationItemDao> conversationItemDaoProvider = DoubleCheck.provider(ConversationItemDao::new);
  private final Provider<MessageIdentifier> messageIdentifierProvider = DoubleCheck.provider(MessageIdentifier::new);
  private final Provider<ActionMessageHandler> actionMessageHandlerProvider;
  private final Provider<AMBClient> ambClientProvider;
  private final Provider<ChatService> chatServiceProvider;
  private final Provider<UIInteractionHandler> uiInteractionHandlerProvider;
  private final Provider<ConversationHistory> conversationHistoryProvider;
  private final Provider<ThemingManager> themingManagerProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Covers the two final casts, which go through Provider<?> because
   * Provider<ChatAndroidViewModel> does not convert to Provider<ViewModel> directly.
   */
  @SuppressWarnings("unchecked")
  NowChatComponent(Provider<Application> applicationProvider, ServiceNowSdk sdk, JsonObject session,
      Provider<? extends com.zennetec.nowchat.NowChatThemeColors> themeColorsProvider) {
    this.session = session;
    this.applicationProvider = applicationProvider;
    this.hostUrlProvider = sdk::getEnvironmentHost;
    // The SDK's HTTP client is read now, at construction, and the cache keeps the first result its
    // wrapper gives.
    this.okHttpClientProvider = DoubleCheck.provider(new OkHttpClientProvider(sdk.getAppComponent().getHttpClient()));
    // Ids missing from the session or set to JSON null reach the chat object as null, so a session
    // without "channel" gives a null channel.
    this.nowChatProvider = DoubleCheck.provider(() -> new NowChat(applicationProvider.get(), hostUrlProvider.get(),
        string(session, "sessionId"), string(session, "channel"), string(session, "conversationId")));
    this.actionMessageHandlerProvider = DoubleCheck.provider(() -> new ActionMessageHandler(
        conversationItemDaoProvider.get(), sessionContextDaoProvider.get(), moshiProvider.get()));
    Provider<BayeuxClientProvider> bayeuxClientProvider = BayeuxClientProvider_Factory.create(moshiProvider,
        hostUrlProvider, () -> new OkHttpClientProvider(okHttpClientProvider.get()),
        () -> (ConnectivityManager) applicationProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE),
        SocketFactory::getDefault);
    this.ambClientProvider = DoubleCheck.provider(
        AMBClient_Factory.create(bayeuxClientProvider, nowChatProvider, sessionContextDaoProvider));
    // Handlers are listed in the order action, live agent, rich control. The last two are created
    // inside this lambda, which runs once, so each component has exactly one of each.
    this.chatServiceProvider = DoubleCheck.provider(() -> new ChatService(messageIdentifierProvider.get(),
        Arrays.asList(actionMessageHandlerProvider.get(),
            new LiveAgentMessageHandler(conversationItemDaoProvider.get(), sessionContextDaoProvider.get()),
            new RichControlHandler(conversationItemDaoProvider.get(), messageIdentifierProvider.get(),
                sessionContextDaoProvider.get())),
        ambClientProvider.get()));
    // Cached so that the adapter from injectChatFragment and the view model share one handler over
    // the same chat service.
    this.uiInteractionHandlerProvider = DoubleCheck.provider(
        () -> new UIInteractionHandler(chatServiceProvider.get(), conversationItemDaoProvider.get()));
    // History uses the shared AMB client and the same two DAOs as the live handlers, and its
    // transformer gets a fresh DateFormatUtils.
    this.conversationHistoryProvider = DoubleCheck.provider(() -> new ConversationHistory(ambClientProvider.get(),
        new MessageDataToConversationItemTransformer(messageIdentifierProvider.get(), moshiProvider.get(),
            new DateFormatUtils(), sessionContextDaoProvider.get()),
        conversationItemDaoProvider.get(), sessionContextDaoProvider.get()));
    // Not cached, so each injected fragment gets a new ThemingManager over the theme colors
    // current at that time.
    this.themingManagerProvider = () -> new ThemingManager(themeColorsProvider.get());
    this.picassoProvider = DoubleCheck.provider(() -> new Picasso.Builder(applicationProvider.get()).build());
    // Not cached: every get builds a view model over the shared services, with fresh repositories,
    // transformer, delay queue built with 600, speech recognizer and helpers. Its
    // SessionInformationDao reads the app-private preferences file "NowChat".
    Provider<ChatAndroidViewModel> chatViewModelProvider = ChatAndroidViewModel_Factory.create(
        () -> new ChatRepo(conversationItemDaoProvider.get(), sessionContextDaoProvider.get()), TopicRepo::new,
        ViewModelTransformer::new, sessionContextDaoProvider, nowChatProvider, conversationHistoryProvider,
        () -> new ViewModelDelayQueue(600L),
        () -> SpeechRecognizer.createSpeechRecognizer(applicationProvider.get()), chatServiceProvider,
        uiInteractionHandlerProvider, ContactSupportManager::new, actionMessageHandlerProvider,
        () -> new SessionInformationDao(applicationProvider.get().getSharedPreferences("NowChat", Context.MODE_PRIVATE)),
        NetworkChangeHandler::new, SessionStateUIHandler::new);
    // ChatAndroidViewModel is the map's only key, so the factory holds a provider for that class
    // alone.
    Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = Collections.singletonMap(
        ChatAndroidViewModel.class, (Provider<ViewModel>) (Provider<?>) chatViewModelProvider);
    this.viewModelFactoryProvider = (Provider<androidx.lifecycle.ViewModelProvider.Factory>) (Provider<?>)
        ViewModelFactory_Factory.create(InstanceFactory.create(viewModels));
  }

  /**
   * A null session, an absent field or JSON null gives null; otherwise the result is Gson's string
   * form, so {"sessionId": 42} yields "42", while an object value throws.
   */
  private static String string(JsonObject session, String field) {
    JsonElement value = session == null ? null : session.get(field);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }

  /**
   * The chat service, interaction handler, Picasso and factory map are the component's shared
   * ones. The adapters, controls, controllers, theming manager and image loader are new on every
   * call.
   */
  void injectChatFragment(ChatFragment instance) {
    instance.chatService = chatServiceProvider.get();
    instance.adapter = new ConversationAdapter(uiInteractionHandlerProvider.get());
    instance.suggestionsAdapter = new InlineTopicPickerListAdapter();
    instance.newMessagesViewController = new NewMessagesViewController();
    instance.anchoredButtonControl = new AnchoredButtonControl();
    instance.textInputControl = new AnchoredTextInputControl();
    instance.themingManager = themingManagerProvider.get();
    instance.imageLoader = ImageLoader_Factory.create(picassoProvider::get,
        () -> new UrlUtils(hostUrlProvider.get())).get();
    // requireActivity throws when the fragment is not attached, so injection must happen once the
    // fragment has an activity.
    instance.fragmentActivity = instance.requireActivity();
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
