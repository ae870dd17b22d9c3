/*
 * Runs the chat screen: it shows the conversation in a reversed RecyclerView, sends typed, spoken
 * and suggested-topic input to ChatAndroidViewModel, and renders the view model's LiveData and Rx
 * state into banners, controls, dialogs and the voice panel. Dependencies are injected in onAttach
 * and the view is inflated and themed in onCreateView. onActivityCreated then wires the list,
 * observers, input controls, suggestions, progress bar and permission stream, and all of that
 * wiring needs both. lockedToBottom, showNewMessageIndicatorOnLoad and previousMessageId are
 * shared by the scroll listeners, the list observer and the new-messages button, and the first two
 * survive recreation through the saved-state bundle. LiveData observers end with
 * viewLifecycleOwner, while Rx subscriptions live in compositeDisposable until onDestroy.
 */
package com.zennetec.nowchat.ui

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.nowchat.NowChatLog
import com.zennetec.nowchat.R
import com.zennetec.nowchat.databinding.FragmentChatBinding
import com.zennetec.nowchat.network.ChatService
import com.zennetec.nowchat.network.NetworkConnectionState
import com.zennetec.nowchat.network.SessionContext
import com.zennetec.nowchat.network.SyncState
import com.zennetec.nowchat.network.ThemingManager
import com.zennetec.nowchat.ui.controls.AnchoredButtonControl
import com.zennetec.nowchat.ui.controls.AnchoredTextInputControl
import com.zennetec.nowchat.ui.models.InlineViewModel
import com.zennetec.nowchat.ui.models.Option
import com.zennetec.nowchat.utilities.ImageLoader
import com.zennetec.nowchat.utilities.PicassoCircleTransform
import com.zennetec.nowchat.utilities.getDp
import com.zennetec.nowchat.viewmodel.ChatAndroidViewModel
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import permissions.AndroidPermissionProvider
import permissions.PermissionHelper
import pub.devrel.easypermissions.EasyPermissions

/**
 * Also receives EasyPermissions rationale callbacks, so a denied rationale can be handled the same
 * way as a denied permission.
 */
class ChatFragment : Fragment(), EasyPermissions.RationaleCallbacks {
    private lateinit var binding: FragmentChatBinding

    /**
     * True once the new-messages button has been shown and the user has not yet scrolled back to
     * the bottom; it is saved so the button reappears after recreation.
     */
    private var showNewMessageIndicatorOnLoad = false
    /**
     * True while new items should pull the list to the newest message. Dragging clears it and
     * coming to rest at the bottom sets it again.
     */
    private var lockedToBottom: Boolean = true
    /**
     * reverseLayout is true, so adapter position 0 is drawn at the bottom; "scroll to bottom"
     * therefore means scrolling to position 0. The instance outlives each view and is detached in
     * onDestroyView so the next view can attach it.
     */
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
    private lateinit var chatAndroidViewModel: ChatAndroidViewModel
    /**
     * Id of the newest message seen by showNewMessageIndicator, used to spot a genuinely new
     * arrival and sent with submitted text and selected topics.
     */
    private var previousMessageId: String? = null
    private var progressDialog: ProgressDialog? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * The one-shot accessibility observer from the most recent updateList call, kept so the next
     * call can remove it if it never fired.
     */
    private var pendingDataObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * These lateinit fields must be set by the injection in onAttach before onCreateView and
     * onActivityCreated read them.
     */
    lateinit var chatService: ChatService
    lateinit var adapter: ConversationAdapter
    lateinit var suggestionsAdapter: InlineTopicPickerListAdapter
    lateinit var newMessagesViewController: NewMessagesViewController
    lateinit var anchoredButtonControl: AnchoredButtonControl
    lateinit var textInputControl: AnchoredTextInputControl
    lateinit var themingManager: ThemingManager
    lateinit var imageLoader: ImageLoader
    lateinit var fragmentActivity: FragmentActivity
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onStop() {
        super.onStop()
        // Tells the view model each time the fragment stops, whether the screen was left or the
        // app went to the background.
        chatAndroidViewModel.onScreenBackgrounded()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so every lateinit dependency is ready before onCreateView themes
        // the layout.
        AndroidSupportInjection.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Created here rather than at construction because requireContext only succeeds once the
        // fragment is attached.
        permissionHelper = PermissionHelper(AndroidPermissionProvider(requireContext()))

        // Scoped to the hosting activity, so the same view model instance and its state survive
        // this fragment's view being rebuilt.
        chatAndroidViewModel = ViewModelProvider(fragmentActivity, viewModelFactory)
            .get(ChatAndroidViewModel::class.java)

        // Restores the flags written in onSaveInstanceState; on a fresh start the field defaults
        // (locked, no indicator) stay.
        if (savedInstanceState != null) {
            lockedToBottom = savedInstanceState.getBoolean(LOCKED_TO_BOTTOM_KEY)
            showNewMessageIndicatorOnLoad = savedInstanceState.getBoolean(SHOW_NEW_MESSAGES_INDICATOR_ON_LOAD)
        }

        // Tapping the new-messages button scrolls to the newest message. The scroll listener in
        // setupList then hides the button once the list comes to rest at the bottom.
        newMessagesViewController.configure(binding.newMessagesButton) {
            scrollToBottom()
        }
        // The list and its adapter are set up before the observers, so the first list the view
        // model delivers goes to an attached, configured RecyclerView.
        setupList()
        setupLiveDataObservers()
        setupAnchoredControl()
        setupSuggestionList()
        setupProgressBar()
        setupPermissionListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(LOCKED_TO_BOTTOM_KEY, lockedToBottom)
        // Don't show the new message view again if we are scrolled to the bottom
        outState.putBoolean(SHOW_NEW_MESSAGES_INDICATOR_ON_LOAD, showNewMessageIndicatorOnLoad && !isScrolledToBottom())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChatBinding.inflate(layoutInflater, container, false)

        // Runs before the view is returned, so the themed background and button are in place
        // before the first frame.
        themingManager.themeBackground(binding.root, ThemingManager.Companion.ViewBackgroundTheme.STANDARD)
        themingManager.themeButtonSecondary(binding.newMessagesButton)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each layout pass copies the mic's measured size, in dp, into the visualizer so the
        // drawing follows the mic's current dimensions.
        binding.mic.addOnLayoutChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
            binding.sineVisualizerView.setMicHeightDp(binding.mic.measuredHeight.getDp())
            binding.sineVisualizerView.setMicWidthDp(binding.mic.measuredWidth.getDp())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        NowChatLog.d("$TAG: onRequestPermissionsResult: ")
        // PERMISSION_GRANTED is 0, so any granted entry starts voice collection. An empty result
        // array, as after a cancelled request, takes the denial branch.
        if (grantResults.contains(0)) {
            // at least one permission was granted
            collectVoice()
        } else {
            // also deals with "ask again" denial
            anchoredButtonControl.performClick()
        }
    }

    override fun onRationaleAccepted(requestCode: Int) {
        // intentionally left blank.
    }

    override fun onRationaleDenied(requestCode: Int) {
        // A declined rationale gets the same anchored-button click as a denied permission.
        anchoredButtonControl.performClick()
    }

    lateinit var permissionHelper: PermissionHelper

    override fun onDestroyView() {
        super.onDestroyView()
        // A LayoutManager can be attached to only one RecyclerView. Detaching the shared instance
        // lets setupList attach it to the next view.
        binding.recyclerView.layoutManager = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Rx subscriptions are disposed only here, not with the view, so they span view
        // recreations within this fragment's lifetime.
        compositeDisposable.dispose()
    }

    private fun collectVoice() {
        // Called only after a grant reported in onRequestPermissionsResult.
        chatAndroidViewModel.onRecordAudioPermissionGranted()
    }

    private fun requestPermissions(permissions: Array<String>) {
        // The result comes back through onRequestPermissionsResult, or through the rationale
        // callbacks if the user is shown the rationale first.
        permissionHelper.request(this, getString(com.zennetec.voice.R.string.voice_input_permissions), permissions, 638)
    }

    private fun setupPermissionListeners() {
        // request permissions whenever the view model asks for them
        val permissionRequestsSubscription =
            chatAndroidViewModel.permissionsRequested().subscribeBy(
                onError = { NowChatLog.e("ChatFragment: Failed to request permissions") },
                onNext = { permissions -> requestPermissions(permissions) },
            )

        compositeDisposable.add(permissionRequestsSubscription)
    }

    private fun handleInputTextChange(
        result: AnchoredTextInputControl.TextInputControlResult,
        inputStatus: AnchoredTextInputControl.TextInputStatus = AnchoredTextInputControl.TextInputStatus.DEFAULT
    ) {
        // Empty text is ignored whatever the submitted flag says. Submitted text clears the input
        // and goes to the view model with the id of the last message. Unsubmitted text in search
        // mode asks for topic suggestions.
        val text = result.text
        NowChatLog.d(
            "Text length: ${text.length}; Submitted: " +
                (
                    if (result.submitted) {
                        "Yes"
                    } else {
                        "No"
                    }
                    )
        )

        if (text.isNotEmpty()) {
            if (result.submitted) {
                // Cleared before forwarding, so the field is empty even if the view model posts
                // new state synchronously.
                textInputControl.clear()

                // inputStatus is DEFAULT for typed text and VOICE for recognized speech, which
                // lets the view model tell the two apart.
                chatAndroidViewModel.onInputTextChanged(previousMessageId, text, inputStatus)
            } else {
                if (result.isSearching && result.text.isNotEmpty()) {
                    // text is still changing and there's at least one character. Search
                    chatAndroidViewModel.fetchTopicSuggestions(result.text)
                }
            }
        }
    }

    private fun handleSessionContextUpdate(sessionContext: SessionContext?) {
        // Any earlier dialog is dismissed before a new one is created, so repeated in-progress
        // updates leave one dialog on screen, not a stack.
        if (sessionContext?.isMediaUploadInProgress == true) {
            progressDialog?.dismiss()
            progressDialog = ProgressDialog(context)
            progressDialog?.run {
                setMessage(getString(R.string.uploading))
                isIndeterminate = true
                show()
            }
        } else {
            // When no upload is running, or the context is null, the dialog is dismissed and the
            // reference dropped; with no dialog present nothing happens.
            progressDialog?.run {
                dismiss()
                progressDialog = null
            }
        }
        // Runs on every session update, so the view model learns of connected/disconnected on each
        // emission, not only on changes.
        updateNetworkConnectedListener(sessionContext)
    }

    private fun handleBannerChanges(chatHeaderState: ChatSubHeaderState) {
        // Each state sets the visibility of the container and of the two banners it uses.
        // NetworkSuccessState hides only the network banner and leaves the container and
        // sub-header as they were.
        when (chatHeaderState) {
            ChatSubHeaderState.VirtualAgentState -> {
                binding.banners.chatBannerContainer.visibility = View.GONE
            }

            is ChatSubHeaderState.LiveAgentState -> {
                binding.banners.chatBannerContainer.visibility = View.VISIBLE
                binding.banners.chatSubHeaderBanner.visibility = View.VISIBLE
                binding.banners.networkStatusBanner.visibility = View.GONE
                // Avatar and name are updated only when present, so a null keeps the previously
                // shown value.
                chatHeaderState.avatarPath?.let {
                    imageLoader.loadImage(binding.banners.liveAgentAvatar, it, null, PicassoCircleTransform(), null)
                }
                chatHeaderState.avatarName?.let {
                    binding.banners.name.text = it
                }

                val subtext = chatHeaderState.subtext
                // Blank or null subtext hides the message line, so no empty row is left in the
                // banner.
                if (!subtext.isNullOrBlank()) {
                    binding.banners.message.text = chatHeaderState.subtext
                    binding.banners.message.visibility = View.VISIBLE
                } else {
                    binding.banners.message.visibility = View.GONE
                }
            }

            is ChatSubHeaderState.NetworkErrorState -> {
                binding.banners.chatBannerContainer.visibility = View.VISIBLE
                binding.banners.networkStatusBanner.visibility = View.VISIBLE
                binding.banners.chatSubHeaderBanner.visibility = View.GONE
                binding.banners.networkStatusText.text = chatHeaderState.errorText
            }

            is ChatSubHeaderState.NetworkSuccessState -> {
                binding.banners.networkStatusBanner.visibility = View.GONE
            }
        }
    }

    private fun setupAnchoredControl() {
        val anchoredControlContainer = binding.anchoredControlContainer

        // set up input stuff
        val inputSubscription =
            textInputControl.configure(anchoredControlContainer).subscribeBy(
                onError = { NowChatLog.e("${TAG}: failed to get result from text input control: ${it.message}") },
            ) { result ->
                handleInputTextChange(result)
            }

        // Delivered on the main thread because both branches change view visibility.
        val micSubscription =
            textInputControl.inputModeChanged
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { NowChatLog.e("$TAG: Error receiving mic/keyboard button clicks ${it.message}") },
                ) { inputStatus ->

                    if (inputStatus == AnchoredTextInputControl.TextInputStatus.DEFAULT) {
                        hideVoiceInput()
                    } else if (inputStatus == AnchoredTextInputControl.TextInputStatus.VOICE) {
                        // Choosing voice mode shows the panel and starts recording straight away;
                        // the ShowVoiceInputView state below shows it without recording.
                        showVoiceInput(true)
                    }
                }

        compositeDisposable.addAll(inputSubscription, micSubscription)

        // set up button stuff
        val newConversationButtonLabel = getString(R.string.start_new_conversation)
        // The button result is observed with the view lifecycle owner, so each view registers one
        // observer that ends with that view.
        anchoredButtonControl.configure(
            anchoredControlContainer,
            newConversationButtonLabel,
            true,
        ).observe(viewLifecycleOwner) { chatAndroidViewModel.onAnchoredButtonSelected() }
    }

    private fun setupList() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = ChatItemAnimator(resources.getInteger(R.integer.animation_duration))
        binding.recyclerView.layoutManager = layoutManager
        // this adds an observer to stick to the bottom
        // if the person hasn't scrolled up
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                doScrollToBottom()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                doScrollToBottom()
            }

            fun doScrollToBottom() {
                if (lockedToBottom) {
                    scrollToBottom()
                }
            }
        })

        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        // Reaching the bottom re-locks, clears the saved indicator flag and hides
                        // the button. Stopping anywhere else leaves the flags unchanged.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            if (isScrolledToBottom()) {
                                lockedToBottom = true
                                showNewMessageIndicatorOnLoad = false
                                newMessagesViewController.hide()
                            }
                        }

                        // the user is dragging the list, so we are unlocked from the bottom.
                        RecyclerView.SCROLL_STATE_DRAGGING -> lockedToBottom = false
                    }
                }
            }
        )

        // fetchConversationHistory is passed as the callback, and it decides itself whether a
        // history fetch is needed.
        binding.recyclerView.addOnScrollListener(
            BoundaryScrollListener(
                layoutManager,
                ::fetchConversationHistory,
            )
        )
    }

    private fun setupSuggestionList() {
        binding.suggestionssRecyclerView.adapter = suggestionsAdapter
        binding.suggestionssRecyclerView.layoutManager = LinearLayoutManager(activity)

        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.topic_separator)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        binding.suggestionssRecyclerView.addItemDecoration(dividerItemDecoration)

        // Starts with an empty list until topicsLiveData emits.
        suggestionsAdapter.setItems(ArrayList())

        // Picking a topic clears the typed search text and sends an Option built from the topic. A
        // null name becomes "", and a missing previousMessageId is sent as "".
        suggestionsAdapter.setTopicSelectedListener {
            textInputControl.clear()

            val topic = Option(
                it.topicName ?: "",
                it.topicId,
            )

            chatAndroidViewModel.onSuggestionTopicSelected(previousMessageId ?: "", topic)
        }
    }

    private fun setupProgressBar() {
        binding.progressBarContainer.addView(
            // falls back to an indeterminate ProgressBar when the view model provides no view
            chatAndroidViewModel.provideProgressBarView(requireContext()) ?: ProgressBar(requireContext()).apply {
                isIndeterminate = true
            }
        )
    }

    private fun setupLiveDataObservers() {
        // Each session update drives both the upload dialog and the network connected/disconnected
        // calls.
        chatAndroidViewModel.sessionStateLiveData
            .observe(viewLifecycleOwner) {
                handleSessionContextUpdate(it)
            }

        chatAndroidViewModel.viewModelListLiveData
            .observe(viewLifecycleOwner) {
                // The list is submitted first, then the item at index 0, the one the reversed
                // layout draws at the bottom, is checked for the new-messages indicator. A null or
                // empty list skips the check.
                updateList(it)
                it?.firstOrNull()?.let { firstItemInList -> showNewMessageIndicator(firstItemInList) }
            }

        chatAndroidViewModel.textInputVisibilityLiveData
            .observe(viewLifecycleOwner) { textInputControl.updateTextInputVisibility(it) }

        chatAndroidViewModel.newConversationVisibilityLiveData
            .observe(viewLifecycleOwner) {
                // Each time the button becomes visible its clicked state is reset, so it responds
                // again in the new conversation.
                anchoredButtonControl.updateVisibility(it)

                if (it) {
                    anchoredButtonControl.resetClicked()
                }
            }

        chatAndroidViewModel.topicsLiveData
            .observe(viewLifecycleOwner) { suggestionsAdapter.setItems(it) }

        chatAndroidViewModel.progressBarVisibilityLiveData
            .observe(viewLifecycleOwner) { binding.progressBarContainer.visibility = it }

        chatAndroidViewModel.blockingViewVisibilityLiveData
            .observe(viewLifecycleOwner) { binding.blockingView.visibility = it }

        chatAndroidViewModel.bannerMessageLiveData
            .observe(viewLifecycleOwner) { chatAndroidViewModel.chatSubHeaderSubject.onNext(it) }

        chatAndroidViewModel.chatSubHeaderActionMessageLiveData
            .observe(viewLifecycleOwner) { handleBannerChanges(it) }

        chatAndroidViewModel.textMaskingVisibilityLiveData
            .observe(viewLifecycleOwner) { textInputControl.updateTextMaskVisibility(it) }

        // set up mic stuff
        val uiStateChangedObservable = chatAndroidViewModel.uiStateChanged()
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(
            uiStateChangedObservable.subscribeBy(
                onNext = { voiceViewState ->
                    if (voiceViewState is VoiceViewState.AmplitudeChange) {
                        // Each amplitude update from recognition (rmsdB) drives the sine
                        // visualizer.
                        binding.sineVisualizerView.setAmplitude(voiceViewState.rmsdB)
                    } else if (voiceViewState is VoiceViewState.PartialTextReady) {
                        // update text input with partial results
                        binding.voiceInput.setText(voiceViewState.text)
                    } else if (voiceViewState is VoiceViewState.TextReady) {
                        // update text input with final results & submit it
                        binding.voiceInput.setText(getString(R.string.tap_to_speak))
                        // Recognized speech goes through the same path as typed text, tagged
                        // VOICE, and the mic disabled in showVoiceInput is made clickable again.
                        handleInputTextChange(
                            result = AnchoredTextInputControl.TextInputControlResult(voiceViewState.text, true, false),
                            inputStatus = AnchoredTextInputControl.TextInputStatus.VOICE,
                        )
                        binding.mic.setClickable(true)
                    } else if (voiceViewState is VoiceViewState.VoiceAllowed) {
                        // whether voice input is available or not
                        NowChatLog.d("ChatFragment: Voice allowed? : ${voiceViewState.allowed}")
                        // The mode button is shown only when voice is allowed, so users cannot
                        // switch to an unavailable voice mode.
                        if (voiceViewState.allowed) {
                            NowChatLog.d("ChatFragment: Voice allowed? : ${voiceViewState.allowed}")
                            textInputControl.inputModeChangeButton.visibility = View.VISIBLE
                        } else {
                            NowChatLog.d("ChatFragment: Voice allowed? : ${voiceViewState.allowed}")
                            textInputControl.inputModeChangeButton.visibility = View.GONE
                        }
                    } else if (voiceViewState is VoiceViewState.PromptForTTSData) {
                        // TTS data needs to be downloaded. Check/prompt that user download it
                        NowChatLog.d("ChatFragment: Prompting user to download missing TTS data")
                        val checkTTSData =
                            Intent().apply {
                                action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
                            }
                        // Started with TTS_AVAILABLE_REQUEST_CODE, so its result is handled by the
                        // availability branch of onActivityResult.
                        startActivityForResult(checkTTSData, TTS_AVAILABLE_REQUEST_CODE)
                    } else if (voiceViewState is VoiceViewState.Hide) {
                        // hide input and stop recording.
                        // & put it back in default mode
                        hideVoiceInput()
                        // After hiding, the control is put back into its non-voice look so the two
                        // states agree.
                        textInputControl.showVoiceModeIsNotActive()
                    } else if (voiceViewState is VoiceViewState.ShowVoiceInputView) {
                        // show input and prompt for voice recording to start
                        // & put it back in default mode
                        if (binding.voiceInput.visibility != View.VISIBLE) {
                            showVoiceInput(false)
                            textInputControl.showVoiceModeIsNotActive()
                        }
                    } else if (voiceViewState is VoiceViewState.Error) {
                        // put it back in default mode
                        textInputControl.inputModeChangeButton.performClick()
                        // Only show if it is a user facing error
                        if (voiceViewState.userFacingErrorMessage) {
                            Toast.makeText(context, voiceViewState.errorMessage, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            )
        )

        // Clearing the text first makes the prompt show again before the view model starts a new
        // recognition.
        binding.mic.setOnClickListener {
            // always reset the voice input
            // ensures the text prompt displays
            // eg "Tap to speak".
            binding.voiceInput.text = ""
            chatAndroidViewModel.onMicButtonClicked()
        }
    }

    private fun onControlClick() {
        // Passed to the adapter with each submitted list, so a tap on a control item reaches the
        // view model.
        chatAndroidViewModel.onControlItemClicked()
    }

    private fun showNewMessageIndicator(
        inlineViewModel: InlineViewModel,
    ) {
        // Worked example: unlocked, flag false, previous id "a", new id "b": the button shows and
        // the flag is set. Same id "a": nothing happens. Previous id null, as on first load:
        // nothing happens. Flag already true, as after restore: the button shows whatever the ids.
        val newMessageId = inlineViewModel.id.messageId
        val previousMessageId = previousMessageId
        if (!lockedToBottom) {
            if (!showNewMessageIndicatorOnLoad) {
                // only show the indicator when a different message has arrived
                if (previousMessageId != null && previousMessageId != newMessageId) {
                    newMessagesViewController.show()
                    showNewMessageIndicatorOnLoad = true
                }
            } else {
                newMessagesViewController.show()
                showNewMessageIndicatorOnLoad = true
            }
        }

        // Recorded even while locked to the bottom, so the comparison after the next unlock is
        // against the latest message.
        this.previousMessageId = newMessageId
    }

    /**
     * Direction 1 is downward; with the reversed layout the newest message is at the bottom, so
     * this is true when it is fully in view, or the list is too short to scroll.
     */
    private fun isScrolledToBottom(): Boolean {
        // checks if the list can still scroll any further down.
        return !binding.recyclerView.canScrollVertically(1)
    }

    /**
     * Registers a one-shot observer before submitting the list. It unregisters itself on the first
     * insertion callback it receives, or is unregistered when the next list is submitted, and
     * reads positions from this call's newData.
     */
    private fun updateList(newData: List<InlineViewModel>?) {
        // this is used to manually speak items added from the chat service.
        val dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // User is at top of list and a new item is inserted there
                if (layoutManager.findFirstVisibleItemPosition() == 0 && positionStart == 0) {
                    // Reverse order so newest response is spoken last in case multiple inline view models are added consecutively
                    for (position in ((positionStart + itemCount - 1)) downTo positionStart) {
                        newData?.getOrNull(position)?.let { item ->
                            speakAccessibility(item)
                        }
                    }
                }
                // Removes itself after its first insert callback whether or not anything was
                // spoken, so later inserts are not read against this newData.
                adapter.unregisterAdapterDataObserver(this)
                pendingDataObserver = null
            }
        }
        // A previous observer that saw no insert is removed first, so at most one of these
        // observers is registered at a time.
        pendingDataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        pendingDataObserver = dataObserver
        adapter.registerAdapterDataObserver(dataObserver)
        adapter.submitListWithOnClickCallback(newData) { onControlClick() }
    }

    private fun updateNetworkConnectedListener(sessionContext: SessionContext?) {
        // A null session or null state counts as CONNECTED. Any other state calls
        // onNetworkDisconnected, which needs the host to be an AppCompatActivity for the cast.
        if ((sessionContext?.networkConnectionState ?: NetworkConnectionState.CONNECTED) != NetworkConnectionState.CONNECTED) {
            chatAndroidViewModel.onNetworkDisconnected(fragmentActivity as AppCompatActivity)
        } else {
            chatAndroidViewModel.onNetworkConnected()
        }
    }

    private fun showVoiceInput(triggerRecording: Boolean) {
        binding.voiceInput.visibility = View.VISIBLE
        binding.mic.visibility = View.VISIBLE
        binding.sineVisualizerView.visibility = View.VISIBLE
        // disable mic until it is done recording
        binding.mic.setClickable(false)
        if (triggerRecording) {
            chatAndroidViewModel.onMicButtonClicked()
        }
    }

    private fun hideVoiceInput() {
        // Text is cleared as well as hidden so stale speech is not shown when the panel next
        // appears; the view model is told the panel closed.
        binding.voiceInput.text = ""
        binding.voiceInput.visibility = View.GONE
        binding.mic.visibility = View.GONE
        binding.sineVisualizerView.visibility = View.GONE
        chatAndroidViewModel.voiceInputWasHidden()
    }

    private fun speakAccessibility(item: InlineViewModel) {
        // Returns without speaking if the fragment is detached.
        val context = context ?: return
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Announcements are sent only while an accessibility service is enabled.
        if (manager.isEnabled) {
            val event = AccessibilityEvent
                .obtain()
                .apply {
                    eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    className = ChatFragment::class.java.name
                    packageName = context.packageName
                }
            // A non-empty accessibilityString wins; otherwise the string resource is resolved. If
            // neither gives text, no event is sent.
            val string = item.accessibilityString.takeIf { !it.isNullOrEmpty() }
                ?: item.accessibilityStringRes?.let { getContext()?.getString(it) }

            if (!string.isNullOrEmpty()) {
                event.text.add(string)
                manager.sendAccessibilityEvent(event)
            }
        }
    }

    private fun scrollToBottom() {
        // Posted so it runs after the pending layout pass and sees the positions of newly inserted
        // items.
        binding.recyclerView.post {
            NowChatLog.d("SCROLL: To the bottom with ye!")
            val currentRecyclerViewPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            // If the first fully visible item is position 0 or 1, the list is already at or near
            // the bottom, so it jumps. Farther away, or NO_POSITION (-1) when nothing is fully
            // visible, it scrolls smoothly.
            if (currentRecyclerViewPosition == 0 || currentRecyclerViewPosition == 1) {
                binding.recyclerView.scrollToPosition(0)
            } else {
                // otherwise perform a smooth scroll instead
                binding.recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    private fun fetchConversationHistory() {
        // Returns early if there is no session context or no history sync state yet.
        val historySyncStatus: SyncState? = chatAndroidViewModel.sessionStateLiveData.value?.historySyncState ?: return
        when (historySyncStatus) {
            // Only NOT_COMPLETE starts a fetch; any other sync state leaves history alone.
            SyncState.NOT_COMPLETE -> chatAndroidViewModel.fetchConversationHistory()
            else -> return
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TTS_AVAILABLE_REQUEST_CODE) {
            // CHECK_VOICE_DATA_PASS means the engine's data is installed; any other result starts
            // the install activity under the download code.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                NowChatLog.d("ChatFragment: User has TTS data available")
                chatAndroidViewModel.ttsDataAvailable()
            } else {
                // missing data, install it
                NowChatLog.d("ChatFragment: Need to install tts data")
                val installIntent = Intent()
                installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                startActivityForResult(installIntent, TTS_DOWNLOAD_REQUEST_CODE)
            }
        } else if (requestCode == TTS_DOWNLOAD_REQUEST_CODE) {
            // we tried to download the lang data
            chatAndroidViewModel.ttsDataAvailable(true)
        } else {
            NowChatLog.e("ChatFragment: Unhandled activity request code")
        }
    }

    /**
     * Request codes that tell the two TTS activities apart in onActivityResult.
     */
    val TTS_AVAILABLE_REQUEST_CODE = 709
    val TTS_DOWNLOAD_REQUEST_CODE = 711
    companion object {
        /**
         * Bundle keys used by onSaveInstanceState and read back in onActivityCreated.
         */
        private const val LOCKED_TO_BOTTOM_KEY = "lockedToBottom"
        private const val SHOW_NEW_MESSAGES_INDICATOR_ON_LOAD = "showNewMessagesViewOnLoad"
        private const val TAG = "ChatFragment"

        fun newInstance() = ChatFragment()
    }
}
