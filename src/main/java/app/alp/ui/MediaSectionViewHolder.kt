/*
 * Binds a media section: title, description and an optional action button, then an image, a video
 * preview or a placeholder in one shared media slot. contentImage, superVideoView and progressBar
 * form that slot; showLoading, bindImage, playVideo and showMediaPlaceholder each show one of them
 * and hide the other two. Media is validated asynchronously before loading, while low-bandwidth
 * mode goes straight to the placeholder. Button taps are forwarded to the ActionListener.
 */
package app.alp.ui

import android.view.View
import android.widget.TextView
import app.chart.ui.ActionListener
import app.common.hide
import app.common.isVisible
import app.common.parseColor
import app.common.show
import app.databinding.MediaSectionBinding
import app.theme.ThemeColors
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.StyleName
import com.zennetec.sdk.rest.models.clp.sections.AlpMediaSectionModel
import com.zennetec.sdk.rest.models.general.MediaModel
import com.zennetec.sdk.rest.models.general.UrlModel
import com.zennetec.support.R

class MediaSectionViewHolder(
    binding: MediaSectionBinding,
    private val listener: ActionListener?,
    private val themeColors: ThemeColors
) : BaseViewHolder<MediaSectionBinding>(binding) {

    fun bindSection(
        mediaSectionModel: AlpMediaSectionModel,
        showButton: Boolean,
        isLowBandwidth: Boolean
    ) {
        binding.setSectionModel(mediaSectionModel)
        binding.setVisible(showButton)
        bindText(binding.title, mediaSectionModel.headLine)
        bindText(binding.description, mediaSectionModel.description)
        // No button or a hidden one hides mediaButton; otherwise bindButton runs, and its bindText
        // still hides the button when the title is blank.
        val actionButton = mediaSectionModel.button
        if (actionButton != null) {
            if (actionButton.isHidden)
                binding.mediaButton.hide()
            else
                bindButton(actionButton)
        } else {
            binding.mediaButton.hide()
        }
        // Must run after the text and button binding because it reads their visibility: titleLL is
        // hidden only when title, description and button are all visible, so a blank description
        // keeps it shown.
        if (binding.title.isVisible) {
            if (binding.description.isVisible) {
                if (binding.mediaButton.isVisible) {
                    binding.titleLL.hide()
                } else {
                    binding.titleLL.show()
                }
            } else {
                binding.titleLL.show()
            }
        } else {
            binding.titleLL.show()
        }

        // Low bandwidth never validates or loads media; the placeholder still follows media.type.
        if (isLowBandwidth) {
            showMediaPlaceholder(mediaSectionModel.media)
        } else {
            // The progress bar stays up until validateAsync calls back; a null media reaches the
            // elvis fallback, whose placeholder is the no-video one because a null type is not
            // IMAGE.
            mediaSectionModel.media?.run {
                showLoading()
                validateAsync { isValid ->
                    if (isValid) {
                        if (type == MediaModel.Type.IMAGE) {
                            url?.let {
                                bindImage(it)
                            }
                        } else {
                            url?.let {
                                playVideo(
                                    it,
                                    mediaSectionModel.id
                                )
                            }
                        }
                    } else {
                        showMediaPlaceholder(this)
                    }
                }
            } ?: showMediaPlaceholder(mediaSectionModel.media)
        }
    }

    private fun showLoading() {
        binding.contentImage.hide()
        binding.superVideoView.hide()
        binding.progressBar.show()
    }

    private fun playVideo(url: UrlModel, id: String?) {
        binding.contentImage.hide()
        binding.superVideoView.show()
        binding.progressBar.hide()
        binding.superVideoView.loadPreview(url.fullVideoUrl, id)
    }

    private fun bindButton(data: ActionButtonModel) {
        val button = binding.mediaButton
        bindText(button, data.title)
        applyButtonColor(data)
        // A click is wired only when an action exists.
        data.getActionModel()?.let { action -> bindClick(action) }
    }

    private fun applyButtonColor(data: ActionButtonModel) {
        val fallbackColor = themeColors.defaultColor()
        val styleName = data.getStyleName()
        val style = data.getStyle()
        // A named style wins over a raw style's text color. An unknown name or no style gives
        // the theme default.
        val color = when {
            styleName != null -> when (styleName) {
                StyleName.SECONDARY -> themeColors.secondaryColor()
                StyleName.POSITIVE -> themeColors.positiveColor()
                StyleName.DESTRUCTIVE -> themeColors.destructiveColor()
                else -> fallbackColor
            }
            style != null -> parseColor(style.textColor, fallbackColor)
            else -> fallbackColor
        }
        // The resolved color is applied as is, so opaque white (0xFFFFFFFF) stays white.
        binding.mediaButton.setTextColor(color)
    }

    private fun bindClick(data: ActionModel) {
        // Taps forward the bound action to listener; with a null listener a tap does nothing.
        binding.mediaButton.setOnClickListener { view -> onActionClicked(data, view) }
    }

    private fun onActionClicked(data: ActionModel, @Suppress("UNUSED_PARAMETER") view: View) {
        listener?.onActionSelected(data)
    }

    private fun bindImage(url: UrlModel) {
        binding.contentImage.show()
        binding.superVideoView.hide()
        binding.progressBar.hide()
        binding.contentImage.loadImage(url)
    }

    /**
     * Blank covers null, empty and whitespace-only text, all of which hide the view; the text is
     * assigned either way.
     */
    private fun bindText(view: TextView, text: String?) {
        view.text = text
        if (text.isNullOrBlank()) view.hide() else view.show()
    }

    /**
     * IMAGE media gets ic_no_image; any other type, including a null media, gets ic_no_video.
     */
    private fun showMediaPlaceholder(media: MediaModel?) {
        binding.contentImage.show()
        binding.superVideoView.hide()
        binding.progressBar.hide()
        binding.contentImage.setImageResource(
            if (media?.type == MediaModel.Type.IMAGE) {
                R.drawable.ic_no_image
            } else {
                R.drawable.ic_no_video
            }
        )
    }
}
