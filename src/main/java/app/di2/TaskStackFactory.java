/*
 * Holds only the static provideTaskStack, which returns TaskStackBuilder.create for the given
 * Context through ModuleUtils and throws NullPointerException on null.
 */
package app.di2;

import android.app.TaskStackBuilder;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TaskStackFactory implements Factory<TaskStackBuilder> {

  public static TaskStackBuilder provideTaskStack(Context context) {
    return Preconditions.checkNotNullFromProvides(ModuleUtils.provideTaskStackBuilder(context));
  }
}
