package com.zennetec.nowchat.viewmodel;

import androidx.lifecycle.ViewModel;

import dg.e_2;

import java.util.Map;

import ph.a_2;

/**
 * Reads the view-model map once per get() and hands it to a new ViewModelFactory. The map's values
 * are sources themselves and are left unread here.
 */
public final class ViewModelFactory_Factory implements e_2<ViewModelFactory> {
  private final a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> viewModelMapProvider;

  public ViewModelFactory_Factory(
      a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> viewModelMapProvider) {
    this.viewModelMapProvider = viewModelMapProvider;
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(viewModelMapProvider.get());
  }

  public static ViewModelFactory_Factory create(
      a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> viewModelMapProvider) {
    return new ViewModelFactory_Factory(viewModelMapProvider);
  }

  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, a_2<ViewModel>> viewModelMap) {
    return new ViewModelFactory(viewModelMap);
  }
}
