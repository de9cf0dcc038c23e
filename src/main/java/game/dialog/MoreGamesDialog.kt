/*
 * Builds a dialog that links to five other games. After the XML layout loads, initUI finds each
 * game's group and a "new" badge by actor name and stores them in a ProgressViews holder.
 * addListeners then reads that holder to attach the close action and one click handler per game,
 * so it depends on initUI having run first. Each game handler looks up a URL in ConfigManager
 * under its own key.
 */
package game.dialog

import app.data.DialogPresenter
import app.data.PlayerProfile
import app.ui.view.ProgressViews
import app.util.ConfigManager
import app.util.UiLoader
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import kotlin.jvm.internal.GameFacade

class MoreGamesDialog : BaseDialog() {
	/**
	 * Every field here is set in initUI, and addListeners later registers clicks on those same
	 * objects.
	 */
	val penguinViews = ProgressViews()
	
	override fun bindUI() {
		UiLoader.load(this, "ui/dialog/more_games_dialog.xml")
	}

	override fun initUI() {
		penguinViews.blastPenguin = findActor("blastPenguin") as Group
		penguinViews.bubblePenguin = findActor("bubblePenguin") as Group
		penguinViews.linkPenguin = findActor("linkPenguin") as Group
		penguinViews.tilePenguin = findActor("tilePenguin") as Group
		penguinViews.triplePenguin = findActor("triplePenguin") as Group
		penguinViews.newBadge = findActor("new") as Image
		// If the setting is missing it reads as true, so the badge shows until
		// "newGame_BubbleWings" is stored as false; nothing in this class writes it.
		val alreadyClickBubblePenguin = PlayerProfile.instance.gameSettings.getBoolean("newGame_BubbleWings", true)
		penguinViews.newBadge.isVisible = alreadyClickBubblePenguin
	}

	override fun addListeners() {
		// dismiss is given the dialog's callback, so the caller hears about the close through it.
		addClickListener(icon, Runnable { dismiss(callback) })
		
		addClickListener(penguinViews.triplePenguin, Runnable{
				// Each URL is read from config at click time and opened only when GameFacade.hasText accepts
				// it. Nothing happens on rejection.
				val url = ConfigManager.getInstance().getString("url_triplepenguin")
				if (GameFacade.hasText(url)) {
					DialogPresenter.openUrl(url)
				}
			}
		)
		addClickListener(penguinViews.tilePenguin, Runnable{
				val url = ConfigManager.getInstance().getString("url_tilepenguin")
				if (GameFacade.hasText(url)) {
					DialogPresenter.openUrl(url)
				}
			}
		)
		addClickListener(penguinViews.blastPenguin, Runnable{
				val url = ConfigManager.getInstance().getString("url_blastpenguin")
				if (GameFacade.hasText(url)) {
					DialogPresenter.openUrl(url)
				}
			}
		)
		addClickListener(penguinViews.linkPenguin, Runnable{
				val url = ConfigManager.getInstance().getString("url_linkpenguin")
				if (GameFacade.hasText(url)) {
					DialogPresenter.openUrl(url)
				}
			}
		)
		addClickListener(penguinViews.bubblePenguin, Runnable{
				val url = ConfigManager.getInstance().getString("url_bubblepenguin")
				if (GameFacade.hasText(url)) {
					DialogPresenter.openUrl(url)
				}
			}
		)
	}
}
