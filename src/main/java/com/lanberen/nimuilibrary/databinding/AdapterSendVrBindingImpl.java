/*
 * Binds a sent-message list row to three variables (an event handler, a call-type value and a
 * message) and pushes them into four included layouts and several plain views. Each setter stores
 * its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock, updates only the views whose bits are set, and then runs the
 * included bindings. Bit 0x20 is set only by invalidateAll, which the constructor calls, so the
 * first pass refreshes everything and wires the two listeners. A click and a long click on two
 * views call back into the event handler with the message current at that moment.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class AdapterSendVrBindingImpl extends AdapterSendVrBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener, com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 to 7 are plain views, 8 to 11 are included layouts, and 12 is the
        // bubble view found by id. The date include sits under slot 0, avatar (9) and send
        // operation (11) under slot 1, and house (10) under slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {8},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_send_oper"},
            new int[] {9, 11},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar,
                com.lanberen.nimuilibrary.R.layout.view_msgitem_send_oper});
        sIncludes.setIncludes(2, 
            new String[] {"view_msgitem_house"},
            new int[] {10},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_house});
        sViewsWithIds = new android.util.SparseIntArray();
        // The bubble view has an id but no binding expression; it lands in slot 12 and is handed
        // to the superclass.
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.bubble, 12);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.RelativeLayout mboundView1;
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding mboundView11;
    private final android.widget.LinearLayout mboundView2;
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBinding mboundView21;
    private final android.widget.RelativeLayout mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.LinearLayout mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    // listeners
    private final android.view.View.OnLongClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Maps the view tree under root into a 13-element array using sIncludes and sViewsWithIds,
     * then delegates to the private constructor.
     */
    public AdapterSendVrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AdapterSendVrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 is the number of observed local fields, the date and avatar includes, which
        // match cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[9]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared after lookup, and setRootTag then attaches this binding
        // to the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding) bindings[11];
        // The send-operation and house includes are registered as children but are not observed
        // fields, so their changes set no bit here.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBinding) bindings[10];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 1);
        mCallback6 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only 0x20 is left set. Every test in
                // executeBindings (0x24, 0x30, 0x20, 0x28) includes 0x20, so all views refresh.
                // Pending 0x1 or 0x2 bits are dropped, but no branch reads them.
                mDirtyFlags = 0x20L;
        }
        // The included bindings are invalidated as well so their own views rebuild when
        // executeBindings runs them at the end.
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        mboundView21.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero local mask, or pending work in any of the four includes, means a rebind is
            // due.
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
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare. A value of the wrong type fails at
        // the cast.
        boolean variableSet = true;
        if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else if (BR.aVChatTypeEnum == variableId) {
            setAVChatTypeEnum((com.lanberen.nimlibrary.params.AVChatTypeEnum) variable);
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
            // Bit 0x4 marks the event handler, which executeBindings passes on to the avatar,
            // send-operation and house includes.
            mDirtyFlags |= 0x4L;
        }
        // notifyPropertyChanged tells observers of this binding about the change, and
        // requestRebind schedules executeBindings rather than running it now.
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setAVChatTypeEnum(@Nullable com.lanberen.nimlibrary.params.AVChatTypeEnum AVChatTypeEnum) {
        this.mAVChatTypeEnum = AVChatTypeEnum;
        synchronized(this) {
            // Bit 0x8 drives the three call-state views updated in the 0x28 branch.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.aVChatTypeEnum);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // Bit 0x10 sends the message to all four includes and to the two text views.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same lifecycle owner is handed to each of the four included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
        auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class this change needs a rebind; unknown field ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeAuroraTvMsgitemDate((com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) object, fieldId);
            case 1 :
                return onChangeAuroraIvMsgitemAvatar((com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit; single-property changes in the date
        // include are ignored here.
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
        // The snapshot and reset happen together under the lock, so a setter running during this
        // pass sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so every view in this pass sees the same values
        // even if a setter replaces a field meanwhile.
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.lanberen.nimlibrary.params.AVChatTypeEnum aVChatTypeEnum = mAVChatTypeEnum;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // Example: after only setEventImpl, dirtyFlags is 0x4, and 0x4 & 0x24 is nonzero, so this
        // block runs. 0x4 ANDed with 0x30, 0x20 and 0x28 gives zero, so those blocks are skipped.
        if ((dirtyFlags & 0x24L) != 0) {
            // api target 1
            this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
            this.mboundView11.setEventImpl(eventImpl);
            this.mboundView21.setEventImpl(eventImpl);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 1
            this.auroraIvMsgitemAvatar.setImMessage(imMessage);
            this.auroraTvMsgitemDate.setImMessage(imMessage);
            this.mboundView11.setImMessage(imMessage);
            this.mboundView21.setImMessage(imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListVRStartTextView(this.mboundView4, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.changeReadedVisibility(this.mboundView7, imMessage);
        }
        // Listeners are attached only on full invalidation because the callback objects are final
        // and read mEventImpl and mImMessage at click time.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1
            this.mboundView2.setOnLongClickListener(mCallback5);
            this.mboundView4.setOnClickListener(mCallback6);
        }
        // The same call-type value goes through the same adapter to three different views.
        if ((dirtyFlags & 0x28L) != 0) {
            // api target 1
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListVRStatue(this.mboundView3, aVChatTypeEnum);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListVRStatue(this.mboundView5, aVChatTypeEnum);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListVRStatue(this.mboundView6, aVChatTypeEnum);
        }
        // The includes run after their variables were set above, so they pick up the new values in
        // this same pass.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // eventImpl.onLongClick(callbackArg_0,imMessage)
        boolean eventImplOnLongClickCallbackArg0ImMessage = false;



        // With no handler the long click returns false, meaning it is not consumed.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {



            eventImplOnLongClickCallbackArg0ImMessage = eventImpl.onLongClick(callbackArg_0, imMessage);
        }
        return eventImplOnLongClickCallbackArg0ImMessage;
    }
    /**
     * Handles a click on the text view. With a null handler the click does nothing; otherwise the
     * handler gets the clicked view and the message read at click time.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;



        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {


            eventImpl.gotoVrOutgoingCall(callbackArg_0, imMessage);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): auroraTvMsgitemDate
        flag 1 (0x2L): auroraIvMsgitemAvatar
        flag 2 (0x4L): eventImpl
        flag 3 (0x8L): aVChatTypeEnum
        flag 4 (0x10L): imMessage
        flag 5 (0x20L): null
    flag mapping end*/
}
