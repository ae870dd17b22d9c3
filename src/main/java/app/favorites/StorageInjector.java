package app.favorites;

import app.chartreport.FavoritesRepository;
import app.theme.ThemeColors;

import dagger.MembersInjector;

import com.zennetec.storage.Storage;

/** Injects storage dependencies into a StorageHolder. */
public final class StorageInjector {

  /**
   * Injects the given Storage instance into the StorageHolder.
   *
   * @param instance The StorageHolder instance into which Storage will be injected.
   * @param storage The Storage instance to inject.
   */
  public static void injectStorage(StorageHolder instance, Storage storage) {
    instance.storage = storage;
  }

  /**
   * Despite its name, this sets the holder's ThemeColors field; the value is stored as given,
   * including null.
   */
  public static void injectService(StorageHolder instance, ThemeColors themeColors) {
    instance.themeColors = themeColors;
  }

  /**
   * Overwrites any repository set earlier; nothing here checks for null.
   */
  public static void injectRepository(StorageHolder instance, FavoritesRepository repository) {
    instance.repository = repository;
  }
}
