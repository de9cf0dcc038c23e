/*
 * Defines a dialog that can reveal a "diamonds" actor.
 */
package game.dialog;

/**
 * The bonus dialog, known only from DeferredAction kind 5, which shows its diamonds; nothing
 * in the game creates that kind.
 */
public abstract class BonusDialog extends AnimatedDialog2 {
    public BonusDialog() {
        // Passes true to the base dialog constructor.
        super(true);
    }

    /**
     * Throws NullPointerException if the loaded layout has no actor named "diamonds".
     */
    public void showDiamonds() {
        findActor("diamonds").setVisible(true);
    }
}
