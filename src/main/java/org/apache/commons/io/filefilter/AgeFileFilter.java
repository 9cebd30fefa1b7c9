/*
 * Decides whether a file passes an age test by comparing its last-modified time with a fixed
 * cutoff in milliseconds since the epoch. Every constructor funnels into the (long, boolean) form,
 * so a Date or a reference File becomes a millisecond value once, at construction, and is never
 * read again. The accept method asks FileUtils.isFileNewer whether the file is strictly newer than
 * that cutoff, then returns that answer or its negation depending on the direction flag. Because
 * the cutoff is captured up front, later changes to a reference file's timestamp do not move the
 * filter's boundary.
 */
package org.apache.commons.io.filefilter;

import com.android.internal.util.Predicate;

import java.io.File;
import java.util.Date;

import org.apache.commons.io.FileUtils;

/**
 * The verdict depends only on the stored cutoff and direction, both set in the constructors and
 * not changed by any shown code, so one instance applies the same boundary to every file it is
 * asked about.
 */
public class AgeFileFilter extends AbstractFileFilter {

    /**
     * True keeps files at or before the cutoff, and false keeps files strictly after it. The two
     * modes split the timeline with no overlap, so a file whose time equals the cutoff exactly is
     * kept only when this is true.
     */
    private boolean acceptOlder;
    /**
     * Cutoff instant in epoch milliseconds, the same unit that File.lastModified and Date.getTime
     * return, so the values compare directly without conversion.
     */
    private long cutoff;

    /**
     * Keeps files whose timestamp is at or before the given millisecond cutoff by delegating with
     * acceptOlder set to true.
     */
    public AgeFileFilter(long cutoff) {
        this(cutoff, true);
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

    /**
     * Every other constructor ends up here. It only stores the two values and does no range check,
     * so a zero or negative cutoff is taken as given.
     */
    public AgeFileFilter(long cutoff, boolean acceptOlder) {
        this.acceptOlder = acceptOlder;
        this.cutoff = cutoff;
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

    /**
     * Uses the same default as the long constructor: the date becomes the cutoff, and files at or
     * before it are kept.
     */
    public AgeFileFilter(Date cutoffDate) {
        this(cutoffDate, true);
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

    public AgeFileFilter(Date cutoffDate, boolean acceptOlder) {
        // getTime converts the date to epoch milliseconds here, so a later change to the Date
        // object does not affect the filter. A null date fails with NullPointerException before
        // anything is stored.
        this(cutoffDate.getTime(), acceptOlder);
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

    /**
     * Uses another file's modification time as the boundary and keeps files at or before it.
     */
    public AgeFileFilter(File cutoffReference) {
        this(cutoffReference, true);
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

    public AgeFileFilter(File cutoffReference, boolean acceptOlder) {
        // File.lastModified returns 0 when the reference file does not exist or cannot be read, so
        // the cutoff then becomes the epoch. With acceptOlder true, only files timestamped at or
        // before the epoch would pass: a file at time 0 passes, but one at time 1 does not. A null
        // reference fails with NullPointerException.
        this(cutoffReference.lastModified(), acceptOlder);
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

    /**
     * Returns true when the file falls on the configured side of the cutoff. The timestamp is
     * checked again on each call, so a file modified between two calls may get a different answer.
     */
    @Override
    public boolean accept(File file) {
        // isFileNewer tests for strictly greater. With a cutoff of 1000, a file modified at 1000
        // gives newer false, and a file at 1001 gives true.
        boolean newer = FileUtils.isFileNewer(file, this.cutoff);
        // In older mode the answer is the inverse of newer, which puts the equal case on the older
        // side. With a cutoff of 1000 and a file at 1000, newer is false, so true is returned.
        if (this.acceptOlder) {
            return !newer;
        }
        // Newer mode passes the result through unchanged, so the file at exactly 1000 is rejected
        // and only files from 1001 onward pass.
        return newer;
    }
}
