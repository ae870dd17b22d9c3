/*
 * Shows a modal screen for one speech recognition session. onCreate binds the views and starts the
 * recognizer with partial results turned on. The recognizer then calls back into this activity:
 * loudness goes to the visualizer, and interim text goes to the prompt view. The first final
 * result, error or cancel tap sets the result and finishes, and onDestroy then releases the
 * recognizer.
 */
package com.zennetec.voice

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zennetec.support.R
import com.zennetec.voice.ui.SineVisualizerView

/**
 * Listens to the user once through the speech recognizer. Returns RESULT_OK with the text under
 * "translation", or RESULT_CANCELED with a message under "failureReason".
 */
class VoiceInputModalActivity : AppCompatActivity(), RecognitionListener {
    private lateinit var recognizer: SpeechRecognizer
    private lateinit var textView: TextView
    private lateinit var visualizer: SineVisualizerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_input_modal)
        textView = requireViewById<TextView>(R.id.voice_input_text)
        visualizer = requireViewById<SineVisualizerView>(R.id.voice_visualizer)
        textView.setText(R.string.voice_input_prompt)
        // Cancelling sends a null failureReason, so a cancel carries no message, unlike the
        // recognizer failures below.
        requireViewById<android.view.View>(R.id.voice_input_cancel).setOnClickListener { fail(null) }

        // The listener has to be set before startListening, so the first callbacks are not lost.
        recognizer = SpeechRecognizer.createSpeechRecognizer(this)
        recognizer.setRecognitionListener(this)
        recognizer.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // With partial results on, onPartialResults gets interim text to show while the user
            // is still speaking.
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        })
    }

    override fun onDestroy() {
        // The recognizer is released before super, because the activity is its listener and is
        // going away.
        recognizer.destroy()
        super.onDestroy()
    }

    private fun fail(reason: String?) {
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("failureReason", reason))
        finish()
    }

    /**
     * The view clamps the value to 0..10 dB and scales it, so 5 dB draws a wave at half height.
     */
    override fun onRmsChanged(rmsdB: Float) = visualizer.setAmplitude(rmsdB)

    override fun onPartialResults(partialResults: Bundle) {
        // Only the top hypothesis is shown; a missing or empty list leaves the text as it was.
        partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let { textView.text = it }
    }

    override fun onResults(results: Bundle) {
        val text = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
        // A missing, empty or all-blank top result, such as "  ", counts as a failure, not as an
        // empty answer.
        if (text.isNullOrBlank()) {
            fail(getString(R.string.voice_input_failed))
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra("translation", text))
            finish()
        }
    }

    /**
     * Every error code gives the same message; the code itself is not passed on.
     */
    override fun onError(error: Int) = fail(getString(R.string.voice_input_failed))

    /**
     * The remaining callbacks need no handling here.
     */
    override fun onReadyForSpeech(params: Bundle?) {}

    override fun onBeginningOfSpeech() {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {}

    override fun onEvent(eventType: Int, params: Bundle?) {}

    /**
     * onCreate starts listening at once, so these permissions must already be granted when this
     * screen is launched.
     */
    companion object {
        /** The runtime permissions voice input needs. */
        @JvmStatic
        fun permissions(): Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)
    }
}
