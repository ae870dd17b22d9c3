/*
 * States the chat's voice input can be in, one subclass each. Data classes carry the value the
 * state needs, and objects carry nothing.
 */
package com.zennetec.nowchat.ui

/** What the chat's voice input shows. */
sealed class VoiceViewState {
    data class AmplitudeChange(val rmsdB: Float) : VoiceViewState()

    data class PartialTextReady(val text: String) : VoiceViewState()

    data class TextReady(val text: String) : VoiceViewState()

    data class VoiceAllowed(val allowed: Boolean) : VoiceViewState()

    object PromptForTTSData : VoiceViewState()

    object Hide : VoiceViewState()

    object ShowVoiceInputView : VoiceViewState()

    data class Error(val userFacingErrorMessage: Boolean, val errorMessage: String) : VoiceViewState()
}
