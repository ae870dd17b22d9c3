/*
 * Shows the alerts passed in the fragment's arguments as a vertical list, one two-line row per
 * alert. createArgs packs the alerts and an id into a Bundle. onCreateView reads the alerts back
 * and hands them to the nested adapter, which binds each alert's title and body into the
 * platform's two-line row.
 */
package qb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennetec.sdk.rest.models.actions.AlertModel;
import com.zennetec.support.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Lists the alerts an action returned: each alert's title and text. */
public class AlertsFragment extends Fragment {
    private static final String ARG_ALERTS = "alerts";
    private static final String ARG_MASTER_ITEM_ID = "master_item_id";

    /**
     * A single alert is wrapped in a one-element list, so both overloads share one argument
     * format.
     */
    public static Bundle createArgs(AlertModel alert, String masterItemId) {
        return createArgs(Collections.singletonList(alert), masterItemId);
    }

    public static Bundle createArgs(List<AlertModel> alerts, String masterItemId) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle stores only that type, and the alerts must
        // be Parcelable to go in it.
        args.putParcelableArrayList(ARG_ALERTS, new ArrayList<>(alerts));
        args.putString(ARG_MASTER_ITEM_ID, masterItemId);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root of the layout is itself the RecyclerView, so this cast fails if the layout has
        // a different root.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_alerts, container, false);
        List<AlertModel> alerts = requireArguments().getParcelableArrayList(ARG_ALERTS);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Arguments without the alerts list show an empty list instead of failing in getItemCount.
        list.setAdapter(new AlertAdapter(alerts != null ? alerts : Collections.emptyList()));
        return list;
    }

    private static class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.AlertViewHolder> {
        private final List<AlertModel> alerts;

        AlertAdapter(List<AlertModel> alerts) {
            this.alerts = alerts;
        }

        @NonNull
        @Override
        public AlertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AlertViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AlertViewHolder holder, int position) {
            AlertModel alert = alerts.get(position);
            holder.title.setText(alert.getTitle());
            // A null title is hidden so that only the body shows; the body is set either way.
            holder.title.setVisibility(alert.getTitle() != null ? View.VISIBLE : View.GONE);
            holder.body.setText(alert.getBody());
        }

        @Override
        public int getItemCount() {
            return alerts.size();
        }

        static class AlertViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView body;

            AlertViewHolder(View itemView) {
                super(itemView);
                // text1 and text2 are the two text views of simple_list_item_2, used here for the
                // title and the body.
                title = itemView.findViewById(android.R.id.text1);
                body = itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
