/*
 * Fragment base class that calls lazyLoad once, the first time the view exists and the
 * user-visible hint is true. The visible hint can arrive before onCreateView, so both paths check
 * the two flags. loaded is never reset, so a view created again does not load again.
 */
package com.garvazo.ipcam.cloudImage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment extends Fragment {
    protected boolean prepared;
    protected boolean visible;
    protected boolean loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(getLayoutId(), container, false);
        this.prepared = true;
        this.onFragmentVisible();
        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            this.visible = true;
            this.onFragmentVisible();
        } else {
            this.visible = false;
        }
    }

    protected abstract int getLayoutId();

    protected abstract int lazyLoad();

    private void onFragmentVisible() {
        if (this.prepared && (this.visible)) {
            if (!this.loaded) {
                this.loaded = true;
                this.lazyLoad();
            }
            return;
        }

        // Reached when only one of the two conditions holds so far; loading waits for the other.
        Log.e("LazyBaseFragment", "onFragmentVisible: isprepared " + this.prepared + " visible " + this.visible);
    }
}
