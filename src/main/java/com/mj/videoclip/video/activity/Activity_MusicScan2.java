/*
 * Lists the device's audio files and lets the user play, favorite, delete and re-sort them, with a
 * bottom playback bar driven by a bound music service. Startup depends on storage permission:
 * initData either asks for it or calls onPermissionsResult directly. That method scans and sorts
 * the files by whichever sort flag in Constant is set, builds the adapter when any are found,
 * binds the service and shows a banner ad. The scanned list is one shared object, held as
 * audioBeans, sys_list and Constant.MUSIC_BEAN, and a feed ad row may be inserted into it. A timer
 * and the service's state callbacks keep the bar's title and play/pause icon in step with playback
 * until onDestroy cancels the timer, unbinds and clears the callback.
 */
package com.mj.videoclip.video.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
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
import com.mj.videoclip.main.activity.favorite.bean.FavoriteMusic;
import com.mj.videoclip.main.custom.CustomOptionPw;
import com.mj.videoclip.utils.AppUtil;
import com.mj.videoclip.utils.CustomLoadMoreView;
import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.video.adapter.MusicScanAdapter2;
import com.mj.videoclip.video.bean.AudioBean;
import com.mj.videoclip.video.custom.CustomAudioPwMore;
import com.mj.videoclip.video.service.ServiceMusic;
import com.mj.videoclip.video.utils.FileMusicScanManager;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.ad.LoopAd;
import com.yl.vlibrary.ad.util.ADUtils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.LogK;
import com.yl.vlibrary.utils.PermissionManager;
import com.yl.vlibrary.utils.ThemeUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One OnClickListener, this activity itself, serves the back button, the three playback buttons
 * and the sort trigger; onClick branches on the view id.
 */
public class Activity_MusicScan2 extends VBaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recyclerView;
    ImageView ivBottomMusicIcon;
    TextView tvMusicName;
    ImageView ivAudioUp;
    ImageView ivAudioStart;
    ImageView ivAudioNext;
    TextView tvRight;
    CardView cardview;
    RelativeLayout rlVideo;
    LinearLayout llBottom;
    LinearLayout llNoData;
    FrameLayout mBannerContainer;
    RelativeLayout relativeTitle;

    /**
     * Set either from Constant.MUSIC_SERVICE or on the first connection; while it is null every
     * playback control only shows a toast.
     */
    private ServiceMusic myService; //定义的服务
    private MusicScanAdapter2 mAdapter;
    /**
     * The ad row last inserted into the list, kept so each sort can remove it before comparing.
     */
    private AudioBean adBean;
    private ConnectionService connectionService;

    /**
     * The scanned tracks; after setAudioList it is the same list object as sys_list and
     * Constant.MUSIC_BEAN, so a change made through one shows through the others.
     */
    private List<AudioBean> audioBeans;

    /**
     * Public and static, so it outlives this activity and is visible to other classes; it is set
     * to audioBeans on every adapter rebuild.
     */
    public static List<AudioBean> sys_list;

    int page = 1;

    private DaoSession daoSession = new MyApplication().getDaoSession();
    /**
     * Favorites are added to and removed from storage through this DAO by favorite().
     */
    private FavoriteMusicDao favoriteMusicDao = daoSession.getFavoriteMusicDao();

    /**
     * Created once by startTimerTask; a non-null task marks the timer as already started.
     */
    TimerTask task = null;
    Timer timer;
    long time = 3;

    /**
     * Duration in milliseconds of one full turn of the bottom music icon, so the icon turns once
     * every 5 seconds.
     */
    int retate_time = 5000;

    @Override
    protected int intiLayout() {
        return R.layout.activity_audio_scan_layout2;
    }

    /**
     * Looks up every view, wires the clickable ones to onClick, and starts in the empty state: the
     * no-data panel visible and the bottom bar hidden until a track is chosen.
     */
    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        ivBottomMusicIcon = findViewById(R.id.iv_bottom_music_icon);
        tvMusicName = findViewById(R.id.tv_music_name);
        ivAudioUp = findViewById(R.id.iv_audio_up);
        ivAudioUp.setOnClickListener(this);

        ivAudioStart = findViewById(R.id.iv_audio_start);
        ivAudioStart.setOnClickListener(this);

        ivAudioNext = findViewById(R.id.iv_audio_next);
        ivAudioNext.setOnClickListener(this);

        tvRight = findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);

        cardview = findViewById(R.id.cardview);
        rlVideo = findViewById(R.id.rl_video);


        llBottom = findViewById(R.id.ll_bottom);
        llNoData = findViewById(R.id.ll_no_data);
        mBannerContainer = findViewById(R.id.banner_container);
        relativeTitle = findViewById(R.id.relativeTitle);


        llNoData.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
        tvTitle.setText("本地音乐");

        // The sort trigger shows no text but still opens the sort popup when clicked.
        tvRight.setText("");

        // Tints the title and playback icons with theme colours; elsewhere the play button is
        // tinted again after each drawable swap.
        ThemeUtils.RenderIcon(ivBack, getResources().getColor(R.color.ylTitleBarTitleColor));
        ThemeUtils.RenderIcon(ivAudioUp, getResources().getColor(R.color.ylContentDivIconColor));
        ThemeUtils.RenderIcon(ivAudioNext, getResources().getColor(R.color.ylContentDivIconColor));
        ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));
        ThemeUtils.RenderIcon(ivBottomMusicIcon, getResources().getColor(R.color.ylContentDivIconColor));

    }

    @Override
    protected void initData() {
        // The prompt's button asks for storage permission with request code 1001, the same code
        // onPermissionsResult is called with below.
        findViewById(R.id.tv_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission(new String[]{LConstant.getStorePermission()}, 1001, true, false, "音频播放功能需要读取您的音频信息，为了获取可播放的音频文件，我们需要您的存储权限，" +
                        "请点击确定进行授权");
            }
        });

        // Already granted: hide the prompt and run the setup path at once; any exception from the
        // scan or bind is printed so the screen still opens.
        if (XXPermissions.isGranted(this, LConstant.getStorePermission())) {
            findViewById(R.id.ll_permission).setVisibility(View.GONE);
            try {
                onPermissionsResult(1001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On a first launch the request fires straight away by clicking the button in code;
            // otherwise the prompt stays up for the user to tap.
            if (LConstant.isFirstEnter) {
                findViewById(R.id.tv_permission).callOnClick();
                findViewById(R.id.ll_permission).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_permission).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A refused request brings the permission prompt back so the user can try again.
     */
    @Override
    public void onPermissionRefuse(int requestCode) {
        super.onPermissionRefuse(requestCode);
        findViewById(R.id.ll_permission).setVisibility(View.VISIBLE);
    }

    /**
     * Runs the rest of the setup whether or not the permission was granted; only the prompt's
     * visibility depends on the check.
     */
    @Override
    protected void onPermissionsResult(int requestCode) {

        if (XXPermissions.isGranted(this, LConstant.getStorePermission())) {
            findViewById(R.id.ll_permission).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_permission).setVisibility(View.VISIBLE);
        }
        // The connection object must exist before startService binds it. onDestroy unbinds only
        // when it is non-null. A later result binds the same connection again.
        if (connectionService == null) {
            connectionService = new ConnectionService();
        }
        // The scan comes first because onServiceConnected, which arrives later on the main thread,
        // reads audioBeans to restore the playing position.
        setAudioList();
        startService();
        // A service kept from an earlier binding makes the controls work at once;
        // onServiceConnected then skips its restore step because myService is already set, but
        // still installs its state listener.
        if (Constant.MUSIC_SERVICE != null) {
            myService = (ServiceMusic) Constant.MUSIC_SERVICE;
        }

        // The banner feed ad is tagged "musicscan", the tag onPause cancels; when the ADUtils
        // check for "GMBannerAd" fails, the container is hidden instead.
        if (new ADUtils("GMBannerAd", Activity_MusicScan2.this).regex()) {
            new Ad_Feed_Utils().show_ad(Activity_MusicScan2.this, mBannerContainer, "musicscan", 16);
        } else {
            mBannerContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Refreshes the bottom bar right away instead of waiting for the timer, then starts the timer
     * if it is not running yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != myService) {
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
        Ad_Feed_Utils.cancelTag("musicscan");
    }

    public void startTimerTask() {
        // Only one timer is created for the life of this activity. Later onResume calls reuse it,
        // and onDestroy cancels it. The task runs immediately and then every `time` seconds (3 s =
        // 3000 ms).
        if (task == null) {
            //创建定时器
            timer = new Timer();

            //创建待执行的TimerTask
            task = new TimerTask() {
                @Override
                public void run() {
                    //要执行的逻辑
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Same branch as onResume: with no service the button falls back to
                            // the play icon.
                            if (null != myService) {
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
            //执行定时器
            timer.schedule(task, 0, 1000 * time);
        }
    }


    /**
     * Shows the title of the service's current track and the icon for its state: pause while
     * playing, play otherwise. The position indexes Constant.MUSIC_BEAN. A position of -1 leaves
     * the bar untouched, and any exception, such as an index past the end of the list, is printed
     * and ignored.
     */
    private void setBitmapAndText() {
        try {
            int musicPosition = myService.getMusicPosition();
            if (musicPosition > -1) {
                String title = Constant.MUSIC_BEAN.get(musicPosition).getTitle();
                tvMusicName.setText(title);
                if (myService.isPlaying()) {
                    ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_pause));
                    // The tag names the drawable being shown, so the current icon can be read back
                    // from the view.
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


    /**
     * Scans the files, sorts them by the first set flag among date, name and size in that order,
     * builds the adapter, and publishes the list as Constant.MUSIC_BEAN. With no files it only
     * shows the no-data panel; no adapter is built and Constant.MUSIC_BEAN keeps its earlier
     * value.
     */
    private void setAudioList() {

        audioBeans = FileMusicScanManager.getInstance().scanMusic(this);

        if (audioBeans != null && audioBeans.size() > 0) {
            llNoData.setVisibility(View.GONE);
            if (Constant.SORT_DATE_AUDIO) {
                Collections.sort(audioBeans, new Comparator<AudioBean>() {
                    @Override
                    public int compare(AudioBean o1, AudioBean o2) {
                        // Dates are strings parsed as longs, and only the sign of the difference
                        // matters. With SORT_DATE_AUDIO true, isMax is true, so "200" against
                        // "100" gives 100, mapped to -1: larger dates come first.
                        int result = (int) (Long.parseLong(o1.getDate()) - Long.parseLong(o2.getDate()));
                        return return_sort(result, Constant.SORT_DATE_AUDIO);
                    }
                });

                initRecyclerView();

            } else if (Constant.SORT_NAME_AUDIO) {

                Collections.sort(audioBeans, new Comparator<AudioBean>() {
                    @Override
                    public int compare(AudioBean o1, AudioBean o2) {

                        // Passing the negated flag makes this ascending: the flag is true in this
                        // branch, so isMax is false and "a" sorts before "b".
                        int result = o1.getTitle().compareTo(o2.getTitle()); //升序

                        return return_sort(result, !Constant.SORT_NAME_AUDIO);
                    }
                });
                initRecyclerView();

            } else if (Constant.SORT_SIZE_AUDIO) {

                Collections.sort(audioBeans, new Comparator<AudioBean>() {
                    @Override
                    public int compare(AudioBean o1, AudioBean o2) {
                        // The size flag is true here, so isMax is true and larger files come
                        // first.
                        int result = (int) (o1.getFileSize() - o2.getFileSize());

                        return return_sort(result, Constant.SORT_SIZE_AUDIO);
                    }
                });
                initRecyclerView();
            } else {

                // No sort flag set: the scan's own order is shown reversed.
                Collections.reverse(audioBeans);
                initRecyclerView();

            }

            // Stored after sorting so the service's indices follow the displayed order.
            Constant.MUSIC_BEAN = audioBeans;
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh adapter over sys_list on each call, marks loading as finished since the whole
     * list is already in memory, wires the clicks, then may ask for one feed ad to slot into the
     * list.
     */
    private void initRecyclerView() {

        sys_list = audioBeans;
        mAdapter = new MusicScanAdapter2(R.layout.item_music_scan2, this, new MusicScanAdapter2.Listener() {
            @Override
            public void success() {
                recyclerView.scrollToPosition(0);
            }
        });

        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);

        mAdapter.setNewData(sys_list);
        mAdapter.loadMoreEnd();
        initOnClick(mAdapter);

        // Ads are allowed only with a non-empty current feed id, and are turned off for ids longer
        // than seven characters that end in "0". An eight-character id ending in "0" gives no ad,
        // while a seven-character one ending in "0" still allows it.
        String currentFeedID = LoopAd.getCurrentFeedID();
        boolean is_ads = !TextUtils.isEmpty(currentFeedID);
        if (!TextUtils.isEmpty(currentFeedID)) {
            if (currentFeedID.length() > 7) {

                if (currentFeedID.endsWith("0")) {

                    is_ads = false;

                }
            }
        }

        // The request also needs the "GMNativeAd" ADUtils check to pass and a network connection;
        // the ad that comes back goes to init_sys_list, requested under the tag "list_audio".
        if (new ADUtils("GMNativeAd", Activity_MusicScan2.this).regex() && AppUtil.connectStatus(MyApplication.getContext()) && is_ads) {

            new Ad_Feed_Utils().get_ad(this, 16, new Ad_Feed_Utils.ListenerAD() {
                @Override
                public void success(TTFeedAd ad) {
                    init_sys_list(ad);
                }
            }, "list_audio");

        }

    }

    private void init_sys_list(TTFeedAd ad) {
        // A null ad adds nothing, but the list is still scrolled back to the top.
        if (null != ad) {
            sys_list = audioBeans;
            AudioBean audioBean = new AudioBean();
            audioBean.setAd_type("ad");
            audioBean.setAd(ad);
            // The ad row goes in at index 1 of audioBeans itself, because sys_list is that same
            // list. Constant.MUSIC_BEAN then also holds the ad entry, and every real track after
            // the first moves down one position. The list must have at least one element here, or
            // add(1, …) throws. The sorts take this row out before comparing, since it has no
            // title or date, and the rebuild after them asks for a new one.
            adBean = audioBean;
            sys_list.add(1, audioBean);
            mAdapter.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * The parameter shadows the field, so these listeners act on the adapter passed in. Row clicks
     * play the track at that position; child clicks on the more button open the options popup, and
     * on the favorite button they toggle the favorite.
     */
    private void initOnClick(MusicScanAdapter2 mAdapter) {

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startMusic(position);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_more) {
                    getPw(adapter, view, position);
                } else if (id == R.id.iv_favorite) {
                    favorite(position, mAdapter);
                }
            }
        });
    }


    /**
     * Opens the options popup below the more button, shifted 400 px left and 275 px up, handing it
     * the service and a callback for the chosen action; any failure building or showing it is
     * printed and ignored.
     */
    private void getPw(BaseQuickAdapter adapter, View view, int position) {
        try {
            CustomAudioPwMore customAudioPwMore = new CustomAudioPwMore(this, mAdapter, position, myService, listener(adapter, position));
            customAudioPwMore.showAsDropDown(view, -400, -275);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the popup's result codes: 1 plays the row, 2 toggles its favorite, 4 asks to delete its
     * file, and any other code does nothing here. The position is captured when the popup opens.
     */
    private CustomAudioPwMore.Success listener(BaseQuickAdapter adapter, final int position) {
        return new CustomAudioPwMore.Success() {
            @Override
            public void Success(int params) {
                switch (params) {
                    case 1:
                        startMusic(position);
                        break;
                    case 2:
                        favorite(position, mAdapter);
                        break;
                    case 4:
                        deleteFile(adapter, position, mAdapter);
                        break;
                }

            }
        };
    }


    /**
     * Flips the row's favorite flag in memory, redraws that row, then mirrors the change in the
     * database. Database exceptions are printed and the redrawn row is left as it is.
     */
    private void favorite(int position, MusicScanAdapter2 mAdapter) {
        boolean favorite = mAdapter.getData().get(position).isFavorite();

        AudioBean bean = mAdapter.getData().get(position);


        if (favorite) {
            //取消收藏

            try {
                bean.setFavorite(false);
                mAdapter.notifyItemChanged(position);

                // Deletes every stored entry whose path matches, so any duplicates of the same
                // file are removed together.
                favoriteMusicDao.queryBuilder()
                        .where(FavoriteMusicDao.Properties.Path.eq(bean.getPath()))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            //收藏
            try {
                bean.setFavorite(true);
                mAdapter.notifyItemChanged(position);

                // Copies the track's fields one by one into a new favorite entry and inserts it.
                FavoriteMusic music = new FavoriteMusic();
                music.setMusic_id(bean.getId());
                music.setTitle(bean.getTitle());
                music.setArtist(bean.getArtist());
                music.setAlbum(bean.getAlbum());
                music.setAlbumId(bean.getAlbumId());
                music.setCoverPath(bean.getCoverPath());
                music.setDuration(bean.getDuration());
                music.setPath(bean.getPath());
                music.setFileName(bean.getFileName());
                music.setFileSize(bean.getFileSize());
                music.setDate(bean.getDate());


                favoriteMusicDao.insert(music);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * If music is already playing, the chosen track starts playing at once. Otherwise the bottom
     * bar is shown and the service is called with false. Before the service is connected it only
     * shows a toast.
     */
    private void startMusic(int position) {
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
     * Spins the bottom icon around a pivot 20 dp from its left and top edges, one turn per 5000 ms
     * at a steady speed. Clearing first restarts the spin rather than stacking a second one. 10000
     * repeats at 5 s each last about 13.9 hours.
     */
    private void startAnimation() {
        ivBottomMusicIcon.clearAnimation();
        Animation mRotate = new RotateAnimation(0, +360, com.yl.vlibrary.utils.AppUtil.dip2px(20), com.yl.vlibrary.utils.AppUtil.dip2px(20));
        //使imageView保持动画之后的状态
        mRotate.setFillAfter(true);
        mRotate.setDuration(retate_time);
        mRotate.setRepeatCount(10000);
        mRotate.setInterpolator(new LinearInterpolator());
        ivBottomMusicIcon.startAnimation(mRotate);
    }


    /**
     * After the user confirms, deletes the row's file, tells the media scanner about the path, and
     * on success removes the row and notifies the adapter. On Android 11 (API 30) and later, a
     * failed delete asks for all-files access and retries inside onGranted; the return keeps the
     * normal path from also running. If access is denied, nothing changes.
     */
    private void deleteFile(BaseQuickAdapter adapter, int position, MusicScanAdapter2 mAdapter) {

        new CustomCancelDialog(this, "delete", "确认删除音乐? ",
                new CustomCancelDialog.Listener() {
                    @Override
                    public void callBack() {
                        try {

                            File file = new File(mAdapter.getData().get(position).getPath());
                            boolean isSucces = file.delete();

                            if (!isSucces && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                PermissionManager.requestPermission(LConstant.getAllFilePermission(), "该文件位于公共存储目录，删除该文件需要全部文件访问权限，请授权该权限。", new PermissionManager.PermissionCallBack() {
                                    @Override
                                    public void onGranted() {
                                        boolean isSucces1 = file.delete();

                                        // The path is read before the row is removed, while
                                        // position still points at it.
                                        updateGallery(mAdapter.getData().get(position).getPath());
                                        if (isSucces1) {
                                            if (adapter.getData().size() > 0) {
                                                mAdapter.remove(position);

                                                mAdapter.notifyItemRemoved(position);

                                                mAdapter.notifyItemRangeChanged(position, adapter.getData().size());

                                                Toast.makeText(Activity_MusicScan2.this, "删除成功", Toast.LENGTH_SHORT).show();
                                                // Same step as the normal path: a deleted playing
                                                // row at position 3 is handed to the service as 2,
                                                // one before the row that now fills slot 3, before
                                                // moving to the next track.
                                                if (Constant.MUSIC_POSITION == position && myService != null) {
                                                    myService.setMusicPosition(position - 1);
                                                    myService.start_next_music();
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onDenied() {
                                    }
                                });
                                return;
                            }
                            // Reached when the first delete worked, or when it failed on a release
                            // before API 30; the scanner is told either way.
                            updateGallery(mAdapter.getData().get(position).getPath());
                            if (isSucces) {
                                if (adapter.getData().size() > 0) {
                                    mAdapter.remove(position);

                                    mAdapter.notifyItemRemoved(position);

                                    // Rows from the removed position onward are rebound so their
                                    // shown positions stay in step with the list.
                                    mAdapter.notifyItemRangeChanged(position, adapter.getData().size());

                                    Toast.makeText(Activity_MusicScan2.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    // If the deleted row was the one playing, playback moves on to
                                    // the song that takes its place. This is compared against the
                                    // global position, not the service's.
                                    if (Constant.MUSIC_POSITION == position && myService != null) {
                                        myService.setMusicPosition(position - 1);
                                        myService.start_next_music();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();


    }

    /**
     * Asks the media scanner to rescan one path, with no MIME types and no completion callback, so
     * the media store catches up after a delete.
     */
    private void updateGallery(String filename) {//filename是文件全路径，包括后缀
        MediaScannerConnection.scanFile(this, new String[]{filename}, null, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_audio_up) {
            // Each playback button needs the bound service; without it only a toast is shown.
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

        } else if (id == R.id.tv_right) {
            // Right-aligns the sort popup under the title bar: xoff is the screen width minus the
            // popup width, so a 1080 px screen and a 400 px popup give 680, placed 2 px below.
            int windowWidth = getResources().getDisplayMetrics().widthPixels;

            CustomOptionPw customOptionPw = new CustomOptionPw(this, listener());
            int xoff = windowWidth - customOptionPw.getWidth();
            customOptionPw.showAsDropDown(relativeTitle, xoff, 2);

        }

    }

    /**
     * Sort popup codes: "1" is name, "2" is date and "3" is size; each toggles its own direction.
     */
    private CustomOptionPw.Success listener() {
        return new CustomOptionPw.Success() {
            @Override
            public void Success(String params) {
                switch (params) {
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
     * Clears the other two flags and flips the size flag, so the first tap orders largest first
     * and the next smallest first. The flags live in Constant, so the choice also steers
     * setAudioList next time. With an empty list, only the other flags are cleared.
     */
    private void sort_size() {
        Constant.SORT_DATE_AUDIO = false;
        Constant.SORT_NAME_AUDIO = false;
        if (audioBeans != null && audioBeans.size() > 0) {
            if (!Constant.SORT_SIZE_AUDIO) {
                Constant.SORT_SIZE_AUDIO = true;
            } else {
                Constant.SORT_SIZE_AUDIO = false;
            }

            audioBeans.remove(adBean);
            Collections.sort(audioBeans, new Comparator<AudioBean>() {
                @Override
                public int compare(AudioBean o1, AudioBean o2) {
                    int result = (int) (o1.getFileSize() - o2.getFileSize());

                    return return_sort(result, Constant.SORT_SIZE_AUDIO);
                }
            });
            Constant.MUSIC_BEAN = audioBeans;
            // Rebuilds the adapter, which may request a feed ad again and insert a new ad row.
            initRecyclerView();

        }
    }


    /**
     * Flips the date flag after clearing the others: when it is on, larger date values come first;
     * when it is off, smaller ones come first.
     */
    private void sort_date() {
        Constant.SORT_SIZE_AUDIO = false;
        Constant.SORT_NAME_AUDIO = false;
        if (audioBeans != null && audioBeans.size() > 0) {
            if (!Constant.SORT_DATE_AUDIO) {
                Constant.SORT_DATE_AUDIO = true;
            } else {
                Constant.SORT_DATE_AUDIO = false;
            }

            audioBeans.remove(adBean);
            Collections.sort(audioBeans, new Comparator<AudioBean>() {
                @Override
                public int compare(AudioBean o1, AudioBean o2) {
                    int result = (int) (Long.parseLong(o1.getDate()) - Long.parseLong(o2.getDate()));
                    return return_sort(result, Constant.SORT_DATE_AUDIO);
                }
            });
            Constant.MUSIC_BEAN = audioBeans;
            initRecyclerView();

        }
    }


    /**
     * Flips the name flag after clearing the others; because the comparator passes the negated
     * flag, on gives ascending title order and off gives descending.
     */
    private void sort_name() {
        Constant.SORT_SIZE_AUDIO = false;
        Constant.SORT_DATE_AUDIO = false;
        if (audioBeans != null && audioBeans.size() > 0) {
            if (!Constant.SORT_NAME_AUDIO) {
                Constant.SORT_NAME_AUDIO = true;
            } else {
                Constant.SORT_NAME_AUDIO = false;
            }

            audioBeans.remove(adBean);
            Collections.sort(audioBeans, new Comparator<AudioBean>() {
                @Override
                public int compare(AudioBean o1, AudioBean o2) {

                    int result = o1.getTitle().compareTo(o2.getTitle()); //升序
                    return return_sort(result, !Constant.SORT_NAME_AUDIO);
                }
            });
            Constant.MUSIC_BEAN = audioBeans;
            initRecyclerView();

        }
    }


    /**
     * Receives the service once bound. On the first connection it stores the service in Constant
     * and restores the last playing position; on every connection it installs the callbacks that
     * update the bottom bar.
     */
    class ConnectionService implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (myService == null) {
                myService = ((ServiceMusic.MyBinder) service).getMyService();
                Constant.MUSIC_SERVICE = myService;

                //恢复正在播放的位置
                if (audioBeans != null && audioBeans.size() > 0) {
                    // The saved position is restored only if it is in range and the title there
                    // still matches the saved name, so a list that has changed since gives no
                    // restore. For example, position 2 with saved name "X" is restored only when
                    // item 2's title is "X".
                    if (Constant.MUSIC_POSITION != -1 && Constant.MUSIC_POSITION < audioBeans.size() && !TextUtils.isEmpty(Constant.MUSIC_NAME)) {
                        if (audioBeans.get(Constant.MUSIC_POSITION).getTitle().equals(Constant.MUSIC_NAME)) {
                            myService.setMusicPosition(Constant.MUSIC_POSITION);
                            setBitmapAndText();
                        }
                    }
                }
            }
            LogK.e("Constant.MUSIC_POSITION=" + Constant.MUSIC_POSITION);
            //设置播放状态变化监听
            myService.setOnMediaPlayerStateChange(new ServiceMusic.MediaPlayerStateChange() {
                @Override
                public void toPlayFinish() {
                    // Playback ended: shows a finished label and the play icon, and stops the
                    // spin.
                    tvMusicName.setText("播放完成");
                    ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                    ivAudioStart.setTag("player_ic_action_play_arrow");
                    ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));
                    ivBottomMusicIcon.clearAnimation();

                }

                @Override
                public void toMusicUpOrNext(Bitmap bitmap, final String name) {
                    // Posted to the UI thread before any view is touched.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvMusicName.setText(name);
                            ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_pause));
                            startAnimation();

                        }
                    });


                }

                @Override

                public void toStart(boolean play) {
                    // true means playback started: pause icon and spin. false means paused: play
                    // icon, no spin, and Ad_Screen_Utils is initialised for this activity.
                    if (play) {


                        ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_pause));
                        ivAudioStart.setTag("player_ic_action_pause");
                        ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));
                        startAnimation();
                    } else {

                        ivBottomMusicIcon.clearAnimation();
                        ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                        ivAudioStart.setTag("player_ic_action_play_arrow");
                        ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentDivIconColor));

                        new Ad_Screen_Utils().init(Activity_MusicScan2.this);

                    }
                }

            });

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


    /**
     * Binds the service rather than starting it; BIND_AUTO_CREATE creates the service if it is not
     * already running.
     */
    public void startService() {
        Intent intent = new Intent();
        intent.setClass(this, ServiceMusic.class);
        bindService(intent, connectionService, BIND_AUTO_CREATE);
    }

    /**
     * Walks the running-service list for an entry whose class name equals className, stopping at
     * the first match; an empty list gives false.
     */
    private boolean isServiceRun(List<ActivityManager.RunningServiceInfo> mListServiceInfo, String className) {
        boolean isRun = false;
        int size = mListServiceInfo.size();
        for (int i = 0; i < size; i++) {
            if (className.equals(mListServiceInfo.get(i).service.getClassName())) {
                isRun = true;
                break;
            }
        }
        return isRun;
    }


    /**
     * Clears the reference before unbinding, so the timer falls back to the play icon and the
     * buttons show the toast.
     */
    public void stopService(View view) {
        myService = null;
        unbindService(connectionService);//解除服务绑定
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException for a connection that is not currently
        // bound, for example after stopService(View), so the call is wrapped.
        try {
            if (connectionService != null) {
                unbindService(connectionService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the periodic refresh so no more UI updates are posted after destruction.
        if (timer != null) {
            timer.cancel();
        }
        // Detaches the callbacks so the service no longer updates this activity's views.
        if (myService != null) {
            myService.setOnMediaPlayerStateChange(null);
        }

    }


    /**
     * Maps a raw comparison result to a fixed direction. With isMax false, a positive result gives
     * 1 and a negative one -1, so ascending order. With isMax true the signs flip, so descending
     * order. Equal keys give 0, so they keep their order.
     */
    private int return_sort(int result, boolean isMax) {
        if (result == 0)
            return 0;
        if (!isMax) {
            if (result > 0)
                return 1;
            else
                return -1;
        } else {
            if (result > 0)
                return -1;
            else
                return 1;
        }
    }

}
