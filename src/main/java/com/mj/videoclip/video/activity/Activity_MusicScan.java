/*
 * Lists the audio files found on the device and lets the user play, favorite, delete and sort
 * them, with a bottom bar showing the current track's cover, title and play/pause state. Once
 * storage permission is granted, it scans the files, orders them by the static sort flags in
 * Constant, binds ServiceMusic and publishes the same list through Constant.MUSIC_BEAN and
 * sys_list. Playback positions reported by the service are looked up in that list. The bar is
 * refreshed by the service's state callback and by a timer that polls the service every few
 * seconds. Each sort choice flips a flag, re-sorts the list in place and rebuilds the adapter, and
 * a feed ad may be inserted into the list as an extra entry.
 */
package com.mj.videoclip.video.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.mj.videoclip.video.adapter.MusicScanAdapter;
import com.mj.videoclip.video.bean.AudioBean;
import com.mj.videoclip.video.service.ServiceMusic;
import com.mj.videoclip.video.utils.FileMusicScanManager;
import com.siberiadante.customdialoglib.BottomPopupWindow;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.ad.LoopAd;
import com.yl.vlibrary.ad.util.ADUtils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.GlideLoadUtils;
import com.yl.vlibrary.utils.LogK;
import com.yl.vlibrary.utils.PermissionManager;
import com.yl.vlibrary.utils.ThemeUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Activity_MusicScan extends VBaseActivity implements View.OnClickListener {
    /**
     * Static alias of the list the adapter shows. After initRecyclerView it refers to the same
     * object as audioBeans, so inserting the ad entry or removing a row changes both.
     */
    public static List<AudioBean> sys_list;
    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recyclerView;
    ImageView ivBottomMusicIcon;
    TextView tvMusicName;

    ImageView ivAudioUp;

    ImageView ivAudioStart;
    ImageView ivAudioNext;
    TextView tvPermission;
    TextView tvRight;
    int page = 1;
    CardView cardview;
    RelativeLayout rlVideo;
    LinearLayout llBottom;
    LinearLayout llNoData;
    FrameLayout mBannerContainer;
    RelativeLayout relativeTitle;
    /**
     * Taken from Constant.MUSIC_SERVICE when an earlier binding left one there, otherwise set in
     * onServiceConnected. Null means every playback control shows a toast instead of acting.
     */
    private ServiceMusic myService;
    private ConnectionService connectionService;
    /**
     * Scanned songs in display order. The list is sorted in place and is also handed to
     * Constant.MUSIC_BEAN.
     */
    private List<AudioBean> audioBeans;

    /**
     * Set up in a field initializer, so it runs when the activity object is constructed, before
     * any lifecycle callback.
     */
    private DaoSession daoSession = new MyApplication().getDaoSession();
    private FavoriteMusicDao favoriteMusicDao = daoSession.getFavoriteMusicDao();
    private MusicScanAdapter mAdapter;
    /**
     * Last ad entry inserted by init_sys_list. It is kept so each sort can take it out of the list
     * by identity before comparing titles, dates or sizes.
     */
    private AudioBean adBean;

    @Override
    protected int intiLayout() {
        return R.layout.activity_audio_scan_layout;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        ivBottomMusicIcon = findViewById(R.id.iv_bottom_music_icon);
        tvMusicName = findViewById(R.id.tv_music_name);
        ivAudioUp = findViewById(R.id.iv_audio_up);
        tvPermission = findViewById(R.id.tv_permission);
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
        tvTitle.setText("播放音乐");

        tvRight.setText("排序");
        ThemeUtils.RenderIcon(ivBack, getResources().getColor(R.color.ylTitleBarTitleColor));
        ThemeUtils.RenderIcon(ivAudioUp, getResources().getColor(R.color.ylContentIconColor));
        ThemeUtils.RenderIcon(ivAudioNext, getResources().getColor(R.color.ylContentIconColor));
        ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentIconColor));
    }

    @Override
    protected void initData() {
        // The scan and the service binding wait for onPermissionsResult, so nothing touches
        // storage before this request completes.
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1001, true, false,
                "音频播放功能需要读取您的音频信息，为了获取可播放的音频文件，我们需要您的存储权限，请点击确定进行授权");
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        // The connection must exist before startService passes it to bindService.
        connectionService = new ConnectionService();

        // Scanning comes before binding so onServiceConnected can check the saved position against
        // a filled audioBeans.
        setAudioList();
        startService();
        // Reuses a service bound earlier, so the bar can update before this activity's own binding
        // completes.
        if (Constant.MUSIC_SERVICE != null) {
            myService = (ServiceMusic) Constant.MUSIC_SERVICE;
        }

        // The banner is requested only when the "GMBannerAd" check passes. Its tag "musicscan" is
        // the same one onPause cancels.
        if (new ADUtils("GMBannerAd", this).regex()) {
            new Ad_Feed_Utils().show_ad(this, mBannerContainer, "musicscan", 16);
        } else {
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the bar on every return to the screen. Without a service it falls back to the
        // play icon, and the tag is kept in step with the drawable.
        if (myService != null) {
            setBitmapAndText();
        } else {
            ivAudioStart.setTag("player_ic_action_play_arrow");
            ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
            ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentIconColor));
        }
        // Has no effect after the first call, because the timer task already exists.
        startTimerTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the banner feed request started under the "musicscan" tag in
        // onPermissionsResult.
        Ad_Feed_Utils.cancelTag("musicscan");
    }

    TimerTask task = null;
    Timer timer;
    /**
     * Polling period in seconds. It is multiplied by 1000 when scheduling, so 3 gives a 3000 ms
     * period.
     */
    long time = 3;


    /**
     * Only one timer is created. The null check stops each onResume from stacking another timer.
     * onDestroy cancels the task and its timer and sets the task back to null.
     */
    public void startTimerTask() {
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs its task on a background thread, so the view updates are posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (myService != null) {
                                setBitmapAndText();
                            } else {
                                ivAudioStart.setTag("player_ic_action_play_arrow");
                                ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                                ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentIconColor));
                            }
                        }
                    });

                }
            };
            timer = new Timer();
            // The first run happens immediately and then repeats every time * 1000 ms until
            // onDestroy cancels the timer.
            timer.schedule(task, 0, time * 1000); //延迟0ms后执行，每time秒执行一次
        }
    }

    /**
     * Syncs the bottom bar with the service: the cover image, then the title and play/pause icon
     * for the service's current position. The service must be non-null; callers check this first.
     */
    private void setBitmapAndText() {
        try {
            // The bitmap is fetched on the calling thread, and only the image update is posted to
            // the UI thread. A missing cover falls back to the default icon, tinted with the theme
            // color.
            final Bitmap bitmap = myService.getBitmap();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bitmap != null) {
                        GlideLoadUtils.loadResource(Activity_MusicScan.this, bitmap, R.mipmap.image_music_bottom, ivBottomMusicIcon);
                        ThemeUtils.clearFilter(ivBottomMusicIcon);
                    } else {
                        ivBottomMusicIcon.setImageResource(R.mipmap.image_music_bottom);
                        ThemeUtils.RenderIcon(ivBottomMusicIcon, getResources().getColor(R.color.ylContentIconColor));
                    }
                }
            });
            // A position of -1 means nothing is selected, and in that case the title and icon are
            // left unchanged.
            int position = myService.getMusicPosition();
            if (position > -1) {
                // The service's position indexes Constant.MUSIC_BEAN, which is the same list the
                // adapter shows, including any ad entry at index 1.
                String name = Constant.MUSIC_BEAN.get(position).getTitle();
                tvMusicName.setText(name);
                // The tag is set to match the drawable's name, so code that reads the tag sees the
                // same state the icon shows.
                if (myService.isPlaying()) {
                    ivAudioStart.setTag("player_ic_action_pause");
                    ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_pause));
                    ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentIconColor));
                } else {
                    ivAudioStart.setTag("player_ic_action_play_arrow");
                    ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                    ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentIconColor));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills audioBeans from the scanner and orders it with the first sort flag that is set: date,
     * then name, then size. When no flag is set, the scan order is reversed.
     */
    private void setAudioList() {
        audioBeans = FileMusicScanManager.getInstance().scanMusic(this);
        if (audioBeans != null && audioBeans.size() > 0) {
            llNoData.setVisibility(View.GONE);
            // Each branch ends in initRecyclerView, so the adapter is only created when at least
            // one song exists.
            if (Constant.SORT_DATE_AUDIO) {
                Collections.sort(audioBeans, new Comparator<AudioBean>() {
                    @Override
                    public int compare(AudioBean o1, AudioBean o2) {
                        // Dates are stored as strings and parsed to long. The flag is true in this
                        // branch, so return_sort puts the larger date value first.
                        Long result = Long.parseLong(o1.getDate()) - Long.parseLong(o2.getDate());
                        return return_sort(result.intValue(), Constant.SORT_DATE_AUDIO);
                    }
                });
                initRecyclerView();
            } else if (Constant.SORT_NAME_AUDIO) {
                Collections.sort(audioBeans, new Comparator<AudioBean>() {
                    @Override
                    public int compare(AudioBean o1, AudioBean o2) {
                        int result = o1.getTitle().compareTo(o2.getTitle());
                        // Passes the negated flag, which is false here, so titles sort in
                        // ascending compareTo order. sort_name relies on the same inversion.
                        return return_sort(result, !Constant.SORT_NAME_AUDIO);
                    }
                });
                initRecyclerView();
            } else if (Constant.SORT_SIZE_AUDIO) {
                Collections.sort(audioBeans, new Comparator<AudioBean>() {
                    @Override
                    public int compare(AudioBean o1, AudioBean o2) {
                        long result = o1.getFileSize() - o2.getFileSize();
                        // The flag is true here, so the larger file sorts first.
                        return return_sort(((int) result), Constant.SORT_SIZE_AUDIO);

                    }
                });
                initRecyclerView();
            } else {
                Collections.reverse(audioBeans);
                initRecyclerView();
            }
            // Published only for a non-empty list. With no songs, MUSIC_BEAN keeps whatever it
            // held before.
            Constant.MUSIC_BEAN = audioBeans;
        } else {
            // An empty or null scan leaves only the no-data view and builds no adapter.
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh adapter on each call, including after every sort, and then asks for a list ad
     * again.
     */
    private void initRecyclerView() {
        sys_list = audioBeans;

        // When the adapter reports success, the list scrolls back to the top.
        mAdapter = new MusicScanAdapter(R.layout.item_music_scan, this, new MusicScanAdapter.Listener() {
            @Override
            public void success() {
                recyclerView.scrollToPosition(0);
            }
        });


        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);

        mAdapter.setNewData(sys_list);
        // The whole list is set at once, so load-more is ended right away and no further pages are
        // requested.
        mAdapter.loadMoreEnd();
        initOnClick(mAdapter);

        // Suppresses the list ad when the current feed ID is longer than 7 characters and ends in
        // "0". For example, an 8-character ID ending in "0" disables it, while any ID of 7
        // characters or fewer keeps it on.
        String currentFeedID = LoopAd.getCurrentFeedID();
        boolean is_open_ad = true;
        if (!TextUtils.isEmpty(currentFeedID)) {
            if (currentFeedID.length() > 7) {
                if (currentFeedID.endsWith("0")) {
                    is_open_ad = false;
                }
            }
        }
        // The list ad needs the "GMNativeAd" check to pass, an active network and the feed-ID test
        // above, all together.
        if (new ADUtils("GMNativeAd", this).regex() && AppUtil.connectStatus(MyApplication.getContext()) && is_open_ad) {
            Ad_Feed_Utils ad_utils = new Ad_Feed_Utils();
            ad_utils.get_ad(this, 16, new Ad_Feed_Utils.ListenerAD() {
                @Override
                public void success(TTFeedAd ad) {
                    // Runs only on success. With no ad, the list stays as it is.
                    init_sys_list(ad);
                }
            }, "list_audio");
        }
    }

    /**
     * Puts the ad entry at index 1, right after the first song. setAudioList only builds the list
     * when it is non-empty, so index 1 is always a valid insert point. Because the list is shared,
     * every later song index, including those seen by Constant.MUSIC_BEAN, moves up by one. The
     * sorts take the ad entry out before comparing, since it has no title or date, and the rebuild
     * after them asks for a new one.
     */
    private void init_sys_list(TTFeedAd ad) {

        if (ad != null) {
            sys_list = audioBeans;
            AudioBean audioBean = new AudioBean();
            audioBean.setAd_type("ad");
            audioBean.setAd(ad);
            adBean = audioBean;
            sys_list.add(1, audioBean);
            mAdapter.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * Click positions are adapter indices. They match the indices of audioBeans and MUSIC_BEAN
     * because all three share one list.
     */
    private void initOnClick(final MusicScanAdapter mAdapter) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row plays that row, the same as the "play" item in the more sheet.
                startMusic(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int id = view.getId();
                // The more button opens a bottom sheet with play, favorite and delete entries. The
                // final position lets each entry act on the row that was tapped.
                if (id == R.id.iv_more) {
                    String title = mAdapter.getData().get(position).getTitle();
                    new BottomPopupWindow(Activity_MusicScan.this)
                            .builder()
                            .setTitle(title, getResources().getColor(R.color.text_color), 16)
                            .setCancelable(false)
                            .setCanceled(true)
                            .addSheetItem("播放", getResources().getColor(R.color.blue),16, new BottomPopupWindow.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    startMusic(position);
                                }
                            })
                            .addSheetItem("收藏", getResources().getColor(R.color.blue), 16, new BottomPopupWindow.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    favorite(position, mAdapter);
                                }
                            })
                            .addSheetItem("删除", getResources().getColor(R.color.blue), 16, new BottomPopupWindow.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Passes both the base adapter and the typed adapter.
                                    // deleteFile reads the size from the first and removes the row
                                    // through the second.
                                    deleteFile(adapter, position, mAdapter);
                                }
                            })
                            .show();
                } else if (id == R.id.iv_favorite) {
                    // The heart icon toggles the favorite state without opening the sheet.
                    favorite(position, mAdapter);
                }
            }
        });
    }

    /**
     * Toggles a row's favorite state. The bean's flag is flipped and its row redrawn before the
     * database call, and an exception from the DAO is only printed.
     */
    private void favorite(final int position, final MusicScanAdapter mAdapter) {
        boolean favorite = mAdapter.getData().get(position).isFavorite();
        final AudioBean bean = mAdapter.getData().get(position);
        if (favorite) {
            try {
                bean.setFavorite(false);
                mAdapter.notifyItemChanged(position);
                QueryBuilder<FavoriteMusic> queryBuilder = favoriteMusicDao.queryBuilder();
                // Deletes by path, so every stored favorite with that path is removed, duplicates
                // included.
                queryBuilder.where(FavoriteMusicDao.Properties.Path.eq(bean.getPath())).buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                bean.setFavorite(true);
                mAdapter.notifyItemChanged(position);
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
                // Stores a copy of the song's fields keyed by its path, which is the same key the
                // delete above matches on.
                favoriteMusicDao.insert(music);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both playback calls use the adapter position as the service's index.
     */
    private void startMusic(int position) {
        if (myService == null) {
            Toast.makeText(this, "暂无可播放音乐", Toast.LENGTH_SHORT).show();
            return;
        }
        // The current playing state is passed as the second argument, so the service knows whether
        // music was already playing when the new track was chosen.
        if (myService.isPlaying()) {
            myService.start_music_to_position(position, true);
        } else {
            myService.start_music_to_position(position, false);
        }
    }

    /**
     * Deletes only after the user confirms. The adapter row is removed only if File.delete()
     * returned true; if that row was playing, the song that takes its place plays next.
     */
    private void deleteFile(final BaseQuickAdapter adapter, final int position, final MusicScanAdapter mAdapter) {
        CustomCancelDialog deleteDialog = new CustomCancelDialog(this, "确认删除音乐? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    // The path is read before deletion. It is also used later for the media-store
                    // rescan.
                    File file = new File(mAdapter.getData().get(position).getPath());
                    boolean delete = file.delete();
                    // On Android 11 and later a failed delete triggers a request for all-files
                    // access, and the delete is retried only after it is granted. A denial does
                    // nothing.
                    if (!delete && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        PermissionManager.requestPermission(LConstant.getAllFilePermission(), "该文件位于公共存储目录，删除该文件需要全部文件访问权限，请授权该权限。", new PermissionManager.PermissionCallBack() {
                            @Override
                            public void onGranted() {
                                boolean delete1 = file.delete();
                                // The rescan runs whether or not the retry succeeded.
                                updateGallery(mAdapter.getData().get(position).getPath());
                                // The row is removed only when the retry deleted the file. The
                                // rows after it are rebound so their positions stay correct.
                                if (delete1 && adapter.getData().size() > 0) {
                                    mAdapter.remove(position);
                                    mAdapter.notifyItemRemoved(position);
                                    mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                                    Toast.makeText(Activity_MusicScan.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    // MUSIC_POSITION is compared with the adapter position, so it
                                    // only matches when both count the ad entry the same way.
                                    if (Constant.MUSIC_POSITION == position && myService != null) {
                                        // Moves the service back one place before
                                        // start_next_music, so that call works relative to
                                        // position - 1, the row just above the deleted one.
                                        myService.setMusicPosition(position - 1);
                                        myService.start_next_music();
                                    }
                                }
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                        // Returning here keeps the non-retry branch below from running a second
                        // time on the permission path.
                        return;
                    }
                    // Below Android 11, or when the first delete succeeded, the media store is
                    // rescanned at once.
                    updateGallery(mAdapter.getData().get(position).getPath());
                    if (delete && adapter.getData().size() > 0) {
                        mAdapter.remove(position);
                        mAdapter.notifyItemRemoved(position);
                        mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                        Toast.makeText(Activity_MusicScan.this, "删除成功", Toast.LENGTH_SHORT).show();
                        if (Constant.MUSIC_POSITION == position && myService != null) {
                            myService.setMusicPosition(position - 1);
                            myService.start_next_music();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * Asks the system media scanner to rescan this path, so the media store reflects the change.
     * No MIME type or completion callback is given.
     */
    private void updateGallery(String filename) {
        MediaScannerConnection.scanFile(this, new String[]{filename}, null, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each playback button shows the same toast and returns while no service is available.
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
        } else if (id == R.id.tv_right) {

            // Opens the sort menu under the title bar, aligned to the right edge of the screen.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;

            CustomOptionPw customOptionPw = new CustomOptionPw(this, listener());
            // Example: on a 1080-pixel-wide screen with a 400-pixel popup, xOffset is 680, so the
            // popup's right edge sits at the screen edge. It is shown 2 pixels below the title
            // bar.
            int xOffset = width - customOptionPw.getWidth();
            customOptionPw.showAsDropDown(relativeTitle, xOffset, 2);

        }

    }

    /**
     * The menu reports its choice as a string: "1" sorts by name, "2" by date and "3" by size. Any
     * other value is ignored.
     */
    private CustomOptionPw.Success listener() {
        return new CustomOptionPw.Success() {
            @Override
            public void Success(String value) {
                switch (value) {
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
     * Sorts by size, or reverses the size order on a repeat tap. The other two flags are cleared
     * first, so a size tap after a date sort always starts with larger files first.
     */
    private void sort_size() {

        // These flags are cleared even when the list is empty and the method returns early.
        Constant.SORT_DATE_AUDIO = false;
        Constant.SORT_NAME_AUDIO = false;
        if (audioBeans == null) {
            return;
        }
        if (audioBeans.size() <= 0) {
            return;
        }
        // Flips the flag: the first tap gives true (largest first), the next gives false (smallest
        // first). When it ends false, no flag is set, and the next setAudioList falls back to
        // reversed scan order.
        if (!Constant.SORT_SIZE_AUDIO) {
            Constant.SORT_SIZE_AUDIO = true;
        } else {
            Constant.SORT_SIZE_AUDIO = false;
        }

        // Takes out the ad entry inserted by init_sys_list, if it is present. It has no size to
        // compare, and the rebuild below may insert a new one.
        audioBeans.remove(adBean);
        Collections.sort(this.audioBeans, new Comparator<AudioBean>() {
            @Override
            public int compare(AudioBean o1, AudioBean o2) {
                long result = o1.getFileSize() - o2.getFileSize();
                return return_sort(((int) result), Constant.SORT_SIZE_AUDIO);

            }
        });
        // Sorting in place keeps MUSIC_BEAN and sys_list pointing at the same reordered list.
        Constant.MUSIC_BEAN = audioBeans;
        // Replaces the adapter with the sorted list and asks for a fresh list ad.
        initRecyclerView();

    }

    /**
     * Same pattern as sort_size, using the parsed date strings. The first tap puts the largest
     * date value first, and the next tap reverses it.
     */
    private void sort_date() {

        Constant.SORT_SIZE_AUDIO = false;
        Constant.SORT_NAME_AUDIO = false;
        if (audioBeans == null) {
            return;
        }
        if (audioBeans.size() <= 0) {
            return;
        }
        if (!Constant.SORT_DATE_AUDIO) {
            Constant.SORT_DATE_AUDIO = true;
        } else {
            Constant.SORT_DATE_AUDIO = false;
        }

        audioBeans.remove(adBean);
        Collections.sort(this.audioBeans, new Comparator<AudioBean>() {
            @Override
            public int compare(AudioBean o1, AudioBean o2) {
                Long result = Long.parseLong(o1.getDate()) - Long.parseLong(o2.getDate());
                // Uses the flag as it stands, unlike sort_name, which negates it.
                return return_sort(result.intValue(), Constant.SORT_DATE_AUDIO);
            }
        });
        Constant.MUSIC_BEAN = audioBeans;
        initRecyclerView();

    }

    /**
     * Same pattern as sort_size, but because the comparator negates the flag, the first tap sorts
     * titles ascending and the second tap descending.
     */
    private void sort_name() {

        Constant.SORT_SIZE_AUDIO = false;
        Constant.SORT_DATE_AUDIO = false;
        if (audioBeans == null) {
            return;
        }
        if (audioBeans.size() <= 0) {
            return;
        }
        if (!Constant.SORT_NAME_AUDIO) {
            Constant.SORT_NAME_AUDIO = true;
        } else {
            Constant.SORT_NAME_AUDIO = false;
        }

        audioBeans.remove(adBean);
        Collections.sort(this.audioBeans, new Comparator<AudioBean>() {
            @Override
            public int compare(AudioBean o1, AudioBean o2) {

                int result = o1.getTitle().compareTo(o2.getTitle());
                // Negated flag: a true flag sends isMax false to return_sort, which gives
                // ascending compareTo order.
                return return_sort(result, !Constant.SORT_NAME_AUDIO);
            }
        });
        Constant.MUSIC_BEAN = audioBeans;
        initRecyclerView();

    }

    /**
     * Receives the ServiceMusic binder, stores the service in myService and
     * Constant.MUSIC_SERVICE, and sets the callback that keeps the bottom bar in step with
     * playback.
     */
    class ConnectionService implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A service already taken from Constant is kept, and the saved position is only
            // restored on a fresh binding.
            if (myService == null) {
                myService = ((ServiceMusic.MyBinder) service).getMyService();
                Constant.MUSIC_SERVICE = myService;
                if (audioBeans != null && audioBeans.size() > 0) {
                    // Restores the saved position only if it is in range and the title at that
                    // index still equals the saved name. For example, a saved position of 4 with a
                    // 3-song list is skipped, and so is a position whose title changed after a
                    // sort.
                    if (Constant.MUSIC_POSITION != -1 && Constant.MUSIC_POSITION < audioBeans.size() && !TextUtils.isEmpty(Constant.MUSIC_NAME) && audioBeans.get(Constant.MUSIC_POSITION).getTitle().equals(Constant.MUSIC_NAME)) {
                        myService.setMusicPosition(Constant.MUSIC_POSITION);
                        setBitmapAndText();
                    }
                }
            }
            LogK.e("Constant.MUSIC_POSITION=" + Constant.MUSIC_POSITION);
            // The callback is set on every connect, including when myService came from Constant,
            // so the service always reports to this activity.
            myService.setOnMediaPlayerStateChange(new ServiceMusic.MediaPlayerStateChange() {
                @Override
                public void toPlayFinish() {
                    tvMusicName.setText("播放完成");
                    ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                    ivAudioStart.setTag("player_ic_action_play_arrow");
                    ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentIconColor));
                }

                @Override
                public void toMusicUpOrNext(final Bitmap bitmap, final String name) {
                    // Track changes are posted to the UI thread before the title, pause icon and
                    // cover are updated.
                    Activity_MusicScan.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvMusicName.setText(name);
                            ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_pause));
                            ivAudioStart.setTag("player_ic_action_pause");
                            ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentIconColor));
                            if (bitmap != null) {
                                GlideLoadUtils.loadResource(MyApplication.getContext(), bitmap, R.mipmap.image_music_bottom, ivBottomMusicIcon);
                                ThemeUtils.clearFilter(ivBottomMusicIcon);

                            } else {
                                ivBottomMusicIcon.setImageResource(R.mipmap.image_music_bottom);
                                ThemeUtils.RenderIcon(ivBottomMusicIcon, getResources().getColor(R.color.ylContentIconColor));

                            }
                        }
                    });

                }

                @Override
                public void toStart(boolean start) {
                    if (start) {
                        ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_pause));
                        ivAudioStart.setTag("player_ic_action_pause");
                    } else {
                        ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                        ivAudioStart.setTag("player_ic_action_play_arrow");
                        Ad_Screen_Utils ad = new Ad_Screen_Utils();
                        ad.init(Activity_MusicScan.this);
                    }
                    ThemeUtils.RenderIcon(ivAudioStart, getResources().getColor(R.color.ylContentIconColor));
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }


    /**
     * Binds with BIND_AUTO_CREATE, which creates the service if it does not exist yet. The result
     * arrives in ConnectionService.
     */
    public void startService() {
        Intent intent = new Intent();
        intent.setClass(this, ServiceMusic.class);
        bindService(intent, connectionService, BIND_AUTO_CREATE);
    }

    /**
     * Scans the given service list for a matching class name and returns true on the first match.
     * An empty list returns false.
     */
    private boolean isServiceRun(List<ActivityManager.RunningServiceInfo> list, String className) {
        for (int i = 0; i < list.size(); i++) {
            if (className.equals(list.get(i).service.getClassName()))
                return true;
        }

        return false;
    }

    /**
     * Clears myService before unbinding, so the playback buttons fall back to the "no music"
     * toast.
     */
    public void stopService(View v) {
        myService = null;
        unbindService(connectionService);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed so the service stops calling back into this destroyed activity's
        // views.
        super.onDestroy();
        // Unbinding happens inside the try, so an exception from unbindService is caught, and the
        // timer cancel and the listener removal below it are then skipped.
        try {
            if (connectionService != null) {
                unbindService(connectionService);
            }

            if (task != null) {
                task.cancel();
                timer.cancel();
                task = null;
            }
            if (myService != null) {
                myService.setOnMediaPlayerStateChange(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a signed difference to -1, 0 or 1 for the sort comparators. With isMax true, a positive
     * result gives -1, so the larger element comes first (descending). With isMax false, the order
     * is ascending. Equal items (result == 0) give 0, so they keep their order. Example: sizes 500
     * and 300 give result = 200. With isMax true that returns -1, so the 500 entry sorts first.
     */
    private int return_sort(int result, boolean isMax) {
        if (result == 0) {
            return 0;
        }
        if (isMax) {
            if (result > 0) {
                return -1;
            } else {
                return 1;
            }
        } else {
            if (result > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
