/*
 * Binds a report form made of three radio choices, a text input with its surrounding input layout,
 * and a send card, all inside a main layout under a public root. mapBindings fills eight slots
 * from the id table, and the constructor casts each one out. The form's state lives in the views
 * themselves, since no variables or observable fields are bound. executeBindings only clears the
 * pending flag.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class ReportVideoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final RadioButton copyrightRadio;
    public final EditText reportEditText;
    public final TextInputLayout reportTextInputLayout;
    public final CardView sendCard;

    public final RadioButton otherRadio;
    public final LinearLayout mainLayout;
    public final RadioButton sexualRadio;
    public final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    public ReportVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0, the main layout at 1, the radios at 2 to 4, the input layout
        // at 5, the edit text at 6 and the send card at 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIds);
        this.copyrightRadio = (RadioButton) bindings[2];
        this.reportEditText = (EditText) bindings[6];
        this.reportTextInputLayout = (TextInputLayout) bindings[5];
        this.sendCard = (CardView) bindings[7];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mainLayout = (LinearLayout) bindings[1];
        this.otherRadio = (RadioButton) bindings[4];
        this.sexualRadio = (RadioButton) bindings[3];
        super.setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag and queues a rebind. The constructor calls this once, so the binding starts
     * out pending.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings next runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    static {
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.layout_main, 1);
        viewIds.put(R.id.rb_copyright, 2);
        viewIds.put(R.id.rb_sexual, 3);
        viewIds.put(R.id.rb_other, 4);
        viewIds.put(R.id.til_report_video, 5);
        viewIds.put(R.id.et_report_video, 6);
        viewIds.put(R.id.cv_send, 7);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No field is observed, so this never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
