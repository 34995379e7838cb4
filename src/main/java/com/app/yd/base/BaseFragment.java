package com.app.yd.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base fragment that inflates its view binding by reflection and loads data lazily. onCreateView
 * calls the binding's static inflate(LayoutInflater, ViewGroup, boolean). onViewCreated stores the
 * activity and calls onInitView. The first onResume after each view creation calls lazyLoad once.
 * onDestroyView clears the flag, so a recreated view loads again. inflateBinding is shared with
 * BaseActivity.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    public VB binding;
    public FragmentActivity context;
    /**
     * True once lazyLoad has run for the current view.
     */
    private boolean loaded;

    public abstract void onInitView(Bundle savedInstanceState, VB binding, FragmentActivity activity);

    public abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(getClass(), "inflate",
                new Class<?>[]{LayoutInflater.class, ViewGroup.class, boolean.class}, inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = requireActivity();
        onInitView(savedInstanceState, binding, context);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here makes a view rebuilt from the back stack run lazyLoad on its next resume.
        loaded = false;
    }

    /** Calls the static factory of the binding class given as the first type argument of {@code owner}'s superclass. */
    @SuppressWarnings("unchecked")
    static <B> B inflateBinding(Class<?> owner, String name, Class<?>[] types, Object... args) {
        Type type = owner.getGenericSuperclass();
        // The loop climbs until it reaches a parameterized supertype. For MovieFragment, the
        // direct superclass BaseFragment<FragmentMovieBinding> stops it at once. A subclass of
        // MovieFragment would take one more step up.
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        // The first type argument of the nearest parameterized ancestor is taken as the binding
        // class.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            // A null receiver invokes the static factory. Reflection failures become an unchecked
            // IllegalStateException.
            return (B) bindingClass.getMethod(name, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
