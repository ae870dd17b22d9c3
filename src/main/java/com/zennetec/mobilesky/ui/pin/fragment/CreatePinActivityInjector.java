/*
 * Hands a CreatePinActivity its PinManager, which onPinEntered reads to check and save PINs.
 */
package com.zennetec.mobilesky.ui.pin.fragment;

import com.zennetec.mobilesky.ui.pin.PinManager;

/**
 * Writes directly into CreatePinActivity's package-private field.
 */
public final class CreatePinActivityInjector {
  public static void injectPinManager(CreatePinActivity instance, PinManager pinManager) {
    instance.pinManager = pinManager;
  }
}
