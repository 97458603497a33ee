/*
 * Extracts a tar archive into a folder, builds relative image and index paths from camera, account
 * and day values, and copies single files. untarFile writes each entry to a ".tmp" sibling and
 * then renames it, so a file appears at its final name only after its bytes are flushed and
 * closed. The path helpers share one layout: camera/account/image/date. getDateIndexPath builds on
 * getImageDirPath, while getIndexPath takes an already formatted date string.
 */
package com.garvazo.ipcam.cloudImage;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils
{
    /**
     * Returns -1 when the archive is missing or the destination cannot be made, and 0 once every
     * entry is written; any IOException is rethrown wrapped in a RuntimeException.
     */
    public static int untarFile(File tarFile, File destFolder)
    {
        if (!tarFile.exists()) 
        {
        	Log.e("CIMUtils", "untarFile: zip file " + tarFile + " not exist");
        	return -1;
        }
        
        if (!destFolder.isDirectory())
        {
        	// A failed mkdirs only logs; the exists check below decides whether to give up.
        	if (!destFolder.mkdirs()) Log.e("CIMUtils", "untarFile: mkdir " + destFolder + " failed");
        	if (!destFolder.exists()) {
        		Log.e("CIMUtils", "untarFile: destFolder " + destFolder + " not exist");	
        		return -1;
        	} 
        }
        
        Log.d("CIMUtils", "untarFile: " + tarFile + " to " + destFolder);	
        
        try 
        {
        	 String destPath = destFolder.getCanonicalPath();
        	 // The trailing separator makes the prefix test exact: with destPath "/data/out/", an
        	 // entry resolving to "/data/out2/a.jpg" fails, where a bare "/data/out" prefix would
        	 // match it.
        	 if (!destPath.endsWith(File.separator)) destPath = destPath + File.separator;
        	 InputStream instream = new BufferedInputStream (new FileInputStream(tarFile));  
             org.kamranzafar.jtar.TarInputStream inputStream = new org.kamranzafar.jtar.TarInputStream(instream);  
             org.kamranzafar.jtar.TarEntry entry = null;
             while((entry = inputStream.getNextEntry()) != null){
            	 Log.d("CIMUtils", "untarFile: " + entry.getName() + " size " + entry.getSize());
                 int BUFFER = 2048;
                 int count;
                 byte data[] = new byte[BUFFER];
                 File img = new File(destFolder, entry.getName());
                 // Entry names are resolved against destFolder, so a name such as "../x"
                 // canonicalises outside it and aborts the whole extraction.
                 if (!img.getCanonicalPath().startsWith(destPath)) {
                	 inputStream.close();
                	 throw new IOException("untarFile: entry " + entry.getName() + " is outside of " + destFolder);
                 }
                 File tmp = new File(img.getAbsolutePath() + ".tmp");
                 FileOutputStream fos = new FileOutputStream(tmp);
                 BufferedOutputStream dest = new BufferedOutputStream(fos);
                 // Copies the entry's bytes in 2048-byte chunks until read returns 0 or less.
                 while ((count = inputStream.read(data)) > 0) {
                    dest.write(data, 0, count);
                 }

                 dest.flush();
                 dest.close();
                 
                 if (!tmp.exists()) {
                	 Log.e("CIMUtils", "untarFile: generate file failed", new RuntimeException("error"));
                 }
                 tmp.renameTo(img);
             }
             inputStream.close();
        }
        catch (IOException e) 
        {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
        
        return 0;
    }
    
    /**
     * Produces the same index path as getIndexPath when the date string there is the zero-padded
     * "year-MM-dd" form.
     */
    public static String getDateIndexPath(String camera, String account, DayTable day)
    {
    	String dateDir = getImageDirPath(camera, account, day);
    	return dateDir + "/index.dat"; 
    }
    
    public static String getIndexPath(String camera, String account, String date)
    {
    	return camera + "/" + account + "/image/" +  date + "/index.dat";
    }
    
    public static String getImageDirPath(String camera, String account, DayTable day)
    {
    	// Month and day are zero-padded to two digits, so month 3 and day 5 become "03" and "05".
    	return camera + "/" + account + "/image/" + String.format("%d-%02d-%02d", day.year, day.month, day.day);
    }
    
    /**
     * Returns false when src is missing or an IOException occurs, and true after the target has
     * been flushed; try-with-resources closes both streams.
     */
    public static boolean copyFile(File src, File dst)
    {
         if (!src.exists())
         {
             Log.e("CIMUtils", "copyFile: path is not exist");
             return false;
         }

         File targetFile = null;
         // A directory dst receives a file with src's name; any other dst is used as the target
         // path itself.
         if (dst.isDirectory())
         {
        	 String filename = src.getName();
             targetFile = new File(dst, filename);
         }
         else
         {
             targetFile = dst;
         }

        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(src));
             BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetFile)))
        {
            byte[] buffer = new byte[2048];
            int len;
            while (true)
            {
                len = bufferedInputStream.read(buffer, 0, 2048);
                if (len == -1)
                {
                    break;
                }
                else
                {
                    bufferedOutputStream.write(buffer, 0, len);
                }
            }
            bufferedOutputStream.flush();
            return true;

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return false;
    }
}
