/*
 * Wraps an EventStore clean-up as a critical section, so whoever runs the section gets cleanUp's
 * return value as its result.
 */
package app.consent;

import app.store.EventStore;
import app.sync.SyncGuard;

/**
 * The library role that the shrinker merged into ConsentFailureListener (a datatransport critical
 * section, whose owner is an EventStore), moved here unchanged. Left out of the build: that
 * library is not part of this game.
 */
final class ConsentFailureListenerLibraryRoles implements SyncGuard.CriticalSection {
  /**
   * Typed as Object but must be an EventStore, or execute throws ClassCastException.
   */
  public final Object owner;

  ConsentFailureListenerLibraryRoles(Object owner) {
    this.owner = owner;
  }

  @Override
  public Object execute() {
    return ((EventStore) this.owner).cleanUp();
  }
}
