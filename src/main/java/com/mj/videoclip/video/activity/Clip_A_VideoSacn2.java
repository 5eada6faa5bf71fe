/*
 * Lists the device's local videos and lets the user play, favorite, rename, delete, encrypt and
 * sort them. initData asks for storage permission, and onPermissionsResult starts scanVideo, which
 * reads the media store on a background thread into the static sysVideoList. The handler then
 * passes that list to initRecyclerView on the UI thread, which binds the same list object, also
 * held as sys_list, to a new adapter. Row taps go through initOnClick to the action methods, most
 * of which confirm in a dialog and then update the file, the favorite table and the adapter row.
 * Favorites live in a greenDAO table matched by display name, and each sort kind's direction lives
 * in a static flag on Constant that initData resets.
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
import com.mj.videoclip.video.adapter.ClipVideoScanAdapter2;
import com.mj.videoclip.video.bean.VideoInfo;
import com.mj.videoclip.video.utils.HistoryUtils;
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
 * Serves as the click listener for the back and sort buttons itself; list rows are handled by the
 * adapter listeners that initOnClick registers.
 */
public class Clip_A_VideoSacn2 extends VBaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recyclerView;
    TextView tvRight;
    RelativeLayout relativeTitle;
    LinearLayout llNoData;
    FrameLayout mFeedContainer;
    /**
     * Replaced by a new adapter on every initRecyclerView call; the action methods receive it as a
     * parameter of the same name.
     */
    private ClipVideoScanAdapter2 mAdapter;
    /**
     * Holds the videos found by the last scan. A new list is created each time scanVideo starts,
     * it is reversed once when the scan ends, and the sort methods reorder it in place. Being
     * public and static, it is reachable outside this instance.
     */
    public static List<VideoInfo> sysVideoList;
    /**
     * 10000 means no row has had its options opened yet, or none is open after a delete or a sort;
     * any other value is the adapter position of the last row toggled.
     */
    int old_position = 10000;
    /**
     * Progress view shown from the start of a scan until the handler runs; the sort listener reads
     * its visibility to tell whether a scan is still running.
     */
    LinearLayout llPb;

    /**
     * Session for the favorite table. favoriteVideoDao is read during the scan and written by
     * toFavorite and updateName, with rows looked up by display name.
     */
    private DaoSession daoSession = new MyApplication().getDaoSession();
    private FavoriteVideoDao favoriteVideoDao = daoSession.getFavoriteVideoDao();

    @Override
    protected int intiLayout() {
        return R.layout.clip_a_video_scan_layout2;
    }

    /**
     * Refers to the same list object as sysVideoList after each initRecyclerView call, and is the
     * list handed to the adapter.
     */
    public static List<VideoInfo> sys_list;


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
        // The empty view starts visible, and only the handler hides it, when the scan found at
        // least one video.
        llNoData.setVisibility(View.VISIBLE);
        llPb = findViewById(R.id.ll_pb);
        ThemeUtils.RenderIcon(ivBack, getResources().getColor(R.color.ylTitleBarTitleColor));

    }

    @Override
    protected void initData() {

        tvTitle.setText("本地视频");
        tvRight.setText("");
        // Clearing all three flags makes the first tap on any sort kind set its flag to true,
        // which return_sort turns into descending order. For example, sizes 5 and 10 come out as
        // 10 then 5, and a second tap on the same kind gives ascending order.
        Constant.SORT_NAME = false;
        Constant.SORT_DATE = false;
        Constant.SORT_SIZE = false;

        // Asks for storage read permission with request code 1001 and a rationale message; the
        // scan itself starts only from onPermissionsResult.
        requestPermission(new String[]{LConstant.getStorePermission()}, 1001, true, false, "为了读取您的本地视频文件，我们需要您的本地文件存储权限");

    }


    @Override
    protected void onPermissionsResult(int type) {
        // Ignores type and starts a new scan on every call, showing the progress view until the
        // handler hides it.
        llPb.setVisibility(View.VISIBLE);
        scanVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels feed-ad work under the "video_scan" tag, the same tag scanVideo uses when it
        // shows the ad.
        Ad_Feed_Utils.cancelTag("video_scan");
    }

    private void scanVideo() {

        // Loads a feed ad into the container under the "video_scan" tag before the scan thread
        // starts.
        new Ad_Feed_Utils().show_ad(this, mFeedContainer, "video_scan", 16);

        // The media store and the favorite table are queried off the UI thread, and results reach
        // the UI only through the handler message sent at the end.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // A fresh list on each scan, so a rescan never appends to old results; the
                    // handler reads this field after the message arrives.
                    sysVideoList = new ArrayList<>();

                    String[] thubmColumns = new String[]{
                            MediaStore.Video.Thumbnails.DATA,
                            MediaStore.Video.Thumbnails.VIDEO_ID,
                    };

                    String[] mediaColumns = new String[]{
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

                    // managedQuery ties the cursor to the activity's lifecycle, so it is not
                    // closed here. No selection and no sort order are passed, so every external
                    // video row comes back in the provider's default order.
                    Cursor mcursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns,
                            null, null, null);
                    if (mcursor != null) {
                        if (mcursor.moveToFirst()) {
                            do {

                                VideoInfo videoInfo = new VideoInfo();

                                // The video id is the key used below to find this video's
                                // thumbnail row.
                                int id = mcursor.getInt(mcursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Media._ID));

                                // Looks up the thumbnail row for this video id and closes the
                                // cursor; when none exists the thumbnail path is left unset.
                                Cursor thumbCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                        thubmColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,
                                        null, null);

                                if (thumbCursor != null && thumbCursor.moveToFirst()) {
                                    String thumbPath = thumbCursor.getString(thumbCursor
                                            .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                                    videoInfo.setThumbPath(thumbPath);
                                }
                                if (thumbCursor != null) {
                                    thumbCursor.close();
                                }

                                String path = mcursor.getString(mcursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                videoInfo.setPath(path);

                                String title = mcursor.getString(mcursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                                videoInfo.setTitle(title);

                                String displayName = mcursor.getString(mcursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                                videoInfo.setDisplayName(displayName);

                                String mimeType = mcursor.getString(mcursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                                videoInfo.setMimeType(mimeType);

                                // Duration, date and size are stored as strings. The date and size
                                // sorts parse them back to long and treat a value that fails to
                                // parse as equal to the other.
                                String duration = mcursor.getString(mcursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                videoInfo.setDuration(duration);

                                String date = mcursor.getString(mcursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                                videoInfo.setDate(date);

                                String size = mcursor.getString(mcursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                                videoInfo.setSize(size);

                                // Marks the row as a real video; to_video_play keeps only rows of
                                // this type when it builds the play list.
                                videoInfo.setType("not_ad");

                                videoInfo.setFavorite(false);

                                // A video counts as a favorite when any favorite row has the same
                                // display name, so two files with one name in different folders
                                // both show as favorites.
                                List<FavoriteVideo> list = favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(videoInfo.getDisplayName())).list();

                                if(list != null && list.size() > 0){
                                    videoInfo.setFavorite(true);
                                }

                                // Drops rows whose path is null, missing on disk or not a regular
                                // file, and files of 1048576 bytes (1 MiB) or less. A
                                // 1,048,576-byte file is dropped; a 2,000,000-byte file is kept.
                                if (videoInfo.getPath() != null && new File(videoInfo.getPath()).exists() && new File(videoInfo.getPath()).isFile()) {
                                    if ((new File(videoInfo.getPath()).length()) > 1048576) {
                                        sysVideoList.add(videoInfo);
                                    }
                                }

                            } while (mcursor.moveToNext());
                        }
                    } else {
                        // With no cursor, sysVideoList stays empty, so after this toast the
                        // handler shows the empty view.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Clip_A_VideoSacn2.this, "没有找到可播放视频文件", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    // A failure mid-scan is only logged; videos already added stay in the list and
                    // the handler still runs.
                    e.printStackTrace();
                }

                // Reached after both the normal and the failing path, so the progress view is
                // hidden and either the list or the empty view is shown.
                handler.sendEmptyMessage(0);
            }
        }).start();


    }

    /**
     * Created while the activity is constructed on the UI thread, so handleMessage runs there and
     * the runOnUiThread body runs at once.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llPb.setVisibility(View.GONE);

                    if (sysVideoList != null && sysVideoList.size() > 0) {
                        // Reversed once per scan, before binding, so rows show in the opposite of
                        // the media store's return order.
                        Collections.reverse(sysVideoList);
                        initRecyclerView();
                        llNoData.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    };

    /**
     * Builds a new adapter around sys_list on each call, after a scan or any sort, and registers
     * its listeners again through initOnClick.
     */
    private void initRecyclerView() {

        // From here both static fields refer to one list object.
        sys_list = sysVideoList;
        // A sort moves the rows, so old_position is taken again from the row that is open now.
        old_position = 10000;
        // If more than one row is flagged, the last matching index wins.
        for (int i = 0; i < sys_list.size(); i++) {
            if (sys_list.get(i).isOnClick()) {
                old_position = i;
            }
        }

        mAdapter = new ClipVideoScanAdapter2(R.layout.item_video_scan2, this, new ClipVideoScanAdapter2.Listener() {

            @Override
            public void success() {
                // The adapter's success callback scrolls the list back to the top.
                recyclerView.scrollToPosition(0);
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);

        mAdapter.setNewData(sys_list);

        // All rows are given at once, so load-more is ended right away and no further page is
        // requested.
        mAdapter.loadMoreEnd();

        initOnClick(mAdapter);
    }

    private void init_sys_list(TTFeedAd ttFeedAd) {
        try {
            if (ttFeedAd != null) {
                sys_list = sysVideoList;
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setType("ad");
                videoInfo.setAd(ttFeedAd);
                sys_list.add(1, videoInfo);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * Registers the row and child-view click handlers. The positions passed in are adapter
     * positions into mAdapter.getData().
     */
    private void initOnClick(ClipVideoScanAdapter2 mAdapter) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap anywhere on a row plays it, the same as a tap on rl_video.
                to_video_play(position, mAdapter);
            }
        });


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The more icon, the title and the more area all toggle the same per-row flag
                    // that the adapter shows.
                    case R.id.iv_more_h:
                    case R.id.tv_title:
                    case R.id.ll_more_h:
                        // Opening a closed row flags it and rebinds it. Any other tracked row is
                        // cleared and rebound, and old_position moves to this row, so normally
                        // only one row is open at a time.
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
                            // Tapping a flagged row clears its flag and rebinds it so the adapter
                            // redraws it.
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
                        break;
                    case R.id.rl_video:
                        to_video_play(position, mAdapter);
                        break;

                    // Delete, rename and encrypt change the list only after their dialog callback
                    // runs, never on the tap itself.
                    case R.id.iv_del:
                        deleteFile(adapter, position, mAdapter);
                        break;

                    case R.id.ll_update_name:
                        updateName(position, mAdapter);
                        break;

                    case R.id.ll_encrypt:
                        encryptFlie(adapter, position, mAdapter);
                        break;

                    case R.id.iv_favorite:
                        toFavorite(mAdapter.getData().get(position), position, mAdapter);
                        break;

                }

            }
        });
    }

    /**
     * Both directions ask for confirmation first, then set the in-memory flag and rebind the row;
     * the database side is matched by display name.
     */
    private void toFavorite(VideoInfo videoInfo, int position, ClipVideoScanAdapter2 mAdapter) {

        if (!videoInfo.isFavorite()) {
            new CustomCancelDialog(this, "del", "确认收藏视频吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    videoInfo.setFavorite(true);
                    // Checks for a favorite with the same display name before inserting, so a
                    // repeated confirm shows the already-favorited toast instead of adding a
                    // duplicate. The in-memory flag is set to true in both cases.
                    Query<FavoriteVideo> query = favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(mAdapter.getData().get(position).getDisplayName())).build();
                    if (query != null && query.list().size() != 0) {
                        Toa.to_msg("已收藏", Clip_A_VideoSacn2.this);
                    } else {
                        FavoriteVideo favoriteVideo = new FavoriteVideo();
                        // The favorite row copies the scanned fields and is typed "video".
                        favoriteVideo.setType("video");
                        favoriteVideo.setTitle(videoInfo.getTitle());
                        favoriteVideo.setThumbPath(videoInfo.getThumbPath());
                        favoriteVideo.setPath(videoInfo.getPath());
                        favoriteVideo.setDisplayName(videoInfo.getDisplayName());
                        favoriteVideo.setMimeType(videoInfo.getMimeType());
                        favoriteVideo.setDuration(videoInfo.getDuration());
                        favoriteVideo.setDate(videoInfo.getDate());
                        favoriteVideo.setSize(videoInfo.getSize());
                        favoriteVideoDao.insert(favoriteVideo);
                        Toa.to_msg("收藏成功", Clip_A_VideoSacn2.this);
                    }

                    mAdapter.notifyItemChanged(position);
                }
            }).show();
        } else {
            new CustomCancelDialog(this, "del", "确认取消收藏吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    videoInfo.setFavorite(false);
                    // Removes every favorite row with this display name in one bulk delete; this
                    // greenDAO call does not detach cached entities from the session.
                    favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(videoInfo.getDisplayName())).buildDelete().executeDeleteWithoutDetachingEntities();
                    Toa.to_msg("已取消收藏", Clip_A_VideoSacn2.this);
                    mAdapter.notifyItemChanged(position);
                }
            }).show();
        }

    }

    /**
     * Builds a play list of every non-ad video in sysVideoList, each copied with only its path,
     * display name and title, then finds the tapped row's index in it by path. For example, [A,
     * ad, B] with B tapped gives the list [A, B] and index 1. If no path matches, the index stays
     * 0.
     */
    private void to_video_play(int position, ClipVideoScanAdapter2 mAdapter) {

        List<VideoInfo> videoInfolist = new ArrayList<>();
        int positions = 0;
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
                positions = i;
                break;
            }
        }

        // Playback starts only on Android 8.0 (O) and later; below that the tap does nothing.
        // Before starting, the row is added to history and the play list is placed in the static
        // Constant.videoInfolist for the player, with the index passed as "position".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            HistoryUtils.addHistory(Clip_A_VideoSacn2.this, mAdapter.getData().get(position));
            Intent intent = new Intent(this, Activity_Video.class);
            intent.putExtra("intent_type", "videoScan");
            intent.putExtra("file_path", mAdapter.getData().get(position).getPath());
            intent.putExtra("file_name", mAdapter.getData().get(position).getDisplayName());
            Constant.videoInfolist = videoInfolist;
            intent.putExtra("position", positions);
            startActivity(intent);
        }
    }

    /**
     * After confirmation the file is deleted directly. On Android 11 (R) and later, a failed
     * delete asks for all-files access and retries once if granted; a denial changes nothing.
     */
    private void deleteFile(BaseQuickAdapter adapter, int position, ClipVideoScanAdapter2 mAdapter) {
        new CustomCancelDialog(this, "del", "确认删除视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                File file = new File(mAdapter.getData().get(position).getPath());
                boolean isDeleteSuccess = file.delete();

                if (!isDeleteSuccess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    PermissionManager.requestPermission(LConstant.getAllFilePermission(),
                            "该文件位于公共存储目录，删除该文件需要全部文件访问权限，请授权该权限。",
                            new PermissionManager.PermissionCallBack() {
                                @Override
                                public void onGranted() {
                                    boolean delete = file.delete();
                                    if (delete) {
                                        if (adapter.getData().size() > 0) {
                                            // Removing a row shifts every later position, so
                                            // old_position is reset and the rows from here to the
                                            // end are rebound with their new positions.
                                            mAdapter.remove(position);
                                            old_position = 10000;
                                            mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                                            Toast.makeText(Clip_A_VideoSacn2.this, "删除成功", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onDenied() {

                                }
                            });
                } else {
                    // As on the granted path, only a successful delete removes the row. A failed
                    // delete below Android 11 leaves the list unchanged and shows no message.
                    if (isDeleteSuccess) {
                        if (adapter.getData().size() > 0) {
                            mAdapter.remove(position);
                            old_position = 10000;
                            mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                            Toast.makeText(Clip_A_VideoSacn2.this, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }).show();
    }

    /**
     * Encrypts only once a gesture lock exists. An existing gesture row goes straight to
     * encryption, and a stored file password is first saved as the gesture row. With neither, the
     * gesture setup screen opens and this tap encrypts nothing.
     */
    private void encryptFlie(BaseQuickAdapter adapter, int position, ClipVideoScanAdapter2 mAdapter) {
        PublicSQLiteOpenHelper dbOpenHelper = new PublicSQLiteOpenHelper(this);
        final SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        boolean isUserExist = dbOpenHelper.queryGestureTableCount(database);
        if (isUserExist) {
            encryption(mAdapter, position, adapter);
        } else {
            if (!TextUtils.isEmpty(WyFileUtil.getFilePwd(this))) {

                dbOpenHelper.insertGestureInfo(database, WyFileUtil.getFilePwd(this), "8");
                encryption(mAdapter, position, adapter);
            } else {
                Intent intent = new Intent(this, GestureEditActivity.class);
                intent.putExtra("type", "video_encryption");
                startActivity(intent);
            }
        }
        // The helper is closed right after the check; encryption's dialog callback runs later and
        // does not use this database.
        dbOpenHelper.close();
    }

    /**
     * After confirmation, moves the row's file into the app's "Video" directory through
     * WyFileUtil.moveData. An exception is only logged and leaves the row in place.
     */
    private void encryption(ClipVideoScanAdapter2 mAdapter, int position, BaseQuickAdapter adapter) {
        new CustomCancelDialog(this, "确认加密视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    File file = new File(mAdapter.getData().get(position).getPath());
                    File file_dir = new File(WyFileUtil.getAppNamePath(Clip_A_VideoSacn2.this, "Video"));
                    List<String> list = WyFileUtil.moveData(Clip_A_VideoSacn2.this, file, file_dir, false, true);
                    // A non-empty result holds the saved path in its first entry, and the moved
                    // file's row leaves the list; an empty or null result is treated as an already
                    // encrypted file.
                    if (list != null && list.size() > 0) {
                        mAdapter.remove(position);
                        old_position = 10000;
                        new CustomCancelDialog(Clip_A_VideoSacn2.this, "加密完成，加密文件已保存至" + list.get(0), new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {

                            }
                        }).show();
                    } else {
                        new CustomCancelDialog(Clip_A_VideoSacn2.this, "当前文件已经加密完成，是否前往加密文件查看。", new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {
                                Intent intents = new Intent();
                                // The follow-up opens the encrypted-files screen through an
                                // implicit intent whose action is the package name plus
                                // ".wy.encrypt", with the extra type "home".
                                intents.setAction(AppUtil.getPackageName(Clip_A_VideoSacn2.this) + ".wy.encrypt");
                                intents.putExtra("type", "home");
                                startActivity(intents);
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
     * An empty input does nothing. Otherwise file-manager permission is requested, and the rename
     * runs only when it is granted.
     */
    private void updateName(int position, ClipVideoScanAdapter2 mAdapter) {
        new CustomCancelDialog(this, "input", "视频重命名: ", new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String input) {

                try {
                    if (!TextUtils.isEmpty(input)) {
                        PermissionManager.requestPermission(LConstant.getFileManagerPermission(),
                                "重命名功能需要重命名外部文件,请授权文件管理权限",
                                new PermissionManager.PermissionCallBack() {
                                    @Override
                                    public void onGranted() {
                                        String displayName = mAdapter.getData().get(position).getDisplayName();
                                        String oldPath = mAdapter.getData().get(position).getPath();
                                        // The new name keeps the old extension, taken from the
                                        // last dot in the path. For example, /sdcard/a/clip.mp4
                                        // with the input trip gives trip.mp4.
                                        String suffix = oldPath.substring(oldPath.lastIndexOf("."));
                                        String newName = input + suffix;
                                        File file = new File(oldPath);
                                        String path = WyFileUtil.rename(file, newName).getAbsolutePath();
                                        // A taken name is refused; the row keeps its old name.
                                        if (!new File(path).getName().equals(newName)) {
                                            Toast.makeText(Clip_A_VideoSacn2.this, "重命名失败", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        VideoInfo videoInfo = new VideoInfo();
                                        // The new row takes the new file name as display name and
                                        // the old row's other fields, favorite included.
                                        videoInfo.setDisplayName(newName);
                                        videoInfo.setThumbPath(mAdapter.getData().get(position).getThumbPath());
                                        videoInfo.setPath(path);
                                        videoInfo.setMimeType(mAdapter.getData().get(position).getMimeType());
                                        videoInfo.setDuration(mAdapter.getData().get(position).getDuration());
                                        videoInfo.setDate(mAdapter.getData().get(position).getDate());
                                        videoInfo.setSize(mAdapter.getData().get(position).getSize());
                                        videoInfo.setType("not_ad");
                                        videoInfo.setTitle(mAdapter.getData().get(position).getTitle());
                                        videoInfo.setFavorite(mAdapter.getData().get(position).isFavorite());
                                        // Favorites are matched by display name, so they move to
                                        // the new one.
                                        for (FavoriteVideo favoriteVideo : favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(displayName)).list()) {
                                            favoriteVideo.setDisplayName(newName);
                                            favoriteVideo.setPath(path);
                                            favoriteVideoDao.update(favoriteVideo);
                                        }
                                        // Replaces the row object in place and rebinds it; the
                                        // title stays the old one because it is copied from the
                                        // old row.
                                        mAdapter.setData(position, videoInfo);
                                        mAdapter.notifyItemChanged(position);
                                        WyFileUtil.sendBroadcastFile(Clip_A_VideoSacn2.this, new File(path));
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

    /**
     * Back finishes the screen, and the right title button opens the sort menu below the title
     * bar.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                int width = this.getResources().getDisplayMetrics().widthPixels;
                // 下拉菜单
                CustomOptionPw customOptionPw = new CustomOptionPw(this, listener());
                // The x offset is the screen width minus the popup width, measured from the title
                // bar's left edge, and the popup sits 2 pixels below the bar.
                int xOffInPixel = width - customOptionPw.getWidth();
                customOptionPw.showAsDropDown(relativeTitle, xOffInPixel, 2);
                break;
        }
    }

    /**
     * Maps the menu codes "1", "2" and "3" to name, date and size sorting; any other code is
     * ignored.
     */
    private CustomOptionPw.Success listener() {
        return new CustomOptionPw.Success() {
            @Override
            public void Success(String sort) {
                // Nothing is sorted while the scan (its progress view showing) still fills the
                // list.
                if (llPb.getVisibility() == View.VISIBLE) {
                    return;
                }
                switch (sort) {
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
     * Each call flips Constant.SORT_SIZE and sorts sysVideoList in place by byte size, so calls
     * alternate between largest first (flag true) and smallest first. An empty or unset list is
     * left alone, and then the flag does not flip.
     */
    private void sort_size() {
        if (sysVideoList != null && sysVideoList.size() > 0) {
            if (!Constant.SORT_SIZE) {
                Constant.SORT_SIZE = true;
            } else {
                Constant.SORT_SIZE = false;
            }
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo o1, VideoInfo o2) {
                    int compareTo = 0;

                    try {
                        // A size that fails to parse leaves compareTo at 0, so return_sort treats
                        // the pair as equal.
                        long l1 = Long.parseLong(o1.getSize());
                        long l2 = Long.parseLong(o2.getSize());

                        compareTo = Long.compare(l1, l2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    return return_sort(compareTo, Constant.SORT_SIZE);
                }
            });
            // Rebuilds the adapter so the list shows the new order; an open row stays open.
            initRecyclerView();
        }
    }

    /**
     * Uses the same toggle as sort_size on the date-added values, giving newest first when
     * Constant.SORT_DATE turns true.
     */
    private void sort_date() {
        if (sysVideoList != null && sysVideoList.size() > 0) {
            if (!Constant.SORT_DATE) {
                Constant.SORT_DATE = true;
            } else {
                Constant.SORT_DATE = false;
            }
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo o1, VideoInfo o2) {


                    int compareTo = 0;

                    try {
                        long l1 = Long.parseLong(o1.getDate());
                        long l2 = Long.parseLong(o2.getDate());
                        // Only the sign of the difference matters to return_sort. For example,
                        // 1700 minus 1600 gives 100, which becomes 1 before the flag is applied.
                        long l3 = l1 - l2;
                        compareTo = (int) l3;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return return_sort(compareTo, Constant.SORT_DATE);
                }
            });
            initRecyclerView();
        }
    }

    /**
     * Uses the same toggle on Constant.SORT_NAME and orders by display name with String.compareTo.
     * That compares character codes, so in ascending order "Z" comes before "a".
     */
    private void sort_name() {
        if (sysVideoList != null && sysVideoList.size() > 0) {
            if (!Constant.SORT_NAME) {
                Constant.SORT_NAME = true;
            } else {
                Constant.SORT_NAME = false;
            }
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo o1, VideoInfo o2) {

                    int compareTo = 0;
                    try {
                        // A null display name throws inside the try, which gives 0, so the pair
                        // counts as equal.
                        compareTo = o1.getDisplayName().compareTo(o2.getDisplayName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return return_sort(compareTo, Constant.SORT_NAME);
                }
            });
            initRecyclerView();
        }
    }

    /**
     * Maps a comparison result to 1, 0 or -1; a result of 0 stays 0, so equal items keep their
     * order. With sort true the order is reversed, e.g. compareTo 5 gives -1.
     */
    private int return_sort(int compareTo, boolean sort) {
        int sort_result = 0;
        if (compareTo == 0) {
            return 0;
        }
        // With the flag false the sign is kept, which gives ascending order; for example,
        // compareTo -3 gives -1.
        if (!sort) {
            if (compareTo > 0) {
                sort_result = 1;
            } else {
                sort_result = -1;
            }
        } else {
            if (compareTo > 0) {
                sort_result = -1;
            } else {
                sort_result = 1;
            }
        }
        return sort_result;
    }

}
