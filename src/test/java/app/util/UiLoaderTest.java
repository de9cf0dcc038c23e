/*
 * Builds every dialog, screen and template layout the game refers to and checks that each holds
 * actors of the expected names and types. It also checks that groups the code toggles start in the
 * right visibility and contain their actors, and that image buttons and toasts lay out as
 * required. Layouts and groups are written as compact space-separated strings and decoded against
 * TYPES. Each layout is built one of three ways: a single template actor in a wrapper Group, an
 * XML file loaded into a new Group, or a whole template group.
 */
package app.util;

import androidx.appcompat.widget.ScreenConfig;
import app.dialog.Toast;
import app.spine.SpineActor;
import app.ui.widget.LabelButton;
import app.ui.widget.NinePatchSlider;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Test;
import testutil.UiTest;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every layout the code names builds the actors its code looks up, by name and type. */
public class UiLoaderTest extends UiTest {
    /**
     * Maps the type names written after a colon in LAYOUTS to the classes checked with isInstance;
     * a name missing here makes TYPES.get return null, and the check then throws rather than
     * failing cleanly.
     */
    private static final HashMap<String, Class<?>> TYPES = new HashMap<String, Class<?>>();

    static {
        // Only these seven names may appear as types in LAYOUTS.
        TYPES.put("Label", Label.class);
        TYPES.put("Image", Image.class);
        TYPES.put("ImageButton", ImageButton.class);
        TYPES.put("LabelButton", LabelButton.class);
        TYPES.put("Group", Group.class);
        TYPES.put("NinePatchSlider", NinePatchSlider.class);
        TYPES.put("SpineActor", SpineActor.class);
    }

    // A layout (d/ is ui/dialog/, s/ is ui/screen/, a bare name a template) and name:Type it holds.
    private static final String[] LAYOUTS = {
            "add5MovesGroup numLabel:Label",
            "boosterItem numLabel:Label numGroup:Group openGroup:Group boosterAdd:Image boosterSelected:Image unlimited:Image boosterImg:ImageButton boosterLocked:ImageButton",
            "buyCoinLine coinsLabel:Label buy:LabelButton tagLabel:Label tagGroup:Group img:Image",
            "buySavingCoinLine coinsLabel:Label timeLabel:Label buy:LabelButton origPriceLabel:Label tagLabel:Label tagGroup:Group timeGroup:Group img:Image tagBg:Image",
            "coin coin:Image",
            "day label:Label cover:Image reward:Image",
            "day7 label:Label cover:Image reward:Image",
            "finger finger:Image",
            "fingerClick fingerClick:Image",
            "grayBgFrame grayBgFrame:Image",
            "guide textLabel:Label skip:Image",
            "languageItem label:Label img:Image ok:Image",
            "leaderboardLine crownImg:Image headImg:Image nameLabel:Label rankLabel:Label levelLabel:Label challengeLevelLabel:Label nameGroup:Group",
            "leaderboardLineMe crownImg:Image headImg:Image nameLabel:Label rankLabel:Label levelLabel:Label challengeLevelLabel:Label nameGroup:Group edit:Image",
            "leaderboardLineTop crownImg:Image headImg:Image nameLabel:Label rankLabel:Label levelLabel:Label challengeLevelLabel:Label nameGroup:Group",
            "leaderboardLineVip crownImg:Image headImg:Image nameLabel:Label rankLabel:Label levelLabel:Label challengeLevelLabel:Label nameGroup:Group",
            "littleStarOn littleStarOn:Image",
            "moveStepGroup numLabel:Label",
            "rewardProgressItem numLabel:Label bg:Image img:Image progress:NinePatchSlider",
            "rolePanel numLabel:Label progressGroup:Group roleGroup:Group img:Image progressBar:NinePatchSlider role:SpineActor",
            "sectionItem levelLabel:Label sectionLabel:Label starLabel:Label location:Image arrow:Image",
            "skipView",
            "toast textLabel:Label bg:Image img:Image",
            "d/apk_crack_dialog.xml ok:LabelButton",
            "d/autoplay_dialog.xml levelsLabel:Label contentGroup:Group close:Image start:LabelButton stop:LabelButton",
            "d/booster_unlock_dialog.xml descLabel:Label titleLabel:Label helpGroup:Group img:Image close:ImageButton confirm:LabelButton",
            "d/buy_beginner_pack_dialog.xml buy:LabelButton infoLabel:Label origPriceLabel:Label A:Group B:Group C:Group D:Group coin:Group tagGroup:Group close:Image loading:Image",
            "d/buy_booster_dialog.xml numLabel:Label descLabel:Label titleLabel:Label helpGroup:Group coin:Image img:Image close:ImageButton decr:ImageButton incr:ImageButton buy:LabelButton",
            "d/buy_coin_dialog.xml contentGroup:Group loading:Image close:ImageButton",
            "d/buy_heart_dialog.xml numLabel:Label coin:Image close:ImageButton decr:ImageButton incr:ImageButton buy:LabelButton",
            "d/buy_saving_coins_dialog.xml timeLabel:Label buy:LabelButton origPriceLabel:Label btnGroup:Group remindGroup:Group savingGroup:Group loading:Image close:ImageButton infoLabel:Label",
            "d/buy_vip_dialog.xml privacyPolicy:Label termsOfUse:Label month:LabelButton year:LabelButton descLabel:Label bottomGroup:Group buttonGroup:Group descGroup:Group infoGroup:Group manageGroup:Group manageSubsGroup:Group monthGroup:Group monthYearGroup:Group restoreGroup:Group resultGroup:Group weekGroup:Group yearGroup:Group descBg:Image loading:Image close:ImageButton infoLabel:Label lb_removeAd:Label manageSubs:Label restorePurchases:Label weekInfoLabel:Label week:LabelButton",
            "d/common_reward_dialog.xml",
            "d/consent_dialog.xml accept:Label privacyPolicy:Group termsOfUse:Group",
            "d/daily_challenge_dialog.xml nextTimeLabel:Label onceMoreCoinLabel:Label timeLabel:Label contentGroup:Group finishGroup:Group onceMoreGroup:Group reward1:Group reward2:Group timeGroup:Group level1:Image level2:Image level3:Image level4:Image level5:Image close:ImageButton challenge:LabelButton onceMore:LabelButton",
            "d/daily_checkin_dialog.xml contentGroup:Group day1:Group day2:Group day3:Group day4:Group day5:Group day6:Group day7:Group hasCheckInGroup:Group remindGroup:Group close:ImageButton confirm:LabelButton reward:LabelButton",
            "d/failure_dialog.xml levelLabel:Label coin:Image close:ImageButton pass:LabelButton retry:LabelButton",
            "d/lottery_dialog.xml playGroup:Group watchAdGroup:Group close:ImageButton spin:SpineActor start:LabelButton startFree:LabelButton",
            "d/lucky_pack_dialog.xml coinsLabel:Label infoLabel:Label coinGroup:Group doubleRewardGroup:Group infoGroup:Group progressGroup:Group bg1:Image bg2:Image bg3:Image bg4:Image bg5:Image bg6:Image coin:Image close:ImageButton doubleReward:LabelButton receive:LabelButton btnLabel:Label littleLabel:Label progressBar:NinePatchSlider",
            "d/more_games_dialog.xml blastPenguin:Group bubblePenguin:Group linkPenguin:Group tilePenguin:Group triplePenguin:Group new:Image",
            "d/passcondition_dialog.xml levelLabel:Label targetDescLabel:Label roleGroup:Group starGroup:Group targetGroup:Group watchAdGroup:Group star1:Image star2:Image star3:Image targetImg:Image close:ImageButton watchAd:ImageButton play:LabelButton",
            "d/pause_dialog.xml helpGroup:Group helpBooster:Image helpElement:Image musicOff:Image musicOn:Image soundOff:Image soundOn:Image close:ImageButton next:ImageButton prev:ImageButton quit:LabelButton retry:LabelButton",
            "d/quit_game_dialog.xml quit:LabelButton resume:LabelButton",
            "d/quit_level_dialog.xml quit:LabelButton resume:LabelButton",
            "d/rate_dialog.xml close:ImageButton ok:LabelButton",
            "d/redeem_code_dialog.xml textLabel:Label msgLabel:Label msgGroup:Group textGroup:Group close:Image submit:LabelButton",
            "d/select_head_dialog.xml contentGroup:Group ok:Image close:ImageButton confirm:LabelButton",
            "d/select_language_dialog.xml contentGroup:Group close:ImageButton",
            "d/select_section_dialog.xml contentGroup:Group close:ImageButton",
            "d/setting_dialog.xml idLabel:Label nameLabel:Label version:Label infoGroup:Group head:Image musicOff:Image musicOn:Image soundOff:Image soundOn:Image close:ImageButton copy:ImageButton editName:ImageButton editHead:LabelButton language:LabelButton privacyPolicy:LabelButton redeemCode:LabelButton restorePurchases:LabelButton title:Label",
            "d/success_show_saving_coin_dialog.xml numLabel1:Label numLabel2:Label buyGroup:Group numGroup1:Group numGroup2:Group savingCoinGroup:Group coin:Image buyLater:LabelButton buyNow:LabelButton infoLabel:Label moneyBox:SpineActor",
            "d/supply_dialog.xml add10PriceLabel:Label add5PriceLabbel:Label watchAdLabel:Label add10Group:Group add3Group:Group add5Group:Group add10Btn:Image add10Coin:Image add5Btn:Image add5Coin:Image watchAdBtn:Image close:ImageButton add10BtnFree:LabelButton",
            "ui/help/help_1.xml labelTime:Label labelConfirm:Label btnGray:Image btnOk:ImageButton",
            "ui/help/help_2.xml labelTime:Label labelConfirm:Label btnGray:Image btnOk:ImageButton",
            "ui/help/help_3.xml labelTime:Label labelConfirm:Label btnGray:Image btnOk:ImageButton",
            "s/leaderboard_screen.xml contentGroup:Group myInfoGroup:Group titleGroup:Group loading:Image close:ImageButton login:LabelButton",
            "s/loading_locale_screen.xml loadingGroup:Group progressBar:NinePatchSlider",
            "s/loading_screen.xml loadingGroup:Group loadingLabel:Label progressBar:NinePatchSlider",
            "s/menu_screen.xml play:LabelButton privacyPolicy:Label",
            "s/phase_loading_screen.xml imgGroup:Group loadingGroup:Group titleGroup:Group bgImg:Image loadingLabel:Label titleLabel:Label progressBar:NinePatchSlider"

    };

    /**
     * Each entry is decoded the same way: first the layout key, then name:Type pairs that must
     * resolve within it.
     */
    @Test
    public void layoutsBuildTheActorsTheirCodeLooksUp() {
        for (String line : LAYOUTS) {
            // parts[0] is the layout, and every later part is one name:Type pair.
            String[] parts = line.split(" ");
            // Short prefixes are expanded, so "d/pause_dialog.xml" becomes
            // "ui/dialog/pause_dialog.xml" and "s/menu_screen.xml" becomes
            // "ui/screen/menu_screen.xml"; a bare template name passes through unchanged.
            String key = parts[0].replace("d/", "ui/dialog/").replace("s/", "ui/screen/");
            Group group;
            // A bare name with exactly one entry named after itself, such as "coin coin:Image", is
            // a single template actor; it is wrapped in a new Group so that findActor can reach it
            // by its own name.
            if (parts.length == 2 && parts[1].startsWith(key + ":")) {
                group = new Group();
                group.addActor(ScreenConfig.templateActor(key));
            } else if (key.endsWith(".xml")) {
                group = new Group();
                UiLoader.load(group, key);
            } else {
                // Any other bare name is a template group built whole by ScreenConfig; "skipView",
                // with no entries, only has to build.
                group = ScreenConfig.templateGroup(key);
            }
            // A layout passes if it has a width, or if it is the wrapper around one template
            // actor, which itself has no size.
            assertTrue(key, group.getWidth() > 0 || group.getChildren().size == 1);
            for (int i = 1; i < parts.length; i++) {
                // Splitting "numLabel:Label" gives the name numLabel and the type name Label.
                String[] nameType = parts[i].split(":");
                // findActor searches all descendants, so a name may sit at any depth; a missing
                // name yields null, which fails isInstance.
                Actor actor = group.findActor(nameType[0]);
                // A subclass also passes, so a Label entry accepts any Label subtype; the message
                // names the layout and the pair that failed.
                assertTrue(key + " " + parts[i], TYPES.get(nameType[1]).isInstance(actor));
            }
        }
    }

    // A group the code shows, hides or fades (! where it starts hidden), and the actors it holds.
    private static final String[] GROUPS = {
            "s/phase_loading_screen.xml loadingGroup loadingLabel progressBar",
            "d/lucky_pack_dialog.xml doubleRewardGroup doubleReward btnLabel littleLabel",
            "d/lucky_pack_dialog.xml !infoGroup infoLabel",
            "d/buy_vip_dialog.xml buttonGroup monthYearGroup month year weekGroup week weekInfoLabel",
            "d/buy_vip_dialog.xml !resultGroup infoLabel",
            "d/buy_vip_dialog.xml descGroup descBg",
            "d/lottery_dialog.xml playGroup start",
            "d/lottery_dialog.xml watchAdGroup startFree"
    };

    @Test
    public void groupsTheCodeTogglesHoldTheirActors() {
        // Each line names a layout, a group prefixed with ! when it starts hidden, and actors that
        // must lie inside that group.
        for (String line : GROUPS) {
            String[] parts = line.split(" ");
            // Every line loads a fresh copy of its layout, so lines for the same file do not
            // affect each other.
            Group layout = new Group();
            UiLoader.load(layout, parts[0].replace("d/", "ui/dialog/").replace("s/", "ui/screen/"));
            // The ! is stripped before the lookup, so "!infoGroup" finds the group named
            // infoGroup.
            Group group = layout.findActor(parts[1].replace("!", ""));
            // Visibility right after loading must match the marker: visible without !, hidden with
            // it.
            assertEquals(line, !parts[1].startsWith("!"), group.isVisible());
            for (int i = 2; i < parts.length; i++) {
                // isDescendantOf holds at any depth under the group, so showing, hiding or fading
                // the group also reaches the actor.
                assertTrue(line + " " + parts[i], layout.findActor(parts[i]).isDescendantOf(group));
            }
        }
    }

    /** An image button's picture fills the size its layout gives it; a toast's message is drawn over its background. */
    @Test
    public void imageButtonsFillTheirSizeAndToastsShowTheirMessage() {
        Group dialog = new Group();
        UiLoader.load(dialog, "ui/dialog/buy_heart_dialog.xml");
        // The close button of buy_heart_dialog is the sample image button.
        ImageButton close = dialog.findActor("close");
        // validate runs layout first, so the image has taken the size the button's layout gives
        // it.
        close.validate();
        // The image must fill 100 by 100.
        assertEquals(100f, close.getImage().getWidth(), 0f);
        assertEquals(100f, close.getImage().getHeight(), 0f);
        Toast toast = new Toast();
        // Setting a message is enough to build the toast's widgets for the check below.
        toast.setMessage("You already have 8 lives");
        // A lower z-index draws first, so widgets.b must sit below widgets.a among its siblings.
        assertTrue(((Actor) toast.widgets.b).getZIndex() < ((Actor) toast.widgets.a).getZIndex());
    }
}
