/*
 * Keeps an install ID in a file named after the app key, inside an Installation folder on external
 * storage, and mirrors the last value read or saved in a static cache. Every public method is
 * static and synchronized on the class, so reads, checks and writes never interleave. Storage
 * errors are caught and dropped, so callers see null or no effect instead of an exception.
 */
package com.fm.openinstall.session;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class InstallationStore
{
    /**
     * Set by a successful read or by saveInstallation; once it is set, getInstallation no longer
     * touches the file.
     */
    private static String cache = null;

    private static String readFile(File installation)

            throws IOException

    {
        RandomAccessFile f = new RandomAccessFile(installation, "r");

        try
        {
            // The whole file is read in one go: its length is cast to int, and the bytes become a
            // String in the platform default charset.
            byte[] bytes = new byte[(int)f.length()];

            f.readFully(bytes);

            return new String(bytes);
        }
        finally
        {
            f.close();
        }
    }

    /**
     * Returns null when external storage is not mounted or the read fails, for example when the
     * file is missing; null is not cached, so the next call tries the file again.
     */
    public synchronized static String getInstallation(String file)
    {
        if (cache != null){
            return cache;
        }
        /**
         * 包含sd卡判断
         */
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            final File sdCard = Environment.getExternalStorageDirectory();
            final File installation = new File(sdCard.getAbsolutePath() + "/Installation", file);
            try
            {
                return cache = readFile(installation);
            }
            catch (Exception e)
            {
                new StringBuilder("getInstallation fail : ").append(e.getClass().getName());
            }
        }
        return null;
    }

    private static void writeFile(File installation, String content)

            throws IOException

    {
        FileOutputStream out = new FileOutputStream(installation);

        try
        {
            // The bytes use the default charset, matching readFile, and FileOutputStream truncates
            // any existing file.
            out.write(content.getBytes());
        }
        finally
        {
            out.close();
        }
    }

    public synchronized static void checkInstallation(String file, String data)
    {
        /**
         * 包含sd卡判断
         */
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            final File sdCard = Environment.getExternalStorageDirectory();
            final File installation = new File(sdCard.getAbsolutePath() + "/Installation", file);
            try
            {
                // Only a missing file is restored: an existing file is left alone even if it holds
                // a different ID, and read errors other than FileNotFoundException write nothing.
                readFile(installation);
            }
            catch (Exception e)
            {
                new StringBuilder("checkInstallation read fail : ").append(e.getClass().getName());
                /**
                 * 文件不存在，则写入
                 */
                if (e instanceof FileNotFoundException)
                {
                    try
                    {
                        File parent = installation.getParentFile();
                        new StringBuilder("installation's parent = ").append(parent.getAbsolutePath());
                        // If mkdirs fails, the following write throws, and that IOException is
                        // caught below.
                        if (!parent.exists())
                            parent.mkdirs();
                        writeFile(installation,data);
                    }
                    catch (IOException ie)
                    {
                        new StringBuilder("checkInstallation write fail : ").append(ie.getClass().getName());
                    }
                }
            }
        }

    }

    public synchronized static void saveInstallation(String file, String id)
    {
        // The cache is updated before any storage check, so getInstallation returns the new ID
        // even when storage is unmounted or the write fails.
        cache = id;
        /**
         * 包含sd卡判断
         */
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            final File sdCard = Environment.getExternalStorageDirectory();
            try
            {
                final File installation = new File(sdCard.getAbsolutePath() + "/Installation", file);

                File parent = installation.getParentFile();

                if (!parent.exists())

                    parent.mkdirs();

                writeFile(installation, id);

            }
            catch (Exception e)
            {
                new StringBuilder("saveInstallation fail : ").append(e.getClass().getName());
            }
        }
    }
}
