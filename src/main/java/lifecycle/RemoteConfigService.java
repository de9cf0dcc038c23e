package lifecycle;

/**
 * The platform's remote configuration.
 */
public interface RemoteConfigService {
}
