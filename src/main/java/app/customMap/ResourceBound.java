package app.customMap;

import android.content.res.Resources;

import df.EventLog;

/** The resources, view helper and preferences a custom-map view is bound with. */
public class ResourceBound {
  final Resources resources;
  final CabrilloViewHelper helper;
  final EventLog preferences;

  public ResourceBound(Resources resources, CabrilloViewHelper helper, EventLog preferences) {
    this.resources = resources;
    this.helper = helper;
    this.preferences = preferences;
  }
}
