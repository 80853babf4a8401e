/*
 * Concrete binding for the message input bar. It maps eleven view slots, attaches one click
 * listener to the send button, and sends clicks to the bound EventImpl. The constructor creates
 * the listener with source id 1, which calls back into this object. executeBindings attaches the
 * listener when the full-invalidation bit is set. _internalCallbackOnClick reads mEventImpl only
 * at click time, so a later setEventImpl takes effect on the next click without the listener being
 * attached again.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class NimMessageActivityTextLayoutBindingImpl extends NimMessageActivityTextLayoutBinding implements com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nine views are found by id in slots 2 to 10; slot 0 is the root and slot 1 is the send
        // button, reached through its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.switchLayout, 2);
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.buttonAudioMessage, 3);
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.buttonTextMessage, 4);
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.audioTextSwitchLayout, 5);
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.audioRecord, 6);
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.editTextMessage, 7);
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.emoji_button, 8);
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.sendLayout, 9);
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.buttonMoreFuntionInText, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public NimMessageActivityTextLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, the tagged send button and the nine views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NimMessageActivityTextLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.lanberen.nimlibrary.ui.view.DetectDelEventEditText) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Only the send button and the root carried binding tags, so only their tags are cleared.
        this.buttonSendMessage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback is created, so the first binding pass attaches a non-null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only bit that executeBindings acts on.
                mDirtyFlags = 0x2L;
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
        // Only eventImpl belongs to this layout; any other id returns false.
        if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            // Bit 0 is set, but executeBindings tests only 0x2, so a new EventImpl does not
            // reattach the listener; the callback reads mEventImpl when clicked.
            mDirtyFlags |= 0x1L;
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
        // localize variables for thread safety
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;

        // After only setEventImpl the flags are 0x1, and 0x1 & 0x2 = 0, so nothing runs; after
        // invalidateAll they are 0x2 and the listener is attached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.buttonSendMessage.setOnClickListener(mCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;



        // With no EventImpl bound the click is ignored; sourceId is not checked because only one
        // callback, id 1, is created.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {




            // The clicked view is passed on unchanged to EventImpl.click.
            eventImpl.click(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventImpl
        flag 1 (0x2L): null
    flag mapping end*/
}
