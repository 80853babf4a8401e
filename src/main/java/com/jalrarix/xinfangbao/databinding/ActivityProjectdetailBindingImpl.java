/*
 * Fills a screen of fourteen views (a root LinearLayout and thirteen TextViews) from one
 * ProjectDetailResponse, each TextView showing one string property, or the daiding string resource
 * when that property is null or empty. setResponse stores the response and sets bit 0x1, and
 * invalidateAll sets bit 0x2; both request a rebind. executeBindings later copies and clears
 * mDirtyFlags under the lock, adds one choice bit per property to its local copy, and then pushes
 * the chosen text into each view. Only the lp_yznums view also treats "0" as missing, and
 * otherwise appends the hu string resource.
 */
package com.jalrarix.xinfangbao.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.ProjectDetailResponse;

/**
 * Keeps each mapped view in a final field; only the thirteen TextViews receive text, and the root
 * LinearLayout at index 0 is held but never written to.
 */
public class ActivityProjectdetailBindingImpl extends ActivityProjectdetailBinding  {

    /**
     * Both tables stay null and are only handed to mapBindings in the public constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root view, taken from bindings[0]; its tag is cleared like the others, but
     * executeBindings never sets anything on it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN field holds bindings[N] and receives exactly one property, for example
     * mboundView1 gets lp_kptime and mboundView7 gets lp_yznums.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings gathers the bound views under root into an array of 14 slots, indexed 0 to 13,
     * which the private constructor then unpacks.
     */
    public ActivityProjectdetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count, so no field is observed and onFieldChange never has
     * anything to report.
     */
    private ActivityProjectdetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each view is cast from its own slot in bindings; if the layout puts a different view
        // type at an index, the cast throws ClassCastException here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag ties this binding to root. invalidateAll then sets bit 0x2 and requests a
        // rebind, so the first executeBindings runs with a null response and shows daiding in all
        // thirteen TextViews, even if setResponse is never called.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags. 0x2 alone is enough because executeBindings tests the 0x3
     * mask, which covers both this bit and the 0x1 bit from setResponse. It also replaces the
     * field's starting value of -1L on the constructor's call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from a setResponse or invalidateAll call until the next executeBindings, which
     * zeroes mDirtyFlags under the same lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 10, the same id setResponse passes to notifyPropertyChanged; any
     * other id returns false and changes nothing. A non-null value that is not a
     * ProjectDetailResponse fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setResponse((ProjectDetailResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is stored before the dirty bit is set, so the pass that follows reads the new
     * value. Views change only when executeBindings runs. Passing null is accepted and leads to
     * every TextView showing daiding.
     */
    @Override
    public void setResponse(@Nullable ProjectDetailResponse Response) {
        this.mResponse = Response;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Always returns false, because with a local field count of 0 there are no observed fields
     * whose changes could demand a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copying and zeroing the flags in one locked step means a setResponse arriving during this
     * method sets a fresh bit and requests another rebind, instead of being wiped out.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null or false, so when neither 0x1 nor 0x2 is set the derived
        // strings stay null and the setText block at the end is skipped.
        java.lang.String responseLpViresrate = null;
        java.lang.String responseLpKfs = null;
        java.lang.String responseBuildType = null;
        java.lang.String responseLpYznums = null;
        java.lang.String responseLpProperty = null;
        boolean responseLpKfsEmpty = false;
        boolean responseLpViresrateEmpty = false;
        java.lang.String responseLpKptime = null;
        boolean responseLpYznumsZero = false;
        boolean responseLpJiaofuEmpty = false;
        boolean responseLpChannelEmpty = false;
        java.lang.String responseLpChwinfo = null;
        java.lang.String responseLpCubagerate = null;
        boolean responseLpDflEmpty = false;
        java.lang.String responseLpJiaofu = null;
        java.lang.String responseLpChannel = null;
        boolean responseLpWygsEmpty = false;
        boolean responseLpYznumsEmpty = false;
        java.lang.String responseLpWygs = null;
        boolean responseBuildTypeEmpty = false;
        boolean responseLpKptimeEmpty = false;
        boolean responseLpChwinfoEmpty = false;
        boolean responseLpCubagerateEmpty = false;
        java.lang.String responseLpYznumsHu = null;
        java.lang.String lp_decorate = null;
        String responseLpKptimedaiding = null;
        java.lang.String responseLpDfl = null;
        String responseLpViresratedaiding = null;
        String responseLpCubagerateDaiding = null;
        String responseLpPropertydaiding = null;
        String responseBuildTypedaiding = null;
        String responseLpChanneldaiding = null;
        String responseLpWygsdaiding = null;
        String responseLpChwinfodaiding = null;
        String responseLpJiaofudaiding = null;
        String responseLpKfsdaiding1 = null;
        String responseLpDecorateDaiding = null;
        String responseLpDflDaiding = null;
        boolean responseLpPropertyEmpty = false;
        boolean responseLpDecorateEmpty = false;

        // Reads the shared field once, so all thirteen properties come from the same object even
        // if setResponse replaces it during this pass.
        ProjectDetailResponse response = mResponse;

        // Bits 0x1 and 0x2 are the only triggers, and every choice bit set below depends on one of
        // them being present.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null response every getter is skipped and each string stays null, which
                // TextUtils.isEmpty treats as empty.
                if (response != null) {
                    // read response.lp_viresrate
                    responseLpViresrate = response.getLp_viresrate();
                    // read response.lp_kfs
                    responseLpKfs = response.getLp_kfs();
                    // read response.build_type
                    responseBuildType = response.getBuild_type();
                    // read response.lp_yznums
                    responseLpYznums = response.getLp_yznums();
                    // read response.lp_property
                    responseLpProperty = response.getLp_property();
                    // read response.lp_decorate
                    lp_decorate = response.getLp_decorate();
                    // read response.lp_kptime
                    responseLpKptime = response.getLp_kptime();
                    // read response.lp_jiaofu
                    responseLpJiaofu = response.getLp_jiaofu();
                    // read response.lp_channel
                    responseLpChannel = response.getLp_channel();
                    // read response.lp_dfl
                    responseLpDfl = response.getLp_dfl();
                    // read response.lp_wygs
                    responseLpWygs = response.getLp_wygs();
                    // read response.lp_cubagerate
                    responseLpCubagerate = response.getLp_cubagerate();
                    // read response.lp_chwinfo
                    responseLpChwinfo = response.getLp_chwinfo();
                }

                // a missing or empty value is shown as "daiding"
                responseLpViresrateEmpty = TextUtils.isEmpty(responseLpViresrate);
                responseLpKfsEmpty = TextUtils.isEmpty(responseLpKfs);
                responseBuildTypeEmpty = TextUtils.isEmpty(responseBuildType);
                responseLpDecorateEmpty = TextUtils.isEmpty(lp_decorate);
                responseLpJiaofuEmpty = TextUtils.isEmpty(responseLpJiaofu);
                responseLpChannelEmpty = TextUtils.isEmpty(responseLpChannel);
                responseLpDflEmpty = TextUtils.isEmpty(responseLpDfl);
                responseLpYznumsEmpty = TextUtils.isEmpty(responseLpYznums);
                responseLpWygsEmpty = TextUtils.isEmpty(responseLpWygs);
                responseLpPropertyEmpty = TextUtils.isEmpty(responseLpProperty);
                responseLpChwinfoEmpty = TextUtils.isEmpty(responseLpChwinfo);
                responseLpCubagerateEmpty = TextUtils.isEmpty(responseLpCubagerate);
                responseLpKptimeEmpty = TextUtils.isEmpty(responseLpKptime);

                // Each property owns a pair of bits in the local dirtyFlags copy, the higher one
                // meaning empty and the lower one meaning present; lp_viresrate uses 0x8 and 0x4,
                // lp_kfs uses 0x200000 and 0x100000. Exactly one bit of each pair is set per pass,
                // and the later selections test only the empty bit.
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseLpViresrateEmpty) {
                        dirtyFlags |= 0x8L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseLpKfsEmpty) {
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseBuildTypeEmpty) {
                        dirtyFlags |= 0x20000000L;
                    }
                    else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseLpDecorateEmpty) {
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseLpJiaofuEmpty) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseLpChannelEmpty) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseLpDflEmpty) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // For lp_yznums the present bit 0x4000 later decides whether the comparison with
                // "0" runs.
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseLpYznumsEmpty) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseLpWygsEmpty) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseLpPropertyEmpty) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseLpChwinfoEmpty) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseLpCubagerateEmpty) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseLpKptimeEmpty) {
                        dirtyFlags |= 0x2000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            }

            // read response.lp_viresrate.empty ? @string/daiding : response.lp_viresrate
            responseLpViresratedaiding = ((dirtyFlags & 0x8L) != 0) ? mboundView10.getResources().getString(R.string.daiding) : responseLpViresrate;
            // read response.lp_property.empty ? @string/daiding : response.lp_property
            responseLpPropertydaiding = ((dirtyFlags & 0x20L) != 0) ? mboundView8.getResources().getString(R.string.daiding) : responseLpProperty;
            // read response.lp_dfl.empty ? @string/daiding : response.lp_dfl
            responseLpDflDaiding = ((dirtyFlags & 0x80L) != 0) ? mboundView9.getResources().getString(R.string.daiding) : responseLpDfl;

            // read response.lp_cubagerate.empty ? @string/daiding : response.lp_cubagerate
            responseLpCubagerateDaiding = ((dirtyFlags & 0x200L) != 0) ? mboundView6.getResources().getString(R.string.daiding) : responseLpCubagerate;

            // read response.lp_wygs.empty ? @string/daiding : response.lp_wygs
            responseLpWygsdaiding = ((dirtyFlags & 0x2000L) != 0) ? mboundView13.getResources().getString(R.string.daiding) : responseLpWygs;
            // read response.lp_chwinfo.empty ? @string/daiding : response.lp_chwinfo
            responseLpChwinfodaiding = ((dirtyFlags & 0x20000L) != 0) ? mboundView11.getResources().getString(R.string.daiding) : responseLpChwinfo;
            // read response.lp_jiaofu.empty ? @string/daiding : response.lp_jiaofu
            responseLpJiaofudaiding = ((dirtyFlags & 0x80000L) != 0) ? mboundView2.getResources().getString(R.string.daiding) : responseLpJiaofu;
            // read response.lp_kfs.empty ? @string/daiding : response.lp_kfs
            responseLpKfsdaiding1 = ((dirtyFlags & 0x200000L) != 0) ? mboundView12.getResources().getString(R.string.daiding) : responseLpKfs;
            // read response.lp_decorate.empty ? @string/daiding : response.lp_decorate
            responseLpDecorateDaiding = ((dirtyFlags & 0x800000L) != 0) ? mboundView5.getResources().getString(R.string.daiding) : lp_decorate;
            // read response.lp_kptime.empty ? @string/daiding : response.lp_kptime
            responseLpKptimedaiding = ((dirtyFlags & 0x2000000L) != 0) ? mboundView1.getResources().getString(R.string.daiding) : responseLpKptime;
            // read response.build_type.empty ? @string/daiding : response.build_type
            responseBuildTypedaiding = ((dirtyFlags & 0x20000000L) != 0) ? mboundView4.getResources().getString(R.string.daiding) : responseBuildType;

        // read response.lp_channel.empty ? @string/daiding : response.lp_channel
            responseLpChanneldaiding = ((dirtyFlags & 0x800L) != 0) ? mboundView3.getResources().getString(R.string.daiding) : responseLpChannel;

        // read response.lp_yznums.equals("0")
        if ((dirtyFlags & 0x4000L) != 0 && responseLpYznums != null) {
            // The comparison is on the whole string, so "0" matches but "00" or " 0" do not; "00"
            // is therefore shown as "00" followed by the hu string resource.
            responseLpYznumsZero = responseLpYznums.equals("0");
        }
        // Folds empty into the zero case so that one flag decides the text: empty or "0" sets
        // 0x8000000 and shows daiding, while any other value sets 0x4000000. For example "12"
        // becomes "12" followed by the hu string resource.
        if ((dirtyFlags & 0x3L) != 0) {
            // an empty count is shown as "daiding" as well
            if (responseLpYznumsEmpty) {
                responseLpYznumsZero = true;
            }
            if (responseLpYznumsZero) {
                dirtyFlags |= 0x8000000L;
            }
            else {
                dirtyFlags |= 0x4000000L;
            }
        }

        // read response.lp_yznums@string/hu
            responseLpYznumsHu = ((dirtyFlags & 0x4000000L) != 0) ? responseLpYznums + mboundView7.getResources().getString(R.string.hu) : null;
            // read (response.lp_yznums.empty || response.lp_yznums.equals("0")) ? @string/daiding : response.lp_yznums@string/hu
        String responseLpYznumsDaiding = ((dirtyFlags & 0x3L) != 0) ? (responseLpYznumsZero) ? mboundView7.getResources().getString(R.string.daiding) : responseLpYznumsHu : null;

        // Text is applied only when 0x1 or 0x2 was set; otherwise every derived string is still
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

            // Index-to-property mapping: 1 kptime, 2 jiaofu, 3 channel, 4 build_type, 5 decorate,
            // 6 cubagerate, 7 yznums, 8 property, 9 dfl, 10 viresrate, 11 chwinfo, 12 kfs, 13
            // wygs. Changing the layout order means keeping both this block and the choices above
            // in step.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, responseLpKptimedaiding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, responseLpViresratedaiding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, responseLpChwinfodaiding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, responseLpKfsdaiding1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, responseLpWygsdaiding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, responseLpJiaofudaiding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, responseLpChanneldaiding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, responseBuildTypedaiding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, responseLpDecorateDaiding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, responseLpCubagerateDaiding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, responseLpYznumsDaiding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, responseLpPropertydaiding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, responseLpDflDaiding);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
