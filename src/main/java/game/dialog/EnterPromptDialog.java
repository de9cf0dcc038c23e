/*
 * A reward dialog that plays the gift's enter animation and passes it a runnable that starts the
 * lottery. The title and the open and next buttons are hidden at first.
 */
package game.dialog;

public final class EnterPromptDialog extends RewardDialog {

    public EnterPromptDialog() {
        super();
    }

    /**
     * 初始化窗口，此方法内部应该初始化所有UI部件。
     */
    @Override
    public final void initUI() {
        views.bindViews(this);
        views.giftActor.playAnimation("enter", false, new Runnable() {
            @Override
            public void run() {
                startLottery();
            }
        });
        views.titleGroup.setVisible(false);
        views.openButton.setVisible(false);
        views.nextButton.setVisible(false);
    }

    /**
     * 添加监听器，此方法内部应该给UI添加各种事件监听器。
     */
    @Override
    public final void addListeners() {

    }

    /**
     * Hiding this dialog's content closes it fully, passing callback to dismiss.
     */
    public final void hideContent() {
        dismiss(callback);
    }
}
