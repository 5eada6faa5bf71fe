/*
 * Binds the views of the clean_fragment_home layout to typed final fields, so callers can reach
 * each one without doing their own lookups. A caller either uses an inflate overload, which
 * inflates the layout and passes the new view to bind, or calls bind on a view inflated elsewhere.
 * bind looks up twelve children by id in a fixed order. It builds the binding only when every
 * lookup succeeds and otherwise throws. After construction no field changes, so one binding always
 * refers to a single inflated tree.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mikhaellopez.circularfillableloaders.CircularFillableLoaders;
import com.dordadex.clean.R;

public final class CleanFragmentHomeBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it as a LinearLayout rather
     * than the plain View that the interface declares.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flAd;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llApplication;

    @NonNull
    public final LinearLayout llBattery;

    @NonNull
    public final LinearLayout llFileClean;

    @NonNull
    public final LinearLayout llJiasu;

    @NonNull
    public final LinearLayout llWechatClean;

    @NonNull
    public final LinearLayout llYouhua;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextView tvPercent;

    @NonNull
    public final TextView tvYouhua;

    /**
     * Like every field here, if the layout has a view of a different class under this id, the
     * assignment in bind throws ClassCastException instead of taking the missing-id path.
     */
    @NonNull
    public final CircularFillableLoaders water;

    /**
     * Only bind calls this constructor, and only after every lookup has returned non-null, so no
     * field of a built binding is null.
     */
    private CleanFragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAd,
            @NonNull ImageView ivBack, @NonNull LinearLayout llApplication, @NonNull LinearLayout llBattery,
            @NonNull LinearLayout llFileClean, @NonNull LinearLayout llJiasu, @NonNull LinearLayout llWechatClean,
            @NonNull LinearLayout llYouhua, @NonNull RelativeLayout relativeLayout, @NonNull TextView tvPercent,
            @NonNull TextView tvYouhua, @NonNull CircularFillableLoaders water) {
        this.rootView = rootView;
        this.flAd = flAd;
        this.ivBack = ivBack;
        this.llApplication = llApplication;
        this.llBattery = llBattery;
        this.llFileClean = llFileClean;
        this.llJiasu = llJiasu;
        this.llWechatClean = llWechatClean;
        this.llYouhua = llYouhua;
        this.relativeLayout = relativeLayout;
        this.tvPercent = tvPercent;
        this.tvYouhua = tvYouhua;
        this.water = water;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and the root's XML layout parameters are not
     * resolved against any container.
     */
    @NonNull
    public static CleanFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CleanFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // Attaching is left to the explicit addView below, which is why the flag passed here is
        // false.
        final View view = inflater.inflate(R.layout.clean_fragment_home, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Accepts any view whose subtree holds the required ids, because findViewById searches the
     * view itself and all its descendants.
     */
    @NonNull
    public static CleanFragmentHomeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null lookup breaks out of this labeled block to the error path after it. Reaching the
        // return means all twelve lookups succeeded.
        missingId:
        {
            // Lookups run in this order, so only the first missing view is reported. For example,
            // if both iv_back and tv_percent are absent, the message names iv_back.
            id = R.id.fl_ad;
            FrameLayout flAd = rootView.findViewById(id);
            if (flAd == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_application;
            LinearLayout llApplication = rootView.findViewById(id);
            if (llApplication == null) {
                break missingId;
            }

            id = R.id.ll_battery;
            LinearLayout llBattery = rootView.findViewById(id);
            if (llBattery == null) {
                break missingId;
            }

            id = R.id.ll_file_clean;
            LinearLayout llFileClean = rootView.findViewById(id);
            if (llFileClean == null) {
                break missingId;
            }

            id = R.id.ll_jiasu;
            LinearLayout llJiasu = rootView.findViewById(id);
            if (llJiasu == null) {
                break missingId;
            }

            id = R.id.ll_wechat_clean;
            LinearLayout llWechatClean = rootView.findViewById(id);
            if (llWechatClean == null) {
                break missingId;
            }

            id = R.id.ll_youhua;
            LinearLayout llYouhua = rootView.findViewById(id);
            if (llYouhua == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = rootView.findViewById(id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.tv_percent;
            TextView tvPercent = rootView.findViewById(id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tv_youhua;
            TextView tvYouhua = rootView.findViewById(id);
            if (tvYouhua == null) {
                break missingId;
            }

            id = R.id.water;
            CircularFillableLoaders water = rootView.findViewById(id);
            if (water == null) {
                break missingId;
            }

            // Assumes the root is a LinearLayout. A root of any other type throws
            // ClassCastException here, after all lookups have passed.
            return new CleanFragmentHomeBinding((LinearLayout) rootView, flAd, ivBack, llApplication, llBattery,
                    llFileClean, llJiasu, llWechatClean, llYouhua, relativeLayout, tvPercent, tvYouhua, water);
        }
        // Converts the numeric id into its full resource name for the message. getResourceName
        // throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
