/*
 * Language picker dialog. loadData must run before initUI: it takes the language list from a
 * LanguageListCache singleton, created lazily, and the saved language, falling back to the device
 * locale's language. initUI then places one LanguageItem per language in a two-column grid inside
 * contentGroup, and records each item in items so the click listener can clear the other ticks.
 * Each LanguageItem shows a flag and a name, and shows its ok image while selected.
 */
package game.dialog;

import app.core.GameContext;
import app.data.PlayerProfile;
import app.text.Strings;
import app.model.LanguageInfo;
import app.ui.view.CoinViews;
import app.util.LanguageListCache;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public final class LanguageDialog extends AnimatedDialog2
{
    public ArrayList languages;
    public ArrayList items;
    public String currentLanguage;

    public final com.android.billingclient.api.ValueHolder contentHolder;

    public LanguageDialog()
    {
        super(true);
        this.contentHolder = new com.android.billingclient.api.ValueHolder();
    }

    @Override
    public final void bindUI()
    {
        UiLoader.load(this, "ui/dialog/select_language_dialog.xml");
    }

    @Override
    public final void initUI()
    {
        this.contentHolder.a = (Group) this.findActor("contentGroup");

        ImageButton close_ = (ImageButton) this.findActor("close");

        for (int i = 0; i < this.languages.size(); i++)
        {
            LanguageInfo lang = (LanguageInfo) this.languages.get(i);

            // An item starts selected when its code equals the current language code.
            Actor item = new LanguageItem(lang, lang.code.equals(this.currentLanguage));
            // Two items per row, 260 apart horizontally and 70 apart going down: entry 5 gives row
            // 2 and column 1, so it is placed at (290, 330).
            int row = i / 2;
            int col = i % 2;
            item.setPosition(30f + col * 260f, 470f - row * 70f);
            ((Group) this.contentHolder.a).addActor(item);

            this.items.add(item);
        }
    }

    @Override
    public final void loadData()
    {
        LanguageListCache cache;
        // Locking on the class means concurrent callers create and load the cache only once.
        synchronized (LanguageListCache.class)
        {
            if (LanguageListCache.instance == null)
            {
                (LanguageListCache.instance = new LanguageListCache()).list = LanguageListCache.loadList();
            }
            cache = LanguageListCache.instance;
        }

        this.languages = cache.list;
        this.items = new ArrayList();
        // An empty or missing saved language falls back to the language of the Strings locale.
        this.currentLanguage = PlayerProfile.getInstance().createSaveData().language;

        if (this.currentLanguage == null || this.currentLanguage.isEmpty())
        {
            this.currentLanguage = Strings.getLocale().getLanguage();
        }
    }

    public final class LanguageItem extends Group
    {
        public final LanguageInfo language;
        public final CoinViews view;
        public boolean selected;
        /**
         * The owning dialog, which the click listener uses to reach the sibling items.
         */
        final LanguageDialog dialog = LanguageDialog.this;

        public LanguageItem(LanguageInfo language, boolean selected)
        {
            this.view = new CoinViews();

            this.language = language;
            this.selected = selected;

            UiLoader.load(this, "languageItem");

            this.view.label = (Label) this.findActor("label");
            this.view.image = (Image) this.findActor("img");
            this.view.okImage = (Image) this.findActor("ok");

            this.view.image.setDrawable(GameContext.getInstance().assets.getDrawable(language.imageName));
            this.view.label.setText(language.name);

            this.refreshSelection();

            this.addListener(new LanguageItemClickListener(this));
        }

        /**
         * The ok image follows the selected flag; call this after changing selected.
         */
        public final void refreshSelection()
        {
            if (this.selected)
            {
                this.view.okImage.setVisible(true);
            }
            else
            {
                this.view.okImage.setVisible(false);
            }
        }
    }
}
