/*
 * Binds a sent text-message row. The message content and the event handler go to an emoji-aware
 * text view. The message is also passed to the included avatar, date and send-operation bindings
 * and to a read-state text view. The handler goes to the avatar and send-operation bindings. The
 * setters mark bits in mDirtyFlags; executeBindings uses masks over those bits so that each view
 * is updated only when one of its inputs changed. Long clicks on the text view reach the handler
 * through _internalCallbackOnLongClick.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimlibrary.binding.BindingAdapters;
import com.lanberen.nimuilibrary.BR;

public class AdapterSendTxtBindingImpl extends AdapterSendTxtBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The eight slots are: 0 root, 1 inner RelativeLayout, 2 message text, 3 read-state text,
        // 4 date include, 5 avatar include, 6 send-operation include, and 7 the bubble.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {4},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        // Both of these layouts are included under slot 1, the inner RelativeLayout.
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_send_oper"},
            new int[] {5, 6},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar,
                com.lanberen.nimuilibrary.R.layout.view_msgitem_send_oper});
        sViewsWithIds = new android.util.SparseIntArray();
        // The bubble has no binding tag and is found by its id, which maps it to slot 7.
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.bubble, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding mboundView11;
    @NonNull
    private final com.lanberen.nimlibrary.ui.view.AutoLinkNewSimpleDraweeSpanTextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Created once with source id 1; the callback ignores the id because this layout has only one
     * long-click target.
     */
    private final android.view.View.OnLongClickListener mCallback2;

    public AdapterSendTxtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterSendTxtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 is the date binding and slot 1 the avatar binding.
        // The send-operation binding is contained, but it does not pass through onFieldChange.
        super(bindingComponent, root, 2
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[5]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding) bindings[6];
        // The base constructor registers only avatar and date, so the send-operation binding is
        // registered as contained here.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (com.lanberen.nimlibrary.ui.view.AutoLinkNewSimpleDraweeSpanTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls inside every mask in executeBindings (0x1c, 0x10, 0x14, 0x18), so a
                // full invalidation reapplies every view.
                mDirtyFlags = 0x10L;
        }
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (auroraTvMsgitemDate.hasPendingBindings()) {
            return true;
        }
        if (auroraIvMsgitemAvatar.hasPendingBindings()) {
            return true;
        }
        // All three child bindings count toward pending state, so a row is reported clean only
        // when none of them has work waiting.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else if (BR.imMessage == variableId) {
            setImMessage((com.netease.nimlib.sdk.msg.model.IMMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            // 0x4 sets off the 0x14 and 0x1c branches: the avatar and send-operation children get
            // the new handler, and the text is reloaded with it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // 0x8 sets off the 0x18 and 0x1c branches: the message goes to all three children and
            // to the read-state view, and the content is read again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
        auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAuroraTvMsgitemDate((com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) object, fieldId);
            case 1 :
                return onChangeAuroraIvMsgitemAvatar((com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        // The date binding (0x1) and the avatar binding (0x2) each have a bit, but neither bit is
        // tested in executeBindings; those children are brought up to date by executeBindingsOn at
        // its end.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuroraIvMsgitemAvatar(com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding AuroraIvMsgitemAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        java.lang.String androidXDatabindingRootGetImMessageContent = null;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // The content stays null when imMessage is null, and loadEmojiText then receives null
        // text.
        if ((dirtyFlags & 0x1cL) != 0) {
                    if (imMessage != null) {
                        // read imMessage.content
                        androidXDatabindingRootGetImMessageContent = imMessage.getContent();
                    }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView2.setOnLongClickListener(mCallback2);
        }
        // For example, setEventImpl alone leaves 0x4: 0x4 & 0x14 is nonzero, so the handler goes
        // to avatar and send-operation; 0x4 & 0x18 is zero, so date and read state are skipped;
        // 0x4 & 0x1c is nonzero, so the text reloads.
        if ((dirtyFlags & 0x14L) != 0) {
                auroraIvMsgitemAvatar.setEventImpl(eventImpl);
                mboundView11.setEventImpl(eventImpl);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                auroraIvMsgitemAvatar.setImMessage(imMessage);
                auroraTvMsgitemDate.setImMessage(imMessage);
                mboundView11.setImMessage(imMessage);
                // The read-state view gets the message even when it is null; its visibility is
                // left to changeReadedVisibility.
                com.lanberen.nimlibrary.binding.BindingAdapters.changeReadedVisibility(this.mboundView3, imMessage);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // The content and the handler are passed together, so a change in either one
                // reloads the text.
                BindingAdapters.loadEmojiText(this.mboundView2, androidXDatabindingRootGetImMessageContent, eventImpl);
        }
        // The children run after their setters above, so each one binds the values set in this
        // same pass.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(mboundView11);
    }
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        boolean eventImplJavaLangObjectNull = false;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {
            // Passes the long-clicked message text view and the current message to the handler;
            // with no handler, false leaves the long click unconsumed.
            return eventImpl.onLongClick(callbackArg_0, imMessage);
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): auroraTvMsgitemDate
        flag 1 (0x2L): auroraIvMsgitemAvatar
        flag 2 (0x4L): eventImpl
        flag 3 (0x8L): imMessage
        flag 4 (0x10L): null
    flag mapping end*/
}
