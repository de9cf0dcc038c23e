/*
 * Plays the failure sound, then shows a failure dialog on the owner's stage, wired to the holder's
 * GameScreen handler and a DispatchRunnable callback.
 */
package app.board2

import com.fenvabex.screens.GameScreen

import com.google.android.gms.internal.ads.PopupViews
import app.util.SoundPlayer
import game.dialog.FailureDialog
import app.game.roles.DispatchRunnable
import kotlin.jvm.internal.GameFacade

class FailSoundRunnable(@JvmField val owner: GameScreen) : Runnable {
    override fun run() {
        SoundPlayer.play("game/sound.game.failed")
        val holder = owner.stateHolder
        val dialog = FailureDialog(true)
        dialog.ui = PopupViews()
        // The holder's result handler must be a GameScreen, or this cast throws.
        val handler = holder.finder as GameScreen
        dialog.levelState = handler
        // Only levels with id above 5 show an interstitial first: level 5 shows none, level 6
        // does.
        if (handler.levelData.levelId > 5) {
            GameFacade.showInterstitial()
        }
        dialog.callback = DispatchRunnable(1, holder)
        dialog.show2(owner.stage)
    }
}
