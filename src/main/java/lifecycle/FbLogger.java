package lifecycle;

/**
 * Facebook's event logger.
 */
public interface FbLogger {
}
