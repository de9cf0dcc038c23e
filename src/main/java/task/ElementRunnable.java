/*
 * A Runnable that carries a kind and a piece, so the step can be queued and run later. run() acts
 * only for kind 8 and ignores every other kind.
 */
package task;

import app.board2.GameElement;

/**
 * A step on one piece, chosen by kind. Kind 8 starts a swap move: the piece is drawn above its
 * neighbours while it passes them.
 */
public final class ElementRunnable implements Runnable {
    public final int kind;
    public final GameElement element;

    public ElementRunnable(int kind, GameElement element) {
        this.kind = kind;
        this.element = element;
    }

    @Override
    public final void run() {
        if (kind == 8) {
            element.toFront();
        }
    }
}
