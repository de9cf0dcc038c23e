/*
 * Adds animated show and hide to a dialog. fadeIn clears the colour and plays the DialogShow
 * action. dismiss hides the icon, plays DialogHide, then runs the caller's callback and removes
 * the dialog.
 */
package game.dialog;

import app.anim.AppUtils;
import com.badlogic.gdx.graphics.Color;
import java.util.HashMap;

/**
 * 动画效果的对话框
 */
public abstract class AnimatedDialog2 extends BaseDialog {

    /**
     * 创建对话框。
     */
    public AnimatedDialog2(boolean showCloseButton) {

        this.dimBackground = showCloseButton;
    }

    /**
     * 关闭对话框。
     */
    @Override
    public void dismiss(final Runnable onHidden) {
        // 如果有图标，隐藏之。
        if (icon != null) {
            icon.setVisible(false);
        }
        // 先播放关闭动画，结束后回调，再从父容器里移出自己。
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("r.runnable", new Runnable() {
            @Override
            public void run() {
                if (onHidden != null) {
                    onHidden.run();
                }
                remove();
            }
        });
        // The hide action gets the runnable under the r.runnable key. The runnable calls onHidden
        // before remove(), so the callback runs while the dialog is still on its stage.
        AppUtils.addActionWithParams(this, "action_dialog/DialogHide", params);
    }

    /**
     * 显示动画：渐显。
     */
    @Override
    public void fadeIn() {
        // 应用渐显动画
        setColor(Color.CLEAR);
        AppUtils.addActionByName(this, "action_dialog/DialogShow");
    }
}
