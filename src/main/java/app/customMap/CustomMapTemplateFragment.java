package app.customMap;

import androidx.fragment.app.Fragment;

import common.CustomMapAccessibility;

/** The custom map template screen; its fields are set by CustomMapTemplateFragmentInjector. */
public class CustomMapTemplateFragment extends Fragment {
  BottomSheetManager bottomSheetManager;
  CustomMapAccessibility customMapAccessibility;
  CustomMapTemplateAdapter customMapTemplateAdapter;
}
