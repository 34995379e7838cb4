package com.app.yd.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;


/**
 * Base activity that creates its view binding by reflection. The binding's static
 * inflate(LayoutInflater) method is found from the subclass's type argument. onCreate sets
 * context, inflates and installs the binding, then calls initActivity, so subclasses can use both
 * binding and context there.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    public VB binding;
    public Context context;

    public abstract void initActivity(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The subclass must name its concrete binding class as the type argument. Otherwise, no
        // inflate method can be found.
        binding = BaseFragment.inflateBinding(getClass(), "inflate",
                new Class<?>[]{LayoutInflater.class}, getLayoutInflater());
        setContentView(binding.getRoot());
        initActivity(savedInstanceState);
    }
}
