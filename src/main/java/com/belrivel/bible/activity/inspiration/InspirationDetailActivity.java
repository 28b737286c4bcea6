/*
 * Shows one saved inspiration note passed in through the intent: its verse title, quoted text,
 * note, public flag, save time and a row of tags built from its book fields. Reading, sharing,
 * editing and deleting are wired to click listeners in initView. Edits and deletes go to the local
 * database when the user is not logged in, and to the remote source when a user exists and the
 * note has a network id. Changes are announced over the default EventBus with
 * InspirationChangeEvent, plus DeleteInspirationEvent on delete, and a delete closes the screen.
 */
package com.belrivel.bible.activity.inspiration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baseLib.util.PrintToastUtil;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.adapter.NoteInspirationTagAdapter;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.database.BibleInspirationDB;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.dialog.RecordThinkDialog;
import com.belrivel.bible.dialog.share.ShareNoteDialog;
import com.belrivel.bible.event.DeleteInspirationEvent;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.utils.ArrayUtil;
import com.belrivel.bible.utils.DataUtils;
import com.belrivel.bible.utils.RelativeDateFormat;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

//灵感详情页
public class InspirationDetailActivity extends MyActivity {

	@FindViewId(id = R.id.tv_editor)
	private TextView editorTv;

	@FindViewId(id = R.id.tv_title)
	private TextView contentTitle;

	@FindViewId(id = R.id.tv_content)
	private TextView contentTv;

	@FindViewId(id = R.id.tv_time)
	private TextView timeTv;

	@FindViewId(id = R.id.tv_delected)
	private TextView delectedTv;

	@FindViewId(id = R.id.tv_mynote)
	private TextView myNoteTv;

	@FindViewId(id = R.id.read_book_rl)
	private RelativeLayout readContentRl;

	@FindViewId(id = R.id.share_img)
	private ImageView shareImg;

	@FindViewId(id = R.id.layout_tags)
	private TagFlowLayout tagLayout;

	@FindViewId(id = R.id.tv_is_public)
	private TextView tvIsPublic;

	private BibleInspirationDB itemInspiration;
	private String indexStr;

	private RecordThinkDialog recordThinkDialog;

	private ShareNoteDialog mShareNoteDialog;

	private BibleRemoteDataSource mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();

	/**
	 * Puts the note into the intent as a Serializable under the key that initView reads back.
	 */
	public static void startInspirationDetailActivity(Context context, BibleInspirationDB itemInspiration) {
		Intent intent = new Intent(context, InspirationDetailActivity.class);
		intent.putExtra("inspirationData", itemInspiration);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspiration_detail);
		initView();
	}

	private void initView() {
		recordThinkDialog = new RecordThinkDialog(mActivity);
		itemInspiration = (BibleInspirationDB) getIntent().getSerializableExtra("inspirationData");
		// With no extra the method returns before any listener or tag is set, so the screen stays
		// empty and its buttons do nothing.
		if (itemInspiration == null)
			return;
		//设置我的读书心得
		myNoteTv.setText(itemInspiration.getContent());
		//设置卷/章/节标题
		indexStr = DataUtils.sec_partIndex(itemInspiration.getSecIndex(), itemInspiration.getPartIndex());
		// indexStr is kept in a field because the share dialog reuses it as the verse reference.
		contentTitle.setText(itemInspiration.getRollTitle() + indexStr);
		//设置文章内容
		contentTv.setText(itemInspiration.getInspirationContent());
		//设置是否是公开状态
		tvIsPublic.setVisibility(itemInspiration.isPublic()?View.VISIBLE:View.GONE);
		//点击阅读全文
		readContentRl.setOnClickListener(view -> {
			//跳转到阅读页
			ReadActivity.startReadActivity(mActivity, Integer.parseInt(itemInspiration.getRollIndex()),
					Integer.parseInt(itemInspiration.getSecIndex()), 0, false);

		});
		// 分享
		shareImg.setOnClickListener(view -> {
			showShareNoteDialog();
		});
		//编辑灵感内容
		editorTv.setOnClickListener(view -> {
			editorInspiration();
		});
		//设置更新时间
		setUpdateTime();

		//删除灵感内容
		delectedTv.setOnClickListener(view -> {
			// Logged out: the local row is removed, both events are posted so lists refresh, and
			// the screen closes at once.
			if (!UserCache.isLogin()) {
				//未登录，删除本地数据库中的数据
				DBManager.getInstance().delectedInspiration(itemInspiration);
				EventBus.getDefault().post(new DeleteInspirationEvent());
				EventBus.getDefault().post(new InspirationChangeEvent());
				InspirationDetailActivity.this.finish();
			}
			// Logged in with a network id: the server delete runs, and the screen stays open until
			// it succeeds.
			if (UserCache.getUser() != null && !TextUtils.isEmpty(itemInspiration.getNetId())) {
				//已登录且云端存在，删除云端数据
				deleteInspiration(itemInspiration.getNetId());
			}
		});

		tagLayout.setMaxSelectCount(0);
		// The comma-separated book names drive the loop, so the ids, the roll titles and the
		// dash-separated part indexes must hold at least as many entries. For example, names
		// "A,B", ids "1,2" and parts "3-5" give the tags (A, 1, 3) and (B, 2, 5), and each tag
		// shares the note's roll and section index.
		List<String> bookNames = ArrayUtil.strToList(itemInspiration.getBookName(), ",");
		List<String> bookIds = ArrayUtil.strToList(itemInspiration.getBibleId(), ",");
		List<String> rollTitles = ArrayUtil.strToList(itemInspiration.getRollTitle(), ",");
		List<String> partIndexs = ArrayUtil.strToList(itemInspiration.getPartIndex(), "-");
		List<NoteInspirationTagAdapter.InspirationTagBean> list = new ArrayList<>();
		for (int i = 0; i < bookNames.size(); i++) {
			NoteInspirationTagAdapter.InspirationTagBean bean = new NoteInspirationTagAdapter.InspirationTagBean();
			bean.setBookId(bookIds.get(i));
			bean.setBookName(bookNames.get(i));
			bean.setRollTitle(rollTitles.get(i));
			bean.setRollIndex(itemInspiration.getRollIndex());
			bean.setSectionIndex(itemInspiration.getSecIndex());
			bean.setPartIndex(partIndexs.get(i));
			list.add(bean);
		}
		NoteInspirationTagAdapter tagAdapter = new NoteInspirationTagAdapter(R.layout.item_inspiration_tag,
				list);
		tagLayout.setAdapter(tagAdapter);

	}

	private void showShareNoteDialog() {
		// The dialog is created once and reused on later taps.
		if (mShareNoteDialog == null) {
			mShareNoteDialog = ShareNoteDialog.newInstance(638);
		}
		// Share data is set on every tap, so an edited note is shared with its new text even when
		// the dialog already exists.
		mShareNoteDialog.setShareData(itemInspiration.getRollTitle(), itemInspiration.getInspirationContent(),
				itemInspiration.getContent(), indexStr);
		if (mShareNoteDialog.isAdded()) {
			return;
		}
		mShareNoteDialog.show(getSupportFragmentManager(), "share_dialog");
		// Commits the show transaction at once, so isAdded already reports true for a quick second
		// tap and the check above ignores that tap.
		getSupportFragmentManager().executePendingTransactions();
	}

	/**
	 * 删除灵感
	 * @param netId
	 */
	private void deleteInspiration(String netId) {
		// On success both events are posted and the screen finishes; on failure only a toast shows
		// and the note stays on screen.
		mBibleRemoteDataSource.deleteInspiration(netId, new NoCacheCallback<Object>() {
			@Override
			public void onStart(Call call) {
				// Registers the request with the activity's call manager.
				getCallManager().add(call);
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onNetSuccess(Object result) {
				EventBus.getDefault().post(new DeleteInspirationEvent());
				EventBus.getDefault().post(new InspirationChangeEvent());
				InspirationDetailActivity.this.finish();
			}

			@Override
			public void onNetError(String error) {
				PrintToastUtil.showToast("服务器笔记删除失败");
			}
		});
	}

	//编辑灵感内容
	private void editorInspiration() {
		// Pre-fills the dialog with the note text shown on screen, trimmed, so the user edits what
		// they see.
		recordThinkDialog.setSelectedContent(itemInspiration.getRollTitle(), itemInspiration.getInspirationContent(),
				myNoteTv.getText().toString().trim());
		recordThinkDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);// 弹框显示时弹出输入法
		recordThinkDialog.setOnClickRecordListener(new RecordThinkDialog.OnClickRecordListener() {
			@Override
			public void recordContent(String content, String tabStr) {
				//获取本地数据库中的灵感
				if (!UserCache.isLogin()) {
					// The lookup keys include the note text held in itemInspiration. Because that
					// field is set to the new text after each save, a second edit still matches
					// the row just updated. When nothing matches, no row is written, but the
					// screen still shows the new time and text.
					List<BibleInspirationDB> bibleInspirationDBList = DBManager.getInstance().checkInspirationDataBy(itemInspiration.getBookName(), itemInspiration.getContent(),
							itemInspiration.getRollIndex(), itemInspiration.getSecIndex(), itemInspiration.getPartIndex());
					if (bibleInspirationDBList.size() > 0) {
						//本地数据库中存时，即未登录时，更新本地的灵感数据
						BibleInspirationDB db = bibleInspirationDBList.get(0);
						db.setContent(content);
						db.setSaveTime(System.currentTimeMillis());
						DBManager.getInstance().editorInspiration(db);
					}
					itemInspiration.setSaveTime(System.currentTimeMillis());
					setUpdateTime();
					//更新了本地内容，发送事件通知灵感列表dap页面更新
					EventBus.getDefault().post(new InspirationChangeEvent());
				}

				// The remote edit runs independently of the local branch. The on-screen text and
				// itemInspiration change right away without waiting for the server, and a failure
				// only shows a toast.
				if (UserCache.getUser() != null && !TextUtils.isEmpty(itemInspiration.getNetId())) {
					//更新云端的灵感数据
					mBibleRemoteDataSource.editInspiration(itemInspiration.getNetId(), content, new NoCacheCallback<Object>() {
						@Override
						public void onStart(Call call) {

						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onNetSuccess(Object result) {
							EventBus.getDefault().post(new InspirationChangeEvent());
						}

						@Override
						public void onNetError(String error) {
							PrintToastUtil.showToast("服务器数据更新失败");
						}
					});
				}
				myNoteTv.setText(content);
				//同步当前灵感的内容，供后续编辑查询和分享使用
				itemInspiration.setContent(content);
				recordThinkDialog.dismiss();
			}
		});

		recordThinkDialog.show();
	}

	//设置更新时间
	void setUpdateTime() {

		// A save time of zero hides the time row. Otherwise the text from RelativeDateFormat is
		// shown, and an empty result also hides the row.
		if (itemInspiration.getSaveTime() == 0) {

			timeTv.setVisibility(View.GONE);
			return;
		}
		String time = RelativeDateFormat.format(itemInspiration.getSaveTime());
		if (!TextUtils.isEmpty(time)) {
			timeTv.setText(time);
			timeTv.setVisibility(View.VISIBLE);

		} else {
			timeTv.setVisibility(View.GONE);
		}
	}
}
