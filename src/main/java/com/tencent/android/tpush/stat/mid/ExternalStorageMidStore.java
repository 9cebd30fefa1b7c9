/*
 * Persists the encoded identity string as one "key,value" line in a file under the external
 * storage root, and reports store type 2. MidStore checks isAvailable before each read or write;
 * that check needs the write-external-storage permission and a mounted volume. write replaces the
 * file's contents, and read scans the lines for this store's key. Both methods synchronize on the
 * instance.
 */
package com.tencent.android.tpush.stat.mid;

import android.content.Context;
import android.os.Environment;

import com.tencent.android.tpush.stat.common.StatUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

public class ExternalStorageMidStore extends MidStore {
    public ExternalStorageMidStore(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getType() {
        // The number returned here is fixed; the type passed to the constructor only changes the
        // dir, file and key names built in MidStore.
        return 2;
    }

    @Override
    protected boolean isAvailable() {
        return StatUtil.hasPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") && Environment.getExternalStorageState().equals("mounted");
    }

    @Override
    protected String read() {
        synchronized (this) {
            this.logger.debug("read mid from InternalStorage");
            String str = null;
            // The file sits directly under the storage root under getFileName; getDirName is used
            // only when write creates directories.
            File file = new File(Environment.getExternalStorageDirectory(), getFileName());
            if (file != null) {
                try {
                    Iterator it = FileHelper.readLines(file).iterator();
                    // each line is "key,value"; take the value of the line for this store's key
                    while (it.hasNext()) {
                        // A value that contains a comma splits into more than two parts, so that
                        // line never matches. An IOException while reading is logged, and null is
                        // returned, the same as when no line matches.
                        String[] split = ((String) it.next()).split(",");
                        if (split.length == 2 && split[0].equals(getKey())) {
                            String str2 = split[1];
                            this.logger.debug("read mid from InternalStorage:" + str2);
                            str = str2;
                            break;
                        }
                    }
                } catch (IOException e) {
                    this.logger.error(e.toString());
                }
            }
            return str;
        }
    }

    @Override
    protected void write(String str) {
        synchronized (this) {
            this.logger.debug("write mid to InternalStorage");
            // The directory is created before the writer is opened.
            FileHelper.makeDirs(Environment.getExternalStorageDirectory() + "/" + getDirName());
            BufferedWriter bufferedWriter;
            File file = new File(Environment.getExternalStorageDirectory(), getFileName());
            if (file != null) {
                bufferedWriter = null;
                try {
                    // FileWriter without append truncates the file, so after a write it holds only
                    // this store's single line.
                    bufferedWriter = new BufferedWriter(new FileWriter(file));
                    bufferedWriter.write(getKey() + "," + str);
                    bufferedWriter.write("\n");
                } catch (IOException e) {
                    this.logger.error(e.toString());
                } finally {
                    if (bufferedWriter != null) {
                        try {
                            bufferedWriter.close();
                        } catch (Exception e) {
                            // close failures are ignored
                        }
                    }
                }
            }
        }
    }
}
