/*
 * Turns an invitation text on the clipboard into a join-group prompt. show parses the text into
 * inviter, group name and share id and, if it matches, shows a confirm dialog. Confirming passes
 * the share id to joinPlanGroup, which calls the plan data source. One shared instance keeps the
 * last dialog, so a new prompt first dismisses one still on screen. An optional listener is told
 * of every dismissal.
 */
package com.belrivel.bible.dialog;

import android.content.Context;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.event.JoinPlanEvent;
import com.belrivel.bible.model.JoinGroupBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.router.SchemeManager;
import com.belrivel.bible.utils.ClipboardUtils;
import com.belrivel.bible.utils.TrackHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class InviteJoinGroupDialog {

    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static InviteJoinGroupDialog instance;
    private ModernDialog dialog;

    private InviteJoinGroupDialog() {
    }

    public static InviteJoinGroupDialog getInstance() {
        if (instance == null) {
            synchronized (InviteJoinGroupDialog.class) {
                if (instance == null) {
                    instance = new InviteJoinGroupDialog();
                }
            }
        }

        return instance;
    }

    /**
     * Returns false for an empty or non-matching clipboard, and true once a dialog has been built
     * for a parsed invitation.
     */
    public boolean show(Context context) {
        String clip = ClipboardUtils.getClipboardContent(context);
        if (EmptyUtils.assertEmpty(clip)) {
            return false;
        }

        // Expected text: inviter, "邀请你加入", group, "打卡小组", share id, then the face marker. The
        // first occurrence of each marker counts, and the markers must appear in this order, or
        // no dialog is shown.
        int invitationTextStartIndex = clip.indexOf("邀请你加入");
        int invitationTextEndIndex = invitationTextStartIndex + "邀请你加入".length();
        int groupTextStartIndex = clip.indexOf("打卡小组");
        int groupTextEndIndex = groupTextStartIndex + "打卡小组".length();
        int kaoMoJiIndex = clip.indexOf("(*｀∀´*)");

        if (invitationTextStartIndex == -1 ||
                groupTextStartIndex == -1 ||
                kaoMoJiIndex == -1 ||
                groupTextStartIndex < invitationTextEndIndex ||
                kaoMoJiIndex < groupTextEndIndex) {
            return false;
        }

        // Example: for "A邀请你加入B打卡小组123" followed by the face marker, inviter is "A", group is "B"
        // and share id is "123". Each part is taken as it is, without trimming.
        String inviter = clip.substring(0, invitationTextStartIndex);
        String group = clip.substring(invitationTextEndIndex, groupTextStartIndex);
        String shareId = clip.substring(groupTextEndIndex, kaoMoJiIndex);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new ModernDialog.Builder(context)
                .setTitle("是否加入")
                .setContent(String.format("%s的读经小组\n%s", inviter, group))
                .setPositiveText("确认加入", () -> {
                    TrackHelper.track(context, "invite_dialog_agree");
                    // Closes the prompt before the request starts, so it is gone whatever the join
                    // result is.
                    dialog.dismiss();
                    joinPlanGroup(context, shareId);
                })
                .setNegativeText("拒绝邀请", () -> {
                    TrackHelper.track(context, "invite_dialog_disagree");
                    dialog.dismiss();
                })
                .setOnDismissListener(dialog -> {
                    // The field is read when the dismissal happens, so a listener set after show
                    // still receives it.
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                })
                .isAutoDismiss(false)
                .build();
        try {
            dialog.show();
            // The clipboard is cleared only after show succeeds, so the same invitation is not
            // offered again. If show throws IllegalStateException, the text stays on the clipboard
            // and the method still returns true.
            ClipboardUtils.clearClipboardContent(context);
        } catch (IllegalStateException e) {
        }
        return true;
    }

    private void joinPlanGroup(Context context, String gid) {
        RepositoryFactory.getRemotePlanDataSource().joinPlanGroup(gid, new NoCacheCallback<JoinGroupBean>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetSuccess(JoinGroupBean data) {
                // Notifies other screens through the event bus, then navigates to the scheme that
                // came back with the join result.
                EventBus.getDefault().post(new JoinPlanEvent());
                SchemeManager.getInstance().jumpTo(context, data.getScheme());
                ToastUtil.toast("加入小组成功");
            }

            @Override
            public void onNetError(String errorMessage) {
                // A failure is shown only as a toast, because the prompt is already closed.
                ToastUtil.toast(errorMessage);
            }
        });
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    private OnDialogDismissListener dismissListener;

    public void setDismissListener(OnDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
