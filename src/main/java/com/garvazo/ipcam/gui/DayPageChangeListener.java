package com.garvazo.ipcam.gui;

final class DayPageChangeListener implements android.support.v4.view.do_ {
    final CIMDayFragmentActivity activity;

    DayPageChangeListener(CIMDayFragmentActivity cIMDayFragmentActivity) {
        this.activity = cIMDayFragmentActivity;
    }

    @Override
    public final void a(int i) {
        if (i == 2) {
            int current = this.activity.viewPager.b();
            this.activity.imageManager.selectedDayIndex = current;
            this.activity.updateTitle(this.activity.imageManager.getSelectedDayTitle());
        }
    }

    @Override
    public final void a(int i, float f) {
    }

    @Override
    public final void b(int i) {
    }
}
