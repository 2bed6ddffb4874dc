/*
 * Builds a view's content by reflection during construction. For each class in the subclass chain,
 * from the class just below XMLView down to the runtime class, it looks up a layout field in the
 * app's R$layout class, inflates that layout, and nests it in the previous layout's view tagged
 * "container" when there is one. Each inflated tree is then scanned for views with String tags.
 * Each comma-separated tag name is bound to a same-named field of that class, through a setter
 * when one exists, and to a same-named no-argument method as a click handler. autoWareProperties
 * sets basic properties from a string map in a separate step.
 */
package com.priberix.gabridge.page;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priberix.gacommon.base.GAReflectUtils;
import com.priberix.gacommon.base.GAStringUtils;
import com.priberix.gacommon.log.GALog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

/**
 * FrameLayout that inflates, for each class from XMLView down to the subclass, a layout named
 * after the lowercased simple class name, for example MyPage gives "mypage".
 */
public class XMLView extends FrameLayout {

    protected static GALog logger = new GALog(XMLView.class);

    public XMLView(Context context) {
        super(context);
        // Loading runs before subclass field initializers, so an injected field with its own
        // initializer is overwritten afterwards, and onXMLViewLoaded runs before any subclass
        // constructor body.
        loadView();
    }

    public XMLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView();
    }

    private void autowareByTag(final Class cls, View rootView) {
        travelViewTreeWithTag(rootView, new Travel() {
            @Override
            public void travel(View view) {
                autowareViewWithTag(cls, view);
            }
        });
    }

    private void autowareViewWithTag(Class cls, View view) {

        // Only views with a String tag reach here, because travelViewTreeWithTag filters on that.
        // Each part of a tag such as "title,onTitle" is tried both as a field name and as a method
        // name.
        String tag = (String) view.getTag();
        Log.i("xmlview", "tag===" + tag);
        String[] parts = tag.split(",");
        for (String name : parts) {
            autowareViewWithTagElement(cls, view, name);
        }
    }

    private void autowareViewWithTagElement(Class cls, View view, String name) {
        try {
            // getDeclaredField and getDeclaredMethod see only members declared on cls itself,
            // which is why each class is bound against its own layout. A name with no matching
            // member throws, and the exception is ignored.
            final Field f = cls.getDeclaredField(name);
            // The field type must be the view's class or a supertype of it: a View field accepts a
            // TextView, but a TextView field does not accept a plain View.
            if (f.getType().isAssignableFrom(view.getClass())) {
                if (!injectBySetter(cls, f, view)) {
                    f.setAccessible(true);
                    f.set(this, view);
                }
            }
        } catch (Throwable e) {
        }
        try {
            // This step runs whether or not the field step matched. A declared no-argument method
            // with the tag name becomes the click listener, and it is invoked on this XMLView.
            final Method method = cls.getDeclaredMethod(name);
            if (method != null) {
                method.setAccessible(true);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            method.invoke(XMLView.this);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 从当前类到XMLView（不含）的类链，子类在前
     */
    private ArrayList<Class> getClassChain() {

        ArrayList<Class> list = new ArrayList<>();
        Class ctx = this.getClass();
        while (true) {
            // For MyPage extends Page extends XMLView, the list is [MyPage, Page].
            if (ctx.equals(XMLView.class)) {
                return list;
            }
            list.add(ctx);
            ctx = ctx.getSuperclass();
        }
    }

    private boolean injectBySetter(Class cls, Field f, Object value) {
        try {
            // Looks up a public setter, inherited ones included, named set plus the field name
            // with its first letter upper-cased and taking the field's exact type, for example
            // setTitle(TextView) for a TextView field named title. Any failure returns false, and
            // the caller then writes the field directly.
            Method m = cls.getMethod("set" + GAStringUtils.firstToUpper(f.getName()), f.getType());
            m.setAccessible(true);
            m.invoke(this, value);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    protected boolean isAutowareByTag() {
        return true;
    }

    private void loadViewByClass(Class cls, ViewGroup viewGroup) {
        ArrayList<Class> classList = getClassChain();
        for (int i = 0; i < classList.size(); i++) {
            // Walks the chain backwards, so with [MyPage, Page] Page's layout is inflated into
            // this view first, and MyPage's layout goes into Page's container.
            Class ctx = classList.get(classList.size() - i - 1);
            String resName = ctx.getSimpleName().toLowerCase();
            View rootView = loadViewByLayoutFile(resName, viewGroup);
            if (rootView != null) {
                if (isAutowareByTag()) {
                    autowareByTag(ctx, rootView);
                }
                // Without a container tag, the next layout is added to the same parent as this
                // one.
                View contentView = rootView.findViewWithTag("container");
                if (contentView != null && contentView instanceof ViewGroup) {
                    viewGroup = (ViewGroup) contentView;
                }
            }
        }
    }

    private View loadViewByLayoutFile(String resName, ViewGroup viewGroup) {

        ApplicationInfo applicationInfo = getContext().getApplicationInfo();
        // setPackageName changes which package's R class is searched when the layouts live outside
        // the application package.
        String packageName = TextUtils.isEmpty(mPackageName) ? applicationInfo.packageName : mPackageName;

        String rClassName = packageName + ".R$layout";
        int rId = 0;
        try {
            Class rClass = Class.forName(rClassName);
            Field field = rClass.getField(resName);
            rId = field.getInt(null);
            // Inflating against viewGroup without attaching gives the root layout parameters from
            // that parent and returns the inflated root itself; the root is then added explicitly.
            View rootView = LayoutInflater.from(getContext()).inflate(rId, viewGroup, false);
            if (rootView == null) {
                throw new RuntimeException("load xml file failed due to view null : " + resName
                        + " packageName:" + packageName
                        + " rClassName:" + rClassName
                        + " rId:" + rId);
            }
            viewGroup.addView(rootView);
            return rootView;
        } catch (NoSuchFieldException e) {
            return null;
        } catch (Throwable t) {
            throw new RuntimeException("load xml file failed : " + resName
                    + " packageName:" + packageName
                    + " rClassName:" + rClassName
                    + " rId:" + rId, t);
        }
    }

    /**
     * Static, so one setting applies to every XMLView loaded after it is set.
     */
    private static String mPackageName = null;

    public static void setPackageName(String packageName) {
        mPackageName = packageName;
    }


    private void travelViewTreeWithTag(View view, Travel t) {
        Object tag = view.getTag();
        // Visits each view before its children, depth-first, so a tagged ViewGroup and each of its
        // tagged descendants are all bound.
        if (tag != null && tag instanceof String) {
            t.travel(view);
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                travelViewTreeWithTag(viewGroup.getChildAt(i), t);
            }
        }
    }

    private interface Travel {
        void travel(View view);
    }

    public void onXMLViewLoaded() {
    }

    public void loadView() {
        loadViewByClass(this.getClass(), this);
        // Runs only after every layout in the chain has been inflated and bound.
        onXMLViewLoaded();
    }

    public void autoWareProperties(Map<String, String> map) {
        for (Map.Entry<String, String> anObject : map.entrySet()) {
            String key = anObject.getKey();
            String value = anObject.getValue();
            // Empty values, and the text null in any letter case, are skipped, so an entry like
            // title=NULL leaves that property unchanged.
            if (!TextUtils.isEmpty(value)) {
                if (!"null".equalsIgnoreCase(value)) {
                    boolean isok = GAReflectUtils.setBasicPropertyValue(this, key, value);
                    logger.debug("set " + key + "=" + value + " ---->" + isok);
                }
            }
        }
    }
}
