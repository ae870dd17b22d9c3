/*
 * Lists the saved environments of the activity's EnvironmentLoginViewModel in a ListView built in
 * code, with each row's two lines showing the name and the URL. Each change to the view model's
 * environment list replaces the rows. A tap hands the environment to the host activity. A long
 * press opens a dialog whose choices launch the edit screen or ask the view model to remove the
 * environment.
 */
package app.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zennetec.mobilesky.ui.environments.EditEnvironmentActivity;
import com.zennetec.mobilesky.ui.environments.EnvironmentLoginViewModel;
import com.zennetec.sdk.auth.environments.EnvironmentModel;
import com.zennetec.support.R;

/**
 * The saved environments of the environments screen: tapping one connects to it, a long press
 * offers to edit or delete it.
 */
public class ContainerFragment extends Fragment {

    public static ContainerFragment newInstance() {
        return new ContainerFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        // With an id, the list's own view state, such as its scroll position, can be saved and
        // restored.
        list.setId(R.id.environment_list);
        ArrayAdapter<EnvironmentModel> adapter = new ArrayAdapter<EnvironmentModel>(inflater.getContext(),
                android.R.layout.simple_list_item_2, android.R.id.text1) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // super binds the item's toString into text1 and reuses convertView; both lines
                // are then overwritten with the name and URL.
                View row = super.getView(position, convertView, parent);
                EnvironmentModel environment = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(environment.getName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(environment.getUrl());
                return row;
            }
        };
        list.setAdapter(adapter);
        // The activity's view model, made by the activity before its content.
        EnvironmentLoginViewModel viewModel = new ViewModelProvider(requireActivity()).get(EnvironmentLoginViewModel.class);
        // Observing with the view's lifecycle drops the observer when the view is destroyed, so a
        // recreated view gets no duplicate updates.
        viewModel.getEnvironments().observe(getViewLifecycleOwner(), environments -> {
            adapter.clear();
            adapter.addAll(environments);
        });
        // The host activity must implement AddEnvironmentController, or the cast throws; true asks
        // for the environment's sign-in clients first.
        list.setOnItemClickListener((parent, view, position, id) ->
                ((AddEnvironmentController) requireActivity()).connectEnvironment(adapter.getItem(position), true));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            EnvironmentModel environment = adapter.getItem(position);
            new AlertDialog.Builder(requireContext())
                    .setTitle(environment.getName())
                    .setItems(new CharSequence[] {getString(R.string.edit_name), getString(R.string.title_dialog_delete)},
                            (dialog, which) -> {
                                // which is the index in the items array: 0 is edit, anything else
                                // is delete.
                                if (which == 0) {
                                    EditEnvironmentActivity.launch(requireActivity(), environment);
                                } else {
                                    viewModel.removeEnvironment(environment);
                                }
                            })
                    .show();
            // Consuming the long press keeps the item click from firing too.
            return true;
        });
        return list;
    }
}
