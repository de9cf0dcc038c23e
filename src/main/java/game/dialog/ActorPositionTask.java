package game.dialog;

import com.badlogic.gdx.math.Vector2;
import reward.RewardItem;

// ---------------------------------------------------------------------------
// ActorPositionTask — activates a reward item at a position and, once that
// finishes, lets the owning RewardDialog spawn its next reward.
// ---------------------------------------------------------------------------
public final class ActorPositionTask implements Runnable {

	public final RewardItem host;
	public final RewardDialog owner;
	public final Vector2 position;

	public ActorPositionTask(RewardDialog owner, RewardItem rewardItem, Vector2 position) {
		this.owner = owner;
		this.host = rewardItem;
		this.position = position;
	}

	// ---- Runnable ----
	@Override
	public final void run() {
		// The next reward is spawned only when activate runs this callback, so rewards play one
		// after another instead of overlapping.
		host.activate(position, new RewardDialog.RewardCallback(owner));
	}
}
