/*
 * Accepts only paths that name regular files and rejects directories, through one shared instance
 * exposed as FILE.
 */
package org.apache.commons.io.filefilter;

import com.android.internal.util.Predicate;

import java.io.File;

public class FileFileFilter extends AbstractFileFilter {
    /**
     * A single shared instance. The filter holds no state, so one object can serve every caller
     * and repeated checks of the same path need no new allocation.
     */
    public static final IOFileFilter FILE = new FileFileFilter();

    /**
     * Protected, so outside code normally goes through FILE while subclasses can still extend the
     * filter.
     */
    protected FileFileFilter() {
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
        if (false) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public boolean accept(File file) {
        // File.isFile is false both for directories and for paths that do not exist, so a missing
        // path is rejected the same way as a directory.
        return file.isFile();
    }
}
