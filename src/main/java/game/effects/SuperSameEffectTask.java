/*
 * Runnable for a super-same hit that replaces an element in place. It plays the hit sound and,
 * when a stage exists, the tinted eleSuperSame effect at the given position. It then builds a new
 * element at the old one's grid position from the creation params, keeping the old magic type when
 * there is one. The new element is added to the grid layer and the state before the old element is
 * removed, and the optional callback runs last.
 */
package game.effects;

import app.board.element.ElementFactory;
import app.board2.GameElement;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;
import com.google.android.gms.internal.drive.EffectHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the super-same effect and replaces the element with one created from the given parameters.
 */
public final class SuperSameEffectTask implements Runnable {
    public final SuperElementEffect game;
    public final ElementType elementType;
    public final Vector2 position;
    public final Map params;
    public final GameElement element;
    public final Runnable onComplete;

    public SuperSameEffectTask(SuperElementEffect controller, ElementType type, Vector2 pos, HashMap params, GameElement element, Runnable callback) {
        this.game = controller;
        this.elementType = type;
        this.position = pos;
        this.params = params;
        this.element = element;
        this.onComplete = callback;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.helper.hit");

        String code = this.elementType.code;
        float x = this.position.x;
        float y = this.position.y;
        Stage stage = game.boardView.getStage();

        if (stage != null) {
            EffectHelper.playEffect("game/eleSuperSame", code, "tint", x, y, stage.getRoot());
        }

        // When the element carries a magic, the params are copied before "magics" is set to its
        // magic type code. The caller's map is left unchanged, and the replacement is built with
        // that code.
        Map creationParams = this.params;
        if (this.element.magicSpell != null) {
            creationParams = new HashMap(this.params);
            creationParams.put("magics", this.element.magicSpell.getMagicType().code);
        }

        // The replacement is added to the grid layer and stored with putCell at the same position
        // before the old element is removed. The cell is therefore already reassigned when remove
        // runs.
        GameElement created = ElementFactory.createElement(this.element.posX, this.element.posY, creationParams, game.boardView);
        game.boardView.gridLayer.addElement(created);
        game.state.putCell(this.element.posX, this.element.posY, created);
        this.element.remove();

        if (this.onComplete != null) {
            this.onComplete.run();
        }
    }
}
