/*
 * Splits a board refill into two steps: settleBoard updates piece positions in the model, and
 * startDropAnimations animates them, returning a boolean result.
 */
package fall;

/** A board refill: settleBoard moves pieces in the model, startDropAnimations animates them. */
public interface FallListener {
    boolean startDropAnimations();

    void settleBoard();
}
