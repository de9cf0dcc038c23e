/*
 * The settings dialog. bindUI loads the layout and fills widgets, loadData takes a save snapshot
 * into userData, initUI shows the name, ID, version, music and sound state and head picture, and
 * addListeners wires the controls. The music and sound toggles update SoundPlayer and store the
 * choice in the _gameSetting preferences. Name edits go through NameInputListener, and the ID is
 * copied to the clipboard. Ten quick taps on the title and then ten on the version label flip the
 * debug flags, seed test values when debug turns on and switch to the level screen.
 */
package game.dialog;

import android.app.Activity;

import androidx.appcompat.widget.ScreenConfig;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.screens.LevelScreen;
import com.lorrolix.common.LorroLix;
import com.google.android.gms.common.api.internal.TargetKindTask;
import app.core.SettingsStore;
import app.data.PlayerProfile;
import app.text.Strings;
import app.core.GameContext;
import app.platform.ActivityHolder;
import app.dialog.Toast;
import app.ui.widget.LabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.ui.view.SettingsViews;

/**
 * 设置对话框
 */
public final class SettingDialog extends AnimatedDialog2 {

    /**
     * Actor references filled in bindUI. initUI and every listener read them, so they need bindUI
     * to have run first.
     */
    public final SettingsViews widgets;

    /**
     * Save-data snapshot from createSaveData. initUI reads the name and ID from it, and the name
     * editor and copyUserId use it. loadData replaces it, and initUI replaces it again.
     */
    public app.data.profile.PlayerProfile userData;

    /**
     * Set by ten quick taps on the title. The version label's tap handler acts only while it is
     * true and clears it after use.
     */
    public boolean debugUnlocked;

    public SettingDialog() {
        super(true);
        widgets = new SettingsViews();
    }

    /**
     * 绑定
     */
    @Override
    public final void bindUI() {
        // 加载并绑定界面
        UiLoader.load(this, "ui/dialog/setting_dialog.xml");
        widgets.idLabel = (Label) findActor("idLabel");
        widgets.nameLabel = (Label) findActor("nameLabel");
        widgets.versionLabel = (Label) findActor("version");
        Group infoGroup = (Group) findActor("infoGroup");
        widgets.head = (Image) findActor("head");
        widgets.musicOff = (Image) findActor("musicOff");
        widgets.musicOn = (Image) findActor("musicOn");
        widgets.soundOff = (Image) findActor("soundOff");
        widgets.soundOn = (Image) findActor("soundOn");
        ImageButton close = (ImageButton) findActor("close");
        widgets.copy = (ImageButton) findActor("copy");
        widgets.editName = (ImageButton) findActor("editName");
        widgets.editHead = (LabelButton) findActor("editHead");
        widgets.language = (LabelButton) findActor("language");
        widgets.privacyPolicy = (LabelButton) findActor("privacyPolicy");
        widgets.redeemCode = (LabelButton) findActor("redeemCode");
        widgets.restorePurchases = (LabelButton) findActor("restorePurchases");
        widgets.title = (Label) findActor("title");
    }

    /**
     * 初始化
     */
    @Override
    public final void initUI() {
        //用户信息
        String name = userData.user.getDisplayName();
        // A null display name is shown as empty text. userData is dereferenced here before initUI
        // assigns it, so it must already be set, which loadData does.
        if (null == name) {
            name = "";
        }
        widgets.nameLabel.setText(name);
        widgets.idLabel.setText("ID: " + userData.user.getId());

        // showVersionLabel also adds the -test suffix when debug mode is on.
        showVersionLabel();

        // A fresh snapshot replaces userData after the labels have been filled from the earlier
        // one.
        this.userData = PlayerProfile.getInstance().createSaveData();

        //音乐
        if (SoundPlayer.musicOn) {
            // Exactly one music image is visible at a time. The visible image is the one the
            // player taps to switch to the other state.
            widgets.musicOn.setVisible(true);
            widgets.musicOff.setVisible(false);
        } else {
            widgets.musicOn.setVisible(false);
            widgets.musicOff.setVisible(true);
        }

        //音效
        if (SoundPlayer.soundOn) {
            // The sound images follow the same pairing: tapping the visible one switches the state
            // and swaps which image shows.
            widgets.soundOn.setVisible(true);
            widgets.soundOff.setVisible(false);
        } else {
            widgets.soundOn.setVisible(false);
            widgets.soundOff.setVisible(true);
        }

        //玩家头像
        loadHeadPic();
    }

    /**
     * 监听器
     */
    @Override
    public final void addListeners() {
        // 打开音乐
        widgets.musicOff.addListener(new ClickListener() {
            // Tapping the off image turns music on. The flag, the images, playback of
            // music.level.bg and the stored musicOn preference all change together.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SoundPlayer.musicOn = true;
                widgets.musicOn.setVisible(true);
                widgets.musicOff.setVisible(false);
                SoundPlayer.playMusic("music.level.bg");
                SettingsStore.getPreferences("_gameSetting").putBoolean("musicOn", true, true);

                SoundPlayer.musicOn = true;
            }
        });

        // 关闭音乐
        widgets.musicOn.addListener(new ClickListener() {
            // Turning music off does the reverse: playback stops and musicOn false is stored.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SoundPlayer.musicOn = false;
                widgets.musicOn.setVisible(false);
                widgets.musicOff.setVisible(true);
                SoundPlayer.stopMusic();//暂停音乐
                SettingsStore.getPreferences("_gameSetting").putBoolean("musicOn", false, true);

                SoundPlayer.musicOn = false;
            }
        });

        // 打开音效
        widgets.soundOff.addListener(new ClickListener() {
            // Turning sound on changes only the flag, the images and the soundOn preference.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SoundPlayer.soundOn = true;
                widgets.soundOn.setVisible(true);
                widgets.soundOff.setVisible(false);
                SettingsStore.getPreferences("_gameSetting").putBoolean("soundOn", true, true);

                SoundPlayer.soundOn = true;
            }
        });

        // 关闭音效
        widgets.soundOn.addListener(new ClickListener() {
            // The click sound plays before soundOn becomes false.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SoundPlayer.soundOn = false;
                widgets.soundOn.setVisible(false);
                widgets.soundOff.setVisible(true);

                SettingsStore.getPreferences("_gameSetting").putBoolean("soundOn", false, true);
                SoundPlayer.soundOn = false;
            }
        });

        //语言设置
        widgets.language.addListener(new ClickListener() {
            // The language, privacy and redeem buttons each open their own dialog on this dialog's
            // stage.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                //显示语言选择
                new LanguageDialog().show2(getStage());
            }
        });

        // 隐私政策
        widgets.privacyPolicy.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                //显示同意政策
                new ConsentDialog().show2(getStage());
            }
        });

        // 兑换码
        widgets.redeemCode.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                //显示兑换码对话框
                new RedeemCodeDialog().show2(getStage());
            }
        });

        // 恢复购买
        widgets.restorePurchases.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Touch is turned off on the whole dialog for one second. Then a success toast is
                // shown and touch is restored; this handler does no other work.
                SoundPlayer.play("common/sound.button.click");
                // 禁止点击
                setTouchable(Touchable.disabled);

                // 延迟一秒
                addAction(Actions.delay(1.0f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        com.badlogic.gdx.math.ToastFactory.newToast(Strings.get("vstring/msg_oper_succeed")).show(getStage());

                        setTouchable(Touchable.enabled);
                    }
                })));
            }
        });

        // 标题
        widgets.title.addListener(new ActorGestureListener() {

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // count is the number of quick consecutive taps counted by the gesture listener,
                // so this fires only on the tenth tap of one streak.
                if (count == 10) {
                    debugUnlocked = true;
                    SoundPlayer.play("common/sound.button.click");
                }
            }
        });

        // 版本标签
        widgets.versionLabel.addListener(new ActorGestureListener() {

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // Acts only after the title unlock and on the tenth tap. It flips both flags and
                // redraws the version label, which reads ScreenConfig.debugMode. Then it locks again.
                if (debugUnlocked && count == 10) {
                    SoundPlayer.play("common/sound.button.click");
                    //设置调试标志
                    ScreenConfig.debugMode = !ScreenConfig.debugMode;
                    ScreenConfig.s = !ScreenConfig.s;
                    showVersionLabel();

                    if (ScreenConfig.debugMode) {
                        // When ScreenConfig.debugMode turns on, this sets saving coins to 4000, coins to 100000 and
                        // every booster to 20. Turning it off leaves these values unchanged.
                        PlayerProfile.getInstance().gameSettings
                                .putInteger("savingCoins", 4000, true);

                        PlayerProfile.getInstance().gameSettings
                                .putInteger("coins", 100000, true);
                        for (BoosterType type : BoosterType.values()) {
                            PlayerProfile.getInstance().gameSettings.putInteger(type.code, 20, true);
                        }
                    }

                    debugUnlocked = false;
                    //关卡界面重启
                    GameHolder.get().goScreen(LevelScreen.class);
                }
            }
        });

        // 编辑名字
        widgets.nameLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Tapping the name label and tapping the edit button open the same text prompt.
                editName(SettingDialog.this);
            }
        });

        // 编辑名字
        widgets.editName.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                editName(SettingDialog.this);
            }
        });

        // 编辑头像
        widgets.head.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The head image and the edit-head button open the same picker. Unlike most other
                // controls, neither plays a click sound.
                SelectHeadDialog headDialog = new SelectHeadDialog();
                headDialog.show2(getStage());
                headDialog.onClose = new TargetKindTask(4, SettingDialog.this);
            }
        });

        // 编辑头像
        widgets.editHead.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SelectHeadDialog headDialog = new SelectHeadDialog();
                headDialog.show2(getStage());
                headDialog.onClose = new TargetKindTask(4, SettingDialog.this);
            }
        });

        // 拷贝
        widgets.copy.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The copy button and the ID label both call copyUserId, which plays no click
                // sound.
                copyUserId(SettingDialog.this);
            }
        });

        // 拷贝
        widgets.idLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                copyUserId(SettingDialog.this);
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public final void loadData() {
        this.userData = PlayerProfile.getInstance().createSaveData();
    }

    /**
     * 显示时调用
     */
    @Override
    public final void onShown() {
        // onShown shows the redeem button and hides the restore button, whatever the layout file
        // set.
        widgets.redeemCode.setVisible(true);
        widgets.restorePurchases.setVisible(false);
    }

    /**
     * Opens the platform text prompt with the vstring/title_edit title, pre-filled with the
     * current label text. The typed result arrives in NameInputListener.input.
     */
    public static void editName(SettingDialog dialog) {
        Gdx.input.getTextInput(new NameInputListener(dialog),
                Strings.get("vstring/title_edit"), dialog.widgets.nameLabel.getText().toString(), "");
    }

    public static void copyUserId(SettingDialog dialog) {
        // The ID becomes a string by appending an empty string. A toast with the
        // vstring/msg_copied text then shows on the dialog's stage.
        Gdx.app.getClipboard().setContents(dialog.userData.user.getId() + "");
        String msg = Strings.get("vstring/msg_copied");
        Stage stage = dialog.getStage();
        Toast toast = new Toast();
        toast.setMessage(msg);
        toast.show(stage);
    }

    public final void loadHeadPic() {
        // Only head picture names starting with "head" are looked up, under the common/ prefix, so
        // "head3" becomes "common/head3". A null name, another prefix or a region missing from the
        // atlas leaves the current image in place.
        app.data.profile.PlayerProfile saveData = PlayerProfile.getInstance().createSaveData();
        String fileName = saveData.user.getHeadPicFileName();
        if (null != fileName) {
            if (fileName.startsWith("head")) {
                fileName = "common/" + fileName;
                if (null != GameContext.getInstance().assets.atlas.findRegion(fileName)) {
                    widgets.head.setDrawable(GameContext.getInstance().assets.getDrawable(fileName));
                }
            }
        }
    }

    public final void showVersionLabel() {
        // Assumes LorroLix.platformService is an ActivityHolder; any other type throws
        // ClassCastException.
        Activity context = ((ActivityHolder) LorroLix.platformService).activity;

        // If the package lookup throws, the version stays empty and the label is still formatted
        // with it.
        String version = "";

        try {
            version = context.getApplication().getPackageManager().getPackageInfo(
                    context.getApplication().getPackageName(), 0).versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        String versionString = Strings.format("vstring/label_version", version);

        // Reads ScreenConfig.debugMode, which is why the version tap handler calls this method again after flipping
        // it.
        if (ScreenConfig.debugMode) {
            versionString = com.badlogic.gdx.graphics.g3d.utils.shapebuilders.TextConcat.concat(versionString, "-test");
        }

        widgets.versionLabel.setText(versionString);
    }
}
