/*
 * Lists the audio files found by FileMusicScanManager, in reverse of scan order, and controls
 * their playback through a bound ServiceMusic. initData checks storage permission, and
 * onPermissionsResult then scans the files, fills the adapter, publishes the list as
 * Constant.MUSIC_BEAN and binds the service. ConnectionService stores the service in myService and
 * Constant.MUSIC_SERVICE, restores the last position when the saved title still matches, and
 * registers callbacks that drive the bottom player bar. A Timer also refreshes that bar every 3
 * seconds. A row tap plays that row, and the iv_more child view deletes the file after
 * confirmation.
 */
package com.mj.videoclip.video.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.XXPermissions;
import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.db.DaoSession;
import com.mj.videoclip.db.FavoriteMusicDao;
import com.mj.videoclip.utils.AppUtil;
import com.mj.videoclip.utils.CustomLoadMoreView;
import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.video.adapter.MusicScanAdapter3;
import com.mj.videoclip.video.bean.AudioBean;
import com.mj.videoclip.video.service.ServiceMusic;
import com.mj.videoclip.video.utils.FileMusicScanManager;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.ad.LoopAd;
import com.yl.vlibrary.ad.util.ADUtils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.PermissionManager;
import com.yl.vlibrary.utils.ThemeUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity holding the song list, the bottom player bar and the feed ad slots. Its state is shared
 * with the service and other screens through the static Constant fields.
 */
public class Activity_MusicScan3 extends VBaseActivity implements View.OnClickListener  {
    ImageView ivBack;
    TextView tvTitle;

    RecyclerView recyclerView;

    /**
     * Scanned songs after reversal. The same list object is assigned to sys_list and
     * Constant.MUSIC_BEAN, so an ad row inserted through sys_list appears in all three.
     */
    private List<AudioBean> audioBeans;
    int page=1;
    private MusicScanAdapter3 mAdapter;
    ImageView ivBottomMusicIcon,ivAudioUp,ivAudioStart,ivAudioNext;
    TextView tvMusicName,tvRight;

    private ServiceMusic myService;
    private ConnectionService connectionService;
    CardView cardview;
    RelativeLayout rlVideo;
    LinearLayout llBottom;
    LinearLayout llNoData;
    private DaoSession daoSession = new MyApplication().getDaoSession();
    private FavoriteMusicDao favoriteMusicDao = daoSession.getFavoriteMusicDao();
    FrameLayout mBannerContainer;
    /**
     * Public static alias of the adapter's data list, set in initRecyclerView and again in
     * init_sys_list.
     */
    public static List<AudioBean> sys_list;

    @Override
    protected int intiLayout() {
        return R.layout.activity_audio_scan_layout3;
    }

    @Override
    protected void initView() {
        ivBack=findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle=findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        ivBottomMusicIcon=findViewById(R.id.iv_bottom_music_icon);

        tvMusicName=findViewById(R.id.tv_music_name);

        ivAudioUp=findViewById(R.id.iv_audio_up);
        ivAudioUp.setOnClickListener(this);
        ivAudioStart=findViewById(R.id.iv_audio_start);
        ivAudioStart.setOnClickListener(this);
        ivAudioNext=findViewById(R.id.iv_audio_next);
        ivAudioNext.setOnClickListener(this);
        tvRight=findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);

        cardview=findViewById(R.id.cardview);
        rlVideo=findViewById(R.id.rl_video);
        llBottom=findViewById(R.id.ll_bottom);

        llNoData=findViewById(R.id.ll_no_data);

        mBannerContainer=findViewById(R.id.banner_container);

        llNoData.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);

        tvTitle.setText("本地音乐");
        tvRight.setText("");
        // Tints the title-bar and player icons with the theme colours.
        ThemeUtils.RenderIcon(ivBack, getResources().getColor(R.color.ylTitleBarTitleColor));
        ThemeUtils.RenderIcon(ivAudioUp, getResources().getColor(R.color.ylContentDivIconColor));
        ThemeUtils.RenderIcon(ivAudioNext, getResources().getColor(R.color.ylContentDivIconColor));
        ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));
        ThemeUtils.RenderIcon(ivBottomMusicIcon, getResources().getColor(R.color.ylContentDivIconColor));
    }

    @Override
    protected void initData() {

        if(XXPermissions.isGranted(this, LConstant.getStorePermission())){
            findViewById(R.id.ll_permission).setVisibility(View.GONE);
            requestPermisss();
        }else {
            findViewById(R.id.ll_permission).setVisibility(View.VISIBLE);
            // Without permission, the panel stays visible and its button starts the same request.
            findViewById(R.id.tv_permission).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPermisss();
                }
            });
        }
    }

    private void requestPermisss(){
        // Asks VBaseActivity for the storage permission under request code 1001, with a message
        // explaining why local audio files must be read.
        requestPermission(new String[]{LConstant.getStorePermission()}, 1001, true, false,
                "音频播放功能需要读取您的音频信息，用于获取可播放的音频文件，请授权本地文件存储权限"
        );
    }

    @Override
    protected void onPermissionsResult(int requestCode) {

        if(XXPermissions.isGranted(this, LConstant.getStorePermission())){
            findViewById(R.id.ll_permission).setVisibility(View.GONE);
        }else {
            findViewById(R.id.ll_permission).setVisibility(View.VISIBLE);
        }

        // The connection is created before startService binds with it, and onDestroy unbinds it
        // only if it exists. A later result binds the same connection again.
        if (connectionService == null) {
            connectionService = new ConnectionService();
        }

        // The list is scanned before binding so that onServiceConnected can compare
        // Constant.MUSIC_NAME against a filled audioBeans.
        setAudioList();
        startService();

        // A service stored by an earlier connection is reused at once, so the controls work before
        // the bind callback. onServiceConnected then skips the binder cast, because myService is
        // already set.
        if (Constant.MUSIC_SERVICE != null) {

            myService = (ServiceMusic) Constant.MUSIC_SERVICE;
        }

        // The banner feed ad, tagged "musicscan", is shown only when ADUtils allows "GMBannerAd".
        // Otherwise its container is hidden.
        if (new ADUtils("GMBannerAd",this).regex()) {
            new Ad_Feed_Utils().show_ad(this,mBannerContainer , "musicscan", 16);
        }else {
            mBannerContainer.setVisibility(View.GONE);
        }



    }


    @Override
    protected void onResume() {
        super.onResume();

        if (myService != null) {
            setBitmapAndText();
        } else {
            ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
            ivAudioStart.setTag("player_ic_action_play_arrow");
            ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));
        }
        startTimerTask();
    }
    @Override
    public void onPause() {
        super.onPause();

        // Cancels feed ad work under the same "musicscan" tag used for the banner.
        Ad_Feed_Utils.cancelTag("musicscan");
    }

    /**
     * Only one task is created per activity instance. The null check keeps onResume from stacking
     * timers, and onDestroy cancels the timer.
     */
    TimerTask task=null;
    Timer timer;
    long time=3;
    /**
     * The refresh repeats the onResume logic: song title and play or pause icon when bound, the
     * play icon otherwise.
     */
    public void startTimerTask(){
        //设置一个timertask

        if(task==null){
            timer=new Timer();
            // With time = 3, the period is 1000 * 3 = 3000 ms, and the first run has no delay.
            task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's background thread, so the view updates
                    // are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (myService != null) {
                                setBitmapAndText();
                            } else {
                                ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                                ivAudioStart.setTag("player_ic_action_play_arrow");
                                ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));
                            }
                        }
                    });
                }
            };
            //立即执行，之后每隔 time 秒刷新一次
            timer.schedule(task,0,1000*time);
        }

    }
    private void setBitmapAndText() {
        // The service position indexes Constant.MUSIC_BEAN to get the title, and -1 means no song
        // is selected. Any exception, such as an index outside the list, is printed so a timer
        // tick does not crash the screen.
        try {
            int musicPosition=myService.getMusicPosition();
            if (musicPosition>-1) {
                String name = Constant.MUSIC_BEAN.get(musicPosition).getTitle();
                tvMusicName.setText(name);

                // The icon and its tag are set together, showing pause while playing and play
                // otherwise.
                if (myService.isPlaying()) {
                    ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_pause));
                    ivAudioStart.setTag("player_ic_action_pause");
                    ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));

                } else {
                    ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                    ivAudioStart.setTag("player_ic_action_play_arrow");
                    ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAudioList() {
        // With a non-empty result the list is reversed in place: a scan of [A, B, C] is shown as
        // [C, B, A]. A null or empty result leaves the placeholder visible, and no adapter is
        // created.
        audioBeans = FileMusicScanManager.getInstance().scanMusic(this);
        if (audioBeans != null && audioBeans.size() > 0) {
            llNoData.setVisibility(View.GONE);
            Collections.reverse(audioBeans);

            initRecyclerView();
            // Published only after the adapter is built, so the service and setBitmapAndText index
            // the same list the rows show.
            Constant.MUSIC_BEAN = audioBeans;
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The whole list is loaded at once, so loadMoreEnd marks paging as finished immediately. The
     * adapter's success callback scrolls back to the top.
     */
    private void initRecyclerView() {
        sys_list=audioBeans;
        mAdapter = new MusicScanAdapter3(R.layout.item_music_scan3, this, new MusicScanAdapter3.Listener() {
            @Override
            public void success() {
              recyclerView.scrollToPosition(0);
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
        mAdapter.setNewData(sys_list);
        mAdapter.loadMoreEnd( );
        initOnClick(mAdapter);

        // regex_id is true for a non-empty id, except one longer than 7 characters that ends in
        // "0". For example, "abcdefg0" gives false, "abcdef0" gives true, and "" gives false.
        String ad_id = LoopAd.getCurrentFeedID();
        boolean regex_id = false;
        if (!TextUtils.isEmpty(ad_id)) {
            regex_id = true;
            if (ad_id.length() > 7) {
                if (ad_id.endsWith("0")) {
                    regex_id = false;
                }
            }
        }

        // The list ad is requested only when ADUtils allows "GMNativeAd", the network is connected
        // and regex_id holds. The ad arrives in init_sys_list.
        if(new ADUtils("GMNativeAd", this).regex()){
            if(AppUtil.connectStatus(MyApplication.getContext())){
                if (regex_id) {
                    new Ad_Feed_Utils().get_ad(this, 16, new Ad_Feed_Utils.ListenerAD() {
                        @Override
                        public void success(TTFeedAd ad) {
                            init_sys_list(ad);
                        }
                    }, "list_audio");

                }
            }

        }

    }



    /**
     * Inserts a row with ad_type "ad" at index 1, right after the first song: [C, B, A] becomes
     * [C, ad, B, A]. add(1, ...) needs at least one song, which setAudioList guarantees by
     * building the adapter only for a non-empty list. A null ad only scrolls to the top.
     */
    private void init_sys_list(TTFeedAd ad) {

        if (ad != null) {
            sys_list =audioBeans;
            AudioBean audioBean = new AudioBean();
            audioBean.setAd_type("ad");
            audioBean.setAd(ad);
            sys_list.add(1,audioBean);
            mAdapter.notifyDataSetChanged();
        }

        recyclerView.scrollToPosition(0);
    }

    /**
     * The parameter is the same adapter as the field. A row tap plays that position, and a tap on
     * iv_more opens the delete dialog.
     */
    private void initOnClick(MusicScanAdapter3 mAdapter) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startMusic(position);

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.iv_more) {
                    deleteFile(adapter, position, mAdapter);
                }
            }
        });
    }


    private void startMusic(int position) {

        // Picking a song keeps the current play or pause state. The bottom bar is revealed only
        // from the paused state. Before the service is bound, a toast is shown instead.
        if (myService == null) {
            Toast.makeText(this, "暂无可播放音乐", Toast.LENGTH_SHORT).show();
            return;
        }
        if (myService.isPlaying()) {
            myService.start_music_to_position(position, true);
        } else {
            myService.start_music_to_position(position, false);
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After confirmation, File.delete is tried first. If that fails on Android 11 or later, the
     * all-files permission is requested and the delete is retried in onGranted. Otherwise the
     * media store is rescanned and, on success, the row is removed.
     */
    private void deleteFile(BaseQuickAdapter adapter, int position, MusicScanAdapter3 mAdapter) {

        CustomCancelDialog dialog = new CustomCancelDialog(this, "delete", "确认删除 " + mAdapter.getData().get(position).getTitle() + " ?", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {

                try {
                    // The position captured when iv_more was tapped is read inside the callback,
                    // so it refers to the data as it stands when the dialog is confirmed.
                    File file = new File(mAdapter.getData().get(position).getPath());
                    boolean delete = file.delete();
                    if (!delete&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        PermissionManager.requestPermission(LConstant.getAllFilePermission(),"该文件位于公共存储目录，删除该文件需要全部文件访问权限，请授权该权限。", new PermissionManager.PermissionCallBack() {
                            @Override
                            public void onGranted() {
                                boolean delete1 =  file.delete();

                                // The path is read before mAdapter.remove(position). Reading it
                                // afterwards would return the path of the next row. The rescan
                                // runs whether or not the retry succeeded.
                                updateGallery(mAdapter.getData().get(position).getPath());
                                if (delete1) {
                                    if (adapter.getData().size() > 0) {
                                        mAdapter.remove(position);
                                        mAdapter.notifyItemRemoved(position);
                                        // Rows after the removed one shift up by one index, so
                                        // they are rebound with their new positions.
                                        mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                                        Toast.makeText(Activity_MusicScan3.this, "删除成功", Toast.LENGTH_SHORT).show();
                                        // Same hand-over to the following song as in the branch
                                        // below.
                                        if (Constant.MUSIC_POSITION == position && myService != null) {
                                            myService.setMusicPosition(position - 1);
                                            myService.start_next_music();
                                        }
                                    }
                                }
                            }

                            // On denial nothing happens: the file and its row stay.
                            @Override
                            public void onDenied() {

                            }


                        });
                    } else {

                        // Reached when the first delete succeeded, or when it failed below Android
                        // 11. The media scan runs in both cases.
                        updateGallery(mAdapter.getData().get(position).getPath());

                        if (delete) {
                            if (adapter.getData().size() > 0) {
                                mAdapter.remove(position);
                                mAdapter.notifyItemRemoved(position);
                                mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                                Toast.makeText(Activity_MusicScan3.this, "删除成功", Toast.LENGTH_SHORT).show();
                                // A deleted song that was playing hands over to the song that
                                // takes its place.
                                if (Constant.MUSIC_POSITION == position && myService != null) {
                                    myService.setMusicPosition(position - 1);
                                    myService.start_next_music();
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();

    }


    /**
     * Passes the single path to MediaScannerConnection with no MIME type and no callback, so the
     * media index re-reads or drops that entry.
     */
    private void updateGallery(String filePath) {

        MediaScannerConnection.scanFile(this, new String[] { filePath },
                null, null);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_audio_up) {
            if (myService == null) {
                Toast.makeText(this, "暂无可播放音乐", Toast.LENGTH_SHORT).show();
                return;
            }

            myService.start_up_music();
        } else if (id == R.id.iv_audio_start) {

            if (myService == null) {
                Toast.makeText(this, "暂无可播放音乐", Toast.LENGTH_SHORT).show();
                return;
            }
            myService.start_music();

        } else if (id == R.id.iv_audio_next) {
            if (myService == null) {
                Toast.makeText(this, "暂无可播放音乐", Toast.LENGTH_SHORT).show();
                return;
            }
            myService.start_next_music();
        }
    }

    //开启服务
    public void startService() {

        Intent intent = new Intent();
        intent.setClass(this, ServiceMusic.class);
        bindService(intent, connectionService, Context.BIND_AUTO_CREATE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (connectionService != null) {
                unbindService(connectionService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (myService != null) {
            myService.setOnMediaPlayerStateChange(null);
        }

    }

    /**
     * The binder is cast only when no service is held yet. The saved position is restored only
     * when Constant.MUSIC_POSITION is in range and the title there equals Constant.MUSIC_NAME. For
     * example, position 2 with name "x", in a list of 5 where item 2 is titled "x", is restored.
     * The listener is registered on every connection, including when myService came from
     * Constant.MUSIC_SERVICE.
     */
    class ConnectionService implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (myService == null) {
                ServiceMusic.MyBinder myBinder = (ServiceMusic.MyBinder) service;
                myService = myBinder.getMyService();

                Constant.MUSIC_SERVICE = myService;

                if (audioBeans != null && audioBeans.size() > 0 && Constant.MUSIC_POSITION != -1 && Constant.MUSIC_POSITION<audioBeans.size() && !TextUtils.isEmpty(Constant.MUSIC_NAME) && audioBeans.get(Constant.MUSIC_POSITION).getTitle().equals(Constant.MUSIC_NAME)) {
                    myService.setMusicPosition(Constant.MUSIC_POSITION);
                    setBitmapAndText();
                }

            }

            myService.setOnMediaPlayerStateChange(new ServiceMusic.MediaPlayerStateChange() {
                @Override
                public void toPlayFinish() {
                    tvMusicName.setText("播放完成");
                    ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                    ivAudioStart.setTag("player_ic_action_play_arrow");
                    ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));

                }

                @Override
                public void toMusicUpOrNext(Bitmap bitmap, String name) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvMusicName.setText(name);
                            ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_pause));
                            ivAudioStart.setTag("player_ic_action_pause");
                            ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));
                        }
                    });
                }

                @Override
                public void toStart(boolean isStart) {
                    if (isStart) {
                        ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_pause));
                        ivAudioStart.setTag("player_ic_action_pause");
                        ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));
                    } else {
                        ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                        ivAudioStart.setTag("player_ic_action_play_arrow");
                        ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));

                         new Ad_Screen_Utils().init(Activity_MusicScan3.this);

                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
