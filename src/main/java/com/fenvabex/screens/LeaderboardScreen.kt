/*
 * Shows a paged leaderboard. After the stage layout is bound, it asks RedeemApi for one page of
 * ranked users. When the callback returns, it moves back to the render thread and appends one row
 * group per user to a Table inside a vertically scrolling ScrollPane. Each frame, afterRender
 * checks whether the pane sits at its bottom edge and, if another page is expected, requests it;
 * pageNum, count and hasNext carry the paging state between these calls. The player's own row is
 * built separately and fetches its rank position on its own, while the gone flag keeps late
 * callbacks from touching the UI after the close button is clicked.
 */
package com.fenvabex.screens

import app.data.profile.PlayerProfile as GameUser
import androidx.appcompat.widget.ScreenConfig
import api.RedeemApi
import api.RedeemCallback
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VScreen
import com.fenvabex.restful.entity.SocializeUser
import app.core.GameContext
import game.dialog.SettingDialog
import kotlin.jvm.internal.GameFacade
import app.data.PlayerProfile
import app.util.ActorLayout
import app.util.SoundPlayer
import app.util.UiLoader
import app.ui.view.HintViews

/**
 * 排行榜界面
 */
class LeaderboardScreen  (game:VGame) : VScreen(game) {
    /**
     * Taken from createSaveData in initProperties; initUI and loadData read its login state, so
     * initProperties must run before them.
     */
    lateinit var gameUser: GameUser
    /**
     * Filled by the network callback, then read and set back to null by showUsers, so it is null
     * between pages.
     */
    var dataList: MutableList<SocializeUser>? = null
    lateinit var table: Table
    lateinit var pane: ScrollPane
    /**
     * 1-based number of the next page to request; showUsers increments it after appending a page,
     * so loadNextPage can pass it on unchanged.
     */
    var pageNum: Int = 1
    var pageSize: Int = 50
    /**
     * Starts false, so loadNextPage does nothing until showUsers has processed a page and decided
     * more may follow.
     */
    var hasNext: Boolean = false
    /**
     * Running total of rows appended across all pages, compared with MAX_RANK to stop paging and
     * used to give the first three rows the top style.
     */
    var count: Int = 0
    /**
     * 界面是否已经移除
     */
    var gone : Boolean=false;

    var isLoading: Boolean = false;

    /**
     * Holds the actors found by name in initUI; postProcessUI and bindListeners read them.
     */
    var ui: HintViews = HintViews();

    /**
     * A custom getter, so each read builds a new ClickListener and every actor it is added to gets
     * its own instance; a click plays the button sound and opens a SettingDialog on this stage.
     */
    private val editListener: InputListener
        get() = object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click");
                val settingDialog = SettingDialog();
                settingDialog.show2(getStage());
            }
        }

    /**
     * Resets paging state and flags to their starting values, so the first request always asks for
     * page 1 with 50 rows.
     */
    override fun initProperties() {
        pageNum = 1;
        pageSize = 50;
        count = 0;
        gone = false;
        isLoading = false;
        gameUser = PlayerProfile.getInstance().createSaveData();
    }

    /**
     * 加载界面UI
     */
    private fun initUI() {
        // The layout must be bound before the findActor lookups below, which search the stage root
        // by name.
        bindUI("ui/screen/leaderboard_screen.xml");
        var root = getStage().getRoot();
        ui.contentGroup = root.findActor("contentGroup");
        ui.myInfoGroup = root.findActor("myInfoGroup");
        ui.titleGroup = root.findActor("titleGroup");
        ui.loading = root.findActor("loading");
        ui.close = root.findActor("close");
        ui.login = root.findActor("login");


        postProcessUI();

        // The list fills the stage height left between the title bar and the own-info bar, minus
        // the extra ScreenConfig offsets. It starts at the top edge of myInfoGroup, which postProcessUI has
        // pinned to the stage bottom.
        ui.contentGroup.setHeight(getStage().getHeight() - ui.titleGroup.getHeight() - ui.myInfoGroup.getHeight() - ScreenConfig.safeTop - ScreenConfig.safeBottom);
        ui.contentGroup.setY(ui.myInfoGroup.getY(Align.top));

        // Horizontal scrolling is disabled and vertical scrolling allowed; with cancelTouchFocus
        // false, a drag that starts scrolling does not cancel touch focus held by actors inside
        // the rows.
        table = Table();
        pane = ScrollPane(table);
        pane.setScrollingDisabled(true, false);
        pane.setCancelTouchFocus(false);
        pane.setPosition(0f, 0f);
        // The pane exactly fills contentGroup, so its viewport is the height computed above, and
        // the bottom check in afterRender works against that viewport.
        pane.setSize(ui.contentGroup.getWidth(), ui.contentGroup.getHeight());
        ui.contentGroup.addActor(pane);

        // gameUser.user is asserted non-null on this branch.
        if (gameUser.isLoggedIn()) {
            ui.login.setVisible(false);
            var meLineGroup: Actor = LeaderboardLineMeGroup(gameUser.user!!);
            // Centers the own row in myInfoGroup, e.g. a 720-wide group and a 600-wide row give x
            // = 360 - 300 = 60.
            meLineGroup.setPosition(ui.myInfoGroup.getWidth() / 2f - meLineGroup.getWidth() / 2f, ui.myInfoGroup.getHeight() / 2f - meLineGroup.getHeight() / 2f);
            ui.myInfoGroup.addActor(meLineGroup);
        } else {
            ui.login.setVisible(true);
        }
    }

    /**
     * 加载数据
     *
     * @param pageNum
     * @param pageSize
     */
    private fun loadData(pageNum: Int, pageSize: Int) {
        // Guards against overlapping requests. The flag is cleared on the render thread, as the
        // rows are built and the next page is named.
        if (isLoading) {
            //正在加载中...
            return;
        }
        isLoading = true;
        ui.loading.setVisible(true);
        // True only when logged in and the user's crack field equals 1; a null crack counts as
        // false.
        var isCrack = gameUser.isLoggedIn && gameUser.user!!.crack != null && gameUser.user!!.crack == 1;
        RedeemApi.instance.getUserTopRank(pageNum, pageSize, isCrack, object : RedeemCallback {
            override fun callback(result: RedeemCallback.Result2?) {
                // result is asserted non-null and its data cast without a check. A null list
                // becomes empty, so showUsers appends nothing and sets hasNext false, since 0 is
                // below pageSize.
                dataList = result!!.data as MutableList<SocializeUser>?;
                if (dataList == null) {
                    dataList = ArrayList()
                }
                // Clearing isLoading and building rows are both posted to the render thread, where
                // scene2d actors are changed.
                Gdx.app.postRunnable(Runnable {
                    isLoading = false;
                    // If the screen was closed in the meantime, no rows are built and pageNum is
                    // not advanced.
                    if (!gone) {
                        showUsers();
                    }
                });
            }
        });
    }

    /**
     * Called from afterRender at the bottom of the list; it uses the pageNum that showUsers
     * already advanced.
     */
    private fun loadNextPage() {
        //正在加载中...
        //没有下一页...
        if (isLoading || !hasNext) {
            return;
        }
        ui.loading.setVisible(true);
        loadData(pageNum, pageSize);
    }

    private fun postProcessUI() {
        // Pins the three groups to the stage edges; the contentGroup height and Y set in initUI
        // rely on these positions.
        ActorLayout.alignToStage(ui.close, getStage(), Align.topRight);
        ActorLayout.alignToStage(ui.titleGroup, getStage(), Align.top);
        ActorLayout.alignToStage(ui.myInfoGroup, getStage(), Align.bottom);
    }

    override fun afterRender(delta: Float) {
        super.afterRender(delta);

        // The visual scroll percent reads exactly 1.0 only when the pane shows its bottom edge;
        // loadNextPage then applies its own guards.
        if (!isLoading && pane.getVisualScrollPercentY() == 1.0f) {
            loadNextPage();
        }
    }

    
    /**
     * Navigates to LevelScreen; gone is set only by the close button listener, not here.
     */
    override fun back() {
        SoundPlayer.play("common/sound.button.click");
        getGame().goScreen(LevelScreen::class.java);
    }

    override fun bindListeners() {
        ui.close.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // Set before navigating so a pending page or rank callback skips its UI update.
                gone = true;
                back();
                super.clicked(event, x, y);
            }
        });

        ui.login.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click");
                // Only a logged-out player is sent to MenuScreen, with willLogin=true in the data
                // map; otherwise the click only plays the sound.
                if (!gameUser.isLoggedIn) {
                    val assignments = HashMap<String, Any>();
                    assignments.put("willLogin", true);
                    getGame().goScreen(MenuScreen::class.java, assignments);
                }
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * initUI must run first, because a returning request calls showUsers, which needs table and
     * ui.loading.
     */
    override fun initScreenUIs() {
        initUI();
        loadData(pageNum, pageSize);
        GameFacade.refreshBanner();
    }

    /**
     * Turns list positions into absolute ranks with (pageNum - 1) * pageSize + i; on page 2 with
     * pageSize 50, the third entry gets 50 + 3 = 53.
     */
    fun showUsers() {
        var list = dataList;
        var size = list!!.size;
        for (i in 1..size) {
            var socializeUser = list.get(i - 1);

            var index = ((pageNum - 1) * pageSize + i);

            count++;

            var lineGroup: LeadboardLineGroup


            // vip == 1 takes precedence over position. Otherwise only the first three rows overall
            // (count ≤ 3) get the top style, and later rows use the plain one.
            if (socializeUser!!.vip == 1) {
                lineGroup = TopLeadboardLineVipGroup(index, socializeUser);
            } else if (count <= 3) {
                lineGroup = TopLeadboardLineGroup(index, socializeUser);
            } else {
                lineGroup = LeadboardLineGroup(index, socializeUser);
            }

            table.row();
            table.add(lineGroup);
        }
        // A full page suggests more data, and paging stops once count reaches MAX_RANK; after four
        // full pages of 50, count is 200 and hasNext becomes false.
        hasNext = size >= pageSize && count < MAX_RANK;
        // Clearing the list and advancing pageNum make the next loadData ask for the following
        // page.
        dataList = null;
        pageNum++;
        ui.loading.setVisible(false);
    }

    /**
     * Inner and open, so rows can use the screen's gone, gameUser and editListener. init calls the
     * hooks in the order bindUI, initUI, initCrown, initHead, initLabel, and subclasses override
     * bindUI for their layout name. An exception at any step is printed and the row keeps whatever
     * was built so far.
     */
    open inner class LeadboardLineGroup(var index: Int, var user: SocializeUser) : Group() {
        lateinit var challengeLevelLabel: Label
        lateinit var crownImg: Image
        lateinit var headImg: Image
        lateinit var levelLabel: Label
        lateinit var nameGroup: Group
        lateinit var nameLabel: Label
        lateinit var rankLabel: Label



        init {
            try {
                bindUI();
                initUI();
                initCrown();
                initHead();
                initLabel();
            } catch (ex: Exception) {
                ex.printStackTrace();
            }
        }

        open fun bindUI() {
            UiLoader.load(this, "leaderboardLine");
        }

        open fun initCrown() {
            // Ranks 1 to 3 show drawable crown1 to crown3 instead of a number; index 0, used by
            // the own row before its position arrives, keeps the rank label.
            if (index in 1..3) {
                crownImg.setVisible(true);
                crownImg.setDrawable(GameContext.getInstance().assets.getDrawable("leaderboard/crown$index"));
                rankLabel.setVisible(false);
            } else {
                crownImg.setVisible(false);
                rankLabel.setVisible(true);
            }
        }

        open fun initHead() {
            var headPicFileName = user.headPicFileName;
            // A null name, or one without the "head" prefix, falls back to head_undefine. The
            // drawable is set only when the atlas has region "common/<name>"; otherwise the
            // layout's image stays.
            if (headPicFileName == null || !headPicFileName!!.startsWith("head")) {
                headPicFileName = "head_undefine";
            }
            var drawableName = "common/" + headPicFileName;
            if (GameContext.getInstance().assets.atlas.findRegion(drawableName) != null) {
                headImg.setDrawable(GameContext.getInstance().assets.getDrawable(drawableName));
            }
        }

        open fun initLabel() {
            levelLabel .setText(getIntOrZero(user.passLevel).toString());

            challengeLevelLabel.setText("" +getIntOrZero(user.challengeLevel));

            // The own row starts with index 0, so it shows "?" until updateInfo writes the real
            // position.
            if (index <= 0) {
                rankLabel.setText("?");
            } else {
                rankLabel.setText(index.toString()+"");
            }
            
            // Shrinks the rank with its digit count, e.g. 53 gives 0.95, 150 gives 0.9 and 12345
            // gives 0.7; a single digit keeps the layout's scale.
            if (("" +index).length == 2) {
                rankLabel.setFontScale(0.95f);
            }else  if (("" +index).length == 3) {
                rankLabel.setFontScale(0.9f);
            } else if (("" +index).length == 4) {
                rankLabel.setFontScale(0.8f);
            } else if (("" +index).length == 5) {
                rankLabel.setFontScale(0.7f);
            } else if (("" +index).length > 5) {
                rankLabel.setFontScale(0.6f);
            }


            // String concatenation turns a null level into "null" (four characters, no shrink);
            // five or more characters set scale 0.8.
            if (("" +user.challengeLevel).length > 4) {
                challengeLevelLabel.setFontScale(0.8f);
            }

            initNameLabel();
        }

        open fun initNameLabel() {
            // A null displayName shows as empty text.
            nameLabel.setText(user.displayName?:"");
        }

        /**
         * Fills the lateinit fields by actor name from the loaded layout; initCrown, initHead and
         * initLabel depend on them.
         */
        open fun initUI() {
            crownImg = findActor<Image>("crownImg");
            headImg = findActor<Image>("headImg");
            nameLabel = findActor<Label>("nameLabel");
            rankLabel = findActor<Label>("rankLabel");
            levelLabel = findActor<Label>("levelLabel");
            challengeLevelLabel = findActor<Label>("challengeLevelLabel");
            nameGroup = findActor<Group>("nameGroup");

        }

    }


    /**
     * The player's own row. It is constructed with index 0, then asks the server for its rank
     * position and rewrites the rank label when the answer arrives.
     */
    inner class LeaderboardLineMeGroup : LeadboardLineGroup {
        lateinit var edit: Actor

        /**
         * loadProfile runs after the super constructor's init, so rankLabel is already bound when
         * the callback uses it.
         */
        constructor(user: SocializeUser) : super(0, user) {
            loadProfile();
        }

        /**
         * 加载我的信息
         */
        private fun loadProfile() {

            var userId = gameUser.user?.getId();
            // Same rule as in loadData: only crack == 1 counts, and null counts as false.
            var isCrack = user.crack != null && user.crack == 1;
            RedeemApi.instance.getUserRankPosition(userId!!, isCrack, object : RedeemCallback {
                override fun callback(result: RedeemCallback.Result2?) {
                    // Only a successful result changes index, with data cast to Int; the label
                    // update is posted to the render thread and skipped once gone is set.
                    if (result!!.success) {
                        index = result.data as Int;
                        Gdx.app.postRunnable(Runnable {
                            if (!gone) {
                                updateInfo();
                            }
                        });
                    }
                }
            });
        }

        /**
         * Applies the same text and scale rules as initLabel without the "?" case; a position of
         * 1234 shows "1234" at scale 0.8.
         */
        private fun updateInfo() {
            rankLabel.setText(index.toString()+"");

            var l = ("" +index).length;
            if (l == 2) {
                rankLabel.setFontScale(0.95f);
            } else if (l == 3) {
                rankLabel.setFontScale(0.9f);
            } else if (l == 4) {
                rankLabel.setFontScale(0.8f);
            } else if (l == 5) {
                rankLabel.setFontScale(0.7f);
            } else if (l > 5) {
                rankLabel.setFontScale(0.6f);
            }

            if (("" +user.challengeLevel).length > 4) {
                challengeLevelLabel.setFontScale(0.8f);
            }
        }

        override fun bindUI() {
            UiLoader.load(this, "leaderboardLineMe");
        }

        /**
         * Adds editListener to both the edit actor and the name label; each read of the getter
         * yields a separate listener.
         */
        override fun initUI() {
            super.initUI();
            edit = findActor("edit");
            edit.addListener(editListener);
            nameLabel.addListener(editListener);
        }
    }

    /**
     * Same row with the leaderboardLineTop layout, chosen for the first three non-VIP rows.
     */
    inner class TopLeadboardLineGroup : LeadboardLineGroup {
        constructor(index: Int, user: SocializeUser) : super(index, user) {
        }

        override fun bindUI() {
            UiLoader.load(this, "leaderboardLineTop");
        }
    }

    /**
     * Row with the leaderboardLineVip layout, chosen for any user with vip == 1 whatever the
     * position.
     */
    inner class TopLeadboardLineVipGroup : LeadboardLineGroup {
        constructor(index: Int, user: SocializeUser) : super(index, user) {
        }

        override fun bindUI() {
            UiLoader.load(this, "leaderboardLineVip");
        }
    }

    companion object {

        /**
         * Upper bound on rows loaded; with pageSize 50 it allows four full pages.
         */
        val MAX_RANK = 200;

        private fun getIntValue(integer: Int?): Int {
            if(integer != null) {
                return integer;
            }
            return 0
        }

        /**
         * Maps null to 0, so a missing passLevel shows "0".
         */
        fun getIntOrZero(integer: Int?): Int  {
           return getIntValue(integer)
        }

        
        /**
         * Gives outside code the private edit listener; each call returns a new instance.
         */
        fun getEditListenerOf(leaderboardScreen: LeaderboardScreen): InputListener {
            return leaderboardScreen.editListener;
        }

    }


}
