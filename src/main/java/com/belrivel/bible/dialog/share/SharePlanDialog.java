/*
 * Shares a reading plan as an image. It builds a poster from the plan data given by the caller and
 * places it in layoutPosterContainer. When a share item is tapped, it renders the poster's content
 * layout to a bitmap, which is either saved to the album or written to a file and passed to
 * BelrivelShare. setShareData must run before the dialog's view is created, because onViewCreated
 * reads completeDays, planName and currentTaskList once to fill the poster. Share results come
 * back through the ShareCallback methods, and showing the dialog sends two tracking events.
 */
package com.belrivel.bible.dialog.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.TimeUtil;
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.manager.commentguide.ShareConfigManager;
import com.belrivel.bible.model.GetPlanByDateBean;
import com.belrivel.bible.model.User;
import com.belrivel.bible.newlands.model.system.bean.GetShareConfigBean;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.GlideUtils;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.foundation.library.platform.BelrivelShare;
import com.belrivel.foundation.library.platform.callback.ShareCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SharePlanDialog
 * @Description: 弹窗-分享日课
 */
public class SharePlanDialog extends BaseShareDialog implements ShareCallback, BaseShareDialog.ShareItemClickListener {

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The poster is filled only here, so calling setShareData after the view exists does not
		// change what is shown.
		initPosterView();
		setShareItemClickListener(this);
	}

	@Override
	protected List<ShareItem> provideShareList() {
		// The third argument is the id passed back to onClickShare: 1 to 4 go to
		// BelrivelShare.shareImage as the platform, and -1 means save to the album.
		List<ShareItem> shareItemList = new ArrayList<>();
		shareItemList.add(new ShareItem(R.mipmap.ic_share_wechat, StringUtil.getString(R.string.wx_friend), 1));
		shareItemList.add(new ShareItem(R.mipmap.ic_share_circle, StringUtil.getString(R.string.circle), 2));
		shareItemList.add(new ShareItem(R.mipmap.ic_share_qq, StringUtil.getString(R.string.qq_friend), 3));
		shareItemList.add(new ShareItem(R.mipmap.ic_share_qqspace, StringUtil.getString(R.string.qq_zone), 4));
		shareItemList.add(new ShareItem(R.mipmap.ic_share_save, StringUtil.getString(R.string.save_local_path), -1));
		return shareItemList;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Relies on onViewCreated having created mPosterViewHolder. Each view creation makes a new
		// holder, so each binding is unbound only once.
		mPosterViewHolder.unbind();
	}

	@Override
	public void onClickCancel() {
	}

	@Override
	public void onClickShare(int shareItem) {
		// Only ids 1 and 2 add to the comment guide share count. The QQ ids and the save item do
		// not.
		if (shareItem == 1) {
			CommentGuideManager.getInstance().countShareCount();
		} else if (shareItem == 2) {
			CommentGuideManager.getInstance().countShareCount();
		}
		// The bitmap is taken before choosing a branch, so saving and sharing both use the poster
		// exactly as it is drawn at tap time.
		Bitmap bitmapPoster = BitmapUtils.view2Bitmap(mPosterViewHolder.layoutContent);

		if (shareItem == -1) {
			// The activity is read now because requireActivity throws once the fragment is
			// detached, and the permission result may arrive later.
			final Activity activity = requireActivity();
			new RxPermissions(this.requireActivity()).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
				@Override
				public void onSubscribe(Disposable d) {
				}

				@Override
				public void onNext(Boolean aBoolean) {
					// Saves only when permission was granted and the fragment is still attached. A
					// denial does nothing and shows no message.
					if (aBoolean && getActivity() != null) {
						BitmapUtils.saveToAlbum(activity, bitmapPoster);
					}
				}

				@Override
				public void onError(Throwable e) {
				}

				@Override
				public void onComplete() {
				}
			});
		} else {
			// For ids 1 to 4 the poster is written to a file, and its absolute path is shared with
			// an empty title and text. This dialog receives the result.
			File poseterFile = BitmapUtils.bitmap2File(MyApplication.getContext(), bitmapPoster);
			BelrivelShare.getInstance().shareImage(shareItem, "", "", poseterFile.getAbsolutePath(), this);
		}
	}

	/*
	 * 分享结果
	 * */
	@Override
	public void onSuccess() {
		ToastUtil.toast("分享成功");
		// Only success closes the dialog. Failure and cancel only show a toast and leave the
		// dialog open so the user can try again.
		dismiss();
	}

	@Override
	public void onFailed(Throwable e) {
		ToastUtil.toast("分享时发生错误");
	}

	@Override
	public void onCancel() {
		ToastUtil.toast("分享已取消");
	}

	private ViewHolder mPosterViewHolder;

	private void initPosterView() {
		// The container is passed so the poster gets its layout params, but attachToRoot is false
		// because the view is added by hand below.
		View posterView = LayoutInflater.from(getContext()).inflate(R.layout.poster_share_plan, layoutPosterContainer, false);
		mPosterViewHolder = new ViewHolder(posterView);
		mPosterViewHolder.setShareData(this.completeDays, this.planName, currentTaskList);
		// Clearing the container first means only one poster is shown, even when the view is
		// created again.
		layoutPosterContainer.removeAllViews();
		layoutPosterContainer.addView(posterView);
	}

	private int completeDays;
	private String planName;
	private List<GetPlanByDateBean.TasksBean> currentTaskList;

	/**
	 * Keeps the values until the poster is built. The list is stored by reference, not copied.
	 */
	public void setShareData(int completeDays, String planName, List<GetPlanByDateBean.TasksBean> currentTaskList) {
		this.completeDays = completeDays;
		this.planName = planName;
		this.currentTaskList = currentTaskList;
	}

	/**
	 * Wraps one inflated poster. ButterKnife fills the annotated fields through
	 * SharePlanDialog$ViewHolder_ViewBinding.
	 */
	static class ViewHolder {
		@BindView(R.id.img_avatar)
		CircleImageView imgAvatar;
		@BindView(R.id.tv_share_title)
		TextView tvShareTitle;
		@BindView(R.id.tv_current_date)
		TextView tvCurrentDate;
		@BindView(R.id.tv_share_bottom_desc)
		TextView tvShareBottomDesc;
		@BindView(R.id.tv_userName)
		TextView tvUserName;
		@BindView(R.id.tv_volume_name)
		TextView tvVolumeName;
		@BindView(R.id.tv_bible_content)
		TextView tvBibleContent;
		@BindView(R.id.tv_app_name)
		TextView tvAppName;
		@BindView(R.id.tv_desc)
		TextView tvDesc;
		@BindView(R.id.layout_content)
		ConstraintLayout layoutContent;
		@BindView(R.id.img_qr_code)
		ImageView mImgQrCode;
		View mView;
		private final Unbinder binder;

		ViewHolder(View posterView) {
			binder = ButterKnife.bind(this, posterView);
			this.mView = posterView;
		}

		public void setShareData(int completeDays, String planName, List<GetPlanByDateBean.TasksBean> currentTaskList) {
			//加载用户头像，昵称
			User user = UserCache.getUser();
			// With no cached user, the avatar and name keep whatever the layout shows by default.
			if (user != null) {
				GlideUtils.loadAvatar(mView.getContext(), FormatUtils.formatImage(user.getImageId()), imgAvatar);
				tvUserName.setText(user.getNickname());
			}

			//当前日期
			tvCurrentDate.setText(TimeUtil.getDateToString(System.currentTimeMillis(), "yyyy.MM.dd"));
			//内容
			tvShareBottomDesc.setText(StringUtil.format(R.string.dujing_365_title,planName,completeDays));

			//当前章节内容
			if (EmptyUtils.assertNotEmpty(currentTaskList)) {
				GetPlanByDateBean.TasksBean tasksBean = currentTaskList.get(0);
				List<String> rollList = BookReadUtil.getRollList();
				// The task's v_num and c_num count from 1, while these lookups count from 0. For
				// example, v_num 1 and c_num 3 call getPartList(0, 2) and show rollList.get(0)
				// followed by " 3".
				List<String> reads = BookReadUtil.getPartList(tasksBean.getV_num() - 1, tasksBean.getC_num() - 1);
				List<String> contentList = reads.size() > 8 ? reads.subList(0, 8) : reads;
				StringBuilder builder = new StringBuilder();
				for (String s : contentList) {
					// Each line, including the last, ends in a newline.
					builder.append(s).append("\n");
				}

				tvBibleContent.setText(builder.toString());
				tvVolumeName.setText(String.format("%s %d", rollList.get(tasksBean.getV_num() - 1), tasksBean.getC_num()));
			}

			//App名称，文案
			GetShareConfigBean.ShareConfig shareConfig = ShareConfigManager.getInstance().getShareConfig();
			tvAppName.setText(shareConfig.getHomeShareTitle());
			tvDesc.setText(shareConfig.getHomeShareDesc());
			//二维码
			if (EmptyUtils.assertEmpty(shareConfig.getAppQrCode())) {
				Glide.with(mView.getContext()).load(R.drawable.img_qr_code).into(mImgQrCode);
			} else {
				Glide.with(mView.getContext()).load("https://app.example/bible/images/" + shareConfig.getAppQrCode()).into(mImgQrCode);
			}
		}

		public void unbind() {
			// Skips unbinding if no binder was returned.
			if (binder != null) {
				binder.unbind();
			}
		}
	}


	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		// Both tracking events fire after the dialog is shown, using "plan" as the content type.
		TrackUtil.trackShareClick("plan", "");
		TrackUtil.trackContentShareClick("plan");
	}
}
