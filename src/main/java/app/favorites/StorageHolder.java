package app.favorites;

import app.chartreport.FavoritesRepository;
import app.theme.ThemeColors;

import com.zennetec.storage.Storage;

/** Holds the storage, theme colours and favorites repository that StorageInjector sets. */
public class StorageHolder {
  Storage storage;
  ThemeColors themeColors;
  FavoritesRepository repository;
}
