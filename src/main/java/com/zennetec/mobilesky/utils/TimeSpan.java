/*
 * Splits a millisecond duration into hours, minutes and seconds, dropping the leftover
 * milliseconds; hours are clamped only to int range. Example: 3,725,400 ms gives 3725 s, then 62
 * min 5 s, then 1 h 2 min 5 s.
 */
package com.zennetec.mobilesky.utils;

class TimeSpan {
  int seconds;
  int minutes;
  int hours;

  TimeSpan(long span) {
    QuotientRemainder millisAsSeconds = divideAndRemainder(span, 1000);
    QuotientRemainder seconds = divideAndRemainder(millisAsSeconds.quotient, 60);
    QuotientRemainder minutes = divideAndRemainder(seconds.quotient, 60);
    this.seconds = clampToInt(seconds.remainder);
    this.minutes = clampToInt(minutes.remainder);
    this.hours = clampToInt(minutes.quotient);
  }

  private static int clampToInt(long l) {
    return (int) Math.max(Math.min(Integer.MAX_VALUE, l), Integer.MIN_VALUE);
  }

  private static class QuotientRemainder {
    long quotient;
    long remainder;

    QuotientRemainder(long quotient, long remainder) {
      this.quotient = quotient;
      this.remainder = remainder;
    }
  }

  private static QuotientRemainder divideAndRemainder(long lhs, long rhs) {
    return new QuotientRemainder(lhs / rhs, lhs % rhs);
  }
}
