/*
 * Orders path strings with directories ahead of files, and within the same kind by plain String
 * order; for example, directory "/sd/z" sorts before file "/sd/a.txt".
 */
package com.garvazo.ipcam.utils;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator {
    public final int compare(Object first, Object other) {
        String lhsPath = (String) first;
        String rhsPath = (String) other;
        File lhsFile = new File(lhsPath);
        File rhsFile = new File(rhsPath);

        return lhsFile.isDirectory() && !rhsFile.isDirectory()
                ? DIR_BEFORE_FILE : !lhsFile.isDirectory() && rhsFile.isDirectory()
                ? FILE_AFTER_DIR : lhsPath.compareTo(rhsPath);
    }

    /**
     * Sorting only uses the sign, so the exact magnitude 1000 carries no meaning.
     */
    public static final int FILE_AFTER_DIR = 1000;
    private static final int DIR_BEFORE_FILE = -1000;
}
