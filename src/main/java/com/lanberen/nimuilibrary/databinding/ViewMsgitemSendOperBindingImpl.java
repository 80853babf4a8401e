/*
 * Fills the send-state layout: a ProgressBar shown only while the message status is sending, and a
 * TextView shown only when it is fail. That TextView carries the message's uuid as its tag and has
 * a click listener. The setters store their value, set a dirty bit and request a rebind.
 * executeBindings takes and clears the bits under the lock and recomputes the visibilities and the
 * tag when the message bit or the initial bit is set; it attaches the listener only when the
 * initial bit is set. A click goes through mCallback1 to _internalCallbackOnClick, which hands the
 * clicked view to whichever EventImpl is set at that moment.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;

/**
 * The sending state beside a message the user sent: a spinner while it goes out, a failed mark (tagged with the message's uuid) that offers to send it again.
 */
public class ViewMsgitemSendOperBindingImpl extends ViewMsgitemSendOperBinding implements com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ViewMsgitemSendOperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are 0 for the FrameLayout, 1 for the ProgressBar and 2 for the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewMsgitemSendOperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initial bit 0x4 is selected both by the 0x5 mask and by the 0x4 listener
                // check. The first pass therefore sets the visibilities and the tag and attaches
                // the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.imMessage == variableId) {
            setImMessage((com.netease.nimlib.sdk.msg.model.IMMessage) variable);
        }
        else if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is outside both masks. A new handler takes effect at the next click through
     * _internalCallbackOnClick, not through rebinding.
     */
    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        int imMessageStatusMsgStatusEnumSendingViewVISIBLEViewGONE = 0;
        int imMessageStatusMsgStatusEnumFailViewVISIBLEViewGONE = 0;
        java.lang.String imMessageUuid = null;
        if ((dirtyFlags & 0x5L) != 0) {
                com.netease.nimlib.sdk.msg.constant.MsgStatusEnum imMessageStatus = null;
                // With a null message the status stays null, so neither comparison matches: both
                // views are GONE and the tag is null.
                if (imMessage != null) {
                    // read imMessage.status
                    imMessageStatus = imMessage.getStatus();
                    // read imMessage.uuid
                    imMessageUuid = imMessage.getUuid();
                }
                // read imMessage.status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE
                imMessageStatusMsgStatusEnumSendingViewVISIBLEViewGONE = ((imMessageStatus) == (com.netease.nimlib.sdk.msg.constant.MsgStatusEnum.sending)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read imMessage.status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE
                imMessageStatusMsgStatusEnumFailViewVISIBLEViewGONE = ((imMessageStatus) == (com.netease.nimlib.sdk.msg.constant.MsgStatusEnum.fail)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Example: status sending shows the spinner and hides the text, and status fail does the
        // reverse. Any other status hides both views.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setVisibility(imMessageStatusMsgStatusEnumSendingViewVISIBLEViewGONE);
            // The tag is set even while the text is hidden. The view passed to EventImpl.click on
            // a tap therefore carries the uuid of its message.
            this.mboundView2.setTag(imMessageUuid);
            this.mboundView2.setVisibility(imMessageStatusMsgStatusEnumFailViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a pass with the initial bit, so the listener is attached once and later
            // message changes do not set it again.
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // A click that comes before any EventImpl is set does nothing. The source id is not
        // checked because this layout has only one callback.
        if ((eventImpl) != (null)) {
            eventImpl.click(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imMessage
        flag 1 (0x2L): eventImpl
        flag 2 (0x4L): null
    flag mapping end*/
}
