/*
 * Lists the device's videos from MediaStore and lets the user play, delete, rename, encrypt,
 * favorite and sort them. scanVideo fills the static sysVideoList on a worker thread and keeps
 * only existing files over 1 MiB, marking favorites by display name. It then sends message 0 to
 * handler, which reverses the list on the UI thread and builds the adapter in initRecyclerView.
 * Row taps go through initOnClick to the action methods, which change the adapter's data and the
 * favorites table. old_position records the row whose option menu is open, and each delete,
 * encrypt or sort resets it. The title bar's option popup re-sorts sysVideoList and rebuilds the
 * adapter.
 */
package com.mj.videoclip.video.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.db.DaoSession;
import com.mj.videoclip.db.FavoriteVideoDao;
import com.mj.videoclip.encrypt.activity.GestureEditActivity;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.mj.videoclip.main.custom.CustomOptionPw;
import com.mj.videoclip.utils.CustomLoadMoreView;
import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.utils.WyFileUtil;
import com.mj.videoclip.video.adapter.ClipVideoScanAdapter4;
import com.mj.videoclip.video.bean.VideoInfo;
import com.mj.videoclip.video.utils.HistoryUtils;
import com.mj.videoclip.video.video2.Activity_Video2;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.AppUtil;
import com.yl.vlibrary.utils.PermissionManager;
import com.yl.vlibrary.utils.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.Query;

/**
 * One screen instance serves one scan, but the two list fields are static and outlive it until the
 * next scan replaces them.
 */
public class Clip_A_VideoSacn4 extends VBaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recyclerView;
    TextView tvRight;
    LinearLayout llNoData;
    FrameLayout mFeedContainer;

    RelativeLayout relativeTitle;
    /**
     * The scan thread assigns a fresh list here and fills it. The UI thread reads it only after
     * handler receives message 0, and the three sort methods sort it in place.
     */
    public static List<VideoInfo> sysVideoList;
    /**
     * initRecyclerView and init_sys_list point this at sysVideoList itself, so both names refer to
     * one list object.
     */
    public static List<VideoInfo> sys_list;
    /**
     * 10000 means no row's option menu has been opened yet, or none is open after a delete or a
     * sort. Any real position is compared against this value, so a list with 10000 or more rows
     * would be confused with the unset state.
     */
    int old_position = 10000;
    /**
     * Its visibility doubles as the "scan still running" flag that the sort listener checks before
     * sorting.
     */
    LinearLayout llPb;
    private DaoSession daoSession = new MyApplication().getDaoSession();
    /**
     * Favorites are keyed on display name throughout. The scan, toFavorite and updateName all look
     * records up by that column only.
     */
    private FavoriteVideoDao favoriteVideoDao = daoSession.getFavoriteVideoDao();


    @Override
    protected int intiLayout() {
        return R.layout.clip_a_video_scan_layout4;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        tvRight = findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        relativeTitle = findViewById(R.id.relativeTitle);
        llNoData = findViewById(R.id.ll_no_data);
        mFeedContainer = findViewById(R.id.feed_container);
        llNoData.setVisibility(View.VISIBLE);
        llPb = findViewById(R.id.ll_pb);
        ThemeUtils.RenderIcon(ivBack, getResources().getColor(R.color.ylTitleBarTitleColor));

    }


    @Override
    protected void initData() {
        tvTitle.setText("视频");
        tvRight.setText("");
        Constant.SORT_NAME = false;
        Constant.SORT_DATE = false;
        Constant.SORT_SIZE = false;
        requestPermission(new String[]{LConstant.getStorePermission()}, 1001, true, false,
                "为了读取您的本地视频文件，我们需要您的本地文件存储权限");
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        llPb.setVisibility(View.VISIBLE);
        scanVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        Ad_Feed_Utils.cancelTag("video_scan");
    }

    /**
     * The ad request and the worker thread start together. The thread only reads MediaStore and
     * the favorites table, and it hands its result to the UI thread through handler rather than
     * touching views.
     */
    private void scanVideo() {
        new Ad_Feed_Utils().show_ad(this, mFeedContainer, "video_scan", 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new list is assigned before any row is read. A repeat scan therefore never
                    // appends to an earlier result.
                    sysVideoList = new ArrayList<VideoInfo>();
                    String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA,
                            MediaStore.Video.Thumbnails.VIDEO_ID};
                    String[] mediaColumns = {MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.MIME_TYPE,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.SIZE};
                    // managedQuery ties this cursor to the activity lifecycle, which is why it is
                    // not closed here; each thumbnail cursor is closed once read.
                    Cursor cursor = managedQuery(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            mediaColumns, null, null, null);
                    // With no cursor the list stays empty, so the handler message that follows
                    // shows the no-data view after the toast.
                    if (cursor == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Clip_A_VideoSacn4.this, "没有找到可播放视频文件",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    // An empty video table skips the loop, leaves the list empty, and ends in the
                    // no-data view.
                    if (cursor.moveToFirst()) {
                        do {
                            VideoInfo info = new VideoInfo();
                            int id = cursor.getInt(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            // One thumbnail query runs per video, so a library of N videos costs
                            // N+1 queries. A video with no thumbnail row (or no cursor) keeps a
                            // null thumb path.
                            Cursor thumbCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                    thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "="
                                            + id, null, null);
                            if (thumbCursor != null && thumbCursor.moveToFirst()) {
                                info.setThumbPath(thumbCursor
                                        .getString(thumbCursor
                                                .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA)));

                            }
                            if (thumbCursor != null) {
                                thumbCursor.close();
                            }

                            info.setPath(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                            info.setTitle(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                            info.setDisplayName(cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                            info.setMimeType(cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                            info.setDuration(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                            info.setDate(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)));
                            info.setSize(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                            // "not_ad" marks a real file row. init_sys_list inserts rows typed
                            // "ad", and to_video_play keeps only "not_ad" rows when building its
                            // playlist.
                            info.setType("not_ad");
                            info.setFavorite(false);
                            // One favorites query per video, matched on display name only. Two
                            // files with the same name in different folders both show as favorite
                            // when either name is stored.
                            List<FavoriteVideo> favoriteVideo_list = favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(info.getDisplayName())).list();
                            if (favoriteVideo_list != null && favoriteVideo_list.size() > 0) {
                                info.setFavorite(true);
                            }
                            // The path must be set, exist, be a regular file and exceed 1 * 1024 *
                            // 1024 = 1,048,576 bytes. A 900 KB clip is dropped, and so is a file
                            // of exactly 1,048,576 bytes, since the test is strictly greater.
                            if (info.getPath() != null && new File(info.getPath()).exists() && new File(info.getPath()).isFile()
                                    && new File(info.getPath()).length() > 1 * 1024 * 1024) {
                                sysVideoList.add(info);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // An exception stops the loop, but rows added before it stay in the list and
                    // are still shown.
                    e.printStackTrace();
                }
                // Reached after a finished loop and after a caught exception, so the progress view
                // is hidden in both cases.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * handleMessage ignores msg.what. The work is wrapped in runOnUiThread so that views are
     * touched only on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llPb.setVisibility(View.GONE);
                    // Reversal happens once per scan, here, so the screen opens in the reverse of
                    // the cursor's order. On an empty result no adapter is built.
                    if (sysVideoList != null && sysVideoList.size() > 0) {
                        Collections.reverse(sysVideoList);
                        initRecyclerView();
                        llNoData.setVisibility(View.GONE);
                    } else {
                        //没有数据
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };


    /**
     * Replaced by each call to initRecyclerView. initOnClick receives the adapter as a parameter,
     * so its listeners keep the adapter they were attached to.
     */
    private ClipVideoScanAdapter4 mAdapter;

    /**
     * Runs after a scan and after each sort. It drops the old adapter and binds a new one to the
     * same list, so rows keep their isOnClick flags across the rebuild.
     */
    private void initRecyclerView() {
        sys_list = sysVideoList;
        // A sort moves the rows, so old_position is taken again from the row that is open now.
        old_position = 10000;
        // If several rows are flagged open, the last one found becomes old_position.
        for (int i = 0; i < sys_list.size(); i++) {
            if (sys_list.get(i).isOnClick()) {
                old_position = i;
            }
        }
        mAdapter = new ClipVideoScanAdapter4(R.layout.item_video_scan4, this, new ClipVideoScanAdapter4.Listener() {
            @Override
            public void success() {
                // Whenever the adapter calls success on its listener, the list jumps back to the
                // first row.
                recyclerView.scrollToPosition(0);
            }
        });

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
        mAdapter.setNewData(sys_list);
        // The whole scan result is handed over at once, so the load-more footer is told straight
        // away that nothing more will come.
        mAdapter.loadMoreEnd();
        //初始化事件
        initOnClick(mAdapter);

    }

    /**
     * Puts an ad row second, at index 1, into sysVideoList and redraws the list. With a null ad
     * only the scroll to the top happens. On a list with no rows, add(1, …) throws
     * IndexOutOfBoundsException, the catch skips the insert, and with one row the ad becomes the
     * last row.
     */
    private void init_sys_list(TTFeedAd ttFeedAd) {
        if (ttFeedAd != null) {
            try {
                sys_list = sysVideoList;
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setType("ad");
                videoInfo.setAd(ttFeedAd);
                sys_list.add(1, videoInfo);

                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * Tapping the whole row and tapping rl_video both go to to_video_play. Every other action is
     * chosen by the id of the child view that was tapped.
     */
    private void initOnClick(ClipVideoScanAdapter4 mAdapter) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                to_video_play(position, mAdapter);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The three views toggle the option menu of the tapped row. old_position is used
                // to close whichever row was open before.
                if (id == R.id.iv_more_h || id == R.id.tv_title || id == R.id.ll_more_h) {
                    // Opening branch. Example: row 2 is open (old_position 2) and row 5's menu is
                    // tapped. Row 5 is set open, row 2 is set closed, both are redrawn, and
                    // old_position becomes 5.
                    if (!mAdapter.getData().get(position).isOnClick()) {
                        if (old_position == 10000) {
                            mAdapter.getData().get(position).setOnClick(true);
                            mAdapter.notifyItemChanged(position);
                            old_position = position;
                        } else {
                            if (old_position == position) {
                                mAdapter.getData().get(position).setOnClick(true);
                                mAdapter.notifyItemChanged(position);
                            } else {
                                mAdapter.getData().get(position).setOnClick(true);
                                // Closes the previously opened row before opening this one.
                                mAdapter.getData().get(old_position).setOnClick(false);
                                mAdapter.notifyItemChanged(old_position);
                                mAdapter.notifyItemChanged(position);
                                old_position = position;
                            }
                        }

                    } else {
                        // The tapped row is open but nothing is recorded. This happens after a
                        // delete or an encryption reset old_position while a row was still open.
                        // Closing the row records its position.
                        if (old_position == 10000) {
                            mAdapter.getData().get(position).setOnClick(false);
                            mAdapter.notifyItemChanged(position);
                            old_position = position;
                        } else {
                            // Usual close path. The open row is the recorded one, so only it
                            // changes, and old_position keeps its index for the next open to
                            // clear.
                            if (old_position == position) {
                                mAdapter.getData().get(position).setOnClick(false);
                                mAdapter.notifyItemChanged(position);
                            } else {
                                mAdapter.getData().get(position).setOnClick(false);
                                mAdapter.getData().get(old_position).setOnClick(true);
                                mAdapter.notifyItemChanged(old_position);
                                mAdapter.notifyItemChanged(position);
                                old_position = position;
                            }
                        }

                    }
                } else if (id == R.id.rl_video) {

                    // Same result as tapping the whole row.
                    to_video_play(position, mAdapter);
                } else if (id == R.id.iv_del) {
                    //删除
                    deleteFile(adapter, position, mAdapter);
                } else if (id == R.id.ll_update_name) {
                    //重命名
                    updateName(position, mAdapter);
                } else if (id == R.id.iv_encrypt) {
                    //加密
                    encryptFlie(adapter, position, mAdapter);
                } else if (id == R.id.iv_favorite) {
                    //收藏
                    toFavorite(mAdapter.getData().get(position), position, mAdapter);
                }
            }
        });
    }

    /**
     * The branch is chosen by the row's in-memory favorite flag, which the scan set from the
     * database. Each path asks for confirmation first and changes the flag and the database only
     * in the dialog's callback.
     */
    private void toFavorite(VideoInfo videoInfo, int position, ClipVideoScanAdapter4 mAdapter) {
        if (!videoInfo.isFavorite()) {
            //没有收藏 收藏
            new CustomCancelDialog(this, "del", "确认收藏视频吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    videoInfo.setFavorite(true);
                    Query<FavoriteVideo> query = favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(mAdapter.getData().get(position).getDisplayName())).build();
                    // If a record with this display name already exists, no second record is
                    // inserted, and the user is only told the video is already a favorite.
                    if (query != null && query.list().size() != 0) {
                        Toa.to_msg("已收藏", Clip_A_VideoSacn4.this);
                    } else {
                        FavoriteVideo favoriteVideo = new FavoriteVideo();
                        favoriteVideo.setType("video");
                        favoriteVideo.setTitle(videoInfo.getTitle());
                        favoriteVideo.setThumbPath(videoInfo.getThumbPath());
                        favoriteVideo.setPath(videoInfo.getPath());
                        favoriteVideo.setDisplayName(videoInfo.getDisplayName());
                        favoriteVideo.setMimeType(videoInfo.getMimeType());
                        favoriteVideo.setDuration(videoInfo.getDuration());
                        favoriteVideo.setDate(videoInfo.getDate());
                        favoriteVideo.setSize(videoInfo.getSize());
                        // The record copies every scanned field of the row. Later lookups still go
                        // by display name only.
                        favoriteVideoDao.insert(favoriteVideo);
                        Toa.to_msg("收藏成功", Clip_A_VideoSacn4.this);
                    }
                    mAdapter.notifyItemChanged(position);
                }
            }).show();
        } else {
            //USE TO CANCEL
            new CustomCancelDialog(this, "del", "确认取消收藏吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    // One SQL delete removes every record with this display name. Entities already
                    // loaded into the DAO session are not detached from it.
                    videoInfo.setFavorite(false);
                    favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(videoInfo.getDisplayName())).buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                    Toa.to_msg("已取消收藏", Clip_A_VideoSacn4.this);
                    mAdapter.notifyItemChanged(position);
                }
            }).show();
        }
    }


    /**
     * Builds the playlist from real rows only and copies just path, display name and title into
     * new objects. Example: sysVideoList [A, ad, B, C] and a tap on C at adapter position 3 give
     * the playlist [A, B, C] and playPosition 2.
     */
    private void to_video_play(int position, ClipVideoScanAdapter4 mAdapter) {
        List<VideoInfo> list = new ArrayList<>();
        for (int i = 0; i < sysVideoList.size(); i++) {
            if ("not_ad".equals(sysVideoList.get(i).getType())) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setPath(sysVideoList.get(i).getPath());
                videoInfo.setDisplayName(sysVideoList.get(i).getDisplayName());
                videoInfo.setTitle(sysVideoList.get(i).getTitle());
                list.add(videoInfo);
            }
        }
        // Stays 0, the first video, when no playlist entry has the tapped row's path.
        int playPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            if (mAdapter.getData().get(position).getPath().equals(list.get(i).getPath())) {
                playPosition = i;
                break;
            }
        }
        // Playback, and the history entry that goes with it, happen only on API 26 (O) and above.
        // On older versions the tap does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            HistoryUtils.addHistory(Clip_A_VideoSacn4.this, mAdapter.getData().get(position));
            Intent intent = new Intent(Clip_A_VideoSacn4.this, Activity_Video2.class);
            intent.putExtra("intent_type", "videoScan");
            intent.putExtra("file_path", mAdapter.getData().get(position).getPath());
            intent.putExtra("file_name", mAdapter.getData().get(position).getDisplayName());
            // The playlist goes through the static Constant.videoInfolist rather than the intent,
            // so it is set before startActivity.
            Constant.videoInfolist = list;
            intent.putExtra("position", playPosition);
            startActivity(intent);
        }
    }

    /**
     * Deletion waits for the dialog's confirmation. A failed delete on API 30 (R) or above asks
     * for all-files access and tries once more when it is granted. A denial, or a failure below
     * API 30, leaves the row and shows no message.
     */
    private void deleteFile(BaseQuickAdapter adapter, int position, ClipVideoScanAdapter4 mAdapter) {
        new CustomCancelDialog(this, "del", "确认删除视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                File file = new File(mAdapter.getData().get(position).getPath());
                boolean result = file.delete();
                if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    PermissionManager.requestPermission(LConstant.getAllFilePermission(), "该文件位于公共存储目录，删除该文件需要全部文件访问权限，请授权该权限。", new PermissionManager.PermissionCallBack() {
                        @Override
                        public void onGranted() {
                            if (file.delete()) {
                                //更新界面
                                if (adapter.getData().size() > 0) {
                                    // remove already notifies the adapter. The extra notify call
                                    // refreshes the positions of the rows after the removed one.
                                    mAdapter.remove(position);
                                    // Rows after the removed one move up one index, so the
                                    // recorded open row is no longer valid.
                                    old_position = 10000;
                                    mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                                    Toast.makeText(Clip_A_VideoSacn4.this, "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                } else if (result) {
                    // Same row update as the granted path: remove the row, forget the open menu,
                    // refresh the shifted positions.
                    if (adapter.getData().size() > 0) {
                        mAdapter.remove(position);
                        old_position = 10000;
                        mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                        Toast.makeText(Clip_A_VideoSacn4.this, "删除成功", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }).show();
    }

    /**
     * Encryption needs a gesture record first. If the table already has one, encryption starts.
     * Otherwise a saved file password is stored as the gesture record and encryption starts. With
     * neither, the gesture editor opens, and the user must tap encrypt again once the gesture is
     * set.
     */
    private void encryptFlie(BaseQuickAdapter adapter, int position, ClipVideoScanAdapter4 mAdapter) {
        PublicSQLiteOpenHelper publicSQLiteOpenHelper = new PublicSQLiteOpenHelper(this);
        SQLiteDatabase wDB = publicSQLiteOpenHelper.getWritableDatabase();
        boolean isEncrypt = publicSQLiteOpenHelper.queryGestureTableCount(wDB);
        if (isEncrypt) {
            encryption(mAdapter, position, adapter);
        } else {
            if (!TextUtils.isEmpty(WyFileUtil.getFilePwd(this))) {
                // Reuses the saved file password as the gesture entry, so the user is not sent to
                // the gesture editor.
                publicSQLiteOpenHelper.insertGestureInfo(wDB, WyFileUtil.getFilePwd(this), "8");
                encryption(mAdapter, position, adapter);
            } else {
                Intent intent = new Intent(this, GestureEditActivity.class);
                intent.putExtra("type", "video_encryption");
                startActivity(intent);
            }
        }
        // encryption only shows a dialog here, and its callback does not use wDB, so closing the
        // helper before the user confirms does not affect it.
        publicSQLiteOpenHelper.close();
    }


    /**
     * Only the confirmation dialog's callback does the work. Any exception from the move is
     * printed and no message reaches the user.
     */
    private void encryption(ClipVideoScanAdapter4 mAdapter, int position, BaseQuickAdapter adapter) {
        new CustomCancelDialog(this, "del", "确认加密视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    // The file is moved into the app's "Video" directory, and its row leaves the
                    // list. An empty or null result is treated as the file having been encrypted
                    // already.
                    List<String> list = WyFileUtil.moveData(Clip_A_VideoSacn4.this, new File(mAdapter.getData().get(position).getPath()), new File(WyFileUtil.getAppNamePath(Clip_A_VideoSacn4.this, "Video")), false, true);
                    if (list != null && list.size() > 0) {
                        mAdapter.remove(position);
                        old_position = 10000;
                        // list.get(0) is shown as the place where the encrypted file was saved.
                        new CustomCancelDialog(Clip_A_VideoSacn4.this, "加密完成，加密文件已保存至" + list.get(0), new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {

                            }
                        }).show();
                    } else {
                        new CustomCancelDialog(Clip_A_VideoSacn4.this, "当前文件已经加密完成，是否前往加密文件查看。", new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {
                                Intent intent = new Intent();
                                // An implicit intent whose action is the app's package name plus
                                // ".wy.encrypt" opens the encrypted-files screen on its "home"
                                // view.
                                intent.setAction(AppUtil.getPackageName(Clip_A_VideoSacn4.this) + ".wy.encrypt");
                                intent.putExtra("type", "home");
                                startActivity(intent);
                            }
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Blank input is ignored. Otherwise the rename waits for file-manager permission, and a denial
     * does nothing.
     */
    private void updateName(int position, ClipVideoScanAdapter4 mAdapter) {
        new CustomCancelDialog(this, "input", "视频重命名: ", new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String content) {
                try {
                    if (!TextUtils.isEmpty(content)) {
                        PermissionManager.requestPermission(LConstant.getFileManagerPermission(), "重命名功能需要重命名外部文件,请授权文件管理权限", new PermissionManager.PermissionCallBack() {
                            @Override
                            public void onGranted() {
                                String oldFileName = mAdapter.getData().get(position).getDisplayName();
                                String oldPath = mAdapter.getData().get(position).getPath();
                                // The new name keeps the old extension. Example: old path
                                // "/sdcard/DCIM/a.mp4" and input "trip" give suffix ".mp4" and
                                // newFileName "trip.mp4".
                                String suffix = oldPath.substring(oldPath.lastIndexOf("."));

                                String newFileName = content + suffix;
                                File file = WyFileUtil.rename(new File(oldPath), newFileName);
                                String newPath = file.getAbsolutePath();
                                // A taken name is refused; the row keeps its old name.
                                if (!file.getName().equals(newFileName)) {
                                    Toast.makeText(Clip_A_VideoSacn4.this, "重命名失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The old row's fields are copied, favorite included.
                                VideoInfo videoInfo = new VideoInfo();
                                videoInfo.setDisplayName(newFileName);
                                videoInfo.setThumbPath(mAdapter.getData().get(position).getThumbPath());
                                videoInfo.setPath(newPath);
                                videoInfo.setMimeType(mAdapter.getData().get(position).getMimeType());
                                videoInfo.setDuration(mAdapter.getData().get(position).getDuration());
                                videoInfo.setDate(mAdapter.getData().get(position).getDate());
                                videoInfo.setSize(mAdapter.getData().get(position).getSize());
                                videoInfo.setType("not_ad");
                                // The title is copied unchanged, so only the display name and the
                                // path show the new name.
                                videoInfo.setTitle(mAdapter.getData().get(position).getTitle());
                                videoInfo.setFavorite(mAdapter.getData().get(position).isFavorite());
                                // Favorites go by display name, so they move to the new one.
                                for (FavoriteVideo favoriteVideo : favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(oldFileName)).list()) {
                                    favoriteVideo.setDisplayName(newFileName);
                                    favoriteVideo.setPath(newPath);
                                    favoriteVideoDao.update(favoriteVideo);
                                }
                                // The row object is replaced rather than edited, and the redraw
                                // below shows the new name.
                                mAdapter.setData(position, videoInfo);

                                //更新界面
                                mAdapter.notifyItemChanged(position);
                                WyFileUtil.sendBroadcastFile(Clip_A_VideoSacn4.this, new File(newPath));
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right) {
            int w = getResources().getDisplayMetrics().widthPixels;
            CustomOptionPw pw = new CustomOptionPw(this, listener());
            // The x offset places the popup at the right edge. Example: a screen width of 1080 px
            // and a popup width of 360 px give an offset of 720, so the popup's right edge meets
            // the screen edge when the title bar spans the screen.
            int offset = w - pw.getWidth();
            pw.showAsDropDown(relativeTitle, offset, 2);
        }


    }

    private CustomOptionPw.Success listener() {
        return new CustomOptionPw.Success() {
            @Override
            public void Success(String type) {
                // Type codes come from CustomOptionPw: "1" is name, "2" is date, "3" is size.
                // Other values are ignored, and so is every choice while the scan (its progress
                // view showing) still fills the list.
                if (llPb.getVisibility() == View.VISIBLE) {
                    return;
                }
                switch (type) {
                    case "1":
                        sort_name();
                        break;
                    case "2":
                        sort_date();
                        break;
                    case "3":
                        sort_size();
                        break;
                }
            }
        };
    }

    /**
     * Each call flips SORT_SIZE before sorting, so taps alternate between orders. Example: sizes
     * 5, 2 and 9 sort to 9, 5, 2 on the first tap after initData, and to 2, 5, 9 on the next.
     */
    private void sort_size() {
        if (sysVideoList != null && sysVideoList.size() > 0) {
            if (!Constant.SORT_SIZE) {
                Constant.SORT_SIZE = true;
            } else {
                Constant.SORT_SIZE = false;
            }
            //排序
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo o1, VideoInfo o2) {
                    int flag = 0;
                    try {
                        // Sizes that cannot be parsed compare as 0, which return_sort keeps as 0.
                        flag = Long.compare(Long.parseLong(o1.getSize()), Long.parseLong(o2.getSize()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return return_sort(flag, Constant.SORT_SIZE);
                }
            });
            // Rebuilding the adapter keeps an ad row already in the list: init_sys_list puts it
            // into sysVideoList itself, the list that the rebuild hands to the adapter again.
            initRecyclerView();
        }

    }

    /**
     * Same toggle as sort_size, on the DATE_ADDED string parsed as a long. The first tap after
     * initData puts the newest video first.
     */
    private void sort_date() {
        if (sysVideoList != null && sysVideoList.size() > 0) {
            if (!Constant.SORT_DATE) {
                Constant.SORT_DATE = true;
            } else {
                Constant.SORT_DATE = false;
            }
            //排序
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo o1, VideoInfo o2) {
                    int flag = 0;
                    try {
                        // Only the sign of the difference matters to return_sort. A date that
                        // cannot be parsed leaves flag at 0, so the pair compares equal.
                        flag = (int) (Long.parseLong(o1.getDate()) - Long.parseLong(o2.getDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return return_sort(flag, Constant.SORT_DATE);
                }
            });
            initRecyclerView();
        }

    }

    /**
     * Same toggle as the other sorts. String.compareTo works on UTF-16 code units and is
     * case-sensitive. In ascending order "Zoo.mp4" comes before "apple.mp4", because 'Z' (90) is
     * less than 'a' (97).
     */
    private void sort_name() {
        if (sysVideoList != null && sysVideoList.size() > 0) {
            if (!Constant.SORT_NAME) {
                Constant.SORT_NAME = true;
            } else {
                Constant.SORT_NAME = false;
            }
            //排序
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo o1, VideoInfo o2) {
                    int flag = 0;
                    try {
                        // A null display name throws, the catch leaves flag at 0, and the pair
                        // compares equal.
                        flag = o1.getDisplayName().compareTo(o2.getDisplayName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return return_sort(flag, Constant.SORT_NAME);
                }
            });
            initRecyclerView();
        }
    }

    /**
     * Maps a comparison to 1, 0 or -1, and reverses it when Sort is true. Equal elements (flag 0)
     * give 0, so they keep their order.
     */
    private int return_sort(int flag, boolean Sort) {
        if (flag == 0) {
            return 0;
        }
        // Example: compare("b", "a") gives 1. Ascending (Sort false) keeps 1, so "a" sorts first.
        // Descending (Sort true) turns it into -1, so "b" comes first.
        if (!Sort) {
            if (flag > 0) {
                return 1;
            } else {
                return -1;
            }
        } else {
            if (flag > 0) {
                return -1;
            } else {
                return 1;
            }
        }
    }

}
