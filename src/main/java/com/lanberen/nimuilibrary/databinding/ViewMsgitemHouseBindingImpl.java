/*
 * Fills a house-card message layout from an IMMessage. The layout is a LinearLayout holding a
 * picture view and three text views, which get the message's picture, title, description and price
 * through the BindingAdapters loaders. setImMessage and setEventImpl store their value, set a
 * dirty bit and request a rebind. executeBindings later takes and clears those bits under the
 * lock, and reloads all four views when the message bit or the initial bit is set. mDirtyFlags is
 * the state the setters and the binding pass share, and every access to it goes through
 * synchronized(this).
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;

/**
 * The house of a card message: picture, title, description and price.
 */
public class ViewMsgitemHouseBindingImpl extends ViewMsgitemHouseBinding {

    /**
     * Both are null: this layout has no included layouts and no views that are mapped only by id.
     */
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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ViewMsgitemHouseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array for this layout. Slot 0 is the root LinearLayout,
        // slot 1 the picture and slots 2 to 4 the texts; the private constructor casts by this
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewMsgitemHouseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, so onFieldChange has
        // nothing to react to and returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can find it again from the
        // view.
        setRootTag(root);
        // Sets the initial bit, so the first binding pass fills every view even if no variable has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones starting value with 0x4. 0x4
                // is the initial bit that no variable owns, and it falls inside the 0x5 mask that
                // executeBindings checks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including eventImpl's 0x2, even though only bits in
            // 0x5 change the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches the BR id of each declared variable and returns false for any other id. A value
        // of the wrong type throws ClassCastException at the cast.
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

    /**
     * Example: setImMessage(msg) ORs in 0x1. The next pass sees 0x1 & 0x5 = 0x1 and reloads all
     * four views; a null message is passed to the loaders as it is.
     */
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which lies outside the 0x5 mask, so the rebind it requests leaves the views as
     * they are.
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
        // Copying and clearing the bits in one locked step means a setter that runs during the
        // pass sets a fresh bit and gets a pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so all four loaders see the same message.
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // 0x5 is the message bit 0x1 plus the initial bit 0x4. Right after construction the flags
        // are 0x4, and 0x4 & 0x5 is not 0, so the views are filled once.
        if ((dirtyFlags & 0x5L) != 0) {
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListHousePic(this.mboundView1, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListHouseTitle(this.mboundView2, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListHouseContent(this.mboundView3, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListHousePrice(this.mboundView4, imMessage);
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
