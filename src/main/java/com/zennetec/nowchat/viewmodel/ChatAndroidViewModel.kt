/*
 * Connects the chat's repositories and network services to the chat screen. Session state from the
 * DAO is mapped into visibility LiveData, conversation items pass through the transformer and
 * delay queue into the list, and two action-message subjects are relayed into the sub-header and
 * banner LiveData. User actions go out through the interaction handler with the conversation id
 * read from the session DAO. Voice input keeps one SpeechRecognizer at a time, and its events and
 * permission requests reach the screen as Rx streams.
 */
package com.zennetec.nowchat.viewmodel

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.zennetec.nowchat.NowChat
import com.zennetec.nowchat.helpers.NetworkChangeHandler
import com.zennetec.nowchat.network.ChatService
import com.zennetec.nowchat.network.ContactSupportManager
import com.zennetec.nowchat.network.ConversationHistory
import com.zennetec.nowchat.network.SessionContext
import com.zennetec.nowchat.network.handlers.ActionMessageHandler
import com.zennetec.nowchat.repo.ChatRepo
import com.zennetec.nowchat.repo.SessionContextDao
import com.zennetec.nowchat.repo.SessionInformationDao
import com.zennetec.nowchat.repo.TopicRepo
import com.zennetec.nowchat.ui.ChatSubHeaderState
import com.zennetec.nowchat.ui.SessionStateUIHandler
import com.zennetec.nowchat.ui.UIInteractionHandler
import com.zennetec.nowchat.ui.ViewModelDelayQueue
import com.zennetec.nowchat.ui.ViewModelTransformer
import com.zennetec.nowchat.ui.VoiceViewState
import com.zennetec.nowchat.ui.controls.AnchoredTextInputControl
import com.zennetec.nowchat.ui.models.InlineViewModel
import com.zennetec.nowchat.ui.models.Option
import com.zennetec.sdk.ServiceNowSdk
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.Subject
import javax.inject.Provider

/**
 * The chat screen's state: the conversation list, what parts of the screen show, the banner under
 * the header, topic suggestions and voice input; and what the user does, sent to the instance.
 */
class ChatAndroidViewModel internal constructor(
    private val chatRepo: ChatRepo,
    private val topicRepo: TopicRepo,
    private val chatTransformer: ViewModelTransformer,
    private val sessionContextDao: SessionContextDao,
    private val nowChat: NowChat,
    private val conversationHistory: ConversationHistory,
    private val viewModelDelayQueue: ViewModelDelayQueue,
    private val speechRecognizerProvider: Provider<SpeechRecognizer>,
    private val chatService: ChatService,
    private val uiInteractionHandler: UIInteractionHandler,
    private val contactSupportManager: ContactSupportManager,
    private val actionMessageHandler: ActionMessageHandler,
    private val sessionInformationDao: SessionInformationDao,
    private val networkChangeHandler: NetworkChangeHandler,
    private val sessionStateUIHandler: SessionStateUIHandler,
) : ViewModel() {
    /**
     * Holds the two subject subscriptions made in init until onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject, so the screen receives only permission requests emitted after it
     * subscribes.
     */
    private val permissionRequests = io.reactivex.subjects.PublishSubject.create<Array<String>>()
    private val voiceStates = io.reactivex.subjects.PublishSubject.create<VoiceViewState>()
    /**
     * At most one recognizer is live at a time, because startListening destroys the previous one
     * first.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    private var ttsDataAvailable = false

    val sessionStateLiveData: LiveData<SessionContext> = sessionContextDao.observe()
    val viewModelListLiveData: LiveData<List<InlineViewModel>> = MediatorLiveData<List<InlineViewModel>>().apply {
        // Only the delay queue's callback sets the value, so the list changes when the queue
        // releases the transformed items, not when the repository emits.
        addSource(chatRepo.conversationItems()) { items ->
            viewModelDelayQueue.submit(chatTransformer.transform(items)) { value = it }
        }
    }
    /**
     * Each of these four recomputes on every session update, asking sessionStateUIHandler about
     * one part of the screen.
     */
    val textInputVisibilityLiveData: LiveData<Boolean> = sessionStateLiveData.map { sessionStateUIHandler.isTextInputVisible(it) }
    val newConversationVisibilityLiveData: LiveData<Boolean> = sessionStateLiveData.map { sessionStateUIHandler.isNewConversationVisible(it) }
    val progressBarVisibilityLiveData: LiveData<Int> = sessionStateLiveData.map { sessionStateUIHandler.progressBarVisibility(it) }
    val blockingViewVisibilityLiveData: LiveData<Int> = sessionStateLiveData.map { sessionStateUIHandler.blockingViewVisibility(it) }
    val textMaskingVisibilityLiveData = MutableLiveData(false)
    val topicsLiveData = MutableLiveData<List<TopicRepo.Topic>>(emptyList())
    val bannerMessageLiveData = MutableLiveData<ChatSubHeaderState>()
    val chatSubHeaderActionMessageLiveData = MutableLiveData<ChatSubHeaderState>()
    /**
     * Exposed as-is so the screen can subscribe too; init also relays it into
     * chatSubHeaderActionMessageLiveData.
     */
    val chatSubHeaderSubject: Subject<ChatSubHeaderState> = actionMessageHandler.chatSubHeaderSubject

    init {
        // postValue works from any thread, and nothing here fixes the thread the subjects emit on.
        disposables.add(chatSubHeaderSubject.subscribe { chatSubHeaderActionMessageLiveData.postValue(it) })
        disposables.add(actionMessageHandler.supportQueueSubject.subscribe {
            bannerMessageLiveData.postValue(contactSupportManager.bannerFor(it))
        })
        // Joins the session's channel and loads the conversation so far.
        chatService.start()
        conversationHistory.fetch()
    }

    fun permissionsRequested(): io.reactivex.Observable<Array<String>> = permissionRequests

    /**
     * startWith gives each subscriber an initial VoiceAllowed state, telling whether the device
     * offers speech recognition, before any live voice event.
     */
    fun uiStateChanged(): io.reactivex.Observable<VoiceViewState> =
        voiceStates.startWith(VoiceViewState.VoiceAllowed(SpeechRecognizer.isRecognitionAvailable(nowChat.application)))

    /**
     * Null when the SDK instance or its token listener is missing.
     */
    fun provideProgressBarView(context: Context): View? =
        ServiceNowSdk.getInstance()?.tokenListener?.provideProgressView(context)

    /**
     * Typing clears the shown topic suggestions, then sends the text to the current conversation,
     * marked as voice when it came from dictation.
     */
    fun onInputTextChanged(previousMessageId: String?, text: String, status: AnchoredTextInputControl.TextInputStatus) {
        topicsLiveData.value = emptyList()
        uiInteractionHandler.sendText(
            sessionContextDao.get().currentConversationId,
            previousMessageId,
            text,
            status == AnchoredTextInputControl.TextInputStatus.VOICE,
        )
    }

    /**
     * Topics come from the conversation items loaded so far (none if nothing is loaded yet) and
     * are filtered by the typed text. The value is set directly, so this must be called on the
     * main thread.
     */
    fun fetchTopicSuggestions(text: String) {
        val topics = topicRepo.topicsOf(chatRepo.conversationItems().value.orEmpty())
        topicsLiveData.value = topicRepo.search(topics, text)
    }

    fun onSuggestionTopicSelected(previousMessageId: String, topic: Option<*>) {
        topicsLiveData.value = emptyList()
        uiInteractionHandler.selectTopic(sessionContextDao.get().currentConversationId, previousMessageId, topic)
    }

    /** "Start new conversation": the old conversation is cleared and a new one is asked for. */
    fun onAnchoredButtonSelected() {
        // The delay queue is cleared before the repository so that batches still held there cannot
        // set the old conversation back into the list.
        viewModelDelayQueue.clear()
        chatRepo.clearConversation()
        sessionInformationDao.clear()
        uiInteractionHandler.startNewConversation()
    }

    fun onControlItemClicked() {
        voiceStates.onNext(VoiceViewState.Hide)
    }

    fun fetchConversationHistory() = conversationHistory.fetch()

    fun onNetworkDisconnected(activity: AppCompatActivity) {
        // A null result leaves the banner unchanged.
        networkChangeHandler.onDisconnected(activity)?.let { bannerMessageLiveData.value = it }
    }

    fun onNetworkConnected() {
        networkChangeHandler.onConnected()?.let { bannerMessageLiveData.value = it }
    }

    /** Starts listening, or first asks for the microphone permission. */
    fun onMicButtonClicked() {
        val permission = Manifest.permission.RECORD_AUDIO
        // The check runs on each click, because the user can revoke the permission while the
        // screen is open.
        if (ContextCompat.checkSelfPermission(nowChat.application, permission) == PackageManager.PERMISSION_GRANTED) {
            startListening()
        } else {
            // The screen is asked to request the permission, and onRecordAudioPermissionGranted
            // then starts listening.
            permissionRequests.onNext(arrayOf(permission))
        }
    }

    fun onRecordAudioPermissionGranted() = startListening()

    fun voiceInputWasHidden() = stopListening()

    /**
     * Releases the recognizer and hides the voice UI when the screen leaves the foreground.
     */
    fun onScreenBackgrounded() {
        stopListening()
        voiceStates.onNext(VoiceViewState.Hide)
    }

    /** Records that text-to-speech data is there (or that its download was attempted). */
    fun ttsDataAvailable(downloadAttempted: Boolean = false) {
        ttsDataAvailable = true
    }

    private fun startListening() {
        // Destroys any recognizer left from an earlier start, so the old listener stops emitting
        // and two recognizers never listen at once.
        stopListening()
        // A fresh recognizer is taken each time, because a destroyed one cannot be reused.
        val recognizer = speechRecognizerProvider.get()
        speechRecognizer = recognizer
        recognizer.setRecognitionListener(object : RecognitionListener {
            override fun onRmsChanged(rmsdB: Float) = voiceStates.onNext(VoiceViewState.AmplitudeChange(rmsdB))

            // Partial results stream in while the user speaks and final results arrive once; both
            // keep only the top hypothesis.
            override fun onPartialResults(partialResults: Bundle) {
                firstResult(partialResults)?.let { voiceStates.onNext(VoiceViewState.PartialTextReady(it)) }
            }

            override fun onResults(results: Bundle) {
                firstResult(results)?.let { voiceStates.onNext(VoiceViewState.TextReady(it)) }
            }

            override fun onError(error: Int) {
                // "No match" and "speech timeout" mean the user said nothing; they are not shown.
                val userFacing = error != SpeechRecognizer.ERROR_NO_MATCH && error != SpeechRecognizer.ERROR_SPEECH_TIMEOUT
                voiceStates.onNext(VoiceViewState.Error(userFacing, "Speech recognition error $error"))
            }

            override fun onReadyForSpeech(params: Bundle?) {}

            override fun onBeginningOfSpeech() {}

            override fun onBufferReceived(buffer: ByteArray?) {}

            override fun onEndOfSpeech() {}

            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
        // Free-form model for dictated text; EXTRA_PARTIAL_RESULTS enables the onPartialResults
        // callbacks above.
        recognizer.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        })
    }

    /**
     * The hypotheses come best first; the result is null when the bundle has none or the list is
     * empty.
     */
    private fun firstResult(results: Bundle): String? =
        results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()

    private fun stopListening() {
        speechRecognizer?.destroy()
        speechRecognizer = null
    }

    /**
     * Stops the chat service started in init, then releases the recognizer, the pending list
     * batches and the subject subscriptions.
     */
    override fun onCleared() {
        chatService.stop()
        stopListening()
        viewModelDelayQueue.clear()
        disposables.dispose()
    }
}
