/* Stand-in for Tencent XG's file helper (com.tencent.android.tpush.stat.mid.FileHelper). */
package com.tencent.android.tpush.stat.mid;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileHelper {
    public static List<String> readLines(File file) throws IOException {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        } finally {
            reader.close();
        }
        return lines;
    }

    public static void makeDirs(String path) {
        new File(path).mkdirs();
    }
}
