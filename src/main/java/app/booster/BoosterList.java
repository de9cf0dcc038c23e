/*
 * Shows one BoosterItem per booster type and tracks which one is selected. Each item reads its
 * count from the player's gameSettings under the type's code, works out its lock state from the
 * pass level, and then sets which of its child images show. commitCounts writes clamped counts
 * back and redraws the items, reset drops the selection and stops the pulse, and onChange is a
 * hook that ClickCallbackListener runs. The layout field must be set before any item is built.
 */
package app.booster;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.entity.BoardContext;

import com.fenvabex.screens.GameScreen;

import app.data.PlayerProfile;

import app.util.UiLoader;

import app.core.GameContext;

import java.util.HashMap;
import java.util.Set;

public final class BoosterList extends Group {
    public BoosterItem selected;
    public GameScreen layout;
    /**
     * Maps each BoosterType to its BoosterItem; commitCounts and reset walk its keys, so an item
     * absent from it is never saved or reset.
     */
    public HashMap itemsByType;
    public Runnable onChange;

    /**
     * Runs when a purchase dialog finishes. For each unlocked item it rereads the stored count,
     * raises a negative value to 0 (for example -2 becomes 0), stores it back under the type code
     * and calls refresh so the label and icons follow. Locked items are skipped and keep whatever
     * value is stored.
     */
    public final void commitCounts() {
        for (BoosterType type : (Set<BoosterType>) itemsByType.keySet()) {
            BoosterItem item = (BoosterItem) itemsByType.get(type);
            PlayerProfile profile = PlayerProfile.getInstance();
            int count = profile.gameSettings.getInteger(type.code);
            if (!item.unlocked) {
                continue;
            }
            if (count < 0) {
                count = 0;
            }
            PlayerProfile.getInstance().gameSettings.putInteger(item.type.code, count, true);
            item.refresh();
        }
    }

    public final void reset() {
        selected = null;
        // Every item is cleared, not only the selected one, so at most one pulse runs after a new
        // selection. The alpha action with duration 0 restores full opacity at once.
        for (BoosterType type : (Set<BoosterType>) this.itemsByType.keySet()) {
            BoardContext views = ((BoosterItem) this.itemsByType.get(type)).views;
            ((Image) views.boosterSelected).clearActions();
            ((Image) views.boosterSelected).setScale(1.0f);
            ((Image) views.boosterSelected).addAction(Actions.alpha(1.0f, 0.0f));
        }
    }

    public final class BoosterItem extends Group {
        // true when the booster unlocks on the level being played; shown as unlimited
        public final boolean isCurrentUnlock;
        public int count;
        public boolean unlocked;
        public final BoosterType type;
        public final BoardContext views = new BoardContext();

        public BoosterItem(BoosterType type) {
            this.type = type;
            // Reads the outer list's layout, so BoosterList.layout must be non-null here. The
            // booster is unlimited only when the current level id equals the type's unlock level.
            this.isCurrentUnlock = layout.levelData.levelId == type.unlockedLevel;
            UiLoader.load(this, "boosterItem");
            views.numLabel = (Label) findActor("numLabel");
            views.numGroup = (Group) findActor("numGroup");
            views.openGroup = (Group) findActor("openGroup");
            views.boosterAdd = (Image) findActor("boosterAdd");
            views.boosterSelected = (Image) findActor("boosterSelected");
            views.unlimited = (Image) findActor("unlimited");
            views.boosterImg = (ImageButton) findActor("boosterImg");
            views.boosterLocked = (ImageButton) findActor("boosterLocked");
            ((ImageButton) views.boosterImg).getStyle().imageUp = GameContext.getInstance().assets.getDrawable(type.image);
            refresh();
            setName(type.code);
        }

        /**
         * The booster is unlocked once the pass level plus one reaches unlockedLevel; with pass
         * level 4, a type with unlockedLevel 5 is open. An unlocked item shows the unlimited mark
         * if this is its unlock level, otherwise the add icon when count is 0 or less, or else the
         * count group. A locked item shows only the lock button.
         */
        public final void refresh() {
            PlayerProfile profile = PlayerProfile.getInstance();
            this.count = profile.gameSettings.getInteger(this.type.code);
            this.unlocked = PlayerProfile.getInstance().buildSocializeUser().getPassLevel().intValue() + 1 >= this.type.unlockedLevel;
            BoardContext views = this.views;
            ((Label) views.numLabel).setText(this.count + "");
            if (this.unlocked) {
                ((Group) views.openGroup).setVisible(true);
                ((ImageButton) views.boosterLocked).setVisible(false);
                if (this.isCurrentUnlock) {
                    ((Image) views.unlimited).setVisible(true);
                    ((Group) views.numGroup).setVisible(false);
                    ((Image) views.boosterAdd).setVisible(false);
                } else {
                    ((Image) views.unlimited).setVisible(false);
                    if (this.count <= 0) {
                        ((Image) views.boosterAdd).setVisible(true);
                        ((Group) views.numGroup).setVisible(false);
                    } else {
                        ((Image) views.boosterAdd).setVisible(false);
                        ((Group) views.numGroup).setVisible(true);
                    }
                }
            } else {
                ((Group) views.openGroup).setVisible(false);
                ((ImageButton) views.boosterLocked).setVisible(true);
            }
        }
    }
}
