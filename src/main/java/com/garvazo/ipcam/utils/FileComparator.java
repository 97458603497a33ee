package com.garvazo.ipcam.utils;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator {
    public final int compare(Object first, Object other) {
        String str1 = (String) first;
        String str2 = (String) other;
        File lhsFile = new File(str1);
        File rhsFile = new File(str2);

        return lhsFile.isDirectory() && !rhsFile.isDirectory()
                ? FILE_PRIORITY : !lhsFile.isDirectory() && rhsFile.isDirectory()
                ? DIR_PRIORITY : str1.compareTo(str2);
    }

    public static final int DIR_PRIORITY = 1000;
    private static final int FILE_PRIORITY = -1000;
}
