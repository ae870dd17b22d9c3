package app.customMap;

import bg.b_2;

import common.CustomMapAccessibility;

/**
 * Each method writes one non-private field directly. Parameter names do not match the field they
 * fill, so go by the field written.
 */
public final class CustomMapTemplateFragmentInjector implements b_2<CustomMapTemplateFragment> {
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
