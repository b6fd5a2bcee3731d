package com.priveno.jv.app.frame.annotation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.priveno.jv.app.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * View injection for activities: sets the layout named by @ContentView, then binds every
 * @ContentWidget field of the target.
 */
public class AnnotationViewUtils {

    public static void injectObject(Object target, Activity activity) {
        ContentView contentView = target.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectWidgets(target, activity, activity.getWindow().getDecorView());
    }

    /**
     * Binds the annotated fields of target to views found under root. A field without id is bound
     * to the view whose id has the field's name.
     */
    static void injectWidgets(final Object target, Context context, View root) {
        for (Field field : target.getClass().getDeclaredFields()) {
            ContentWidget widget = field.getAnnotation(ContentWidget.class);
            if (widget == null) {
                continue;
            }
            int id = widget.id();
            if (id == 0) {
                id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
            }
            View view = id == 0 ? null : root.findViewById(id);
            if (view == null) {
                LogUtil.Log("injectObject: no view for " + target.getClass().getSimpleName() + "." + field.getName());
                continue;
            }
            if (!field.getType().isAssignableFrom(view.getClass())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(target, view);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (!widget.click().equals("")) {
                final Method method = findClickMethod(target.getClass(), widget.click());
                if (method != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(target, v);
                            } catch (InvocationTargetException e) {
                                if (e.getCause() instanceof RuntimeException) {
                                    throw (RuntimeException) e.getCause();
                                }
                                throw new RuntimeException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        }
    }

    private static Method findClickMethod(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, View.class);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
