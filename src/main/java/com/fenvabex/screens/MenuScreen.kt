/*
 * Main menu: binds the layout, finds the play button and privacy label, and pins the label to the
 * top-left. On show, it opens ApkCrackDialog when checkApkSign fails, reporting through setCrack
 * if logged in, or else a consent dialog while consent is not accepted, then logs a one-time page
 * event. The back key toggles a quit dialog, tracked by isShowingExitDialog and quitGameDialog.
 * LevelScreen resources are requested early: in loadResources when newStart is set, or once from
 * afterRender after the current load finishes.
 */
package com.fenvabex.screens

import api.RedeemApi
import assets.ResourceLoader
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VScreen
import com.lorrolix.common.LorroLix
import game.dialog.ApkCrackDialog
import game.dialog.ConsentDialog
import game.dialog.QuitGameDialog
import kotlin.jvm.internal.GameFacade
import login.LoginServiceImpl
import app.data.PlayerProfile
import app.util.ActorLayout
import app.util.ConfigManager
import app.util.SoundPlayer
import app.ui.view.ItemViews

/**
 * 主界面
 */
class MenuScreen(game:VGame) : VScreen(game){
    /**
     * Latch so afterRender requests LevelScreen's resources at most once.
     */
    private var setLoaded : Boolean=false;
    
    
    private var isShowingExitDialog: Boolean = false // Track if exit dialog is currently shown

    var ui = ItemViews() ;
    
    private fun checkApkSign(): Boolean = true
    
    /**
     * True while consent is not accepted; a missing key counts as not accepted.
     */
    private fun checkConsent(): Boolean = !PlayerProfile.getInstance().gameSettings.getBoolean("acceptConsent", false);
    
    private fun checkEvent() {
        // The event is logged only when analysisSevice is non-null, but the flag is stored either
        // way, so it never runs again.
        if (!PlayerProfile.getInstance().gameSettings.getBoolean("event_page_login", false)) {
            val analysisSevice = LorroLix.analysisSevice
            analysisSevice?.logError("page_login");
            PlayerProfile.getInstance().setFlag("event_page_login", true);
        }
    }
    
    private fun postProcessUI() {
        ActorLayout.alignToStage(ui.privacyPolicyLabel, getStage(), Align.topLeft);
    }
    
    private fun showApkCrackDialog() {
        val dialog = ApkCrackDialog();
        dialog.show2(getStage());
    }
    
    private fun showConsentDialog() {
        val consentDialog = ConsentDialog();
        consentDialog.show2(getStage());
    }
    
    override fun afterRender(delta: Float) {
        if (!setLoaded) {
            if (ResourceLoader.isLoaded()) {
                // Issued only after the current load has finished, and it loads the next screen
                // ahead of the play click.
                ResourceLoader.requestLoad(LevelScreen::class.java.getName());

                setLoaded = true;
            }
        }
    }
    
    override fun back() {
        SoundPlayer.play("common/sound.button.click");

        // Check if exit dialog is currently visible
        if (isShowingExitDialog && quitGameDialog != null) {
            // If dialog is already showing, close it
            quitGameDialog!!.dismiss(null);
            quitGameDialog = null;
            isShowingExitDialog = false;
        } else {
            // If dialog is not showing, show it
            isShowingExitDialog = true;
            quitGameDialog = QuitGameDialog();
            quitGameDialog!!.show2(getStage());
            // Set flag to track dialog state and handle dialog closure
            val closeCallback = Runnable {
                isShowingExitDialog = false;
                quitGameDialog = null;
            };
            quitGameDialog!!.resumeCallback = closeCallback;
            quitGameDialog!!.callback = closeCallback;
            // Add quit callback to exit the game
            quitGameDialog!!.quitCallback = Runnable {
                Gdx.app.exit();
            };
        }
    }
    
    override fun bindListeners() {
        ui.playButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                // Removing listeners on the first click keeps repeated taps from starting several
                // navigations.
                ui.playButton.clearListeners();
                SoundPlayer.play("common/sound.button.click");

                getGame().goScreen(LevelScreen::class.java);
            }
        });

        ui.privacyPolicyLabel.addListener(object  : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                //点击隐私政策，打开网页
                var privacyPolicyUrl = ConfigManager.getInstance().getString("privacy_policy_url");
                // The configured address is opened only when GameFacade.hasText accepts it.
                if (GameFacade.hasText(privacyPolicyUrl)) {
                    Gdx.net.openURI(privacyPolicyUrl);
                }
            }
        });
    }
    
    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg");
    }
    
    override fun initScreenUIs() {
        bindUI("ui/screen/menu_screen.xml");
        var root = getStage().getRoot();
        ui.playButton = root.findActor("play");
        ui.privacyPolicyLabel = root.findActor("privacyPolicy");

        postProcessUI();
        GameFacade.refreshBanner();
    }

    /**
     * The quit dialog currently shown, or null.
     */
    private var quitGameDialog: QuitGameDialog? = null;
    
    override fun loadResources() {
        // newStart is set by LoadingScreen before it routes here; when true, LevelScreen resources
        // are requested at once.
        val newStart = getGame().getBooleanValue("newStart", false);
        if (newStart) {
            ResourceLoader.requestLoad(LevelScreen::class.java.getName());
        }
    }
    
    override fun show() {
        super.show();
        if (!checkApkSign()) {
            showApkCrackDialog();

            //向服务器发来请求
            //把是否检验，或是否被crack的状态被同步到到后台
            var loginService = LorroLix.loginService;

            // Reports setCrack(id, true) only when a login service exists and says the player is
            // logged in.
            if(loginService!=null && (loginService as LoginServiceImpl).isLoggedIn()) {
                var profile = PlayerProfile.getInstance().createSaveData();
                var a1 = profile.user;
                RedeemApi.instance.setCrack(a1.id, true, null);

            }
            
        } else if (checkConsent()) {
            showConsentDialog();
        }
        GameFacade.refreshBanner();
        checkEvent();
    }
}
