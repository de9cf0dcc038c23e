/*
 * Clears the screen to white and shows a centered logo while resources for this class load,
 * starting registration checks at the same time. A stored user with a positive id is looked up on
 * the server by id; otherwise the profile's user is sent to saveUser. Once ResourceLoader reports
 * completion, afterRender switches to LoadingScreen and disposes this screen, which also frees the
 * logo texture.
 */
package com.fenvabex.screens

import api.RedeemApi
import assets.ResourceLoader
import callbacks.SaveUserCallback
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VScreen
import kotlin.jvm.internal.GameFacade
import player.FindUserCallback
import app.data.PlayerProfile
import player.SpecialBase
import app.util.ActorLayout
import app.util.Logger

class LogoScreen (game:VGame ) : VScreen(game) {
    lateinit var texture: Texture
    
    private fun initTasks() {
        getGame().initTasks();
        val socializeUser = PlayerProfile.getInstance().createSaveData().user;
        Logger.info("checkRegister() - socializeUser=$socializeUser");
        // A null or non-positive id is treated as unregistered and takes the saveUser branch.
        val id = socializeUser.id;
        val flag = SpecialBase.flag;

        //验证用户是否注册了
        if(id!=null && id>0) {
            // 校验用户是否存在
            RedeemApi.instance.findUser("id", "" +socializeUser.id, FindUserCallback());

        } else {
            var profile = PlayerProfile.getInstance().createSaveData();
            var saveUser = profile.user;
            RedeemApi.instance.saveUser(saveUser, SaveUserCallback(saveUser, profile));
        }
    }
    
    override fun afterRender(delta: Float) {
        if (ResourceLoader.isLoaded()){
            getGame().setScreen(LoadingScreen::class.java);
            // dispose relies on texture having been created in initScreenUIs, since it is
            // lateinit.
            dispose();
        }
    }

    override fun clearScreen() {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    override fun dispose() {
        super.dispose();
        texture.dispose();
    }

    override fun initScreenUIs() {
        GameFacade.refreshBanner();
        // Loaded straight from the file rather than through the asset manager, so dispose releases
        // it explicitly.
        texture = Texture(Gdx.files.internal("libres/logo.png"));
        var image = Image(texture);
        ActorLayout.centerInStage(image, getStage());
        getStage().addActor(image);

        initTasks();
    }

    override fun loadResources() {
        ResourceLoader.requestLoad(javaClass.getName());
    }
}
