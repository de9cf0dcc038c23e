/*
 * Handles a tap on a section row. Locked sections are ignored. Otherwise it plays a click sound
 * and opens LevelScreen with positionLevel set to the section's first level, so section 3 gives
 * 61.
 */
package game.dialog;

import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.screens.LevelScreen;

import java.util.HashMap;

public final class SectionItemClickListener extends ClickListener
{
    public final SectionDialog.SectionItem item;

    public SectionItemClickListener(SectionDialog.SectionItem item)
    {
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        int section = this.item.section;

        // Locked sections return before the click sound plays, so tapping them gives no feedback.
        if (section > this.item.dialog.unlockedSectionCount)
        {
            return;
        }

        SoundPlayer.play("common/sound.button.click");

        int positionLevel = (section - 1) * 30 + 1;

        HashMap<String, Object> params = new HashMap<>();
        params.put("positionLevel", positionLevel);

        GameHolder.get().goScreen(LevelScreen.class, params);
    }
}
