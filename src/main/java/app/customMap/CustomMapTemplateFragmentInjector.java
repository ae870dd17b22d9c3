/*
 * Sets three CustomMapTemplateFragment fields directly, one value per method, with no null check.
 * The fields must be reachable from this package. The calls are independent and can run in any
 * order.
 */
package app.customMap;

import dagger.MembersInjector;

import common.CustomMapAccessibility;

public final class CustomMapTemplateFragmentInjector {
  public static void injectHelper(CustomMapTemplateFragment instance, BottomSheetManager helper) {
    instance.bottomSheetManager = helper;
  }

  public static void injectFormatter(CustomMapTemplateFragment instance,
      CustomMapAccessibility formatter) {
    instance.customMapAccessibility = formatter;
  }

  public static void injectController(CustomMapTemplateFragment instance,
      CustomMapTemplateAdapter controller) {
    instance.customMapTemplateAdapter = controller;
  }
}
