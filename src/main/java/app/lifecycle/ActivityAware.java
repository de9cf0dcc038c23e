package app.lifecycle;

/**
 * The platform service (LorroLix.platformService): the object that holds the game's Activity.
 */
public interface ActivityAware {
}
