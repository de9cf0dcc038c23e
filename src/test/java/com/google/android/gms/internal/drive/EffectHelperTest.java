/*
 * Plays a Spine effect through EffectHelper.playEffect at a point on the stage root. It checks the
 * effect's position and its named animation after 0.2 s, and checks that the effect has removed
 * itself from the root by 0.6 s.
 */
package com.google.android.gms.internal.drive;

import app.spine.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.Test;
import testutil.UiTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EffectHelperTest extends UiTest {
    @Test
    public void spineEffectPlaysOnceAndRemovesItself() {
        Stage stage = stage();
        EffectHelper.playEffect("game/eleSuperSame", "A", "tint", 100f, 200f, stage.getRoot());
        // The effect becomes the root's first child, placed at the x it was given.
        SpineActor effect = (SpineActor) stage.getRoot().getChild(0);
        assertEquals(100f, effect.getX(), 0f);
        play(stage, 0.2f);
        stage.draw();
        assertEquals("tint", effect.animationState.getCurrent(0).getAnimation().getName());
        assertEquals(1, stage.getRoot().getChildren().size);
        // With 0.6 s played in all, the one-shot effect has finished and taken itself off the
        // root.
        play(stage, 0.4f);
        assertTrue(stage.getRoot().getChildren().isEmpty());
    }
}
