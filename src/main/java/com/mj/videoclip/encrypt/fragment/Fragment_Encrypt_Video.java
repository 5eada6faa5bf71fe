/*
 * Lists the videos stored in the app's own "Video" folder, imports picked videos into it, plays
 * them and exports them out. The list is rebuilt by getFile when onPermissionsResult receives code
 * 1002, which is requested from initData, onResume and the permission panel button. getFile fills
 * the static sysVideoList, which backs a new adapter. Tapping a row copies that list into
 * Constant.videoInfolist and opens Activity_Video at the tapped position. Import checks
 * storage-write permission itself, showing a consent dialog before asking. It then moves the
 * picked videos in and queues reloads through the handler.
 */
package com.mj.videoclip.encrypt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.encrypt.adapter.EncryptVideoAdapter;
import com.mj.videoclip.encrypt.bean.PhotoBean;
import com.mj.videoclip.utils.CustomLoadMoreView;
import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.utils.WyFileUtil;
import com.mj.videoclip.video.activity.Activity_Video;
import com.mj.videoclip.video.bean.VideoInfo;
import com.mj.videoclip.video.utils.GlideEngine;
import com.mj.videoclip.video.utils.SDUtils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.base.VBaseFragment;
import com.yl.vlibrary.utils.PermissionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Encrypt_Video extends VBaseFragment implements View.OnClickListener {
    RecyclerView recyclerView;
    /**
     * Raw directory listing from the last getFile call.
     */
    private List<File> files;
    private List<PhotoBean> photoList = null;
    /**
     * Static, so it is shared by every instance and outlives the fragment. getFile swaps in a new
     * list each time; this list is the adapter's data and the source copied for the player.
     */
    public static List<VideoInfo> sysVideoList;
    /**
     * Subfolder name given to WyFileUtil for creating, listing and importing.
     */
    private String filePkgName = "Video";
    TextView tvImport;
    /**
     * Visible while the file-manager permission is missing; onResume reads it to tell whether the
     * list still needs loading.
     */
    LinearLayout ll_permission;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_encrypt_video;
    }

    /**
     * If the permission was granted while the screen was away but the panel still shows, the list
     * was never loaded, so the 1002 request is repeated.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(XXPermissions.isGranted(getActivity(),LConstant.getFileManagerPermission())&&ll_permission.getVisibility()==View.VISIBLE)
        requestPermission(new String[]{LConstant.getFileManagerPermission()}, 1002, true,true,"为了获取本地的加密文件，我们需要您的文件管理权限，请点击立即申请按钮进行权限申请。");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Binds the views, initialises the ad helper and makes sure the folder exists. It then loads
     * the list through code 1002 if the permission is already granted, or shows the panel
     * otherwise.
     */
    @Override
    public void initData(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        ll_permission = view.findViewById(R.id.ll_permission);
        tvImport = view.findViewById(R.id.tv_import);
        tvImport.setOnClickListener(this);
        Ad_Screen_Utils adScreenUtils = new Ad_Screen_Utils();
        adScreenUtils.init(getActivity());
        WyFileUtil.createFliePKG(getActivity(), filePkgName);
        view.findViewById(R.id.tv_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermisss();
            }
        });
        if(XXPermissions.isGranted(getActivity(),LConstant.getFileManagerPermission())) {
            ll_permission.setVisibility(View.GONE);
            requestPermission(new String[]{LConstant.getFileManagerPermission()}, 1002, true, true, "为了获取本地的加密文件，我们需要您的文件管理权限，请点击立即申请按钮进行权限申请。");
        }else{
            ll_permission.setVisibility(View.VISIBLE);
        }
    }

    private void requestPermisss(){
        // Differs from the requests in initData and onResume only in its fourth argument, false
        // instead of true.
        requestPermission(new String[]{LConstant.getFileManagerPermission()}, 1002, true, false, "为了获取本地的加密文件，我们需要您的文件管理权限，请点击立即申请按钮进行权限申请。");
    }

    /**
     * Rebuilds sysVideoList from the folder. Each entry must be non-null, exist, be a regular file
     * and have a name ending in "mpg". For example, "trip.mp4mpg" is shown as "trip.mp4", while a
     * subfolder or a name without the suffix is skipped. A null or empty listing still reaches
     * initRecyclerView and shows an empty list.
     */
    private void getFile() {
        photoList = new ArrayList<>();
        sysVideoList = new ArrayList<>();
        files = WyFileUtil.getAllFile(new File(WyFileUtil.getAppNamePath(getActivity(), filePkgName)));
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i) != null && new File(files.get(i).getPath()).exists() && new File(files.get(i).getPath()).isFile()) {
                    VideoInfo videoInfo = new VideoInfo();
                    String name = files.get(i).getName();
                    // Encrypted files carry an extra "mpg" suffix, stripped for display
                    if (name.endsWith("mpg")) {
                        if (!TextUtils.isEmpty(name) && name.endsWith("mpg")) {
                            name = name.substring(0, name.length() - 3);
                        }
                        videoInfo.setDisplayName(name);
                        videoInfo.setPath(files.get(i).getPath());
                        // The type comes from the full stored path, suffix included.
                        videoInfo.setType(WyFileUtil.getFileType(files.get(i).getPath()));
                        sysVideoList.add(videoInfo);
                    }
                }

            }
        }
        initRecyclerView();
    }

    /**
     * A new adapter is built on every reload, so the listeners are attached again each time.
     * loadMoreEnd marks the list as complete because all entries load at once.
     */
    private void initRecyclerView() {
        EncryptVideoAdapter mAdapter = new EncryptVideoAdapter(R.layout.item_encrypt_video);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, mAdapter);
        mAdapter.setNewData(sysVideoList);
        mAdapter.loadMoreEnd();
        initOnClick(mAdapter);
    }

    private void initOnClick(EncryptVideoAdapter mAdapter) {

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds new VideoInfo objects holding the path, display name and title of every
                // entry, so the player receives separate objects rather than the adapter's own.
                List<VideoInfo> list = new ArrayList<>();
                for (int i = 0; i < sysVideoList.size(); i++) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setPath(sysVideoList.get(i).getPath());
                    videoInfo.setDisplayName(sysVideoList.get(i).getDisplayName());
                    videoInfo.setTitle(sysVideoList.get(i).getTitle());
                    list.add(videoInfo);
                }
                Intent intent = null;
                // The player is opened only on API 26 and above; below it the tap does nothing.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(getActivity(), Activity_Video.class);
                    intent.putExtra("intent_type", "videoScan");
                    intent.putExtra("file_path", mAdapter.getData().get(position).getPath());
                    intent.putExtra("file_name", mAdapter.getData().get(position).getDisplayName());
                    // The list travels through the static Constant.videoInfolist rather than the
                    // intent, with position as the index of the tapped row.
                    Constant.videoInfolist = list;
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_export) {
                        try {

                            // Moves the video to the shared "/images" folder, then deletes the
                            // stored copy. A move that copied nothing (the name is taken there, or
                            // the copy failed) keeps the stored copy and says so.
                            if (WyFileUtil.moveData(getActivity(), new File(mAdapter.getData().get(position).getPath())
                                    , new File(SDUtils.getSDCardPath() + "/images"), false, false).isEmpty()) {
                                Toast.makeText(getActivity(), "导出失败", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Reached only when the move returned something; the stored copy is
                            // then deleted and the row removed from the adapter.
                            new File(mAdapter.getData().get(position).getPath()).delete();


                            Toast.makeText(getActivity(), "导出成功，请前往我的相册查看", Toast.LENGTH_LONG).show();
                            mAdapter.remove(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        });

    }


    /**
     * Casts context to Activity, so callers must pass an Activity; both callers here pass
     * getActivity(). Shows only videos, up to nine, and moves each picked video into the folder
     * named by _filePkgName.
     */
    private void selectorPhoto(Context context, final String _filePkgName) {
        EasyPhotos.createAlbum((Activity) context, false, false, GlideEngine.getInstance())
                .setFileProviderAuthority(context.getPackageName() + ".provider")
                .setCount(9)
                .setPuzzleMenu(false)
                .filter("video")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos.size() == 0)
                            return;
                        Uri[] uris = new Uri[photos.size()];
                        for (int i = 0; i < photos.size(); i++) {
                            uris[i] = Uri.fromFile(new File(photos.get(i).path));
                        }
                        for (int i = 0; i < photos.size(); i++) {
                            WyFileUtil.moveData(getActivity(), new File(photos.get(i).path)
                                    , new File(WyFileUtil.getAppNamePath(getActivity(), _filePkgName)), false, true);
                            // One reload message is sent per file, so N picked videos rebuild the
                            // list N times; the final message after the loop shows the toast.
                            handler.sendEmptyMessage(0);
                        }
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The no-argument constructor binds to the looper of the thread that builds the fragment. A
     * what of 0 reloads the list, and 1 shows the import toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    getFile();
                    break;
                case 1:
                    Toast.makeText(getActivity(), "加密成功，请手动删除原视频。", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * If storage-write permission is already granted, the picker opens at once. Otherwise a dialog
     * that cannot be dismissed by back or outside taps explains the need. Only a positive answer
     * leads to the permission request, and the picker opens only when every requested permission
     * was granted.
     */
    @Override
    public void onClick(View view) {
        if(XXPermissions.isGranted(getActivity(),LConstant.getStoreWritePermission())){
            selectorPhoto(getActivity(),filePkgName);
        }else {
            final PermissionDialog permissionDialog = new PermissionDialog(getActivity(), "request_per", "权限申请", "为了获取您的本地文件进行视频加密，我们需要您的文件存储权限用于读取本地文件列表，请同意授权。", new PermissionDialog.Listener_Result() {
                @Override
                public void success(boolean result) {
                    if(result){
                        XXPermissions.with(getActivity()).permission(LConstant.getStoreWritePermission()).request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if(all){
                                  selectorPhoto(getActivity(),filePkgName);
                                }else{
                                    // On a partial grant the picker stays closed and only this
                                    // toast appears.
                                    Toast.makeText(getActivity(),"请允许存储权限",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            });
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.setCancelable(false);
            permissionDialog.show();
        }

    }

    /**
     * Dispatches by request code. 1001 opens the picker; 1002 syncs the panel with the permission
     * state and then reloads the list, even if the permission was refused.
     */
    @Override
    protected void onPermissionsResult(int requestCode){
        super.onPermissionsResult(requestCode);
        switch (requestCode){
            case 1001:

                selectorPhoto(getActivity(),filePkgName);

                break;
            case 1002:
               if(XXPermissions.isGranted(getActivity(), LConstant.getFileManagerPermission())) {
                   ll_permission.setVisibility(View.GONE);
               }else{
                   ll_permission.setVisibility(View.VISIBLE);
               }
                 getFile();
                break;
        }
    }
}
