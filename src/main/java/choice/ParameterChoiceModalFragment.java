package choice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zennetec.support.R;

/** The parameter screen's modal page for editing one choice input; its content comes from the parameter view model. */
public class ParameterChoiceModalFragment extends Fragment {
    public static ParameterChoiceModalFragment newInstance() {
        return new ParameterChoiceModalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.e_modal, container, false);
    }
}
