package lifecycle;

/**
 * Handles the results that other activities hand back to the game's activity.
 */
public interface BaseAction {
}
