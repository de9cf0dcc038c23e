/*
 * Runs the level's tutorial. showHelp builds a HelpContainer when the level has help, centres it
 * on the stage and stores the board cells of its first step in model.helpPositions. stepOn
 * advances one step per call until the container ends the help. screen and model are public fields
 * that no constructor sets, so both must be assigned before showHelp or stepOn is called. The skip
 * callback removes helpContainer and helpPositions from the model, and stepOn checks helpContainer
 * to tell whether help is still running.
 */
package game.controller;

import app.board2.LevelState2;
import app.booster.BoardView;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.help.HelpContainer;
import com.fenvabex.match3.help.Pos;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导
 */
public final class HelpController {

    public BoardView screen;
    public LevelState2 model;


    public HelpController() {
        super();
    }

    public void showHelp() {
        final LevelState2 m = model;
        if (HelpContainer.hasHelp(m.levelId)) {
            final HelpContainer helpContainer = new HelpContainer(m);
            helpContainer.setSkipCallback(new Runnable() {
                @Override
                public void run() {
                    helpContainer.finishHelp();
                    // model is read when the callback runs, not when it was created, so the
                    // clearing applies to whichever state the controller holds at that moment.
                    final LevelState2 current = model;
                    current.helpContainer = null;
                    current.helpPositions = null;
                }
            });

            m.helpContainer = helpContainer;

            final Stage stage = screen.getStage();
            // Centring example: on a 720-wide stage, a 600-wide container gets x = (720 - 600) / 2
            // = 60.
            helpContainer.setPosition((stage.getWidth() - helpContainer.getWidth()) / 2, (stage.getHeight() - helpContainer.getHeight()) / 2);
            stage.addActor(helpContainer);

            if (helpContainer.hasNext()) {
                setHelpPositions(helpContainer.showNext());
            }
        }
    }

    /** After the move that the step showed: the next step, or the end of the help. */
    public void stepOn() {
        final HelpContainer helpContainer = model.helpContainer;
        if (helpContainer == null) {
            return;
        }
        if (helpContainer.hasNext()) {
            setHelpPositions(helpContainer.showNext());
        } else {
            HelpContainer.skipHelp(helpContainer);
        }
    }

    /**
     * Step positions are relative to the playable area; for example, Pos (1,2) with offsetX 2 and
     * offsetY 1 becomes grid cell (3,3). A null or empty array clears helpPositions.
     */
    public final void setHelpPositions(Pos[] positions) {
        final LevelState2 m = model;
        if (positions != null && positions.length > 0) {
            List<GridPoint2> list = new ArrayList<>();
            for (Pos pp : positions) {
                list.add(new GridPoint2(pp.getPosX() + m.offsetX, pp.getPosY() + m.offsetY));
            }
            m.helpPositions = list;
        } else {
            m.helpPositions = null;
        }
    }
}
