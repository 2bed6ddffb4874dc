/*
 * Binds and later clears the three view fields of a CodeFuncViewHolder. The constructor finds each
 * view in the given source view by id and casts it to its field's type. unbind() drops the holder
 * reference and then nulls those same fields, so it can run only once per binding.
 */
package com.wm.priberix.pages.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class CodePageFuncAdapter$CodeFuncViewHolder_ViewBinding implements Unbinder {
    private CodePageFuncAdapter.CodeFuncViewHolder target;

    @UiThread
    public CodePageFuncAdapter$CodeFuncViewHolder_ViewBinding(CodePageFuncAdapter.CodeFuncViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // from the source layout or its view has another type.
        target.funcImage = Utils.findRequiredViewAsType(source, R.id.img_func, "field 'funcImage'", NetImageView.class);
        target.markImage = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'markImage'", NetImageView.class);
        target.funcTitle = Utils.findRequiredViewAsType(source, R.id.text_func_title, "field 'funcTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CodePageFuncAdapter.CodeFuncViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.funcImage = null;
        target.markImage = null;
        target.funcTitle = null;
    }
}
