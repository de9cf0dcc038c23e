/*
 * Writes the dialog's current coinReward into coinsLabel as "X n", for example "X 200".
 */
package game.dialog;

public final class ScoreLabelUpdater implements Runnable
{
    public final LuckyPackDialog screen;

    public ScoreLabelUpdater(LuckyPackDialog screen)
    {
        this.screen = screen;
    }

    @Override
    public void run()
    {
        this.screen.ui.coinsLabel.setText("X " + this.screen.coinReward);
    }
}
