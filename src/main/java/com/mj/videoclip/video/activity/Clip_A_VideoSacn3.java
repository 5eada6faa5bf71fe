/*
 * Lists the device's local videos and lets the user play, favorite, rename, encrypt (move) or
 * delete each one. initData requests storage permission, and onPermissionsResult starts scanVideo,
 * which reads MediaStore on a background thread. The scan keeps existing files over 1 MB and marks
 * favorites by display name from the greenDAO table. It then messages the handler, which reverses
 * the list and builds the RecyclerView on the UI thread. The static list, the shared Constant sort
 * flags and old_position are read and changed by the click, sort and delete paths, so each path
 * depends on the list the last scan or sort left behind.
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
import android.util.DisplayMetrics;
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
import com.mj.videoclip.video.adapter.ClipVideoScanAdapter3;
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
 * One screen combines the video list, a feed ad container and a title-bar popup that sorts by
 * name, date or size; it handles both title-bar clicks itself.
 */
public class Clip_A_VideoSacn3 extends VBaseActivity implements View.OnClickListener {
    /**
     * View references are set once in initView and used from the handler, the sort callbacks and
     * onClick.
     */
    ImageView ivBack;
    TextView tvTitle,tvRight;
    RecyclerView recyclerView;
    RelativeLayout relativeTitle;
    LinearLayout llNoData,llPb;
    FrameLayout mFeedContainer;
    private ClipVideoScanAdapter3 mAdapter;
    /**
     * Being static, both lists outlive this activity instance; sysVideoList is replaced at the
     * start of every scan, and initRecyclerView and init_sys_list point sys_list at that same list
     * object, so a change through either name shows in both.
     */
    public static List<VideoInfo> sysVideoList,sys_list;
    /**
     * 10000 marks that no row has been toggled yet, or that none is open after a delete or a sort.
     * Any real index replaces it, and every branch below checks for it before treating
     * old_position as a row.
     */
    int old_position = 10000;
    /**
     * The session and the favorites DAO are set in the constructor, so they are ready before the
     * scan thread's first favorite lookup.
     */
    private DaoSession daoSession;
    private FavoriteVideoDao favoriteVideoDao;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, and
     * handleMessage ignores msg.what, so any message sent by the scan (always 0 here) triggers the
     * same refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The progress view is hidden first; the sort popup checks its visibility to
                    // decide whether sorting is allowed yet.
                    llPb.setVisibility(View.GONE);
                    if (sysVideoList != null && sysVideoList.size() > 0) {
                        // The MediaStore query passes no sort order, so this only flips whatever
                        // order the provider returned the rows in.
                        Collections.reverse(sysVideoList);
                        initRecyclerView();
                        llNoData.setVisibility(View.GONE);
                    } else {
                        // An empty or null list leaves the no-data view showing and no adapter is
                        // built.
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    };


    /**
     * The DAO session is taken from a newly constructed MyApplication rather than from the running
     * application object; the favorites DAO it yields serves the scan, favorite and rename paths.
     */
    public Clip_A_VideoSacn3() {
        daoSession = new MyApplication().getDaoSession();
        favoriteVideoDao = daoSession.getFavoriteVideoDao();
    }

    @Override
    protected int intiLayout() {
        // The base class inflates this layout before calling initView and initData.
        return R.layout.clip_a_video_scan_layout3;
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
        // The no-data view starts visible, and the handler hides it only once the scan finds at
        // least one video.
        llNoData.setVisibility(View.VISIBLE);
        llPb = findViewById(R.id.ll_pb);
        // The back icon is tinted to the title-bar text color.
        ThemeUtils.RenderIcon(ivBack, getResources().getColor(R.color.ylTitleBarTitleColor));
    }

    @Override
    protected void initData() {
        tvTitle.setText("我的视频");
        tvRight.setText("");
        // All three flags are shared statics in Constant, so they are cleared on each open; the
        // first choice of any sort then flips its flag to true, which return_sort treats as
        // reversed, so the first sort is descending.
        Constant.SORT_NAME = false;
        Constant.SORT_DATE = false;
        Constant.SORT_SIZE = false;
        // Request code 1001; the scan starts from onPermissionsResult, which the base class calls
        // after the request completes.
        requestPermission(new String[]{LConstant.getStorePermission()},1001,true,false,"为了读取您的本地视频文件，我们需要您的本地文件存储权限");
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        // Showing the progress view here also blocks sort choices until the handler hides it
        // again.
        llPb.setVisibility(View.VISIBLE);
        scanVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the feed ad by the same "video_scan" tag that scanVideo uses when it shows the
        // ad.
        Ad_Feed_Utils.cancelTag("video_scan");
    }

    private void scanVideo() {

        // The ad is requested on the UI thread before the scan thread starts, so it loads while
        // MediaStore is being read.
        new Ad_Feed_Utils().show_ad(Clip_A_VideoSacn3.this,mFeedContainer,"video_scan",16);

        // All MediaStore, thumbnail and favorite-table queries run on this thread; the UI is
        // touched only through runOnUiThread or the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh list is created on every scan, and the handler reads it only after
                    // this thread has finished filling it.
                    sysVideoList = new ArrayList<>();
                    String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA,
                            MediaStore.Video.Thumbnails.VIDEO_ID};
                    String[] mediaColumns = {
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.MIME_TYPE,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.SIZE
                    };
                    // managedQuery hands the cursor to the activity to manage, so this method
                    // never closes it, unlike the per-video thumbnail cursors.
                    Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            mediaColumns,
                            null, null, null);
                    // With no cursor, the toast shows and the empty message still goes out, so the
                    // handler hides the progress view and shows the no-data view.
                    if (cursor == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Clip_A_VideoSacn3.this,
                                        "没有找到可播放视频文件",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    // If moveToFirst fails, the provider had no rows; the list stays empty and the
                    // handler shows the no-data view.
                    if (cursor.moveToFirst()) {
                        do {
                            VideoInfo videoInfo = new VideoInfo();

                            // The integer _ID is the key the thumbnail query below matches on
                            // VIDEO_ID.
                            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));

                            // One thumbnail query runs per video, matched on VIDEO_ID, and its
                            // cursor is closed at once. A video with no thumbnail row (or no
                            // cursor) keeps a null thumb path.
                            Cursor thumbCursor = getContentResolver().query(
                                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                    thumbColumns,
                                    MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,
                                    null, null);

                            if (thumbCursor != null && thumbCursor.moveToFirst()) {
                                videoInfo.setThumbPath(thumbCursor.getString(thumbCursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA)));

                            }
                            if (thumbCursor != null) {
                                thumbCursor.close();
                            }

                            // Every column is stored as a string, including duration, date and
                            // size; the sort comparators parse date and size back into longs.
                            videoInfo.setPath(cursor.getString(cursor
                                    .getColumnIndexOrThrow(
                                            MediaStore.Video.Media.DATA)));
                            videoInfo.setTitle(cursor.getString(
                                    cursor.getColumnIndexOrThrow(
                                            MediaStore.Video.Media.TITLE)));
                            videoInfo.setDisplayName(cursor.getString(cursor
                                    .getColumnIndexOrThrow(
                                            MediaStore.Video.Media.DISPLAY_NAME)));
                            videoInfo.setMimeType(cursor.getString(cursor
                                    .getColumnIndexOrThrow(
                                            MediaStore.Video.Media.MIME_TYPE)));
                            videoInfo.setDuration(cursor.getString(cursor
                                    .getColumnIndexOrThrow(
                                            MediaStore.Video.Media.DURATION)));
                            videoInfo.setDate(cursor.getString(cursor
                                    .getColumnIndexOrThrow(
                                            MediaStore.Video.Media.DATE_ADDED)));
                            videoInfo.setSize(cursor.getString(cursor
                                    .getColumnIndexOrThrow(
                                            MediaStore.Video.Media.SIZE)));
                            // "not_ad" separates real videos from ad rows that init_sys_list
                            // inserts; to_video_play builds its playlist only from rows carrying
                            // this type.
                            videoInfo.setType("not_ad");
                            videoInfo.setFavorite(false);
                            // Favorites are matched on display name alone, so two files with the
                            // same name in different folders both show as favorites.
                            List<FavoriteVideo> list = favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(videoInfo.getDisplayName())).list();
                            if (list != null && list.size() > 0) {
                                videoInfo.setFavorite(true);
                            }
                            // only files larger than 1 MB are listed
                            if (videoInfo.getPath() != null && new File(videoInfo.getPath()).exists() && (new File(videoInfo.getPath()).isFile())) {
                                // The test is strictly greater than 1,048,576 bytes (1024 × 1024),
                                // so a file of exactly 1 MB is left out.
                                if ((new File(videoInfo.getPath())).length() > 1048576L) {
                                    sysVideoList.add(videoInfo);
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent on both the normal and the failing path, so the progress view is always
                // hidden after a scan that reaches this point.
                handler.sendEmptyMessage(0);
            }
        }).start();

    }
    private void initRecyclerView() {
        // From here on, sys_list and sysVideoList are the same list, which the adapter receives
        // below.
        sys_list = sysVideoList;
        // A sort moves the rows, so old_position is taken again from the row that is open now.
        old_position = 10000;
        // If several rows are open, the last one found wins, so old_position holds the highest
        // open index.
        for (int i = 0; i < sys_list.size(); i++) {
            if (sys_list.get(i).isOnClick()) {
                old_position = i;
            }
        }
        // A new adapter is made on every call, including after each sort. Listeners are attached
        // again through initOnClick.
        mAdapter = new ClipVideoScanAdapter3(R.layout.item_video_scan3,this, new ClipVideoScanAdapter3.Listener() {
            @Override
            public void success() {
                // Runs only when the adapter calls success() on this listener, and returns the
                // list to its top.
                recyclerView.scrollToPosition(0);
            }
        });

        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);

        mAdapter.setNewData(sys_list);
        // The whole list is handed over at once, so load-more is ended right away and no further
        // pages are requested.
        mAdapter.loadMoreEnd();

        // The adapter was replaced above, so its click listeners must be attached again for the
        // new instance.
        initOnClick(mAdapter);
    }

    /**
     * Inserts a feed-ad row into the shared list and refreshes the current adapter; a null ad
     * leaves the list untouched, and the list is scrolled to the top either way.
     */
    private void init_sys_list(TTFeedAd ad){
        try {
            if (ad != null) {
                sys_list = sysVideoList;
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setType("ad");
                videoInfo.setAd(ad);
                // The ad goes in as the second row; on an empty list add(1, …) throws
                // IndexOutOfBoundsException, which the catch below swallows, so no ad row is
                // added.
                sys_list.add(1, videoInfo);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.scrollToPosition(0);
}

    /**
     * The parameter shadows the field of the same name, so the listeners act on the adapter passed
     * in, which is the one initRecyclerView has just built.
     */
    private void initOnClick(ClipVideoScanAdapter3 mAdapter) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping anywhere on the row plays it, the same as tapping rl_video below.
                to_video_play(position, mAdapter);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // These three child views all toggle the row's options panel; the panel is open
                // while the row's onClick flag is true.
                if (id == R.id.iv_more_h || id == R.id.tv_title || id == R.id.ll_more_h) {

                        // When a closed row is opened while another is open, the other row is
                        // closed. For example, with row 2 open, tapping row 5 opens 5, closes 2
                        // and sets old_position to 5.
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
                                    mAdapter.getData().get(old_position).setOnClick(false);
                                    mAdapter.notifyItemChanged(old_position);
                                    mAdapter.notifyItemChanged(position);
                                    old_position = position;
                                }
                            }
                        } else {
                            if (old_position == 10000) {
                                mAdapter.getData().get(position).setOnClick(false);
                                mAdapter.notifyItemChanged(position);
                                old_position = position;
                            } else {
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
                        to_video_play(position,mAdapter);
                } else if (id == R.id.iv_del) {
                        // Both adapter references are passed on because deleteFile checks sizes
                        // through one and removes through the other.
                        deleteFile(adapter, position,mAdapter);
                } else if (id == R.id.ll_update_name) {
                        updateName(position,mAdapter);
                } else if (id == R.id.iv_encrypt) {
                        encryptFlie(adapter, position,mAdapter);
                } else if (id == R.id.iv_favorite) {
                        // The row's VideoInfo object is passed itself, so setFavorite inside the
                        // dialog changes the row shown in the list.
                        toFavorite(mAdapter.getData().get(position), position,mAdapter);
                }
            }
        });
    }

    /**
     * Both branches act only after the user confirms; favoriting writes one FavoriteVideo row
     * built from the video's fields, and unfavoriting removes rows by display name.
     */
    private void toFavorite(VideoInfo videoinfo, int position, ClipVideoScanAdapter3 mAdapter){
        if (!videoinfo.isFavorite()) {
            new CustomCancelDialog(this, "del", "确认收藏视频吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    // The flag is set before the duplicate check, so the heart turns on even when
                    // a row for this name already exists and nothing is inserted.
                    videoinfo.setFavorite(true);
                    // The row is read again at confirm time using the position captured when the
                    // dialog opened.
                    Query query = favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(mAdapter.getData().get(position).getDisplayName())).build();
                    if (query != null && query.list().size() != 0) {
                        Toa.to_msg("已收藏",Clip_A_VideoSacn3.this);
                    } else {
                        FavoriteVideo favoriteVideo = new FavoriteVideo();
                        favoriteVideo.setType("video");
                        favoriteVideo.setTitle(videoinfo.getTitle());
                        favoriteVideo.setThumbPath(videoinfo.getThumbPath());
                        favoriteVideo.setPath(videoinfo.getPath());
                        favoriteVideo.setDisplayName(videoinfo.getDisplayName());
                        favoriteVideo.setMimeType(videoinfo.getMimeType());
                        favoriteVideo.setDuration(videoinfo.getDuration());
                        favoriteVideo.setDate(videoinfo.getDate());
                        favoriteVideo.setSize(videoinfo.getSize());
                        favoriteVideoDao.insert(favoriteVideo);
                        Toa.to_msg("收藏成功",Clip_A_VideoSacn3.this);
                    }
                    // Redraws the row so the favorite icon follows the changed flag.
                    mAdapter.notifyItemChanged(position);
                }
            }).show();
        } else {
            new CustomCancelDialog(this, "del", "确认取消收藏吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    videoinfo.setFavorite(false);

                    // The delete matches on display name, so every stored favorite with that name
                    // is removed, not only this file's.
                    favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(videoinfo.getDisplayName())).buildDelete().executeDeleteWithoutDetachingEntities();
                    Toa.to_msg("已取消收藏",Clip_A_VideoSacn3.this);
                    mAdapter.notifyItemChanged(position);
                }
            }).show();
        }
    }

    /**
     * Builds a playlist of the non-ad rows, copying only path, name and title, then finds the
     * tapped video in it. For example, with an ad at index 1, tapping adapter row 3 gives playlist
     * index 2, because the ad is skipped.
     */
    private void to_video_play(int position, ClipVideoScanAdapter3 mAdapter) {
        List<VideoInfo> videoInfolist = new ArrayList<>();
        // If no playlist path matches the tapped row, pos stays 0 and the player starts at the
        // first video.
        int pos = 0;
        for (int i = 0; i < sysVideoList.size(); i++) {
            if ("not_ad".equals(sysVideoList.get(i).getType())) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setPath(sysVideoList.get(i).getPath());
                videoInfo.setDisplayName(sysVideoList.get(i).getDisplayName());
                videoInfo.setTitle(sysVideoList.get(i).getTitle());
                videoInfolist.add(videoInfo);
            }
        }
        for (int i = 0; i < videoInfolist.size(); i++) {
            if (mAdapter.getData().get(position).getPath().equals(videoInfolist.get(i).getPath())) {
                pos = i;
                break;
            }
        }
        // There is no else branch, so below API 26 the tap does nothing and no history is written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            HistoryUtils.addHistory(this, mAdapter.getData().get(position));
            Intent intent = new Intent(this, Activity_Video2.class);
            intent.putExtra("intent_type", "videoScan");
            intent.putExtra("file_path", mAdapter.getData().get(position).getPath());
            intent.putExtra("file_name", mAdapter.getData().get(position).getDisplayName());
            // The playlist goes through a static field on Constant rather than the intent; only
            // the tapped path, its name and its index travel as extras.
            Constant.videoInfolist = videoInfolist;
            intent.putExtra("position", pos);
            startActivity(intent);

        }
    }

    /**
     * After the confirmation, a plain File.delete is tried first. On API 30 and up a failure asks
     * for all-files access and retries inside onGranted; below API 30 a failed delete ends
     * silently.
     */
    private void deleteFile(BaseQuickAdapter adapter, int position,ClipVideoScanAdapter3 mAdapter) {
        new CustomCancelDialog(this, "del", "确认删除视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                File file = new File(mAdapter.getData().get(position).getPath());
                boolean deleted = file.delete();

                // The return keeps the success block below from running; in this branch the
                // outcome is handled only by the permission callback.
                if (!deleted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    PermissionManager.requestPermission(LConstant.getAllFilePermission(),"该文件位于公共存储目录，删除该文件需要全部文件访问权限，请授权该权限。",new PermissionManager.PermissionCallBack() {
                        @Override
                        public void onGranted() {
                            boolean deleted = file.delete();
                            if (deleted) {
                                if (adapter.getData().size() > 0) {
                                    mAdapter.remove(position);
                                    // Row indexes shift after a removal, so the open-row index is
                                    // cleared instead of being adjusted.
                                    old_position = 10000;
                                    // Rows from the removed position onward are rebound, so
                                    // positions their views captured match the shortened list.
                                    mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                                    Toast.makeText(Clip_A_VideoSacn3.this,"删除成功",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                    return;
                }
                if (deleted) {
                    if (adapter.getData().size() > 0) {
                        mAdapter.remove(position);
                        old_position = 10000;
                        mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                        Toast.makeText(Clip_A_VideoSacn3.this,"删除成功",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).show();
    }

    /**
     * A gesture entry in the helper's database must exist before a video is encrypted. If none
     * exists but a file password is saved, that password is stored as the gesture first; otherwise
     * GestureEditActivity opens with type "video_encryption", and nothing is encrypted on this
     * tap.
     */
    private void encryptFlie(BaseQuickAdapter adapter, int position,ClipVideoScanAdapter3 mAdapter) {
        PublicSQLiteOpenHelper openHelper = new PublicSQLiteOpenHelper(this);
        SQLiteDatabase database = openHelper.getWritableDatabase();

        if (openHelper.queryGestureTableCount(database)) {
            encryption(mAdapter, position, adapter);
        } else {
            if (!TextUtils.isEmpty(WyFileUtil.getFilePwd(this))) {
                openHelper.insertGestureInfo(database, WyFileUtil.getFilePwd(this), "8");
                encryption(mAdapter, position, adapter);
            } else {
                Intent intent = new Intent(this, GestureEditActivity.class);
                intent.putExtra("type", "video_encryption");
                startActivity(intent);
            }
        }
        // The helper is closed on every path before this method returns, while the confirmation
        // dialog that encryption shows is still open.
        openHelper.close();
    }

    private void encryption(ClipVideoScanAdapter3 mAdapter, int position, BaseQuickAdapter adapter) {
        new CustomCancelDialog(Clip_A_VideoSacn3.this, "del", "确认加密视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    // The file is moved into the app's "Video" folder from
                    // WyFileUtil.getAppNamePath; the two boolean flags are passed to moveData as
                    // they stand.
                    List<String> list = WyFileUtil.moveData(Clip_A_VideoSacn3.this, new File(mAdapter.getData().get(position).getPath()), new File(WyFileUtil.getAppNamePath(Clip_A_VideoSacn3.this, "Video")), false, true);
                    // A non-empty result means the file was moved, so its row leaves the list, and
                    // the first entry is the target path shown to the user. An empty or null result
                    // is treated as "already encrypted" and offers to open the encrypted-files
                    // screen.
                    if (list != null && list.size() > 0) {
                        mAdapter.remove(position);
                        // The moved file's row is gone, so indexes shift and the open-row index is
                        // cleared.
                        old_position = 10000;
                        new CustomCancelDialog(Clip_A_VideoSacn3.this, "加密完成，加密文件已保存至"+list.get(0), new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {

                            }
                        }).show();
                    } else {
                        new CustomCancelDialog(Clip_A_VideoSacn3.this, "当前文件已经加密完成，是否前往加密文件查看。", new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {
                                Intent intent = new Intent();
                                // The encrypted-files screen is reached by an implicit intent
                                // whose action is the package name followed by ".wy.encrypt", with
                                // type "home".
                                intent.setAction(AppUtil.getPackageName(Clip_A_VideoSacn3.this)+".wy.encrypt");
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
     * Input that is empty once the dialog closes is ignored; otherwise the file-manager permission
     * is requested and the rename happens only in onGranted.
     */
    private void updateName(int position,ClipVideoScanAdapter3 mAdapter) {
        new CustomCancelDialog(this, "input", "视频重命名: ", new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String content) {
                try {
                    if (!TextUtils.isEmpty(content)) {
                        PermissionManager.requestPermission(LConstant.getFileManagerPermission(),"重命名功能需要重命名外部文件,请授权文件管理权限",new PermissionManager.PermissionCallBack() {
                            @Override
                            public void onGranted() {
                                String oldName = mAdapter.getData().get(position).getDisplayName();
                                String path = mAdapter.getData().get(position).getPath();
                                // The extension is kept from the current path. For example, path
                                // /a/clip.mp4 and input "trip" give displayName "trip.mp4".
                                String suffix = path.substring(path.lastIndexOf("."));
                                String displayName = content + suffix;
                                // The check below compares the returned file's name with the
                                // requested one, so the rename counts as done only when the names
                                // match.
                                File newFile = WyFileUtil.rename(new File(path), displayName);
                                String newPath = newFile.getAbsolutePath();
                                // A taken name is refused; the row keeps its old name.
                                if (!newFile.getName().equals(displayName)) {
                                    Toast.makeText(Clip_A_VideoSacn3.this, "重命名失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The replacement row takes its name and path from the rename.
                                // Thumbnail, mime type, duration, date, size, title and favorite
                                // state are copied from the old row.
                                VideoInfo videoInfo = new VideoInfo();
                                videoInfo.setDisplayName(displayName);
                                videoInfo.setThumbPath(mAdapter.getData().get(position).getThumbPath());
                                videoInfo.setPath(newPath);
                                videoInfo.setMimeType(mAdapter.getData().get(position).getMimeType());
                                videoInfo.setDuration(mAdapter.getData().get(position).getDuration());
                                videoInfo.setDate(mAdapter.getData().get(position).getDate());
                                videoInfo.setSize(mAdapter.getData().get(position).getSize());
                                videoInfo.setType("not_ad");
                                videoInfo.setTitle(mAdapter.getData().get(position).getTitle());
                                videoInfo.setFavorite(mAdapter.getData().get(position).isFavorite());
                                // Favorites go by display name, so they move to the new one.
                                for (FavoriteVideo favoriteVideo : favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(oldName)).list()) {
                                    favoriteVideo.setDisplayName(displayName);
                                    favoriteVideo.setPath(newPath);
                                    favoriteVideoDao.update(favoriteVideo);
                                }
                                // The row object is replaced, not edited, so the adapter holds the
                                // new path from here on.
                                mAdapter.setData(position, videoInfo);
                                mAdapter.notifyItemChanged(position);
                                // The new file is passed to WyFileUtil.sendBroadcastFile after the
                                // list and the favorites table are updated.
                                WyFileUtil.sendBroadcastFile(Clip_A_VideoSacn3.this, new File(newPath));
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
    public void onClick(View view) {
        int id = view.getId();
        // Back closes the screen; the right title text opens the sort popup.
        if (id == R.id.iv_back) {
                finish();
        } else if (id == R.id.tv_right) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                CustomOptionPw pw = new CustomOptionPw(Clip_A_VideoSacn3.this, listener());
                int popupWidth = pw.getWidth();
                // The popup is pushed right so its right edge meets the screen edge. For example,
                // a 1080 px screen and a 400 px popup give an x offset of 680, with the popup
                // shown 2 px below the title bar.
                int left = screenWidth - popupWidth;
                pw.showAsDropDown(relativeTitle, left, 2);
        }
    }

    /**
     * A new callback is built on each popup open, and it sends the chosen type to one of the three
     * sorts.
     */
    private CustomOptionPw.Success listener(){
        return new CustomOptionPw.Success() {
            @Override
            public void Success(String type) {
                // The popup returns "1" for name, "2" for date and "3" for size. Any other value
                // is ignored, and so is every choice while the scan (its progress view showing)
                // still fills the list.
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
     * Each call flips SORT_SIZE and then sorts, so repeated choices alternate between descending
     * and ascending, starting with descending after initData. The adapter is rebuilt afterwards
     * because initRecyclerView finds the open row again by position.
     */
    private void sort_size() {
        if (sysVideoList != null && sysVideoList.size() > 0) {
            if (!Constant.SORT_SIZE) {
                Constant.SORT_SIZE = true;
            }else{
                Constant.SORT_SIZE = false;
            }
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo o1, VideoInfo o2) {
                    int i = 0;
                    try {
                        // Long.compare gives the sign without overflow; a size that fails to parse
                        // makes the pair compare as equal.
                        i = Long.compare(Long.parseLong(o1.getSize()), Long.parseLong(o2.getSize()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return return_sort(i,Constant.SORT_SIZE);
                }
            });
            initRecyclerView();
        }
    }

    private void sort_date() {
        if (sysVideoList != null && sysVideoList.size() > 0) {
            if (!Constant.SORT_DATE) {
                Constant.SORT_DATE = true;
            }else{
                Constant.SORT_DATE = false;
            }
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo o1, VideoInfo o2) {
                    int i = 0;
                    try {
                        // Only the sign of this DATE_ADDED difference matters, because return_sort
                        // reduces it to -1, 0 or 1. For example, 1700 minus 1600 gives 100, and
                        // with SORT_DATE true the result is -1, so the larger date comes first.
                        i = (int) (Long.parseLong(o1.getDate()) - Long.parseLong(o2.getDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return return_sort(i,Constant.SORT_DATE);
                }
            });
            initRecyclerView();
        }
    }

    private void sort_name(){
        if(sysVideoList != null && sysVideoList.size() > 0){
            if(!Constant.SORT_NAME){
                Constant.SORT_NAME = true;
            }else{
                Constant.SORT_NAME = false;
            }
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo o1, VideoInfo o2) {
                    int i = 0;
                    try {
                        // String.compareTo is case-sensitive and compares char codes, so in
                        // ascending order "B" (66) comes before "a" (97); a null display name
                        // throws and the pair is treated as equal.
                        i = (o1.getDisplayName()).compareTo(o2.getDisplayName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return return_sort(i,Constant.SORT_NAME);
                }
            });
            initRecyclerView();
        }
    }

    // true reverses the order
    private int return_sort(int i,boolean reverse){
        // Every comparator result is reduced to -1, 0 or 1. With reverse true, the sign is flipped,
        // so a result of 5 becomes -1.
        if (i == 0) {
            // Collections.sort is stable, so rows that compare equal, including those whose values
            // failed to parse, keep their order from before the sort.
            return 0;
        }
        if(!reverse) {
            if (i > 0) {
                return 1;
            } else {
                return -1;
            }
        }else{
            if (i > 0) {
                return -1;
            } else {
                return 1;
            }
        }

    }

}
