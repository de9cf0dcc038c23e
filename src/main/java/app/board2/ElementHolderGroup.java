/*
 * Group that holds a spine actor as its child and keeps references to that actor and to a
 * HelperMagic.
 */
package app.board2;

import app.magic.HelperMagic;
import app.spine.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ElementHolderGroup extends Group {

    public final SpineActor element;
    public final HelperMagic magic;

    public ElementHolderGroup(SpineActor element, HelperMagic magic) {
        this.element = element;
        this.magic = magic;
        addActor(element);
    }
}
