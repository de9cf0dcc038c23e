/*
 * Section picker: a vertical scroll list of sections, each covering 30 levels. loadData must run
 * before initUI; it fixes 134 sections and works out how many are unlocked from the passed level.
 * initUI adds the items from the highest section down to section 1, marking the current one and
 * the unlocked ones, then schedules a scroll toward the current section. Each SectionItem works
 * out its level range and star total, and taps on it go to SectionItemClickListener.
 */
package game.dialog;

import app.ui.BaseWidget;
import app.data.PlayerProfile;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.fenvabex.match3.core.entity.LevelData;

public final class SectionDialog extends AnimatedDialog2
{
    public final androidx.appcompat.app.SectionDialogViews contentHolder = new androidx.appcompat.app.SectionDialogViews();
    public int currentSection;
    public int sectionCount;
    public int unlockedSectionCount;

    public SectionDialog(boolean addDialogViews)
    {
        super(addDialogViews);
    }

    @Override
    public final void bindUI()
    {
        UiLoader.load(this, "ui/dialog/select_section_dialog.xml");
    }

    @Override
    public final void initUI()
    {
        this.contentHolder.contentGroup = (Group) this.findActor("contentGroup");

        final ImageButton dummy = (ImageButton) this.findActor("close");

        final Table table = new Table();
        ScrollPane scrollPane = new ScrollPane(table);
        scrollPane.setSmoothScrolling(false);
        // Horizontal scrolling is turned off, so the list moves only vertically.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(((Group) this.contentHolder.contentGroup).getWidth(), ((Group) this.contentHolder.contentGroup).getHeight());
        scrollPane.setPosition(0F, 0F);
        ((Group) this.contentHolder.contentGroup).addActor(scrollPane);

        float itemHeight = 0;

        // Adding from the highest section down puts section 1 in the bottom row.
        for (int i = this.sectionCount; i >= 1; i--)
        {
            Actor item = new SectionItem(i, i == this.currentSection, i <= this.unlockedSectionCount);
            table.row();
            table.add(item);
            // The height of the last item added is used as the row height for every section.
            itemHeight = item.getHeight();
        }

        // 현재 선택돼 있는 level 이 화면에서도 항상 가운데에 만들도록 Y 위치를 정해야 함
        float scrollPosY = this.currentSection * itemHeight - scrollPane.getHeight() / 2F;

        // 0.01초 뒤에 스크롤 위치 적용
        scrollPane.addAction(Actions.delay(0.01F, Actions.run(new ScrollToPositionRunnable(scrollPane, scrollPosY))));
    }

    @Override
    public final void loadData()
    {
        this.sectionCount = 134;
        // One section is unlocked at start, plus one for every 30 levels passed: passLevel 59
        // gives 2, and passLevel 60 gives 3.
        this.unlockedSectionCount = PlayerProfile.getInstance().getPassLevel() / 30 + 1;

        // When ScreenConfig.debugMode is set, every section is unlocked.
        if (androidx.appcompat.widget.ScreenConfig.debugMode)
        {
            this.unlockedSectionCount = this.sectionCount;
        }

        // Caps the count: passLevel 4020 would give 135, which is cut back to 134.
        if (this.unlockedSectionCount > this.sectionCount)
        {
            this.unlockedSectionCount = this.sectionCount;
        }
    }

    public static final class ScrollToPositionRunnable implements Runnable
    {
        public final ScrollPane scrollPane;
        public final float scrollY;

        public ScrollToPositionRunnable(ScrollPane scrollPane, float scrollY)
        {
            this.scrollPane = scrollPane;
            this.scrollY = scrollY;
        }

        @Override
        public void run()
        {
            // Asks the pane to show a pane-sized rectangle at scrollY.
            this.scrollPane.scrollTo(0F, this.scrollY, this.scrollPane.getWidth(), this.scrollPane.getHeight());
        }
    }

    public final class SectionItem extends BaseWidget
    {
        public final int section;
        public final int firstLevel;
        public final int lastLevel;
        final SectionDialog dialog = SectionDialog.this;

        public SectionItem(int section, boolean selected, boolean enabled)
        {
            this.section = section;

            UiLoader.load(this, "sectionItem");

            Label levelLabel = (Label) this.findActor("levelLabel");
            Label sectionLabel = (Label) this.findActor("sectionLabel");
            Label starLabel = (Label) this.findActor("starLabel");

            Image picked = (Image) this.findActor("location");
            Image arrow = (Image) this.findActor("arrow");

            // The location marker shows on the current section, and the arrow on unlocked ones.
            picked.setVisible(selected);
            arrow.setVisible(enabled);

            sectionLabel.setText(section + "");

            this.firstLevel = (section - 1) * 30 + 1;

            int lastLevel = section * 30;

            // The last section is cut short at level 4000: section 134 covers 3991~4000 instead of
            // reaching 4020.
            if (lastLevel > 4000)
            {
                lastLevel = 4000;
            }

            this.lastLevel = lastLevel;

            levelLabel.setText(firstLevel + "~" + this.lastLevel);

            int starNum = 0;
            int passLevel = PlayerProfile.getInstance().getPassLevel();

            for (int i = firstLevel; i <= this.lastLevel; i++)
            {
                int tmp;

                // Passed levels add their saved stars, or 3 when no level data is stored; levels
                // not yet passed add 0.
                if (i <= passLevel)
                {
                    LevelData levelData = PlayerProfile.getInstance().loadLevelData(i);
                    if (levelData != null)
                    {
                        tmp = levelData.starNum;
                    }
                    else
                    {
                        tmp = 3;
                    }
                }
                else
                {
                    tmp = 0;
                }

                starNum += tmp;
            }

            // The maximum is three stars per level, for example 30 stars for the 10 levels of
            // section 134.
            starLabel.setText(starNum + "/" + (this.lastLevel - firstLevel + 1) * 3);

            this.addListener(new SectionItemClickListener(this));
        }
    }
}
