/*
 * Dagger factory that supplies the module's Calendar with no inputs besides the module.
 */
package app.di2;

import java.util.Calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CalendarFactory implements Factory<Calendar> {
  private final AppModule module;

  public CalendarFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Calendar get() {
    return provideCalendar(module);
  }

  public static CalendarFactory create(AppModule module) {
    return new CalendarFactory(module);
  }

  /**
   * The Calendar from getCalendar is checked for null, and a null throws.
   */
  public static Calendar provideCalendar(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getCalendar());
  }
}
