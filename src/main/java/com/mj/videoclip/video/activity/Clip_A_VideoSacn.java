/*
 * Scans the device's video library on a background thread, keeps the entries over 1 MiB as
 * VideoInfo rows marked with their favorite state, and shows them newest first in a list. The scan
 * starts once the storage permission result arrives, and a Handler brings the result back to the
 * main thread to build the adapter. Row taps toggle a per-row options panel through the shared
 * old_position index, or play, delete, rename, encrypt or favorite the video. Favorites live in a
 * greenDAO table keyed by display name. Three sort choices reorder the shared static list in place
 * and rebuild the adapter, each flipping its own direction flag.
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
import com.mj.videoclip.video.adapter.ClipVideoScanAdapter;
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
 * Only one row's options panel is meant to be open at a time; old_position, the rows' isOnClick
 * flags and the static lists together hold that state across sorts, deletes and renames.
 */
public class Clip_A_VideoSacn extends VBaseActivity implements  View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recyclerView;
    TextView tvRight;
    RelativeLayout relativeTitle;
    LinearLayout llNoData;
    FrameLayout mFeedContainer;

    LinearLayout  llPb;

    /**
     * The favorites DAO is read on the scan thread for each video and written by the favorite and
     * rename actions.
     */
    private DaoSession daoSession = new MyApplication().getDaoSession();
    private FavoriteVideoDao favoriteVideoDao = daoSession.getFavoriteVideoDao();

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
            llNoData=findViewById(R.id.ll_no_data);
            mFeedContainer=findViewById(R.id.feed_container);
            llNoData.setVisibility(View.VISIBLE);
            llPb=findViewById(R.id.ll_pb);
    }

    @Override
    protected void initData() {

            tvTitle.setText("本地视频");
            tvRight.setText( "排序");
            ThemeUtils.RenderIcon(ivBack, getResources().getColor(R.color.ylTitleBarTitleColor));

            // All three direction flags start false on each entry, so the first choice of any sort
            // sets its flag to true and gives descending order.
            Constant.SORT_NAME=false;
            Constant.SORT_DATE=false;
            Constant.SORT_SIZE=false;

            // Request code 1001 is asked for here; onPermissionsResult is where the scan begins.
            String    files_permission= LConstant.getStorePermission();
            requestPermission(new String[]{files_permission},1001,true,false,"为了读取您的本地视频文件，我们需要您的本地文件存储权限");
    }


    /**
     * Filled by the scan thread and read on the main thread after the Handler message; it is
     * static, so other code can reach the same list.
     */
    public static List<VideoInfo> sysVideoList;
    @Override
    protected void onPermissionsResult(int requestCode) {
        // The progress view stays up until the Handler hides it, and the sort menu ignores choices
        // while it shows.
        llPb.setVisibility(View.VISIBLE);
        //读取系统视频
        scanVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the "video_scan" tag used when scanVideo shows the feed ad.
        Ad_Feed_Utils.cancelTag("video_scan");
    }

    /**
     * Shows the feed ad, then runs the whole MediaStore walk on a new thread; every path out of
     * run, except an exception thrown by the toast post itself, ends in exactly one message to the
     * Handler.
     */
    private void scanVideo() {
        new Ad_Feed_Utils().show_ad(this,mFeedContainer,"video_scan", 16);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh list replaces any earlier one, so a repeat scan does not append
                    // duplicates.
                    sysVideoList = new ArrayList<VideoInfo>();
                    String[] columns_thumb = new String[]{
                            MediaStore.Video.Thumbnails.DATA,//视频缩略图的文件路径
                            MediaStore.Video.Thumbnails.VIDEO_ID//对应视频文件ID
                    };
                    String[] columns = new String[]{
                            MediaStore.Video.Media._ID,//视频ID
                            MediaStore.Video.Media.DATA,//视频文件路径
                            MediaStore.Video.Media.TITLE,//视频名称
                            MediaStore.Video.Media.MIME_TYPE,//视频类型
                            MediaStore.Video.Media.DISPLAY_NAME,//视频名称（包括后缀名）
                            MediaStore.Video.Media.DURATION,//视频时间
                            MediaStore.Video.Media.DURATION,//视频时间
                            MediaStore.Video.Media.DATE_ADDED,//added
                            MediaStore.Video.Media.SIZE

                    };
                    // No selection and no sort order are given, so rows arrive in whatever order
                    // the provider returns; the Handler later reverses that order.
                    Cursor cursor = managedQuery(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                            null, null, null);
                    if (cursor == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Clip_A_VideoSacn.this, "没有找到可播放视频文件", Toast.LENGTH_SHORT).show();
                            }
                        });
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    // One extra thumbnail query runs per video, matched on VIDEO_ID, and its cursor
                    // is closed at once. If no thumbnail row (or no cursor) comes back, thumbPath
                    // stays unset.
                    if (cursor.moveToFirst()) {
                        do {
                            VideoInfo info = new VideoInfo();
                            // The numeric id is the join key into the thumbnail table below.
                            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            //获取缩略图信息
                            Cursor thumbCursor = getContentResolver().query(
                                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, columns_thumb,
                                    MediaStore.Video.Thumbnails.VIDEO_ID
                                            + "=" + id, null, null);
                            if (thumbCursor != null && thumbCursor.moveToFirst()) {
                                info.setThumbPath(thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA)));
                            }
                            if (thumbCursor != null) {
                                thumbCursor.close();
                            }
                            //path
                            info.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                            //title
                            info.setTitle(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                            //name
                            info.setDisplayName(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                            //mime
                            info.setMimeType(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                            //duration
                            info.setDuration(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                            //date
                            info.setDate(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)));

                            info.setSize(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));

                            info.setType("not_ad");

                            info.setFavorite(false);
                            //判断是否收藏
                            List<FavoriteVideo> list = favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(info.getDisplayName())).list();
                            if (list != null && list.size() > 0) {
                                info.setFavorite(true);
                            }

                            //显示1M以上的文件
                            if(info.getPath()!=null&&new File(info.getPath()).exists()&&new File(info.getPath()).isFile()&&new File(info.getPath()).length()>1*1024*1024) {
                                sysVideoList.add(info);
                            }
                        } while (cursor.moveToNext());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Also reached after a caught exception, so the progress view still hides and
                // whatever rows were added before the failure are shown.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage already runs there
     * and runOnUiThread runs its body at once.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llPb.setVisibility(View.GONE);
                    // An empty or null list shows the no-data view and builds no adapter.
                    if (sysVideoList != null && sysVideoList.size() > 0) {
                        //added 倒序排序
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
     * Holds the same list object as sysVideoList, not a copy; adapter removals and sorts change
     * both.
     */
    public static List<VideoInfo> sys_list;
    private ClipVideoScanAdapter mAdapter;
    /**
     * Called after the scan and after every sort; each call builds a new adapter over the current
     * list and installs it on the RecyclerView.
     */
    private void initRecyclerView() {
        sys_list=sysVideoList;
        // A sort moves the rows, so old_position is taken again from the row that is open now.
        old_position=10000;
        // If several rows are flagged open, the last one wins; if none is, old_position stays
        // 10000.
        for(int i=0;i<sys_list.size();i++){
            if(sys_list.get(i).isOnClick()){
                old_position=i;
            }
        }


                // The adapter's success callback scrolls the list back to the top.
                mAdapter = new ClipVideoScanAdapter(R.layout.item_video_scan, this, new ClipVideoScanAdapter.Listener() {
                    @Override
                    public void success() {
                        recyclerView.scrollToPosition(0);
                    }
                });
                mAdapter.setLoadMoreView(new CustomLoadMoreView());
                RecyclerViewHelper.initRecyclerViewV(Clip_A_VideoSacn.this, recyclerView, mAdapter);
                mAdapter.setNewData(sys_list);
                // The whole list is already loaded, so load-more is ended at once and the footer
                // shows its end state.
                mAdapter.loadMoreEnd();
                initOnClick(mAdapter);

    }
    private void init_sys_list(TTFeedAd ttFeedAd) {
        if(ttFeedAd!=null) {
            try {
                sys_list=sysVideoList;
                VideoInfo video_info =new VideoInfo();
                video_info.setType("ad");
                video_info.setAd(ttFeedAd);
                sys_list.add(1, video_info);
                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recyclerView.scrollToPosition(0);
    }


    /**
     * 10000 marks that no row has been toggled yet, or that none is open after a delete or a sort.
     * Any other value is the adapter position of the last toggled row.
     */
    int old_position=10000;
    /**
     * Child clicks in a row are split into panel toggles (more icon, title, more area) and actions
     * (video area, delete, rename, encrypt, favorite), each handled against the adapter's current
     * data at that position.
     */
    private void initOnClick(ClipVideoScanAdapter mAdapter) {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int _id=view.getId();
                if(_id==R.id.iv_more_h||_id==R.id.tv_title||_id==R.id.ll_more_h){
                  // Opening a closed row: with nothing tracked it opens and becomes tracked; with
                  // another row tracked, that row is closed and both rows are redrawn. For
                  // example, with row 2 open, tapping row 5 closes 2, opens 5 and sets
                  // old_position to 5.
                  if(!mAdapter.getData().get(position).isOnClick()){
                     if(old_position==10000) {
                         mAdapter.getData().get(position).setOnClick(true);
                         mAdapter.notifyItemChanged(position);
                         old_position = position;
                     }else{
                         // The tracked row was closed earlier by a second tap, so it is reopened
                         // and old_position is left as it is.
                         if(old_position==position) {
                             mAdapter.getData().get(position).setOnClick(true);
                             mAdapter.notifyItemChanged(position);
                         }else{
                             mAdapter.getData().get(position).setOnClick(true);
                             mAdapter.getData().get(old_position).setOnClick(false);
                             mAdapter.notifyItemChanged(old_position);
                             mAdapter.notifyItemChanged(position);
                             old_position = position;
                         }
                     }
                  }else{
                      // Closing an open row. When it is the tracked row, only its flag changes and
                      // old_position keeps pointing at it, so a later tap on another row resets
                      // this closed row again without harm.
                      if(old_position==10000) {
                          mAdapter.getData().get(position).setOnClick(false);
                          mAdapter.notifyItemChanged(position);
                          old_position = position;
                      }else{
                          if(old_position==position) {
                              mAdapter.getData().get(position).setOnClick(false);
                              mAdapter.notifyItemChanged(position);
                          }else{
                              // An open row that is not the tracked one is closed here, and the
                              // tracked row's flag is set to true again.
                              mAdapter.getData().get(position).setOnClick(false);
                              mAdapter.getData().get(old_position).setOnClick(true);
                              mAdapter.notifyItemChanged(old_position);
                              mAdapter.notifyItemChanged(position);
                              old_position = position;
                          }
                      }
                  }


                } else if (_id==R.id.rl_video) {
                    // Position is the adapter position, which can differ from the player's index;
                    // to_video_play maps between them.
                    to_video_play(position,mAdapter);
                }else if (_id==R.id.ll_del) {
                    deleteFile(adapter, position,mAdapter);
                }else if (_id==R.id.ll_update_name) {
                    updateName(position,mAdapter);
                } else if (_id==R.id.ll_encrypt) {
                    encryptFlie(adapter, position,mAdapter);
                } else if (_id==R.id.ll_favorite) {
                    // The row object itself is passed on, so the favorite callbacks change its
                    // flag directly.
                    VideoInfo  videoInfo= mAdapter.getData().get(position);
                    toFavorite(videoInfo,position,mAdapter);
                }
            }
        });
    }

    /**
     * Both branches act only after the user confirms in a dialog; the row's flag changes before
     * the database does, and the row is redrawn at the end.
     */
    private void toFavorite(VideoInfo videoInfo,int position,ClipVideoScanAdapter mAdapter) {
        if(!videoInfo.isFavorite()){//收藏
            new  CustomCancelDialog(this, "确认收藏视频吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    // The duplicate check reads the display name from the adapter row at position,
                    // while the insert copies fields from videoInfo; both are the same row when
                    // the data has not moved in between.
                    videoInfo.setFavorite(true);
                    Query<FavoriteVideo> query = favoriteVideoDao.queryBuilder()
                            .where(FavoriteVideoDao.Properties.DisplayName.eq(mAdapter.getData().get(position).getDisplayName()))
                            .build();
                    // An existing favorite with this name is not inserted again, and the user sees
                    // the already-favorited message.
                    if (query == null || query.list().size() == 0) {
                        FavoriteVideo favoriteVideo=new FavoriteVideo();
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
                        Toa.to_msg("收藏成功",Clip_A_VideoSacn.this);
                    }else{
                        Toa.to_msg("已收藏",Clip_A_VideoSacn.this);
                    }

                    mAdapter.notifyItemChanged(position);
                }
            }).show();
        }else{
            new  CustomCancelDialog(this, "确认取消收藏吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    videoInfo.setFavorite(false);
                    // Deletes every favorite row with this display name, not just one, without
                    // going through the entity cache.
                    favoriteVideoDao.queryBuilder()
                            .where(FavoriteVideoDao.Properties.DisplayName.eq(videoInfo.getDisplayName()))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    Toa.to_msg("已取消收藏",Clip_A_VideoSacn.this);
                    mAdapter.notifyItemChanged(position);
                }
            }).show();
        }
    }

    /**
     * Builds the playlist the player needs and the index of the tapped video in it, then records
     * history and opens the player.
     */
    private void to_video_play(int position,ClipVideoScanAdapter mAdapter) {

        // Only "not_ad" rows go into the playlist, and each copy keeps just path, display name and
        // title.
        List<VideoInfo> videoInfoList=new ArrayList<>();
        for(int i=0;i<sysVideoList.size();i++){
            if("not_ad".equals(sysVideoList.get(i).getType())){
                VideoInfo  v_info= new VideoInfo();
                v_info.setPath(sysVideoList.get(i).getPath());
                v_info.setDisplayName(sysVideoList.get(i).getDisplayName());
                v_info.setTitle(sysVideoList.get(i).getTitle());
                videoInfoList.add(v_info);
            }
        }
        // Falls back to 0 when no playlist entry shares the tapped row's path, so the player
        // starts at the first video. For example, a tapped row at adapter position 3 with a
        // matching path at playlist index 3 gives position_v 3.
        int position_v = 0;
        for(int i=0;i<videoInfoList.size();i++){
            if(mAdapter.getData().get(position).getPath().equals(videoInfoList.get(i).getPath())){
                position_v=i;
                break;
            }
        }
        // History, the shared playlist and the player launch all sit behind the API 26 check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            HistoryUtils.addHistory(Clip_A_VideoSacn.this,mAdapter.getData().get(position));
            Intent intent = new Intent(this, Activity_Video.class);
            intent.putExtra("intent_type","videoScan");
            intent.putExtra("file_path", mAdapter.getData().get(position).getPath());
            intent.putExtra("file_name", mAdapter.getData().get(position).getDisplayName());
            // The playlist is handed to the player through this static field, not through the
            // intent.
            Constant.videoInfolist=videoInfoList;
            intent.putExtra("position", position_v);
            startActivity(intent);
        }


    }

    /**
     * The file is removed from disk first; the row leaves the list only when the delete returns
     * true.
     */
    private void deleteFile(BaseQuickAdapter adapter, int position,ClipVideoScanAdapter mAdapter) {
        new  CustomCancelDialog(this, "确认删除视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    File file=new File(mAdapter.getData().get(position).getPath());
                    // delete() returns false on failure, without throwing.
                    boolean delete = file.delete();
                    // On API 30 and up a failed delete asks for the all-files permission and
                    // retries inside the grant callback; on older versions a failure simply leaves
                    // the row in place.
                    if ((!delete)  && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {
                        PermissionManager.requestPermission(LConstant.getAllFilePermission(), "该文件位于公共存储目录，删除该文件需要全部文件访问权限，请授权该权限。", new PermissionManager.PermissionCallBack() {
                            @Override
                            public void onGranted() {
                                // The retry uses the same File and position captured before the
                                // permission prompt.
                                if (file.delete()&&adapter.getData().size()>0) {
                                    mAdapter.remove(position);
                                    old_position=10000;
                                    // Rows after the removed one shift down by one, so their
                                    // positions are rebound; old_position is reset because the
                                    // open row's index may have moved.
                                    mAdapter.notifyItemRangeChanged(position,adapter.getData().size());
                                    Toast.makeText(Clip_A_VideoSacn.this,"删除成功",Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onDenied() {

                            }
                        });

                    } else {
                        if (delete&&adapter.getData().size()>0) {
                            mAdapter.remove(position);
                            old_position=10000;
                            mAdapter.notifyItemRangeChanged(position,adapter.getData().size());
                            Toast.makeText(Clip_A_VideoSacn.this,"删除成功",Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).show();
    }

    /**
     * Encryption needs a gesture password. A stored gesture row lets the flow continue; otherwise
     * a password kept by WyFileUtil is copied into the gesture table first; with neither, the user
     * is sent to set one up and this tap ends there.
     */
    private void encryptFlie(BaseQuickAdapter adapter, int position,ClipVideoScanAdapter mAdapter) {
        PublicSQLiteOpenHelper  publicSQLiteOpenHelper=new PublicSQLiteOpenHelper(this);
        SQLiteDatabase database=publicSQLiteOpenHelper.getWritableDatabase();
        // Read from the writable database opened just above; the same handle is used for the
        // insert below.
        boolean hasGesture =publicSQLiteOpenHelper.queryGestureTableCount(database);
        if(hasGesture){//存在密码
            encryption(mAdapter,position,adapter);
        }else{
            // An empty or null string counts as no saved password.
            String    gesturePwdStr=   WyFileUtil.getFilePwd(this);
            if(!TextUtils.isEmpty(gesturePwdStr)){
                publicSQLiteOpenHelper.insertGestureInfo(database,WyFileUtil.getFilePwd(this),"8");
                encryption(mAdapter,position,adapter);
            }else {
                // The extra tells the gesture screen that it was opened from the video encryption
                // path.
                Intent i = new Intent(this, GestureEditActivity.class);
                i.putExtra("type", "video_encryption");
                startActivity(i);
            }
        }
        // Closed before the confirm dialog from encryption() can be answered; the dialog callback
        // does not use this helper.
        publicSQLiteOpenHelper.close();
    }
    /**
     * After confirmation, moves the row's file into the app's "Video" folder through WyFileUtil
     * and reports the outcome in a second dialog.
     */
    private void encryption(ClipVideoScanAdapter mAdapter,int position,BaseQuickAdapter adapter){
        new  CustomCancelDialog(this, "确认加密视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    // The flags are passed to moveData with copy false and delete true.
                    boolean copy=false,delete=true;
                    File srcFile=new File(mAdapter.getData().get(position).getPath());
                    File descFile=new File(WyFileUtil.getAppNamePath(Clip_A_VideoSacn.this,"Video"));
                    List<String> list= WyFileUtil.moveData(Clip_A_VideoSacn.this, srcFile,descFile,copy,delete);
                    // A non-empty result is read as success, and its first element is shown as the
                    // saved location; the file has left its folder, so its row leaves the list. An
                    // empty or null result leads to the already-encrypted prompt.
                    if(list!=null&&list.size()>0){
                        mAdapter.remove(position);
                        old_position=10000;

                        new CustomCancelDialog(Clip_A_VideoSacn.this, "加密完成，加密文件已保存至" + list.get(0), new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {

                            }
                        }).show();
                    }else{
                        new CustomCancelDialog(Clip_A_VideoSacn.this, "当前文件已经加密完成，是否前往加密文件查看。", new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {
                                Intent i = new Intent();
                                // The action string is the app's package name plus ".wy.encrypt",
                                // so it reaches only a component declared with that action; "home"
                                // is passed as the type extra.
                                i.setAction(AppUtil.getPackageName(Clip_A_VideoSacn.this) + ".wy.encrypt");
                                i.putExtra("type", "home");
                                startActivity(i);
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
     * Renames the file on disk, replaces the row with a copy under the new name, moves any
     * favorites to that name and tells the media scanner about the new file.
     */
    private void updateName(int position,ClipVideoScanAdapter mAdapter) {
        new CustomCancelDialog(this, "input", "视频重命名: ", new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String input) {


                try {
                    // Empty input closes the dialog with no change and no permission prompt.
                    if (TextUtils.isEmpty(input)) {
                    } else {
                        PermissionManager.requestPermission(LConstant.getFileManagerPermission(), "重命名功能需要重命名外部文件,请授权文件管理权限", new PermissionManager.PermissionCallBack() {
                            @Override
                            public void onGranted() {
                                String displayName = mAdapter.getData().get(position).getDisplayName();
                                String path = mAdapter.getData().get(position).getPath();

                                // The suffix keeps the dot, so input "trip" on "/x/clip.mp4" gives
                                // nameStr "trip.mp4" in the same folder.
                                String suffix = path.substring(path.lastIndexOf("."));

                                String nameStr = input + suffix;
                                // WyFileUtil.rename returns a File; its name is compared with
                                // nameStr below to decide whether the rename took place.
                                File file_rename = WyFileUtil.rename(new File(path), nameStr);
                                String newPath = file_rename.getAbsolutePath();
                                // A taken name is refused; the row keeps its old name.
                                if (!file_rename.getName().equals(nameStr)) {
                                    Toast.makeText(Clip_A_VideoSacn.this, "重命名失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The new entry copies the old one's fields, favorite included.
                                VideoInfo videoInfo = new VideoInfo();
                                videoInfo.setDisplayName(nameStr);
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
                                for (FavoriteVideo favoriteVideo : favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(displayName)).list()) {
                                    favoriteVideo.setDisplayName(nameStr);
                                    favoriteVideo.setPath(newPath);
                                    favoriteVideoDao.update(favoriteVideo);
                                }
                                // The row object is replaced rather than edited, so the list holds
                                // a new VideoInfo at the same position.
                                mAdapter.setData(position, videoInfo);
                                mAdapter.notifyItemChanged(position);
                                // Sent for the new path only.
                                WyFileUtil.sendBroadcastFile(Clip_A_VideoSacn.this, new File(newPath));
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
     * The back icon closes the screen; the right-hand label opens the sort menu under the title
     * bar.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;

            CustomOptionPw customOptionPw = new CustomOptionPw(this, listener());
            int popupWidth  = customOptionPw.getWidth();
            // Places the popup against the right edge: a 1080 px wide screen and a 300 px popup
            // give an x offset of 780, with a 2 px drop below the title bar.
            int xOffset = screenWidth - popupWidth;
            customOptionPw.showAsDropDown(relativeTitle,xOffset,2);
        }
    }



    /**
     * Each call makes a new callback; the menu passes back the chosen option as a string.
     */
    private CustomOptionPw.Success listener() {
        return new CustomOptionPw.Success() {

            @Override
            public void Success(String success) {
                // "1" sorts by name, "2" by date and "3" by size. Any other value is ignored, and
                // so is every choice while the scan (its progress view showing) still fills the
                // list.
                if (llPb.getVisibility() == View.VISIBLE) {
                    return;
                }
                switch (success) {
                    case "1": {
                        sort_name();

                        break;
                    }
                    case "2": {
                        sort_date();
                        break;
                    }
                    case "3": {
                        sort_size();
                        break;
                    }
                }

            }
        };
    }

    /**
     * Sorts by file size parsed from the stored string, flips SORT_SIZE first so repeated choices
     * alternate direction, then rebuilds the adapter.
     */
    private void sort_size() {
        if (sysVideoList != null && sysVideoList.size() > 0) {

            // First choice after entry: false becomes true, so return_sort gives largest first;
            // the next choice gives smallest first.
            if(!Constant.SORT_SIZE){
                Constant.SORT_SIZE=true;
            }else{
                Constant.SORT_SIZE=false;
            }

            //sort
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo s1, VideoInfo s2) {
                    int sort_int=0;
                    try {
                        // sizes can differ by more than Integer.MAX_VALUE, so compare without narrowing
                        sort_int=Long.compare(Long.parseLong(s1.getSize()), Long.parseLong(s2.getSize()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return return_sort(sort_int,Constant.SORT_SIZE);
                }
            });
            initRecyclerView();
        }
    }

    /**
     * Same flow as the size sort, on the DATE_ADDED string, with its own SORT_DATE flag.
     */
    private void sort_date() {
        if (sysVideoList != null && sysVideoList.size() > 0) {

            if(!Constant.SORT_DATE){
                Constant.SORT_DATE=true;
            }else{
                Constant.SORT_DATE=false;
            }

            //sort
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo s1, VideoInfo s2) {
                    int sort_int=0;
                    try {
                        // A date that fails to parse leaves sort_int at 0, so the pair compares as
                        // equal.
                        sort_int=(int) (Long.parseLong(s1.getDate()) - Long.parseLong(s2.getDate())  );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return return_sort(sort_int,Constant.SORT_DATE);
                }
            });
            initRecyclerView();
        }
    }

    /**
     * Same flow on the display name, using String.compareTo, which orders by UTF-16 code units and
     * is case sensitive.
     */
    private void sort_name() {
        if (sysVideoList != null && sysVideoList.size() > 0) {
            if(!Constant.SORT_NAME){
                Constant.SORT_NAME=true;
            }else{
                Constant.SORT_NAME=false;
            }
            //sort
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo s1, VideoInfo s2) {
                    int sort_int=0;
                    try {
                        // A null display name throws here; the catch leaves sort_int at 0 and the
                        // pair is treated as equal.
                        sort_int=s1.getDisplayName().compareTo(s2.getDisplayName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return return_sort(sort_int,Constant.SORT_NAME);
                }
            });

          //刷新数据
            initRecyclerView();
        }
    }

    /**
     * Turns a raw comparison into 1, 0 or -1. When sort is false the sign is kept, giving ascending
     * order. When it is true the sign is flipped, giving descending order. For example, sort_int 5
     * gives 1 when sort is false and -1 when it is true. A result of 0 stays 0, so equal items keep
     * their order.
     */
    private int return_sort(int sort_int, boolean sort) {
        if (sort_int == 0) {
            return 0;
        }
        if (!sort) {
            if(sort_int>0){
                return 1;
            }else{
                return -1;
            }

        } else {
            if(sort_int>0){
                return -1;
            }else{
                return 1;
            }
        }

    }


}
