/*
 * Pooled move action that holds itself back for a delay and then hands each frame's time to
 * MoveToAction. restart and reset clear the waited time, so the delay plays again.
 */
package app.effect;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/**
 * A coin's flight to a point: it waits startDelay seconds, then moves there. With removeOnFinish
 * the coin is hidden as it lands.
 */
public class CoinFlyAction extends MoveToAction {
    public float startDelay;
    public boolean removeOnFinish;
    private float waited;

    @Override
    public boolean act(float delta) {
        // For example, with startDelay 0.5 and frames of 0.3: the first frame waits 0.3 and
        // reports unfinished; the second reaches 0.6 and passes 0.1 on to the move.
        if (this.waited < this.startDelay) {
            this.waited += delta;
            if (this.waited < this.startDelay) {
                return false;
            }
            // The time past the delay already counts toward the flight.
            delta = this.waited - this.startDelay;
        }
        return super.act(delta);
    }

    @Override
    protected void end() {
        if (this.removeOnFinish) {
            this.target.setVisible(false);
        }
    }

    @Override
    public void restart() {
        super.restart();
        this.waited = 0;
    }

    @Override
    public void reset() {
        super.reset();
        this.startDelay = 0;
        this.removeOnFinish = false;
        this.waited = 0;
    }
}
