/*
 * Lists the device's local videos and lets the user play, delete, rename, encrypt, favorite and
 * sort them. initData asks for storage permission; onPermissionsResult starts scanVideo, whose
 * media-loader callback builds the static sysVideoList, and a Handler message then shows the list
 * through initRecyclerView. Favorites live in a greenDAO table keyed by display name, which is
 * matched while scanning, favoriting and renaming. Row actions come from one child-click listener,
 * and old_position tracks which row has its action panel expanded. Sort direction is kept in the
 * shared Constant flags and flips on each request.
 */
package com.mj.videoclip.video.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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
import com.jiajunhui.xapp.medialoader.MediaLoader;
import com.jiajunhui.xapp.medialoader.bean.VideoItem;
import com.jiajunhui.xapp.medialoader.bean.VideoResult;
import com.jiajunhui.xapp.medialoader.callback.OnVideoLoaderCallBack;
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
import com.mj.videoclip.video.adapter.ClipVideoScanAdapter5;
import com.mj.videoclip.video.bean.VideoInfo;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.AppUtil;
import com.yl.vlibrary.utils.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class Clip_A_VideoSacn5 extends VBaseActivity  implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recyclerView;
    TextView tvRight;
    RelativeLayout relativeTitle;
    LinearLayout llNoData;

    /**
     * Fetched once in the constructor so every scan, favorite and rename callback uses the same
     * DAO.
     */
    private DaoSession daoSession;
    private FavoriteVideoDao favoriteVideoDao;
    private ClipVideoScanAdapter5 mAdapter;

    /**
     * Static, so the scanned list outlives this screen. Sorting, playback and the ad insertion all
     * work on this one list.
     */
    public static List<VideoInfo> sysVideoList;
    /**
     * Another reference to sysVideoList, not a copy; initRecyclerView and init_sys_list both point
     * it at that list.
     */
    public static List<VideoInfo> sys_list;
    /**
     * Position of the row whose action panel is open. 10000 means no row is recorded, and
     * deletions, encryption and every rebuild reset it to that value.
     */
    int old_position = 10000;
    LinearLayout llPb;
    FrameLayout  mFeedContainer;

    /**
     * Receives the single message sent at the end of the loader callback. The list is reversed in
     * place before display, so rows appear in the opposite order to the one the loader returned.
     * An empty or null list leaves only the no-data view visible.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llPb.setVisibility(View.GONE);
                    if (sysVideoList!=null&&sysVideoList.size()>0){
                        Collections.reverse(sysVideoList);
                        initRecyclerView();
                        llNoData.setVisibility(View.GONE);
                    }else  {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };

    /**
     * The DAO is set up at construction so it is ready before any lifecycle method runs.
     */
    public Clip_A_VideoSacn5() {
        daoSession = new MyApplication().getDaoSession();
        favoriteVideoDao = daoSession.getFavoriteVideoDao();
    }

    @Override
    protected int intiLayout() {
        return R.layout.clip_a_video_scan_layout;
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
        // The no-data view starts visible, and the handler hides it only when the scan finds at
        // least one video.
        llNoData.setVisibility(View.VISIBLE);
        llPb = findViewById(R.id.ll_pb);
    }

    @Override
    protected void initData() {
        tvTitle.setText("本地视频");
        tvRight.setText("排序");
        // Resetting all three flags makes the first sort of each kind on this screen go the same
        // way: each sort flips its flag to true first, which return_sort treats as descending.
        Constant.SORT_NAME = false;
        Constant.SORT_DATE = false;
        Constant.SORT_SIZE = false;

        // Request code 1001 comes back in onPermissionsResult, which starts the scan.
        String sotre= LConstant.getStorePermission();
         requestPermission(new String[]{sotre},1001,true,false,
                 "为了读取您的本地视频文件，我们需要您的本地文件存储权限");
    }

    /**
     * Shows the progress view; the handler hides it again when the scan result is posted.
     */
    @Override
    protected void onPermissionsResult(int requestCode) {
        llPb.setVisibility(View.VISIBLE);
        scanVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same "video_scan" tag that scanVideo passes to show_ad, so the feed ad request
        // is dropped when the screen pauses.
        Ad_Feed_Utils.cancelTag("video_scan");
    }

    private void scanVideo() {

        // The feed ad loads into mFeedContainer at the same time as the video scan and does not
        // wait for it.
        new Ad_Feed_Utils().show_ad(this,mFeedContainer,"video_scan",16);

        //加载视频
        MediaLoader.getLoader().loadVideos(this, new OnVideoLoaderCallBack() {
            @Override
            public void onResult(VideoResult response) {
                // A fresh list replaces any earlier scan result, so scanning again never
                // duplicates rows.
                sysVideoList = new ArrayList<>();
                // 只保留存在且大于1MB的视频文件
                for (VideoItem item: response.getItems()  ) {
                    VideoInfo bean = new VideoInfo();
                    bean.setThumbPath(null);
                    bean.setPath(item.getPath());
                    bean.setTitle(item.getDisplayName());
                    bean.setDisplayName(item.getDisplayName());

                    bean.setMimeType(null);
                    bean.setDuration(""+item.getDuration());
                    // Date holds the file's last-modified time in milliseconds as text, or "0" if
                    // the file is missing; sort_date parses it back to a long.
                    bean.setDate(""+getFileLastTime(item.getPath()));
                    bean.setSize(""+item.getSize());
                    bean.setType("not_ad");
                    bean.setFavorite(false);
                    // Runs one database query per scanned item. Any stored favorite with the same
                    // display name marks the video as favorite, even one at a different path.
                    List<FavoriteVideo> favoriteVideos= favoriteVideoDao.queryBuilder().
                            where(FavoriteVideoDao.Properties.DisplayName.eq(bean.getDisplayName())).list();
                    if (favoriteVideos!=null&&favoriteVideos.size()>0){
                        bean.setFavorite(true);
                    }
                    if (bean != null && bean.getPath() != null) {
                        if (new File(bean.getPath()).exists() &&
                                new File(bean.getPath()).isFile() &&
                                new File(bean.getPath()).length()>1048576) {
                            sysVideoList.add(bean);
                        }
                    }
                }

                // The list is handed to the UI through the handler instead of being bound here.
                handler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * Rebuilds the adapter from scratch after the first scan and after each sort, instead of only
     * notifying the old adapter.
     */
    private void initRecyclerView() {
        sys_list = sysVideoList;
        // A sort moves the rows, so old_position is taken again from the row that is open now.
        old_position = 10000;
        for (int i = 0; i < sys_list.size(); i++) {
            if (sys_list.get(i).isOnClick()) {
                old_position = i;
            }
        }

        // The listener's success callback scrolls back to the top when the adapter reports it.
        mAdapter = new ClipVideoScanAdapter5(R.layout.item_video_scan5, this,new ClipVideoScanAdapter5.Listener() {
            @Override
            public void success() {
                recyclerView.scrollToPosition(0);
            }
        });


        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
        mAdapter.setNewData(sys_list);
        // Every row is already in memory, so load-more is ended at once and no further page is
        // requested.
        mAdapter.loadMoreEnd();
        initOnClick(mAdapter);
    }

    /**
     * Inserts a feed-ad row at index 1 of the shared list, just below the first video, and
     * refreshes the whole adapter. Any exception, such as an empty list having no index 1, is
     * printed and the insert is skipped, but the scroll to the top still runs.
     */
    private void init_sys_list(TTFeedAd mTTFeedAd) {
        try {
            //添加广告
            if (mTTFeedAd != null) {
                sys_list = sysVideoList;
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setType("ad");
                videoInfo.setAd(mTTFeedAd);
                // Ad rows have type "ad", which to_video_play filters out when it builds the play
                // list.
                sys_list.add(1, videoInfo);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.scrollToPosition(0);
    }

    private void initOnClick(final ClipVideoScanAdapter5 mAdapter) {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v,
                                         final int position) {
                // The position is the adapter position of the row whose child view was tapped.
                // Every case reads the row from mAdapter.getData().
                switch (v.getId()) {
                    case R.id.rl_video:
                        //视频播放
                        to_video_play(position,mAdapter);
                        break;
                    case R.id.ll_del:
                        //删除视频
                        deleteFile(adapter, position,mAdapter);
                        break;
                    case R.id.ll_update_name:
                        //重命名
                        updateName(position,mAdapter);
                        break;
                    case R.id.ll_encrypt:
                        //视频加密
                        encryptFlie(adapter,position,mAdapter);
                        break;
                    case R.id.ll_more_h:
                    case R.id.iv_more_h:
                    case R.id.tv_title:
                        //展开或收起更多操作
                        if (!mAdapter.getData().get(position).isOnClick()){
                            // With no recorded row, the tapped row is simply opened and recorded.
                            if (old_position==10000){
                                mAdapter.getData().get(position).setOnClick(true);
                                mAdapter.notifyItemChanged(position);
                                old_position=position;
                            }else {
                                if (old_position==position){
                                    mAdapter.getData().get(position).setOnClick(true);
                                    mAdapter.notifyItemChanged(position);
                                }else {
                                    mAdapter.getData().get(position).setOnClick(true);
                                    mAdapter.getData().get(old_position).setOnClick(false);
                                    mAdapter.notifyItemChanged(old_position);
                                    mAdapter.notifyItemChanged(position);
                                    old_position=position;
                                }
                            }
                        }else {
                            // Tapping a row that is already open closes it.
                            if (old_position==10000){
                                mAdapter.getData().get(position).setOnClick(false);
                                mAdapter.notifyItemChanged(position);
                                old_position=position;
                            }else {
                                if (old_position==position){
                                    mAdapter.getData().get(position).setOnClick(false);
                                    mAdapter.notifyItemChanged(position);
                                }else {
                                    mAdapter.getData().get(position).setOnClick(false);
                                    mAdapter.getData().get(old_position).setOnClick(true);
                                    mAdapter.notifyItemChanged(old_position);
                                    mAdapter.notifyItemChanged(position);
                                    old_position=position;
                                }
                            }
                        }
                        break;

                    case R.id.ll_favorite:
                        //添加收藏
                        VideoInfo videoInfo=  mAdapter.getData().get(position);
                        toFavorite(videoInfo,position,mAdapter);
                        break;
                }
            }

        });
    }


    /**
     * Asks for confirmation, then adds or removes a favorite depending on the row's current flag.
     * The database match is on display name only, and the row is redrawn so its favorite state
     * updates.
     */
    private void toFavorite(VideoInfo videoInfo, int position, ClipVideoScanAdapter5 mAdapter){
        if (!videoInfo.isFavorite()){//没收藏，去收藏
            new CustomCancelDialog(this,"del", "确认收藏视频吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    videoInfo.setFavorite(true);
                    // Checks for an existing record first, so confirming twice on the same name
                    // shows "已收藏" instead of inserting a duplicate.
                    Query query = favoriteVideoDao.queryBuilder()
                            .where(FavoriteVideoDao.Properties.DisplayName.eq(mAdapter.getData().
                                    get(position).getDisplayName())).build();
                    if (query==null||query.list().size()==0){
                        FavoriteVideo newItem=new FavoriteVideo();
                        newItem.setType("video");
                        newItem.setTitle(videoInfo.getTitle());
                        newItem.setThumbPath(videoInfo.getThumbPath());
                        newItem.setPath(videoInfo.getPath());
                        newItem.setDisplayName(videoInfo.getDisplayName());
                        newItem.setMimeType(videoInfo.getMimeType());
                        newItem.setDuration(videoInfo.getDuration());
                        newItem.setDate(videoInfo.getDate());
                        newItem.setSize(videoInfo.getSize());
                        favoriteVideoDao.insert(newItem);
                        Toa.to_msg("收藏成功",Clip_A_VideoSacn5.this);
                    }else {
                        Toa.to_msg("已收藏",Clip_A_VideoSacn5.this);
                    }
                    mAdapter.notifyItemChanged(position);

                }
            }).show();
        }else {//取消收藏
            new CustomCancelDialog(this,"del", "确认取消收藏吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    videoInfo.setFavorite(false);
                    // Deletes every favorite row with this display name in one statement. The
                    // entities are not detached, so any copies already loaded by greenDAO keep
                    // their old values.
                    favoriteVideoDao.queryBuilder()
                            .where(FavoriteVideoDao.Properties.DisplayName.eq(videoInfo.getDisplayName())).buildDelete()
                            .executeDeleteWithoutDetachingEntities();

                    Toa.to_msg("已取消收藏",Clip_A_VideoSacn5.this);
                    mAdapter.notifyItemChanged(position);
                }
            }).show();
        }


    }


    /**
     * The player gets its own list of non-ad videos holding only path, display name and title, so
     * ad rows never appear in playback.
     */
    private void to_video_play(int position, ClipVideoScanAdapter5 mAdapter) {
        List<VideoInfo> videoInfoList=new ArrayList<>();
        for (int i=0;i<sysVideoList.size();i++){
            if ("not_ad".equals(sysVideoList.get(i).getType())){
                VideoInfo videoInfo=new VideoInfo();
                videoInfo.setPath(sysVideoList.get(i).getPath());
                videoInfo.setDisplayName(sysVideoList.get(i).getDisplayName());
                videoInfo.setTitle(sysVideoList.get(i).getTitle());
                videoInfoList.add(videoInfo);
            }
        }


        // playPosition is the tapped video's index inside that ad-free list, found by path. It
        // stays 0 when no path matches.
        int playPosition=0;
        for (int i=0;i<videoInfoList.size();i++){
            if (mAdapter.getData().get(position).getPath().equals(videoInfoList.get(i).getPath())){
                playPosition=i;
                break;
            }

        }

        // Below Android O (API 26) the tap opens nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(this, Activity_Video.class);
            intent.putExtra("intent_type","videoScan");
            intent.putExtra("file_path", mAdapter.getData().get(position).getPath());
            intent.putExtra("file_name", mAdapter.getData().get(position).getDisplayName());

            // The full play list goes through a static field, not the intent. Only the tapped
            // file's path, name and index travel as extras.
            Constant.videoInfolist=videoInfoList;

            intent.putExtra("position",playPosition);
            startActivity(intent);
        }
    }

    private void deleteFile(BaseQuickAdapter adapter, int position, ClipVideoScanAdapter5 mAdapter) {
        new CustomCancelDialog(this,"del", "确认删除视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                // Reads the path when the dialog is confirmed, using the position captured when
                // the row was tapped.
                File file=new File(mAdapter.getData().get(position).getPath());
                boolean isOk=file.delete();
                // On Android 11 (API 30) and above, a failed delete asks for all-files access and
                // tries once more when it is granted. Denial leaves the file and the row as they
                // were. On older versions a failed delete does nothing.
                if (!isOk&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    String allFilePermission = LConstant.getAllFilePermission();
                    PermissionManager.requestPermission(allFilePermission,"该文件位于公共存储目录，删除该文件需要全部文件访问权限，请授权该权限。", new PermissionManager.PermissionCallBack() {
                        @Override
                        public void onGranted() {
                            if(file.delete()) {
                                if (adapter.getData().size() > 0) {
                                    mAdapter.remove(position);
                                    // Removing a row shifts every later index down by one, so the
                                    // recorded open row is forgotten instead of pointing at the
                                    // wrong video.
                                    old_position=10000;
                                    // Rebinds the shifted rows so their stored positions match
                                    // again. For example, deleting row 2 of 6 refreshes rows 2
                                    // onward.
                                    mAdapter.notifyItemRangeChanged(position,adapter.getData().size());
                                    Toast.makeText(Clip_A_VideoSacn5.this,"删除成功",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        @Override
                        public void onDenied() {
                        }
                    });
                }else {
                    // The row is removed only when the file is really gone.
                    if(isOk) {
                        if (adapter.getData().size() > 0) {
                            mAdapter.remove(position);
                            old_position=10000;
                            mAdapter.notifyItemRangeChanged(position,adapter.getData().size());
                            Toast.makeText(Clip_A_VideoSacn5.this,"删除成功",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }).show();


    }

    private void encryptFlie(BaseQuickAdapter adapter, int position, ClipVideoScanAdapter5 mAdapter) {
        // A new helper is opened for each tap and closed at the end of this method, after every
        // branch has run.
        PublicSQLiteOpenHelper mSQLitOpenHelper = new PublicSQLiteOpenHelper(this);
        SQLiteDatabase db = mSQLitOpenHelper.getWritableDatabase();
        // Encryption needs a gesture password. If the table is empty, a stored file password is
        // copied into it first; with neither, the gesture setup screen opens and nothing is
        // encrypted on this tap.
        boolean isHaveData =mSQLitOpenHelper.queryGestureTableCount(db);
        if (isHaveData) {
            encryption(mAdapter,position,adapter);//手势加密
        }else {
            //初始密码
            if (!TextUtils.isEmpty(WyFileUtil.getFilePwd(this))){
                // Seeds the gesture table from the stored file password so the user is not sent to
                // gesture setup.
                mSQLitOpenHelper.insertGestureInfo(db, WyFileUtil.getFilePwd(this),"8");
                encryption(mAdapter,position,adapter);//手势加密
            }else
                startActivity(new Intent(this, GestureEditActivity.class).putExtra("type","video_encryption"));
        }
        mSQLitOpenHelper.close();

    }

    /**
     * After confirmation, moves the row's file into the app's "Video" folder through
     * WyFileUtil.moveData. Any exception during the move is printed and the list is left
     * unchanged.
     */
    private void encryption(ClipVideoScanAdapter5 mAdapter, int position, BaseQuickAdapter adapter) {
        new CustomCancelDialog(Clip_A_VideoSacn5.this,"del", "确认加密视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                // The boolean arguments to moveData are passed unchanged.
                try {
                    //加密到应用目录下的Video文件夹
                    List<String> list = WyFileUtil.moveData(Clip_A_VideoSacn5.this, new File(mAdapter.getData().get(position).getPath()),
                            new File(WyFileUtil.getAppNamePath(Clip_A_VideoSacn5.this,"Video")),
                            false,true);
                    // A non-empty result means the file was moved, so its row leaves the list, and
                    // its first entry is the saved path. An empty or null result is treated as
                    // "already encrypted" and offers to open the encrypted-files screen.
                    if (list!=null&&list.size()>0) {
                        // The file has left its public location, so its row goes and old_position
                        // is reset, as for delete.
                        mAdapter.remove(position);
                        old_position=10000;

                        new CustomCancelDialog(Clip_A_VideoSacn5.this,"加密完成，加密文件已保存至"+list.get(0), new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {
                            }
                        }).show();
                    }else {

                        new CustomCancelDialog(Clip_A_VideoSacn5.this,"当前文件已经加密完成，是否前往加密文件查看。", new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {
                                Intent home=new Intent();
                                // Opens the encrypted-files screen through an implicit intent
                                // whose action is the app's package name plus ".wy.encrypt".
                                home.setAction(AppUtil.getPackageName(Clip_A_VideoSacn5.this)+".wy.encrypt");
                                home.putExtra("type","home");
                                startActivity(home);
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
     * Renames a video after the user types a new base name and grants file-manager permission. The
     * file is renamed on disk, matching favorites are updated, and the row is swapped for a new
     * VideoInfo. An empty input does nothing.
     */
    private void updateName(int position, ClipVideoScanAdapter5 mAdapter) {
        //更新名字
        new CustomCancelDialog(Clip_A_VideoSacn5.this,"input","视频重命名: ", new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String editString) {
                try {
                    // The permission request runs only for a non-empty name.
                    if (!TextUtils.isEmpty(editString)) {
                        String android11_file_manager=LConstant.getFileManagerPermission();
                        PermissionManager.requestPermission(android11_file_manager, "重命名功能需要重命名外部文件,请授权文件管理权限", new PermissionManager.PermissionCallBack() {
                            @Override
                            public void onGranted() {
                                String displayName= mAdapter.getData().get(position).getDisplayName()  ;
                                String path= mAdapter.getData().get(position).getPath();

                                // Keeps the original extension. For example, /sdcard/DCIM/clip.mp4
                                // renamed to "trip" becomes trip.mp4 in the same folder.
                                String suffix=path.substring(path.lastIndexOf("."));
                                String fileName = editString +suffix;
                                File file =new File(path);
                                // The returned file's name is compared with the requested one to
                                // decide whether the rename worked.
                                File newFile=WyFileUtil.rename(file,fileName);
                                // A taken name is refused; the row keeps its old name.
                                if (!newFile.getName().equals(fileName)) {
                                    Toast.makeText(Clip_A_VideoSacn5.this, "重命名失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                //重命名，替换新文件
                                VideoInfo videoInfo = new VideoInfo();
                                videoInfo.setDisplayName(fileName);
                                videoInfo.setThumbPath(mAdapter.getData().get(position).getThumbPath());
                                videoInfo.setPath(newFile.getAbsolutePath());
                                videoInfo.setMimeType(mAdapter.getData().get(position).getMimeType());
                                videoInfo.setDuration(mAdapter.getData().get(position).getDuration());
                                videoInfo.setDate(mAdapter.getData().get(position).getDate());
                                videoInfo.setSize(mAdapter.getData().get(position).getSize());
                                videoInfo.setType("not_ad");
                                videoInfo.setTitle(mAdapter.getData().get(position).getTitle());
                                videoInfo.setFavorite(mAdapter.getData().get(position).isFavorite());
                                // Favorites go by display name, so they move to the new one.
                                for (FavoriteVideo favoriteVideo : favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(displayName)).list()) {
                                    favoriteVideo.setDisplayName(fileName);
                                    favoriteVideo.setPath(newFile.getAbsolutePath());
                                    favoriteVideoDao.update(favoriteVideo);
                                }

                                // Replaces the row with a new VideoInfo pointing at the renamed
                                // file, keeping thumb, mime type, duration, date, size, title and
                                // favorite.
                                mAdapter.setData(position, videoInfo);
                                mAdapter.notifyItemChanged( position);
                                // Broadcasts the renamed file so the media index picks up the new
                                // path.
                                WyFileUtil.sendBroadcastFile(Clip_A_VideoSacn5.this,new File(newFile.getAbsolutePath()));
                            }

                            @Override
                            public void onDenied() {
                            }
                        });
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).show();


    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if( viewId == R.id.iv_back){//返回
            Clip_A_VideoSacn5.this.finish();
        }else if( viewId == R.id.tv_right){//顶部更多
            // The popup's x offset is the screen width minus its own width, which lines its right
            // edge up with the screen edge. For example, a 1080-pixel screen and a 400-pixel popup
            // give an offset of 680, shown 2 pixels below the title bar.
            int windowWidth = this.getResources().getDisplayMetrics().widthPixels;// 屏幕宽度

            CustomOptionPw customOptionPw=new CustomOptionPw(this,listener());
            int xOffset=windowWidth-customOptionPw.getWidth();
            customOptionPw.showAsDropDown(relativeTitle,xOffset , 2);
        }

    }

    private CustomOptionPw.Success listener() {

        return new CustomOptionPw.Success() {
            @Override
            public void Success(String type) {
                // The popup reports a choice code: "1" sorts by name, "2" by date and "3" by size.
                // Any other code is ignored.
                switch (type) {
                    case "1"://名称排序
                        sort_name();
                        break;
                    case "2"://时间排序
                        sort_date();
                        break;
                    case "3"://大小排序
                        sort_size();
                        break;
                }
            }
        };
    }



    /**
     * Each call flips Constant.SORT_SIZE and then sorts sysVideoList in place, so repeated taps
     * alternate between largest first and smallest first, starting with largest first. The list is
     * then rebound through initRecyclerView. An empty or null list is left alone and the flag is
     * not flipped.
     */
    private void sort_size(){
        if (sysVideoList!=null&&sysVideoList.size()>0){
            if (!Constant.SORT_SIZE){
                Constant.SORT_SIZE=true;
            }else {
                Constant.SORT_SIZE=false;
            }
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo p1, VideoInfo p2) {
                    int compare = 0;
                    try {
                        // Sizes are stored as text. A value that does not parse counts as equal to
                        // the other, so that pair keeps its relative order, since Collections.sort
                        // is stable.
                        compare=Long.compare(Long.parseLong(p1.getSize()),Long.parseLong(p2.getSize()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return  return_sort(compare,Constant.SORT_SIZE);
                }
            });
            initRecyclerView();
        }

    }

    private void sort_date(){
        if (sysVideoList!=null&&sysVideoList.size()>0){
            if (!Constant.SORT_DATE){
                Constant.SORT_DATE=true;
            }else {
                Constant.SORT_DATE=false;
            }
            // Same toggle and in-place sort as sort_size, comparing the millisecond dates that
            // getFileLastTime produced during the scan. The first tap puts the newest first.
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo p1, VideoInfo p2) {
                    int compare = 0;
                    try {
                        compare=Long.compare(Long.parseLong(p1.getDate()),Long.parseLong(p2.getDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return  return_sort(compare,Constant.SORT_DATE);
                }
            });
            initRecyclerView();
        }

    }

    private void sort_name(){
        if (sysVideoList!=null&&sysVideoList.size()>0){
            if (!Constant.SORT_NAME){
                Constant.SORT_NAME=true;
            }else {
                Constant.SORT_NAME=false;
            }
            // Same toggle as the other sorts, comparing display names with String.compareTo, which
            // goes by character code and is case-sensitive. A null name makes the pair count as
            // equal.
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo p1, VideoInfo p2) {
                    int compare = 0;
                    try {
                        compare=  p1.getDisplayName().compareTo(p2.getDisplayName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return  return_sort(compare,Constant.SORT_NAME);
                }
            });
            initRecyclerView();
        }

    }


    // isSort为true时倒序
    private int return_sort(int compare,boolean isSort){
        // Reduces the raw comparison to -1, 0 or 1 and inverts it when isSort is true. For
        // example, a size comparison of 1 returns 1 for ascending and -1 for descending, and equal
        // values stay 0 either way.
        if (compare==0){
            return 0;
        }
        int sort=1;
        if (!isSort){
            if (compare>0){
                sort=1;
            }else {
                sort=-1;
            }
        }else {
            if (compare>0){
                sort=-1;
            }else {
                sort=1;
            }
        }
        return sort;
    }

    /**
     * Returns the file's last-modified time in milliseconds, or 0 for a null path or a file that
     * does not exist. Static, so it does not depend on any activity state.
     */
    public static long getFileLastTime(String path) {
        File f = null;
        long time = 0;
        if (path != null) {
            f = new File(path);
            if (f != null && f.exists()) {
                time = f.lastModified();
            }
        }
        return time;
    }


}
