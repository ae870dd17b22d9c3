package ef;

/** The secure storage of the current environment. */
public class ChartAxisUtils {
}
