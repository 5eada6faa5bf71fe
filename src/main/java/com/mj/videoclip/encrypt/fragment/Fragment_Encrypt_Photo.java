/*
 * Lists the photos stored in the app's own "Photo" folder, imports picked images into it, and
 * exports them back out. Listing depends on the file-manager permission: the list is rebuilt by
 * getFile when onPermissionsResult receives code 1002, and that code is requested from initData,
 * onResume and the permission panel button. The import button requests storage-write permission
 * with code 1001, and that result opens the album picker. Each picked file is moved into the
 * folder, and a handler message triggers a reload. Export moves an item to the shared "/images"
 * folder and removes it from the list.
 */
package com.mj.videoclip.encrypt.fragment;

import android.net.Uri;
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
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.adapter.EncryptPhotoAdapter;
import com.mj.videoclip.encrypt.bean.PhotoBean;
import com.mj.videoclip.utils.CustomLoadMoreView;
import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.utils.WyFileUtil;
import com.mj.videoclip.video.utils.GlideEngine;
import com.mj.videoclip.video.utils.SDUtils;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.base.VBaseFragment;
import com.yl.vlibrary.utils.GlideLoadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Encrypt_Photo extends VBaseFragment implements View.OnClickListener {
    RecyclerView recyclerView;
    /**
     * Raw directory listing from the last getFile call; only entries whose name ends in "mpg" make
     * it into photoList.
     */
    private List<File> photo;
    /**
     * Adapter data; getFile replaces it with a new list each time, so it stays null until the
     * first reload.
     */
    private List<PhotoBean> photoList = null;
    /**
     * Subfolder name given to WyFileUtil, both to create the folder and to resolve its path for
     * listing and importing.
     */
    private String filePkgName = "Photo";
    TextView tvImport;
    /**
     * Panel shown while the file-manager permission is missing; onResume also reads its visibility
     * to tell whether the list still needs loading.
     */
    LinearLayout ll_permission;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_encrypt_photo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Binds the views and makes sure the storage folder exists. If the permission is already
     * granted, it loads the list through request code 1002; otherwise it shows the permission
     * panel and waits for the user.
     */
    @Override
    public void initData(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        tvImport = view.findViewById(R.id.tv_import);
        ll_permission = view.findViewById(R.id.ll_permission);
        tvImport.setOnClickListener(this);
        // The folder is created here, before any listing or import in this fragment resolves its
        // path.
        WyFileUtil.createFliePKG(getActivity(), filePkgName);
        view.findViewById(R.id.tv_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermisss();
            }
        });
        if(XXPermissions.isGranted(getActivity(), LConstant.getFileManagerPermission())) {
            ll_permission.setVisibility(View.GONE);
            // Code 1002 matches the branch in onPermissionsResult that hides the panel and calls
            // getFile.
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
     * Handles a permission granted while the screen was away. If it is granted now but the panel
     * still shows, the list was never loaded, so the 1002 request is made again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(XXPermissions.isGranted(getActivity(),LConstant.getFileManagerPermission())&&ll_permission.getVisibility()==View.VISIBLE)
            requestPermission(new String[]{LConstant.getFileManagerPermission()}, 1002, true,true,"为了获取本地的加密文件，我们需要您的文件管理权限，请点击立即申请按钮进行权限申请。");
    }

    /**
     * Rebuilds photoList from the folder and hands it to a brand-new adapter. For example, a
     * stored "beach.jpgmpg" is shown as "beach.jpg", while a file not ending in "mpg" is skipped.
     * A null or empty listing still reaches initRecyclerView and leaves an empty list on screen.
     */
    private void getFile() {
        photoList = new ArrayList<>();
        photo = WyFileUtil.getAllFile(new File(WyFileUtil.getAppNamePath(getActivity(), filePkgName)));
        if (photo != null && photo.size() > 0) {
            for (int i = 0; i < photo.size(); i++) {
                PhotoBean photoBean = new PhotoBean();
                String name = photo.get(i).getName();
                // Encrypted files carry an extra "mpg" suffix, stripped for display
                if (!TextUtils.isEmpty(name) && name.endsWith("mpg")) {
                    photoBean.setName(name.substring(0, name.length() - 3));
                    photoBean.setPath(photo.get(i).getPath());
                    photoBean.setAbsolutePath(photo.get(i).getAbsolutePath());
                    // The type is taken from the full stored path, suffix included.
                    photoBean.setType(WyFileUtil.getFileType(photo.get(i).getPath()));
                    photoList.add(photoBean);
                }

            }
        }
        initRecyclerView();
    }

    /**
     * A new adapter is built on every reload, so the click listeners are attached again each time.
     * loadMoreEnd marks the list as complete because every entry is loaded at once.
     */
    private void initRecyclerView() {
        EncryptPhotoAdapter mAdapter = new EncryptPhotoAdapter(R.layout.item_encrypt_photo);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, mAdapter);
        mAdapter.setNewData(photoList);
        mAdapter.loadMoreEnd();
        initOnClick(mAdapter);
    }

    private void initOnClick(EncryptPhotoAdapter mAdapter) {

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the stored file's path straight to the image loader.
                GlideLoadUtils.loadResource(getActivity(), mAdapter.getData().get(position).getPath());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_export) {
                        try {

                            // Moves the file out to the "/images" folder first. A move that
                            // copied nothing (the name is taken there, or the copy failed) keeps
                            // the source in the list and says so.
                            if (WyFileUtil.moveData(getActivity(), new File(mAdapter.getData().get(position).getPath())
                                    , new File(SDUtils.getSDCardPath() + "/images"), false, false).isEmpty()) {
                                Toast.makeText(getActivity(), "导出失败", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Reached only when the move returned something; the stored file is
                            // then deleted and the row removed, with position referring to the
                            // adapter's current data.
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
     * Opens the album picker for up to nine images, with the original-image menu and without the
     * puzzle or clean menus. On a non-empty result, each picked file is moved into the Photo
     * folder, and a final message shows the success toast. A cancel does nothing.
     */
    private void selectorPhoto() {
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                .setFileProviderAuthority(getActivity().getPackageName() + ".provider")
                .setCount(9)
                .setOriginalMenu(true, true, null)//设置原图菜单
                .setPuzzleMenu(false)
                .setCleanMenu(false)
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
                                    , new File(WyFileUtil.getAppNamePath(getActivity(), filePkgName)), false, true);
                            // Each message rebuilds the whole list, so N picked files cause N
                            // reloads.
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
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the fragment. A what of 0 reloads the list, and 1 shows the import toast.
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
                    Toast.makeText(getActivity(), "加密成功，请手动删除原图片。", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Code 1001 matches the branch in onPermissionsResult that opens the picker.
        requestPermission(new String[]{LConstant.getStoreWritePermission()}, 1001, false, "为了获取您的本地文件进行图片加密，我们需要您的文件存储权限用于读取本地图片列表，请同意授权");
    }

    /**
     * Dispatches by request code. 1001 opens the picker; 1002 syncs the panel with the current
     * permission state and then reloads the list.
     */
    @Override
    protected void onPermissionsResult(int requestCode){
        super.onPermissionsResult(requestCode);
        switch (requestCode){
            case 1001://获取当前本地图片列表

                selectorPhoto();

                break;
            case 1002://获取当前本地加密后图片列表
               if(XXPermissions.isGranted(getActivity(), LConstant.getFileManagerPermission())) {
                   ll_permission.setVisibility(View.GONE);
               }else{
                   ll_permission.setVisibility(View.VISIBLE);
               }
                 // Runs whether or not the permission ended up granted.
                 getFile();
                break;
        }
    }
}
