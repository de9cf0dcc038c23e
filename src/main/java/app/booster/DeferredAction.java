package app.booster;

import app.barrier.LinkedBarrier;

import app.board2.DropTileLayer;
import game.dialog.BonusDialog;
import game.dialog.LotteryDialog;
import game.dialog.SavingCoinDialog;

/** Runs one of several deferred actions, chosen by {@code kind}. */
public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object arg;

    public DeferredAction(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FlyingStar.removeFlyingStar((FlyingStar) arg);
                return;
            case 3:
                DropTileLayer layer = (DropTileLayer) arg;
                // Both tile lists are emptied; the layer leaves the drop list when its landing
                // ends (a_2 kind 4).
                layer.tiles.clear();
                layer.drops.clear();
                return;
            case 4:
                ((LinkedBarrier) arg).layer--;
                return;
            case 5:
                ((BonusDialog) arg).showDiamonds();
                return;
            case 6:
                LotteryDialog lottery = (LotteryDialog) arg;
                // The wheel can spin again, and the banner shows any coins it gave.
                lottery.spun = false;
                lottery.middleWidget.refresh();
                return;
            case 7:
                SavingCoinDialog saving = (SavingCoinDialog) arg;
                saving.dismiss(saving.callback);
                return;
        }
    }
}
