/*
 * Shows recognised label texts in a list and passes the user's choices to a Callbacks receiver.
 * The receiver comes from newInstance or, failing that, from the parent fragment or the host
 * context in onAttach. setLabels may run before or after the view exists: it keeps the texts,
 * refreshes the list only while a view is present, and reports an empty result as an error.
 */
package recognition

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabel
import com.zennetec.support.R

/**
 * Lists the labels recognised in a photo. Picking one, asking to retake the photo, or being done
 * without a pick goes to the callbacks; a photo without labels is reported as a recognition error.
 */
class ImageRecognitionFragment : Fragment() {

    interface Callbacks {
        fun onRecognitionError()
        fun onLabelSelected(text: String)
        fun onRetake()
        fun onFinished()
    }

    private var callbacks: Callbacks? = null
    private var labels: List<String> = emptyList()
    private var labelList: ListView? = null

    fun setLabels(labels: List<FirebaseVisionImageLabel>) {
        this.labels = labels.map { it.text }
        // labelList is null outside the view's lifetime, so the adapter is rebuilt only while the
        // list exists.
        labelList?.adapter = labelAdapter()
        if (labels.isEmpty()) {
            callbacks?.onRecognitionError()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A receiver given through newInstance takes precedence; otherwise the parent fragment is
        // tried before the context.
        if (callbacks == null) {
            callbacks = (parentFragment as? Callbacks) ?: (context as? Callbacks)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_recognition, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        labelList = ViewCompat.requireViewById<ListView>(view, R.id.image_recognition_labels).apply {
            adapter = labelAdapter()
            // Reads the labels field at click time, so the position matches the list last set by
            // setLabels.
            setOnItemClickListener { _, _, position, _ -> callbacks?.onLabelSelected(labels[position]) }
        }
        ViewCompat.requireViewById<Button>(view, R.id.image_recognition_retake).setOnClickListener { callbacks?.onRetake() }
        ViewCompat.requireViewById<Button>(view, R.id.image_recognition_done).setOnClickListener { callbacks?.onFinished() }
    }

    override fun onDestroyView() {
        // Cleared so that a later setLabels does not touch a destroyed view.
        labelList = null
        super.onDestroyView()
    }

    private fun labelAdapter() = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, labels)

    companion object {
        fun newInstance(callbacks: Callbacks) = ImageRecognitionFragment().apply { this.callbacks = callbacks }
    }
}
