/*
 * Handles a tap on a language entry. It plays a click sound and moves the tick to this entry. It
 * then saves the language code in the player profile, clears the string cache and sets a new
 * Strings locale. Last, it switches to LoadingLocaleScreen.
 */
package game.dialog;

import app.data.PlayerProfile;
import app.text.Strings;
import app.model.LanguageInfo;
import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.screens.LoadingLocaleScreen;

import java.util.ArrayList;
import java.util.Locale;

public final class LanguageItemClickListener extends ClickListener
{
    public final LanguageDialog.LanguageItem item;

    public LanguageItemClickListener(LanguageDialog.LanguageItem item)
    {
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        SoundPlayer.play("common/sound.button.click");

        // 선택 표시 갱신
        {
            // Every item is cleared, this one included, and then only this item is set, so exactly
            // one tick remains.
            for (LanguageDialog.LanguageItem other : (ArrayList<LanguageDialog.LanguageItem>) this.item.dialog.items)
            {
                other.selected = false;
                other.refreshSelection();
            }
            this.item.selected = true;
            this.item.refreshSelection();
        }

        LanguageInfo language = this.item.language;

        // 영구히 저장하기
        {
            app.data.profile.PlayerProfile pd = PlayerProfile.getInstance().createSaveData();
            pd.language = language.code;
            PlayerProfile.getInstance().saveData(pd);
        }

        // 문자열 캐시를 비우고 Locale 교체
        {
            // The cache is emptied before the locale is swapped, so strings already looked up for
            // the old language are not returned afterwards.
            Strings.getInstance().cache.clear();
            Locale locale = Locale.getDefault();
            // The country of the default locale is kept: a default of en_US with code "fr" gives
            // fr_US.
            Locale newLocale = locale != null ? new Locale(language.code, locale.getCountry()) : new Locale(language.code);
            Strings.getInstance().locale = newLocale;
        }

        GameHolder.get().setScreen(LoadingLocaleScreen.class);
    }
}
