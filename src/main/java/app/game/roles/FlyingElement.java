/*
 * A Group that draws its trail by drawing its own children again at earlier positions: act records
 * positions and draw replays them. trail must be set before the first draw, because draw reads it
 * even before finished is set.
 */
package app.game.roles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/**
 * A collected piece flying to its role panel. Once its flight starts (finished is set when the
 * first drop is done), it leaves a trail: a point every trailDelay seconds, drawn as fading copies
 * tinted from startColor (oldest) to endColor (newest).
 */
public class FlyingElement extends Group {
    public Color startColor;
    public Color endColor;
    public Array<Vector2> trail;
    public float trailTime;
    public float trailDelay;
    public TrailState trailState;
    public boolean finished;

    private final Color tint = new Color();

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!finished) {
            return;
        }
        trailTime += delta;
        // For example, trailDelay 0.05 with frames of 0.016 s records a point every fourth frame;
        // the leftover time is dropped at each reset.
        if (trailTime >= trailDelay) {
            trailTime = 0.0f;
            trail.add(new Vector2(getX(), getY()));
            if (trail.size > trailState.maxPoints) {
                trail.removeIndex(0);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (trail.size > 0 && hasChildren()) {
            Actor piece = getChildren().first();
            Color pieceColor = new Color(piece.getColor());
            float x = getX();
            float y = getY();
            for (int i = 0; i < trail.size; i++) {
                // With three points, share is 0.25, 0.5 and 0.75, giving alphas of 0.125, 0.25 and
                // 0.375 times parentAlpha.
                float share = (i + 1.0f) / (trail.size + 1.0f);
                // Only the first child is tinted; setColor copies the values, so one tint object
                // serves every point.
                piece.setColor(tint.set(startColor).lerp(endColor, share));
                setPosition(trail.get(i).x, trail.get(i).y);
                super.draw(batch, parentAlpha * share * 0.5f);
            }
            // The position and colour are restored before the real draw, so the trail never moves
            // or recolours the piece itself.
            setPosition(x, y);
            piece.setColor(pieceColor);
        }
        super.draw(batch, parentAlpha);
    }
}
