/*
 * Runnable for a super-same hit that ends with a fresh magic on an element. It plays the hit
 * sound, shows the eleSuperSame effect tinted with the element type code at the given position on
 * the stage root, creates a MagicSpell for the stored MagicType through MagicFactory and sets it
 * on the element. It then runs the optional callback. The element itself is not replaced.
 */
package game.effects;

import app.board.element.MagicFactory;
import app.board2.GameElement;
import app.board2.MagicSpell;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.google.android.gms.internal.drive.EffectHelper;

/**
 * Plays the super-same effect and sets a newly created magic on the element.
 */
public final class MagicActivateTask implements Runnable {
    public final SuperElementEffect game;
    public final ElementType elementType;
    public final Vector2 position;
    public final GameElement element;
    public final MagicType magic;
    public final Runnable onComplete;

    public MagicActivateTask(SuperElementEffect controller, ElementType type, Vector2 pos, GameElement element, MagicType magic, Runnable callback) {
        this.game = controller;
        this.elementType = type;
        this.position = pos;
        this.element = element;
        this.magic = magic;
        this.onComplete = callback;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.helper.hit");

        String code = this.elementType.code;
        float x = this.position.x;
        float y = this.position.y;
        Stage stage = game.boardView.getStage();

        // With no stage only the visual effect is skipped; the magic is still created and set, and
        // the callback still runs.
        if (stage != null) {
            EffectHelper.playEffect("game/eleSuperSame", code, "tint", x, y, stage.getRoot());
        }

        MagicSpell spell = MagicFactory.createMagic(this.magic);
        this.element.setMagic(spell);

        // The callback runs only after setMagic, so follow-up work sees the element with its new
        // magic.
        if (this.onComplete != null) {
            this.onComplete.run();
        }
    }
}
