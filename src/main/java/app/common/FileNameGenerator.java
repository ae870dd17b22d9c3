package app.common;

import com.zennetec.storage.Storage;

import java.util.Date;
import java.util.UUID;

/** FileNameGenerator is responsible for generating and managing unique file names */
public class FileNameGenerator {

  /**
   * Defines a constant tolerance value, representing the maximum allowable difference in file
   * creation time to be considered a match
   */
  public static final long FILE_CREATION_MILLIES_TOLERANCE = 10;

  /**
   * Generates a temporary file name with the provided prefix
   *
   * @param prefix The prefix for the generated file name
   * @return A unique temporary file name
   */
  public String createTempName(String prefix) {
    // Prefix, epoch millis and a random UUID, e.g. "img_" gives img_<millis>_<uuid>.tmp; the UUID
    // keeps names distinct within one millisecond.
    return prefix + new Date().getTime() + "_" + UUID.randomUUID() + ".tmp";
  }

  /**
   * Retrieves the stored timestamp from Storage
   *
   * @param storage The Storage instance
   * @return the timestamp stored in Storage
   */
  public long getStoredTime(Storage storage) {
    return storage.getTimestamp();
  }

  /**
   * Checks if the provided file creation time is within the accepted tolerance limit
   *
   * @param fileCreationTime The file creation time to check
   * @param storedTime The stored time to compare against
   * @return true if the time is within the tolerance, false otherwise
   */
  public boolean isWithinTolerance(long fileCreationTime, long storedTime) {
    // Inclusive both ways: a stored time of 1000 matches creation times 990 through 1010.
    return Math.abs(storedTime - fileCreationTime) <= FILE_CREATION_MILLIES_TOLERANCE;
  }
}
