/*
 * Process-wide factory that builds view models through their (Application, CalendarRepository)
 * constructor, so each one gets the application and one shared repository. The repository is
 * fetched once, when the singleton is first created.
 */
package com.coloros.calendar.mvvmbase.base;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.InvocationTargetException;

import me.goldze.mvvmhabit.base.BaseViewModel;

import repository.CalendarRepository;
import repository.CalendarRepository;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ViewModelFactory INSTANCE;

    private final Application mApplication;
    private final CalendarRepository mRepository;

    private ViewModelFactory(Application application, CalendarRepository repository) {
        mApplication = application;
        mRepository = repository;
    }

    /**
     * After this, the next getInstance builds a new factory and fetches the repository again.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * The application argument is used only on the first call; later calls return the existing
     * factory.
     */
    public static ViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (ViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ViewModelFactory(application, CalendarRepository.provideRepository());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // True when modelClass is BaseViewModel or one of its supertypes, for example ViewModel
        // itself; in that case a plain one-argument BaseViewModel is built.
        if (modelClass.isAssignableFrom(BaseViewModel.class)) {
            return (T) new BaseViewModel<>(mApplication);
        }
        //viewModel构造函数参数必须要是Application和CalendarRepository类型
        try {
            // Reflection failures are printed and end in an IllegalArgumentException naming the
            // class, so a view model without this public constructor fails here.
            return modelClass.getConstructor(Application.class, CalendarRepository.class)
                    .newInstance(mApplication, mRepository);
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
