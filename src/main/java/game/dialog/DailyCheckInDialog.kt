/*
 * Shows the daily check-in reward and allows one extra claim through a rewarded video. claimCount
 * starts at INITIAL_CLAIMS and goes up each time the close button appears, so the first
 * startLottery grants directly and later ones go through the video callback. On close the dialog
 * appends today to a comma-separated history of check-in dates stored by DailyCheckInManager, and
 * clears the history first when the streak has lapsed or already has seven entries.
 */
package game.dialog

import app.data.DailyCheckInManager
import app.data.GameHelper
import com.badlogic.gdx.Gdx
import com.lorrolix.common.LorroLixCallback
import kotlin.jvm.internal.GameFacade
import app.challenge.ChallengeLevels
import app.challenge.RewardItem
import app.text.Strings
import java.util.Date

class DailyCheckInDialog : RewardDialog() {

    /**
     * lateinit: grantRewards reads its rewards, so it must be assigned before the first claim.
     */
    lateinit var rewardData: ChallengeLevels
    /**
     * Counts the close-button appearances, one after each finished claim; it decides whether the
     * next claim is free or needs a video.
     */
    var claimCount = INITIAL_CLAIMS

    override fun initUI() {
        super.initUI()
        // set the title
        val title = Strings.get("vstring/title_daily_reward")
        views.titleLabel.setText(title)

        views.titleGroup.setVisible(true)
    }

    /**
     * After the first claim claimCount becomes 1, so the receive-again button is shown if a video
     * is ready. After the second claim it becomes 2 and the button is hidden.
     */
    override fun showCloseButton() {
        claimCount++
        super.showCloseButton()
        if (claimCount<2 && GameFacade.isVideoReady()) {
            views.openButton.setText(Strings.get("vstring/btn_receive_again"))
            views.openButton.setVisible(true)
        } else {
            views.openButton.setVisible(false)
        }
    }

    /**
     * Streak rule: a history of 1 to 6 dates whose last entry is more than 2 × 86400 seconds old
     * is cleared, and a history of 7 or more is always cleared. Today is then appended, so a full
     * week [d1..d7] becomes just [today].
     */
    override fun close() {
        val manager = DailyCheckInManager.getInstance()
        try {
            var lostHistory = false
            val seconds = 2 * 86400
            val dates = manager.checkInDates
            val dateFormat = manager.dateFormat
            if (dates.size > 0 && dates.size < 7) {
                val lastDateStr = dates[dates.size-1]
                val lastDate = dateFormat.parse(lastDateStr)
                if ((Date().getTime() - lastDate.getTime()) > seconds * 1000L) {
                    lostHistory = true
                }
            } else if (dates.size >= 7) {
                lostHistory = true
            }
            if (lostHistory) {
                dates.clear()
            }
            // The dates are joined with commas and the trailing comma is removed, so [a, b] is
            // stored as "a,b".
            dates.add(dateFormat.format(Date()))
            var value = ""
            for (date in dates) {
                value += date + ","
            }
            if (value.endsWith(",")) {
                value = value.substring(0, value.length-1)
            }
            manager.settings.putString("dailyCheckIn", value, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        GameHelper.saveGame()
        dismiss(callback)
    }

    /**
     * The first claim is granted at once. Later claims need a rewarded video, and if none is ready
     * the click does nothing.
     */
    override fun startLottery() {
        if (claimCount==INITIAL_CLAIMS) {
            grantRewards()
        } else {
            val callback = RewardCallback(this)
            if (GameFacade.isVideoReady()) {
                GameFacade.showRewardedVideo(callback)
            }
        }
    }

    /**
     * Copies the reward list before handing it to prepareRewards, then calls the base startLottery
     * directly, so this override's claim check is skipped.
     */
    fun grantRewards() {
        val rewardItems = ArrayList<RewardItem>()
        rewardItems.addAll(rewardData.rewards as ArrayList<RewardItem>)
        prepareRewards(rewardItems)
        super.startLottery()
    }

    class RewardCallback(val dialog: DailyCheckInDialog) : LorroLixCallback {
        override fun callback(data: LorroLixCallback.CallbackData?) {
            // The SDK result is handed to the libGDX render thread through postRunnable, so
            // grantRewards and the toast run there.
            Gdx.app.postRunnable(RewardCallbackRunnable(this, data))
        }

        class RewardCallbackRunnable(val owner: RewardCallback,
                                     val data: LorroLixCallback.CallbackData?) : Runnable {
            override fun run() {
                // data is dereferenced with !!, so a null result throws here on the render thread.
                val success = this.data!!.result
                val dialog = owner.dialog
                if (success) {
                    dialog.grantRewards()
                } else {
                    // On failure the SDK message is used as a key for Strings.get, and the result
                    // is shown as a warning toast on the dialog's stage.
                    val msg = Strings.get(this.data.msg)
                    com.badlogic.gdx.math.ToastFactory.newToast(msg).showWarning(dialog.getStage())
                }
            }
        }

    }

    companion object {
        const val INITIAL_CLAIMS = 0
    }

}
