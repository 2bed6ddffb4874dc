/*
 * Animates an integer linearly between the start and end given to the constructor and hands each
 * frame's value to a single listener. getObjectAnimator builds an animator that targets this
 * object's "value" property, so on each frame the framework calls setValue through reflection.
 * setValue then forwards the value to whichever listener was registered last.
 */
package com.wm.priberix.views;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.priberix.framework.other.INoConfuse;

public class ObjectAnimatorIntWrapper implements INoConfuse {

    int start;
    int end;

    public interface ValueListener {
        void onValueChanged(int paramInt);
    }

    ValueListener changeListener;

    public ObjectAnimator getObjectAnimator(){
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setTarget(this);
        // Must match setValue(int) by name; renaming either one breaks the reflective property
        // lookup.
        objectAnimator.setPropertyName("value");
        objectAnimator.setIntValues(this.start,this.end);
        objectAnimator.setEvaluator(new IntEvaluator());
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }

    public ObjectAnimatorIntWrapper(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public void registerChangeListener(ValueListener listener) {
        this.changeListener = listener;
    }

    public void setValue(int paramInt) {
        if (this.changeListener != null) {
            this.changeListener.onValueChanged(paramInt);
        }
    }
}
