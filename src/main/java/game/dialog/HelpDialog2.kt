/*
 * A dialog that combines music and sound toggles, retry and quit actions, and paged animated help
 * for the game's elements and boosters. loadData fills two step lists before initUI finds the
 * named actors, shows the first general step and sets the toggle images to match SoundPlayer's
 * flags. Tab clicks switch lists through setHelpIcon and showStep, and prev/next wrap within the
 * list picked by currentStep's group. Toggle listeners change SoundPlayer and store the choice in
 * the "_gameSetting" preferences. Retry and quit go straight to another screen for a daily
 * challenge, or otherwise hand over to a QuitLevelDialog.
 */
package game.dialog

import app.board2.LevelState2
import app.core.GameContext
import app.core.SettingsStore
import app.ui.view.BonusViews
import app.util.ActorLayout
import app.util.SoundPlayer
import app.util.UiLoader
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.fenvabex.frame.GameHolder
import com.fenvabex.screens.GameScreen
import com.fenvabex.screens.LevelScreen
import kotlin.jvm.internal.GameFacade

class HelpDialog2(modal: Boolean) : AnimatedDialog2(modal) {

    val helpView = BonusViews()
    /**
     * Handed to the QuitLevelDialog that the quit button opens outside daily challenges.
     */
    var quitCallback: Runnable? = null
    /**
     * Handed, as its quitCallback, to the QuitLevelDialog that retry opens outside daily
     * challenges.
     */
    var closeCallback: Runnable? = null
    /**
     * Must be set before any retry or quit click, since both read levelState.levelData.
     */
    lateinit var levelState: LevelState2

    lateinit var generalSteps: ArrayList<HelpStep>
    lateinit var boosterSteps: ArrayList<HelpStep>
    /**
     * The step last shown; its group and index drive prev/next. It is null only until the first
     * showStep.
     */
    var currentStep: HelpStep? = null

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/pause_dialog.xml")
    }

    /**
     * generalSteps must be filled before this runs (loadData does it), or generalSteps[0] throws.
     */
    override fun initUI() {
        helpView.helpGroup = findActor("helpGroup")
        helpView.helpBooster = findActor("helpBooster")
        helpView.helpElement = findActor("helpElement")
        helpView.musicOff = findActor("musicOff")
        helpView.musicOn = findActor("musicOn")
        helpView.soundOff = findActor("soundOff")
        helpView.soundOn = findActor("soundOn")
        val closeButton: ImageButton = findActor("close")
        helpView.nextButton = findActor("next")
        helpView.prevButton = findActor("prev")
        helpView.quitButton = findActor("quit")
        helpView.retryButton = findActor("retry")

        // The element tab starts highlighted, with the general list shown.
        setHelpIcon(helpView.helpElement, true)
        setHelpIcon(helpView.helpBooster, false)

        showStep(generalSteps[0])

        // Visibility matches the current flags, so the image on screen is the one whose click
        // flips that setting.
        if (SoundPlayer.musicOn) {
            helpView.musicOn.isVisible = true
            helpView.musicOff.isVisible = false
        } else {
            helpView.musicOn.isVisible = false
            helpView.musicOff.isVisible = true
        }
        if (SoundPlayer.soundOn) {
            helpView.soundOn.isVisible = true
            helpView.soundOff.isVisible = false
        } else {
            helpView.soundOn.isVisible = false
            helpView.soundOff.isVisible = true
        }
    }

    override fun addListeners() {
        // Each toggle sets SoundPlayer's flag, swaps the two images and writes the same value
        // under musicOn or soundOn in the _gameSetting preferences.
        helpView.musicOn.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                SoundPlayer.musicOn = false
                helpView.musicOn.isVisible = false
                helpView.musicOff.isVisible = true
                SoundPlayer.pauseMusic()

                //store music setting
                SettingsStore.getPreferences("_gameSetting").putBoolean("musicOn", false, true)
                SoundPlayer.musicOn = false
                super.clicked(event, x, y)
            }
        })

        helpView.musicOff.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                SoundPlayer.musicOn = true
                helpView.musicOn.isVisible = true
                helpView.musicOff.isVisible = false
                // Turning music on calls playMusic with the level background track, while turning
                // it off only pauses the music.
                SoundPlayer.playMusic("music.level.bg")

                //store music setting
                SettingsStore.getPreferences("_gameSetting").putBoolean("musicOn", true, true)
                SoundPlayer.musicOn = true
                super.clicked(event, x, y)
            }
        })

        // The sound toggles change only the effects flag; they make no music call.
        helpView.soundOn.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                SoundPlayer.soundOn = false
                helpView.soundOn.isVisible = false
                helpView.soundOff.isVisible = true

                //store sound setting
                SettingsStore.getPreferences("_gameSetting").putBoolean("soundOn", false, true)
                SoundPlayer.soundOn = false
                super.clicked(event, x, y)
            }
        })

        helpView.soundOff.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                SoundPlayer.soundOn = true
                helpView.soundOn.isVisible = true
                helpView.soundOff.isVisible = false

                //store sound setting
                SettingsStore.getPreferences("_gameSetting").putBoolean("soundOn", true, true)
                SoundPlayer.soundOn = true
                super.clicked(event, x, y)
            }
        })

        helpView.retryButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                // A daily challenge restarts at once: sounds stop and GameScreen opens with the
                // same levelData. Other levels go through a QuitLevelDialog that receives
                // closeCallback, and this dialog then removes itself.
                if (levelState.levelData.isDailyChallenge) {
                    SoundPlayer.stopSounds()
                    val param = HashMap<String, Any>()
                    param["levelData"] = levelState.levelData
                    GameHolder.get().goScreen(GameScreen::class.java, param)
                } else {
                    val stage = stage
                    if (stage != null) {
                        val dialog = QuitLevelDialog()
                        dialog.show2(stage)
                        dialog.quitCallback = closeCallback
                        ActorLayout.centerInStage(dialog, stage)
                    }
                    remove()
                }
            }
        })
        helpView.quitButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                // A daily challenge shows an interstitial and then goes to LevelScreen with the
                // challenge dialog opened and no move to the next challenge. Other levels get a
                // QuitLevelDialog that receives quitCallback.
                if (levelState.levelData.isDailyChallenge) {
                    GameFacade.showInterstitial()
                    SoundPlayer.stopSounds()
                    val param = HashMap<String, Any>()
                    param["autoOpenChallengeDialog"] = true
                    param["autoMoveToNextChallenge"] = false
                    GameHolder.get().goScreen(LevelScreen::class.java, param)
                } else {
                    val dialog = QuitLevelDialog()
                    dialog.show2(stage)
                    dialog.quitCallback = quitCallback
                    remove()
                }
            }
        })

        // Each tab highlights its own icon, dims the other and restarts from the first step of its
        // list.
        addClickListener(helpView.helpElement, object : Runnable {
            override fun run() {
                SoundPlayer.play("common/sound.button.click")
                setHelpIcon(helpView.helpElement, true)
                setHelpIcon(helpView.helpBooster, false)
                showStep(generalSteps[0])
            }
        })
        addClickListener(helpView.helpBooster, object : Runnable {
            override fun run() {
                SoundPlayer.play("common/sound.button.click")
                setHelpIcon(helpView.helpElement, false)
                setHelpIcon(helpView.helpBooster, true)
                showStep(boosterSteps[0])
            }
        })
        addClickListener(helpView.prevButton, object : Runnable {
            override fun run() {
                SoundPlayer.play("common/sound.button.click")
                if (currentStep != null) {
                    // Group 2 pages through boosterSteps and any other group through generalSteps.
                    // Stepping back from index 0 wraps to the last step, so among the seven
                    // general steps it goes to 6.
                    val steps = if (currentStep!!.group == 2) boosterSteps else generalSteps
                    var index = currentStep!!.index
                    index--
                    if (index < 0) {
                        index = steps.size - 1
                    }
                    showStep(steps[index])
                }
            }
        })
        addClickListener(helpView.nextButton, object : Runnable {
            override fun run() {
                SoundPlayer.play("common/sound.button.click")
                if (currentStep != null) {
                    val steps = if (currentStep!!.group == 2) boosterSteps else generalSteps
                    var index = currentStep!!.index
                    // Stepping past the end wraps to 0; index 2 of the three booster steps goes
                    // back to 0. This relies on each step's index matching its list position, as
                    // loadData sets them.
                    index++
                    if (index > steps.size - 1) {
                        index = 0
                    }
                    showStep(steps[index])
                }
            }
        })
    }

    /**
     * Indices count from 0 in insertion order to match list positions. The scale is applied to the
     * spine actor; the booster cross uses 0.7 instead of 0.8.
     */
    override fun loadData() {
        generalSteps = ArrayList()
        generalSteps.add(HelpStep(0, 1, "help/helpBasic", 0.8f))
        generalSteps.add(HelpStep(1, 1, "help/helpHorizontal", 0.8f))
        generalSteps.add(HelpStep(2, 1, "help/helpHelper", 0.8f))
        generalSteps.add(HelpStep(3, 1, "help/helpSame", 0.8f))
        generalSteps.add(HelpStep(4, 1, "help/helpCross", 0.8f))
        generalSteps.add(HelpStep(5, 1, "help/helpGrid", 0.8f))
        generalSteps.add(HelpStep(6, 1, "help/helpSuperSame", 0.8f))

        boosterSteps = ArrayList()
        boosterSteps.add(HelpStep(0, 2, "help/helpBoosterRemoveOne", 0.8f))
        boosterSteps.add(HelpStep(1, 2, "help/helpBoosterCross", 0.7f))
        boosterSteps.add(HelpStep(2, 2, "help/helpBoosterBomb", 0.8f))
    }

    /**
     * Builds a new spine actor for every step at base scale 1.0, scales it by step.scale and loops
     * its help animation. Clearing helpGroup first keeps only one animation in the group.
     */
    fun showStep(step: HelpStep) {
        currentStep = step

        val actor = GameContext.getInstance().spines.create(step.imagePath, 1.0f)
        actor.setScale(step.scale)
        actor.setAnimation(step.folder, true, null)

        helpView.helpGroup.clear()
        helpView.helpGroup.addActor(actor)

        ActorLayout.centerInParent(actor)
    }

    // index is the position in its list; group 1 holds element help, group 2 booster help
    inner class HelpStep(
        val index: Int,
        val group: Int,
        val imagePath: String,
        val scale: Float
    ) {
        /**
         * The animation name passed to setAnimation; it is the same for every step.
         */
        val folder = "help"

    }

    companion object {
        /**
         * Swaps the drawable between helpOn and helpOff, marking which help tab is active.
         */
        fun setHelpIcon(image: Image, on: Boolean) {
            if (on) {
                image.drawable =
                    GameContext.getInstance().assets.getDrawable("interface/helpOn")
            } else {
                image.drawable =
                    GameContext.getInstance().assets.getDrawable("interface/helpOff")
            }
        }
    }
}
