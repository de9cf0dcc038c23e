/*
 * Brings back the owner of a watch-ad coin line: it refreshes the owner's middle widget, then
 * fades the owner back in from above.
 */
package game.dialog;

public final class DismissRunnable implements Runnable {

        public final BuyCoinDialog.WatchAdCoinLine dialog;

        public DismissRunnable(BuyCoinDialog.WatchAdCoinLine dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            dialog.owner.middleWidget.refresh();
            dialog.owner.fadeInFromAbove();
        }
    }
