/*
 * When run, it schedules the end of a BuyCoinDialog purchase sequence on the dialog: half a second
 * later it disposes the widgets, saves the game, hides the second dialog view and allows closing
 * again.
 */
package game.dialog;

import app.data.GameHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class DelayedShowRunnable implements Runnable
{
    public final BuyCoinDialog dialog;

    public DelayedShowRunnable(BuyCoinDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        // 0.5초 뒤에 위젯을 정리하고 오버레이를 숨김
        SequenceAction action = Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable()
        {
            @Override
            public void run()
            {
                dialog.disposeWidgets();
                GameHelper.saveGame();

                ((Image) dialog.dialogViews.second).setVisible(false);

                // Closing is allowed again only after the widgets are gone and the game has been
                // saved.
                dialog.closeEnabled = true;
            }
        }));

        this.dialog.addAction(action);
    }
}
