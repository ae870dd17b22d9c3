/*
 * Supplies FileNameGenerator objects for Dagger; the generator needs no dependencies, so a single
 * factory is created lazily by the holder class, and get builds a new generator each call.
 */
package app.common;

import dagger.internal.Factory;

public final class FileNameGeneratorFactory implements Factory<FileNameGenerator> {
  private static final class InstanceHolder {
    private static final FileNameGeneratorFactory instance = new FileNameGeneratorFactory();
  }

  public static FileNameGeneratorFactory getInstance() {
    return InstanceHolder.instance;
  }

  public static FileNameGenerator newInstance() {
    return new FileNameGenerator();
  }

  @Override
  public FileNameGenerator get() {
    return newInstance();
  }
}
