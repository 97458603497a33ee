/*
 * Holds one cell of a day grid. A cell is either an hour header (kind 0), labelled from its
 * HourTable, or an image (kind 1) that carries its ImageInfo.
 */
package com.garvazo.ipcam.gui;

final class GridItem {
    boolean selected;
    int loadCount;
    com.garvazo.ipcam.cloudImage.HourTable hour;
    String label;
    com.garvazo.ipcam.cloudImage.ImageInfo image;
    final DayGridFragment owner;
    /**
     * 0 for an hour header and 1 for an image; only the constructors set it.
     */
    int kind;
    int imageCount;

    GridItem(DayGridFragment owner, com.garvazo.ipcam.cloudImage.HourTable hour) {
        this.owner = owner;
        this.kind = 0;
        this.hour = hour;
        this.label = hour.toString();
    }

    GridItem(DayGridFragment owner, com.garvazo.ipcam.cloudImage.ImageInfo image) {
        this.owner = owner;
        this.image = image;
        this.kind = 1;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = true;
        // The same reference is equal, and null or a non-GridItem is not. Otherwise the kinds must
        // match and the two images must be the same by isSameAs.
        if (object != this) {
            if (object == null) {
                result = false;
            } else {
                if (object instanceof GridItem) {
                    GridItem item = (GridItem) object;
                    if (item.kind == this.kind && this.image.isSameAs(item.image)) {
                        return result;
                    }
                }
                result = false;
            }
        }
        return result;
    }
}
