/*
 * Edits the parameter view model's current input, using the view model shared with the hosting
 * activity so that the parameter screen sees the saved value. A single choice input is shown as a
 * list whose rows store the tapped choice's value. A multiple choice input launches the
 * multiselect activity with the choice labels and turns the returned labels back into values. A
 * pick is stored with saveSelection and followed by handleValueReceived with the input's name.
 * With no current input the page stays empty.
 */
package choice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennetec.mobilesky.parameter.ParameterViewModel;
import com.zennetec.mobilesky.ui.core.activity.MultiselectActivity;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Choice;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input;
import com.zennetec.support.R;

import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * The parameter screen's modal page for the current choice input: a single choice is picked from
 * the list of its choices; a multiple choice is made in the multiselect screen, whose chosen
 * labels become the input's value (the choices' values, in their order).
 */
public class ParameterChoiceModalFragment extends DaggerFragment {
    private static final int REQUEST_MULTISELECT = 1;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    private ParameterViewModel viewModel;

    public static ParameterChoiceModalFragment newInstance() {
        return new ParameterChoiceModalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parameter_choice_modal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the activity, not this fragment, so the parameter screen and
        // this page share one instance.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(ParameterViewModel.class);
        Input input = viewModel.currentInput();
        if (input == null) {
            return;
        }
        ViewCompat.<TextView>requireViewById(view, R.id.parameter_choice_label).setText(input.getLabel());
        Object saved = viewModel.savedSelection(input);
        if (input.getAttributes() != null && Boolean.TRUE.equals(input.getAttributes().getMultiSelect())) {
            // The multiselect screen is opened only on first creation, so recreating the fragment,
            // for example after a rotation, does not launch it a second time.
            if (savedInstanceState == null) {
                openMultiselect(input, saved);
            }
            return;
        }
        RecyclerView list = ViewCompat.requireViewById(view, R.id.parameter_choice_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new ChoiceAdapter(input, input.getOrderedChoices(), saved));
    }

    private void openMultiselect(Input input, Object saved) {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<String> selectedLabels = new ArrayList<>();
        for (Choice choice : input.getOrderedChoices()) {
            labels.add(choice.getLabel());
            // The saved value counts as a selection only when it is a collection. Each choice
            // whose value is in it has its label preselected; for example, saved ["2"] with
            // choices A→1 and B→2 preselects B.
            if (saved instanceof Collection && ((Collection<?>) saved).contains(choice.getValue())) {
                selectedLabels.add(choice.getLabel());
            }
        }
        Intent intent = new Intent(requireContext(), MultiselectActivity.class)
                .putStringArrayListExtra("values", labels)
                .putStringArrayListExtra("selectedValues", selectedLabels)
                .putExtra("title", input.getLabel())
                .putExtra("isMultiselect", true)
                .putExtra("parentId", input.getName());
        startActivityForResult(intent, REQUEST_MULTISELECT);
    }

    /** The chosen labels become the values of their choices; a cancel keeps the value. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Input input = viewModel == null ? null : viewModel.currentInput();
        // viewModel is set only in onViewCreated, so a result that arrives before then, or one for
        // another request, is ignored.
        if (requestCode != REQUEST_MULTISELECT || input == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<String> chosen = data.getStringArrayListExtra("result");
            List<String> values = new ArrayList<>();
            // Labels map back to values in choice order, not pick order. Choices A→1, B→2, C→3
            // with chosen [C, A] give [1, 3], and two choices that share a label are both picked.
            for (Choice choice : input.getOrderedChoices()) {
                if (chosen != null && chosen.contains(choice.getLabel())) {
                    values.add(choice.getValue());
                }
            }
            viewModel.saveSelection(input, values);
        }
        // This is also called after a cancel, with the saved value left as it was.
        viewModel.handleValueReceived(input.getName());
    }

    /** The choices of a single choice input; a tap makes the tapped one its value. */
    private class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Input input;
        private final List<Choice> choices;
        private final Object selected;

        ChoiceAdapter(Input input, List<Choice> choices, Object selected) {
            this.input = input;
            this.choices = choices;
            this.selected = selected;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reference_item, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Choice choice = choices.get(position);
            CheckedTextView text = holder.itemView.findViewById(R.id.reference_item_text);
            text.setText(choice.getLabel());
            // A row is checked when its value equals the saved value; a choice with a null value
            // is never checked.
            text.setChecked(choice.getValue() != null && choice.getValue().equals(selected));
            // A tap stores this choice's value and reports the input as answered straight away.
            holder.itemView.setOnClickListener(v -> {
                viewModel.saveSelection(input, choice.getValue());
                viewModel.handleValueReceived(input.getName());
            });
        }

        @Override
        public int getItemCount() {
            return choices.size();
        }
    }
}
