/*
 * Page of shortcut tiles that open the audio creation, text-to-audio, collection and download
 * screens, with a feed ad placed into binding.flContent. BaseFragment drives the page through
 * getViewBinding, setListener and setOthers. setOthers hides the back button on the native channel
 * and sizes a spacer from LApp. A new ad is requested each time the fragment resumes or is shown
 * again after being hidden.
 */
package com.ralrelix.yanlinrecord.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ralrelix.yanlinrecord.activity.AudioCreateActivity;
import com.ralrelix.yanlinrecord.activity.CollectionActivity;
import com.ralrelix.yanlinrecord.activity.DownloadActivity;
import com.ralrelix.yanlinrecord.activity.TextToAudioActivity;
import com.ralrelix.yanlinrecord.base.BaseFragment;
import com.ralrelix.yanlinrecord.databinding.RecordFragmentAudioBinding;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.app.LApp;

public class AudioFragment extends BaseFragment<RecordFragmentAudioBinding> {

    @Override
    public void initView() {

    }

    @Override
    protected RecordFragmentAudioBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // The supplied inflater and container go unused, and the binding is inflated from the
        // fragment's own getLayoutInflater() with no parent.
        return RecordFragmentAudioBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setListener() {

        binding.ivAudioChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AudioCreateActivity.class));
            }
        });
        binding.ivText2audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), TextToAudioActivity.class));
            }
        });
        binding.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), CollectionActivity.class));
            }
        });
        binding.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), DownloadActivity.class));
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void setOthers() {
        // isNativeChannel comes from BaseFragment, and on that channel the back button is GONE, so
        // it takes no layout space.
        binding.ivBack.setVisibility(isNativeChannel ? View.GONE : View.VISIBLE);
        // The spacer spans the full width and takes its height from LApp.getSpaceHeight().
        binding.viewSpace.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LApp.getInstance().getSpaceHeight()));
    }


    @Override
    public void onResume() {
        super.onResume();
        loadAd();
    }

    private void loadAd() {

        // "record_home" and 0 go straight to Ad_Feed_Utils, and the success callback is empty, so
        // this fragment does nothing with the returned TTFeedAd.
        new Ad_Feed_Utils().show_ad(getActivity(), binding.flContent, "record_home", 0, new Ad_Feed_Utils.Listener() {
            @Override
            public void success(TTFeedAd mTTFeedAd) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions call onHiddenChanged rather than onResume, so this covers the
        // fragment becoming visible again in cases onResume would miss.
        if (!hidden) {
            loadAd();
        }
    }
}
