/*
 * A "same"-type spell holding an origin element; copy returns a fresh instance whose origin is
 * left null.
 */
package app.magic;

import com.fenvabex.match3.core.enums.MagicType;

import app.board2.GameElement;
import app.board2.MagicSpell;

public final class SameMagic extends MagicSpell {

    public GameElement origin;

    @Override
    public final MagicType getMagicType() {
        return MagicType.same;
    }

    @Override
    public final MagicSpell copy() {
        return new SameMagic();
    }
}
