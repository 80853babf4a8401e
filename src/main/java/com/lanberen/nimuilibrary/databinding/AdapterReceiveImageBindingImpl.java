/*
 * Binds one received image chat row. It maps the inflated row into its own views, the photo and
 * three included sub-bindings. It then pushes the current IMMessage into all of them, gives the
 * avatar include the EventImpl, and routes click and long click on the photo back to the
 * EventImpl. Setters mark bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the instance lock, updates only the matching parts, and then runs each
 * include. Invalidation, pending checks and the lifecycle owner are passed down to the three
 * includes.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class AdapterReceiveImageBindingImpl extends AdapterReceiveImageBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener, com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 8 slots are laid out as follows: 0 to 4 are the row's own views, with the photo at
        // 2. The date include is in the layout at slot 0 and goes to slot 5, and the avatar and
        // display-name includes are in slot 1 and go to slots 6 and 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {5},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_display_name"},
            new int[] {6, 7},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar,
                com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name});
        // No view is looked up by id, so mapBindings gets no id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Both listeners are created once. They read the current fields when fired, so changing the
     * message does not require replacing them.
     */
    private final android.view.View.OnLongClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback20;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterReceiveImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 8-entry array that the private constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterReceiveImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The photo at slot 2 is handed to the base along with the three includes. The 3 matches
        // local field ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[5]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[7]
            );
        // The base only stores the photo, so its tag is cleared here like those of the other own
        // views.
        this.auroraIvMsgitemPhoto.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Tags the root so that a later bind on the same view finds this binding.
        setRootTag(root);
        // listeners
        mCallback21 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 2);
        // The ids 2 and 1 come back as sourceId, which the callback methods do not read.
        mCallback20 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 1);
        // Leaves the full-rebind bit set, so the first pass pushes both variables and attaches the
        // photo listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 replaces the all-ones start value and matches every mask in
                // executeBindings, so everything is bound again.
                mDirtyFlags = 0x20L;
        }
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        auroraTvMsgitemDisplayName.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any own bit counts, including 0x1 to 0x4 from a whole-object change in an include.
            // After that, each include is asked in turn.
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
        if (auroraTvMsgitemDisplayName.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than eventImpl or imMessage. A value of the wrong type
        // fails the cast.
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
            // Bit 0x8 is tested through mask 0x28.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // For example, setting only the message gives 0x10, which passes 0x30 but not 0x28 or
            // 0x20. So the message is pushed, and the handler and listeners are left as they are.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // All three includes get the same owner as the row.
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
        auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDisplayName.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids are 0 for date, 1 for display name and 2 for avatar. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAuroraTvMsgitemDate((com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) object, fieldId);
            case 1 :
                return onChangeAuroraTvMsgitemDisplayName((com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) object, fieldId);
            case 2 :
                return onChangeAuroraIvMsgitemAvatar((com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        // Only a whole-object change (BR._all) marks the include's bit. A single-field change
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDisplayName(com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding AuroraTvMsgitemDisplayName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuroraIvMsgitemAvatar(com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding AuroraIvMsgitemAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together lets a setter that runs during this pass
            // mark bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both fields once, so all targets in this pass see the same pair.
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // 0x30 is the message bit plus full rebind. The photo, the user-info container and its
        // text view each get the message through a BindingAdapters helper.
        if ((dirtyFlags & 0x30L) != 0) {
                this.auroraIvMsgitemAvatar.setImMessage(imMessage);
                com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListImageUrl(this.auroraIvMsgitemPhoto, imMessage);
                this.auroraTvMsgitemDate.setImMessage(imMessage);
                this.auroraTvMsgitemDisplayName.setImMessage(imMessage);
                com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListShowUserInfo(this.mboundView3, imMessage);
                com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListUserInfoValue(this.mboundView4, imMessage);
        }
        // 0x28 is the handler bit plus full rebind. Only the avatar include takes the handler
        // here.
        if ((dirtyFlags & 0x28L) != 0) {
                this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
        }
        // The listeners depend on no variable, so they are attached to the photo only on a full
        // rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.auroraIvMsgitemPhoto.setOnClickListener(mCallback20);
            this.auroraIvMsgitemPhoto.setOnLongClickListener(mCallback21);
        }
        // The includes run after their variables are set, so they bind the new values in the same
        // pass.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(auroraTvMsgitemDisplayName);
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;



        eventImplJavaLangObjectNull = (eventImpl) != (null);
        // With no handler set, the long click is reported as not consumed.
        if (eventImplJavaLangObjectNull) {




            // The handler's result decides whether the long click is consumed.
            return eventImpl.onLongClick(callbackArg_0, imMessage);
        }
        return false;
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;



        eventImplJavaLangObjectNull = (eventImpl) != (null);
        // With no handler set, a tap on the photo does nothing.
        if (eventImplJavaLangObjectNull) {




            // The handler gets the tapped photo view and the message that is current at tap time.
            eventImpl.openBigImageViewActivity(callbackArg_0, imMessage);
        }
    }
}
