/*
 * Handles the server's lookup of a redeem code and picks the next step from the returned
 * RedeemCode. A valid private code is redeemed at once. A public code must fall inside its
 * optional start and end times and the player must be logged in, and then the user's redeem
 * history for that code is requested. Expired, missing or failed results are reported back to
 * RedeemCodeDialog, most of them through runnables posted to the libGDX render thread.
 */
package game.dialog

import app.data.PlayerProfile
import com.badlogic.gdx.Gdx
import com.fenvabex.restful.entity.RedeemCode
import com.lorrolix.common.LorroLix
import kotlin.jvm.internal.GameFacade
import login.LoginServiceImpl
import api.RedeemApi
import api.RedeemCallback
import java.util.Date

/**
 * dialog is declared nullable, but every branch that uses it dereferences it with !!, except the
 * one that passes it on to RedeemCodeExpiredRunnable.
 */
class RedeemResultHandler(@JvmField val dialog: RedeemCodeDialog?,
                          @JvmField val codeId: Int
) : RedeemCallback {

    override fun callback(result: RedeemCallback.Result2?) {
        // result is dereferenced with !!, so a null result throws rather than reaching the failure
        // branch.
        if (result!!.success) {
            val redeemCode = result.data as RedeemCode?
            if (redeemCode != null) {
                //check code status
                if (redeemCode.valid != null && redeemCode.valid == 1 && redeemCode.isPublic != null && redeemCode.isPublic == 0) {
                    // Private path: valid must be 1 and isPublic must be 0, both non-null. The
                    // redeem call's answer goes to RedeemCodeCallback along with this handler and
                    // the code.
                    val callback = RedeemCodeCallback(this, redeemCode)
                    RedeemApi.instance.redeem(codeId, callback)
                } else if (redeemCode.isPublic != null && redeemCode.isPublic == 1) {
                    // Public path: isPublic 1 is enough here, and the valid flag is not checked on
                    // this branch.
                    val dateFormat = dialog!!.dateFormat
                    // The window is inclusive at both ends. With only a start time the code is
                    // open from that time on, with only an end time it is open until then, and
                    // with neither it stays open.
                    var inWindow = true
                    try {
                        val now = Date()
                        if (GameFacade.hasText(redeemCode.startTime) && GameFacade.hasText(redeemCode.endTime)) {
                            val startDate = dateFormat.parse(redeemCode.startTime)
                            val endDate = dateFormat.parse(redeemCode.endTime)
                            if (now.compareTo(startDate) >= 0 && now.compareTo(endDate) <= 0) {
                                inWindow = true
                            } else {
                                inWindow = false
                            }
                        } else if (GameFacade.hasText(redeemCode.startTime)) {
                            if (now.compareTo(dateFormat.parse(redeemCode.startTime)) >= 0) {
                                inWindow = true
                            } else {
                                inWindow = false
                            }
                        } else if (GameFacade.hasText(redeemCode.endTime)) {
                            if (now.compareTo(dateFormat.parse(redeemCode.endTime)) <= 0) {
                                inWindow = true
                            } else {
                                inWindow = false
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A time string the dialog's dateFormat cannot parse counts as outside the
                        // window, so the code is reported as expired.
                        inWindow = false
                    }
                    if (!inWindow) {
                        Gdx.app.postRunnable(RedeemCodeExpiredRunnable(dialog))
                        return
                    }
                    // The history lookup needs the logged-in user's id from a fresh save-data
                    // snapshot, so players who are not logged in get the not-logged-in message
                    // instead.
                    val loginService = LorroLix.loginService
                    if (loginService != null
                        && (loginService as LoginServiceImpl).isLoggedIn()) {
                        val user = PlayerProfile.getInstance().createSaveData().user
                        val userRedeemCallback = RedeemHistoryCallback(this, redeemCode, user)
                        RedeemApi.instance.findUserRedeemHistory(user.getId(),
                            redeemCode.getId(), userRedeemCallback)
                        return
                    }
                    Gdx.app.postRunnable(RedeemNotLoginRunnable(dialog))
                } else {
                    // Any other combination, such as valid 0 on a private code or a null isPublic,
                    // is reported as expired.
                    Gdx.app.postRunnable(RedeemCodeExpiredRunnable(dialog!!))
                }
            } else {
                // A successful response without a RedeemCode body is reported as an error.
                Gdx.app.postRunnable(RedeemErrorRunnable(dialog!!))
            }
        } else {
            // A failed request calls showDialog directly on the calling thread, unlike the other
            // branches, which post to the render thread.
            RedeemCodeDialog.showDialog(dialog!!)
        }
    }
}
