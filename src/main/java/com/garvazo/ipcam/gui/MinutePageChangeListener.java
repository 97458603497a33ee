package com.garvazo.ipcam.gui;

final class MinutePageChangeListener implements android.support.v4.view.do_ {
    final CIMMinuteSectionShowActivity activity;

    MinutePageChangeListener(CIMMinuteSectionShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int index) {
        if (index == 2) {
            int pageIndex = this.activity.viewPager.b();
            this.activity.pageIndex = pageIndex;
        }
    }

    @Override
    public final void a(int index, float positionOffset) {
    }

    @Override
    public final void b(int index) {
    }
}
