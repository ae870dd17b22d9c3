/*
 * Shows a description either as HTML in a WebView or as plain text in a TextView, and hides the
 * whole view when there is no text. Rendering runs only when inputDescStyle is assigned, so
 * inputDescContent must be set first.
 */
package com.zennetec.mobilesky.parameter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebSettings
import android.widget.LinearLayout
import app.databinding.ParameterInputDescriptionBinding

public class ParameterInputDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ParameterInputDescriptionBinding

    /**
     * Only read when inputDescStyle is assigned, so changing it later does not re-render.
     */
    public var inputDescContent: String? = null
    public var inputDescStyle: String? = null
        set(value) {
            field = value
            initView()
        }

    init {
        binding =
            ParameterInputDescriptionBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initView() {
        val textContent = inputDescContent
        // Null, empty or whitespace-only content hides the whole view, not just its children.
        if (textContent.isNullOrBlank()) {
            visibility = GONE
            return
        }

        // Only the exact, case-sensitive value "html" selects the WebView; null or any other style
        // falls to plain text.
        if (inputDescStyle == "html") {
            binding.textView.visibility = GONE
            with(binding.webView) {
                val setting = settings
                setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                isVerticalScrollBarEnabled = false
                loadDataWithBaseURL(null, textContent, "text/html", "utf-8", null)
                visibility = VISIBLE
            }

        } else {
            binding.webView.visibility = GONE
            with(binding.textView) {
                text = inputDescContent
                visibility = VISIBLE
            }
        }

    }
}
