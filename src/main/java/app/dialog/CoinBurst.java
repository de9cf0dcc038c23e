/*
 * Flies coin icons from startPosition to targetPosition and reports each arrival. start creates
 * count icons with createIcon and adds them to this actor's parent, hidden and at zero scale.
 * After spawnDelay, a CoinStartTask gives each icon a staggered pop-in and an exp5 move. On
 * landing, each CoinLandTask plays a sound, passes its index to listener and removes its icon; the
 * last index also removes the burst and runs onFinished. startPosition, targetPosition and a
 * parent must be set before start.
 */
package app.dialog;

import app.util.ActorLayout;
import app.util.SoundPlayer;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

public abstract class CoinBurst extends Actor {
	public Vector2 startPosition;
	public CoinListener listener;
	public float moveDuration = 0.6f;
	public float staggerDelay = 0.2f;
	public float spawnDelay = 0.3f;
	public Vector2 targetPosition;
	public Runnable onFinished;
	public final int count;

	public CoinBurst(int count) {
		this.count = count;
	}

	public abstract Actor createIcon();

	public final void start() {
		final ArrayList<Actor> coins = new ArrayList<>();
		// With count 0 nothing is created and no coin ever lands, so the burst is never removed
		// and onFinished never runs.
		for (int i = 0; i < count; i++) {
			final Actor coin = createIcon();
			ActorLayout.centerOrigin(coin);
			coin.setPosition(startPosition.x, startPosition.y, Align.center);
			coin.setScale(0);// Start tiny
			coin.setVisible(false);// Hidden initially
			getParent().addActor(coin);
			coins.add(coin);
		}

		// The spawnDelay wait is an action on the burst itself, so the coins launch only while the
		// burst is on a stage being acted.
		addAction(Actions.sequence(
		        Actions.delay(spawnDelay),
		        Actions.run(new CoinStartTask(this, coins))));

	}

	public interface CoinListener {
		void onCoinArrived(int index);
	}

	final class CoinStartTask implements Runnable {

		final CoinBurst burst;
		final List icons;

		@Override
		public void run() {
			for (int i = 0; i < burst.count; i++) {
				final int index = i;
				// Icons are taken from the end of the list, so index 0 animates the last-created
				// coin.
				Actor coin = (Actor) icons.get(burst.count - 1 - i);
				MoveToAction toAligned = Actions.moveToAligned(burst.targetPosition.x, burst.targetPosition.y, Align.center, burst.moveDuration);
				toAligned.setInterpolation(Interpolation.exp5);
				RunnableAction startTask = Actions.run(new CoinLandTask(this, index, coin));
				// Each coin waits index * staggerDelay, pops to full scale in 0.05s, then moves
				// for moveDuration. With the defaults, index 2 of 3 lands about 0.3 + 0.4 + 0.05 +
				// 0.6 = 1.35s after start.
				coin.addAction(Actions.sequence(Actions.delay(index * burst.staggerDelay), Actions.visible(true),
				        Actions.parallel(Actions.moveBy(0.0f, 0.0f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f)),
				        toAligned, startTask));

			}
		}

		CoinStartTask(CoinBurst coinburst, ArrayList arraylist) {
			burst = coinburst;
			icons = arraylist;
		}
		final class CoinLandTask implements Runnable {

			final CoinStartTask startTask;
			final int index;
			final Actor icon;

			public void run() {
				SoundPlayer.play("common/sound.coin");
				if (this.startTask.burst.listener != null) {
					this.startTask.burst.listener.onCoinArrived(this.index);
				}
				this.icon.remove();
				CoinStartTask task = this.startTask;
				// Delays grow with index while every move lasts the same time, so index count - 1
				// lands last and finishing here follows every other arrival.
				if (this.index == task.burst.count - 1) {
					this.startTask.burst.remove();
					if (this.startTask.burst.onFinished != null) {
						this.startTask.burst.onFinished.run();
					}
				}
			}

			CoinLandTask(CoinStartTask task,int n, Actor actor) {
				startTask = task;
				index = n;
				icon = actor;
			}
		}
	}


}
