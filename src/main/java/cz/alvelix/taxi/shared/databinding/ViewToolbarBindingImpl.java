/*
 * Concrete toolbar binding that tracks changes in a bit mask, where 0x8 means a full refresh and
 * 0x2 means the title changed. setTitle and invalidateAll set their bit under the lock and request
 * a rebind. executeBindings later takes and clears the mask together, then copies mTitle into the
 * title view when either bit is set. setHasAction and setActionIcon only store their value, and
 * setVariable routes BR ids to the three setters.
 */
package cz.alvelix.taxi.shared.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.alvelix.taxi.shared.BR;
import cz.alvelix.taxi.shared.R;

public class ViewToolbarBindingImpl extends ViewToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the back button is found by id; slots 0 and 1, the root toolbar and the title, are
        // reached through their layout tags.
        sViewsWithIds.put(R.id.btn_back, 2);
    }

    public ViewToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            , (TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The tags used to locate these views are cleared once the references are held.
        this.title.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (BR.hasAction == variableId) {
            setHasAction((Boolean) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.actionIcon == variableId) {
            setActionIcon((Drawable) variable);
        }
        else {
            // Unknown ids report false, so the caller can tell the value was not accepted.
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasAction(@Nullable Boolean HasAction) {
        this.mHasAction = HasAction;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    public void setActionIcon(@Nullable Drawable ActionIcon) {
        this.mActionIcon = ActionIcon;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing inside the lock means a setTitle that arrives after this
            // block keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        // 0xa is 0x2 | 0x8. After invalidateAll the mask is 0x8, and 0x8 & 0xa = 0x8, so the text
        // is set; after setTitle alone the mask is 0x2, which also sets it.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
