package com.fenrozo.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.fenrozo.common.event.LanguageChangedEvent;
import com.fenrozo.common.helper.permission.PermissionRequest;
import com.fenrozo.common.util.LanguageUtil;
import com.fenrozo.common.view.dialog.LoadDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity base: T is the view binding of the screen, named as the type argument of the
 * subclass's superclass (class X extends BaseActivity<XBinding>), and inflated in onCreate.
 * The activity listens on EventBus from onCreate to onDestroy, so events posted while it is in
 * the background still reach it.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    protected T binding;

    private LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chosen language applies to every screen, so a recreated screen shows the new one.
        LanguageUtil.setLanguage(this);
        binding = inflateBinding();
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
    }

    /**
     * Calls the static inflate(LayoutInflater) of the first binding type argument found up the
     * class chain.
     */
    @SuppressWarnings("unchecked")
    private T inflateBinding() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        return (T) ((Class<?>) arg).getMethod("inflate", LayoutInflater.class)
                                .invoke(null, getLayoutInflater());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot inflate " + arg, e);
                    }
                }
            }
        }
        throw new IllegalStateException(getClass() + " names no ViewBinding type");
    }

    public void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
    }

    public void dismissLoading() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Subscribe
    public void onLanguageChangedEvent(LanguageChangedEvent event) {
        recreate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        dismissLoading();
        super.onDestroy();
    }
}
