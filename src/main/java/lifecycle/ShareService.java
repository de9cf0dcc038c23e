package lifecycle;

/**
 * Sharing to other apps.
 */
public interface ShareService {
}
