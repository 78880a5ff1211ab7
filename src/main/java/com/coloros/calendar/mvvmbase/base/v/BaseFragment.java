/*
 * Registers the fragment with the host activity's UI configuration monitor while it is attached
 * and removes it on detach; onUIConfigChanged does nothing unless a subclass overrides it.
 */
package com.coloros.calendar.mvvmbase.base.v;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.coloros.calendar.utils.uiconfig.UIConfigMonitor;
import com.coloros.support.ActivityConfig;

import java.util.Collection;

import config.ConfigItem;

/**
 * Fragment基类: a plain fragment that hears the UI configuration changes (screen size, folding)
 * of the activity it is attached to.
 */
public abstract class BaseFragment extends Fragment implements UIConfigMonitor.UIConfigListener {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only hosts that implement ActivityConfig have a monitor, so fragments in other hosts
        // receive no configuration changes.
        if (context instanceof ActivityConfig) {
            ((ActivityConfig) context).getUIConfigMonitor().addListener(this);
        }
    }

    @Override
    public void onDetach() {
        // Unregisters from the same activity's monitor so that it stops holding this fragment
        // after detach.
        if (getActivity() instanceof ActivityConfig) {
            ((ActivityConfig) getActivity()).getUIConfigMonitor().removeListener(this);
        }
        super.onDetach();
    }

    @Override
    public void onUIConfigChanged(@NonNull Collection<ConfigItem> configList) {
    }
}
