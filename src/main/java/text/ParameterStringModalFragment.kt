/*
 * Reads and writes through the ParameterViewModel scoped to the activity, so it shares the input
 * being edited with the document screen that opened it. The view model chooses the input. This
 * fragment shows that input's label and saved value and hands back the edited text.
 */
package text

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.support.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Modal editor of the current text input of a parameter document. Done stores the text as the
 * input's value and goes back to the document.
 */
class ParameterStringModalFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ParameterViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_parameter_string_modal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ParameterViewModel::class.java)
        // With no current input, the fields keep the layout's defaults and Done gets no listener.
        val input = viewModel.currentInput() ?: return
        val valueField = ViewCompat.requireViewById<EditText>(view, R.id.parameter_string_value)
        ViewCompat.requireViewById<TextView>(view, R.id.parameter_string_label).text = input.label
        // A saved value that is missing or not a String leaves the field empty.
        valueField.setText(viewModel.savedSelection(input) as? String)
        ViewCompat.requireViewById<Button>(view, R.id.parameter_string_done).setOnClickListener {
            // The value is stored before handleValueReceived is told the input's name.
            viewModel.updateInputValue(input, valueField.text.toString())
            viewModel.handleValueReceived(input.name)
        }
    }

    companion object {
        fun newInstance() = ParameterStringModalFragment()
    }
}
