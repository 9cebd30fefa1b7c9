/*
 * Keeps one app's analytics state in two parts: a DeviceInfo describing the app and device, and a
 * Storage holding recorded events, activities, sessions and counters. Session, Event and
 * ActivityRecord each implement SessionListener, and their apply(CacheStore) adds the record to
 * the matching list in the given store's Storage. Event.apply also groups events by key into
 * EventGroup objects, in either the events or the pendingEvents list depending on its type.
 * isReady reports whether eight required device strings have been set, and reset swaps in fresh
 * DeviceInfo and Storage objects and zeroes the shared static session counter. Every stored type
 * is Serializable with a fixed serialVersionUID, so persisted instances stay readable as long as
 * those ids and field layouts are kept.
 */
package analytics.model;

import android.os.Build;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.umeng.analytics.AnalyticsConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the cached statistics data: device information and stored session data.
 */
public class CacheStore implements Serializable {

    /**
     * A fixed id lets Java serialization read back previously written CacheStore objects; changing
     * it makes those stored copies fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5254997387189944418L;

    /**
     * Static, so one counter is shared by every CacheStore in the process, and Java serialization
     * does not write it out with an instance. Calling reset() on any instance zeroes it for all of
     * them.
     */
    public static long sessionCounter = 0;

    /**
     * Never null after construction or reset(); isReady() dereferences it without a check, so
     * assigning null here leads to a NullPointerException there.
     */
    public DeviceInfo device;

    /**
     * The SessionListener implementations reach their target lists through this field and do not
     * check it for null. Only the lists inside it are null-checked.
     */
    public Storage cache;

    /**
     * Starts with an empty DeviceInfo and Storage, so isReady() returns false until other code
     * fills in the required device fields.
     */
    public CacheStore() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
            System.out.println(Predicate.class);
        }
        device = new DeviceInfo();
        cache = new Storage();
    }

    /**
     * Returns true only when all eight fields are non-null. An empty string counts as set, because
     * only null is tested. For example, a fresh DeviceInfo has appKey == null, so the first
     * condition short-circuits and the method returns false. Fields such as packageName or channel
     * are not required here.
     */
    public boolean isReady() {
        if (device.cpuAbi == null || device.connection == null
                || device.provider == null || device.appKey == null
                || device.appVersion == null || device.wrapperVersion == null
                || device.sdkVersion == null || device.installId == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Replaces the objects instead of clearing them, so any caller still holding the old
     * DeviceInfo, Storage or one of its lists keeps the old data unchanged. The new DeviceInfo
     * re-reads the Build values and AnalyticsConfig wrapper fields, and calls
     * DeviceUtils.getSdkId() again.
     */
    public void reset() {
        device = new DeviceInfo();
        cache = new Storage();
        // Static field, so this reset is seen by every CacheStore instance, not just this one.
        sessionCounter = 0;
    }

    /**
     * Wraps a single time value. It starts at 0 and is held by Storage.stamp.
     */
    public static class Stamp implements Serializable {

        private static final long serialVersionUID = 395432415169525323L;
        public long time;

        public Stamp() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            // Zero marks a stamp that has not been set yet.
            time = 0;
        }

    }

    /**
     * Holds a count, a timestamp and an enabled flag, and is referenced from Storage.status.
     */
    public static class Status implements Serializable {

        private static final long serialVersionUID = -1010993116426830703L;
        /**
         * Boxed Integer, so unlike the primitive fields it can hold null. The constructor sets 0
         * so that a fresh instance unboxes without a NullPointerException.
         */
        public Integer count;
        public long timestamp;
        public boolean enabled;

        public Status() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            count = 0;
            timestamp = 0;
            enabled = false;
        }

    }

    /**
     * Key and value pair held in Storage.tag; both are null until assigned.
     */
    public static class Tag implements Serializable {

        private static final long serialVersionUID = -6648526015472635581L;
        public String key;
        public String value;

        public Tag() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            key = null;
            value = null;
        }

    }

    /**
     * Start and end times plus an id for one session. When applied, it is appended to
     * Storage.sessions.
     */
    public static class Session implements Serializable, SessionListener {

        private static final long serialVersionUID = -7911804253674023187L;
        /**
         * Both times start at 0; this class never derives them itself, so whoever creates the
         * session must set them.
         */
        public long startTime;
        public long endTime;
        public String sessionId;

        public Session() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            startTime = 0;
            endTime = 0;
            sessionId = null;
        }

        /**
         * Appends this object itself, not a copy, so later changes to its fields show up in the
         * stored list. Nothing checks for duplicates, so applying the same session twice stores it
         * twice. A null sessions list makes the call do nothing, but a null cache field throws
         * NullPointerException.
         */
        @Override
        public void apply(CacheStore in) {
            if (in.cache.sessions != null) {
                in.cache.sessions.add(this);
            }
        }

    }

    /**
     * One recorded event. When applied, type decides which grouped list in Storage it goes into,
     * and key decides which EventGroup within that list it joins.
     */
    public static class Event implements Serializable, SessionListener {

        private static final long serialVersionUID = -1062440179015494286L;
        /**
         * Compared against EventType constants in apply(): TYPE_LIST_A routes to Storage.events
         * and TYPE_LIST_B to Storage.pendingEvents. TYPE_DEFAULT, or any other value, is stored in
         * neither list.
         */
        public int type;
        /**
         * Used as the grouping key. If it is still null when apply() runs, a generated value is
         * written here first.
         */
        public String key;
        public String label;
        public long startTime;
        public long duration;
        public int count;
        /**
         * Starts as an empty, non-null HashMap, so callers can put attributes without creating the
         * map.
         */
        public Map<String, Object> attributes;

        public Event() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            type = 0;
            key = null;
            label = null;
            startTime = 0;
            duration = 0;
            count = 0;
            attributes = new HashMap<String, Object>();
        }

        /**
         * Runs the events step and then the pendingEvents step. Because type is a single value, at
         * most one of the two actually stores the event. Each step has its own catch, so a failure
         * while updating one list is reported and does not stop the other step from running.
         */
        @Override
        public void apply(CacheStore in) {
            // Fills in a missing key before grouping. The generated key is assigned to this
            // event's field, so it stays on the event after apply() returns.
            if (key == null) {
                key = IdGenerator.generate();
            }
            // A null events list skips this step silently.
            if (in.cache.events != null) {
                try {
                    if (type == EventType.TYPE_LIST_A) {
                        int len = in.cache.events.size();
                        boolean hasKey = false;
                        if (len > 0) {
                            // Linear search for the first group whose key is non-empty and equal
                            // to this event's key. Groups with a null or empty key are never
                            // matched, so events never join them.
                            for (int i = 0; i < len; i++) {
                                EventGroup eg = in.cache.events.get(i);
                                if (!TextUtils.isEmpty(eg.key)
                                        && eg.key.equals(key)) {
                                    // Removing the group and adding it back moves it to the end of
                                    // the list. For example, with [g1 key "a", g2 key "b"] and an
                                    // event keyed "a", the list becomes [g2, g1] and g1 now holds
                                    // the new event. So the most recently updated group is always
                                    // last. The break right after this is what keeps the loop from
                                    // stepping over the indices that the removal shifted.
                                    in.cache.events.remove(eg);
                                    eg.events.add(this);
                                    in.cache.events.add(eg);
                                    hasKey = true;
                                    break;
                                }
                            }
                            // No existing group matched, so a new single-event group is created
                            // under this key.
                            if (!hasKey) {
                                EventGroup group = new EventGroup();
                                group.key = key;
                                group.events.add(this);
                                if (!in.cache.events.contains(group)) {
                                    in.cache.events.add(group);
                                }
                            }
                        } else {
                            EventGroup group = new EventGroup();
                            group.key = key;
                            group.events.add(this);
                            in.cache.events.add(group);
                        }
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                }
            }
            // Same grouping as the events step, applied to pendingEvents for TYPE_LIST_B events.
            // Matching groups are likewise moved to the end of the list when they receive an
            // event.
            if (in.cache.pendingEvents != null) {
                try {
                    if (type == EventType.TYPE_LIST_B) {
                        int len = in.cache.pendingEvents.size();
                        boolean hasKey = false;
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                EventGroup eg = in.cache.pendingEvents.get(i);
                                if (!TextUtils.isEmpty(eg.key)
                                        && eg.key.equals(key)) {
                                    // Moves the matched group to the end of pendingEvents. The
                                    // break that follows keeps the loop from continuing over
                                    // shifted indices.
                                    in.cache.pendingEvents.remove(eg);
                                    eg.events.add(this);
                                    in.cache.pendingEvents.add(eg);
                                    hasKey = true;
                                    break;
                                }
                            }
                            // No group with this key exists yet. Unlike the events step, the new
                            // group is added here without a contains check.
                            if (!hasKey) {
                                EventGroup group = new EventGroup();
                                group.key = key;
                                group.events.add(this);
                                in.cache.pendingEvents.add(group);
                            }
                        } else {
                            EventGroup group = new EventGroup();
                            group.key = key;
                            group.events.add(this);
                            in.cache.pendingEvents.add(group);
                        }
                    }
                } catch (Throwable e) {
                    // Errors are reported and swallowed, so apply() returns normally even when
                    // this step fails.
                    ErrorReporter.report(e);
                }
            }
        }

    }

    /**
     * Int constants that Event.type is compared against. Only these values are defined; any other
     * value is simply never routed into a list.
     */
    public static class EventType {

        /**
         * Default value of Event.type; events left at this value are not stored by Event.apply.
         */
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_LIST_A = 1;
        public static final int TYPE_LIST_B = 2;

        public EventType() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
        }
    }

    /**
     * A key together with the events that share it, in the order they were added. Event.apply is
     * what creates and extends these groups.
     */
    public static class EventGroup implements Serializable {

        private static final long serialVersionUID = -7833224895044623144L;
        /**
         * Compared with String.equals during lookup; groups whose key is null or empty are skipped
         * when matching.
         */
        public String key;
        /**
         * Non-null ArrayList from construction, so Event.apply can add to it without a null check.
         */
        public List<Event> events;

        public EventGroup() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            key = null;
            events = new ArrayList<Event>();
        }
    }

    /**
     * Longitude, latitude and a time; ActivityRecord creates one by default. All values start at
     * 0.
     */
    public final static class Location implements Serializable {

        private static final long serialVersionUID = -1397960951960451474L;
        public double longitude;
        public double latitude;
        public long time;

        public Location() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            longitude = 0.0d;
            latitude = 0.0d;
            time = 0;
        }
    }

    /**
     * A start and end time pair, both 0 until set; ActivityRecord holds one as timeSpan.
     */
    public final static class TimeSpan implements Serializable {

        private static final long serialVersionUID = -7629272972021970177L;
        public long startTime;
        public long endTime;

        public TimeSpan() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            startTime = 0;
            endTime = 0;
        }

    }

    /**
     * Timing for one named page. The duration field is stored alongside startTime and endTime, not
     * computed from them by this class.
     */
    public final static class PageRecord implements Serializable {

        private static final long serialVersionUID = 2506525905874738341L;
        public String name;
        public long startTime;
        public long endTime;
        public long duration;

        public PageRecord() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            name = null;
            startTime = 0;
            endTime = 0;
            duration = 0;
        }

    }

    /**
     * One recorded activity with its pages, exit pages, time span and location. apply() appends it
     * to Storage.activities.
     */
    public static class ActivityRecord implements Serializable, SessionListener {

        private static final long serialVersionUID = 8683938900576888953L;
        public int type;
        public String name;
        public long startTime;
        public long endTime;
        public long duration;
        public boolean finished;
        /**
         * Both page lists start empty and non-null, and they are separate lists, so adding to one
         * does not affect the other.
         */
        public List<PageRecord> pages;
        public List<PageRecord> exitPages;
        /**
         * Created at construction, so callers can set timeSpan and location fields without
         * checking them for null first.
         */
        public TimeSpan timeSpan;
        public Location location;

        public ActivityRecord() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            type = 0;
            name = null;
            startTime = 0;
            endTime = 0;
            duration = 0;
            finished = false;
            pages = new ArrayList<PageRecord>();
            exitPages = new ArrayList<PageRecord>();
            timeSpan = new TimeSpan();
            location = new Location();
        }

        /**
         * Adds this object by reference, with no duplicate check. The call does nothing if the
         * activities list is null, and throws NullPointerException if the cache field is null.
         */
        @Override
        public void apply(CacheStore in) {
            if (in.cache.activities != null) {
                in.cache.activities.add(this);
            }
        }

    }

    /**
     * A typed error entry with a time and a message. It is stored in Buckets.errorsByKey, not in a
     * list of its own.
     */
    public final static class ErrorRecord implements Serializable {

        private static final long serialVersionUID = -7569163627707250811L;
        public int type;
        public long time;
        public String message;

        public ErrorRecord() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            type = 0;
            time = 0;
            message = null;
        }

    }

    /**
     * Time range, count, error count and a list of names. These are stored per key in
     * Buckets.eventsByKey.
     */
    public static class Stats implements Serializable {

        private static final long serialVersionUID = 8614138410597604223L;
        public long startTime;
        public long endTime;
        public int count;
        public int errorCount;
        /**
         * Starts as an empty ArrayList so that names can be appended right away.
         */
        public List<String> names;

        public Stats() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            startTime = 0;
            endTime = 0;
            count = 0;
            errorCount = 0;
            names = new ArrayList<String>();
        }
    }

    /**
     * Two string-keyed maps of lists, one for Stats and one for ErrorRecord. Both maps start
     * empty, and the lists inside them must be created by whoever adds the first entry for a key.
     */
    public static class Buckets implements Serializable {

        private static final long serialVersionUID = -4761083466478982295L;
        public Map<String, List<Stats>> eventsByKey;
        public Map<String, List<ErrorRecord>> errorsByKey;

        public Buckets() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            eventsByKey = new HashMap<String, List<Stats>>();
            errorsByKey = new HashMap<String, List<ErrorRecord>>();
        }

    }

    /**
     * Storage that stores session data of an app
     */
    public static class Storage implements Serializable {

        /**
         * Part of the persisted CacheStore, so it needs its own fixed id; changing it breaks
         * reading previously stored data.
         */
        private static final long serialVersionUID = 5703014667657688269L;
        /**
         * Groups of TYPE_LIST_A events, ordered from least to most recently updated because
         * Event.apply moves each updated group to the end.
         */
        public List<EventGroup> events;
        /**
         * Groups of TYPE_LIST_B events, ordered the same way as the events list.
         */
        public List<EventGroup> pendingEvents;
        /**
         * Filled by ActivityRecord.apply in the order the records are applied.
         */
        public List<ActivityRecord> activities;
        public Stamp stamp;
        public Status status;
        /**
         * Starts empty. Values are boxed Integer, so a missing key returns null from get(), not 0.
         */
        public Map<String, Integer> counters;
        public Tag tag;
        public Buckets buckets;
        /**
         * Filled by Session.apply, one entry per call, including repeats.
         */
        public List<Session> sessions;
        /**
         * Null until assigned by other code; nothing in this class sets it.
         */
        public String sessionId;

        /**
         * Every collection and nested object is created here, which is why the apply methods only
         * need to guard against null lists that were assigned later, not at construction.
         */
        public Storage() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            events = new ArrayList<EventGroup>();
            pendingEvents = new ArrayList<EventGroup>();
            activities = new ArrayList<ActivityRecord>();
            stamp = new Stamp();
            status = new Status();
            counters = new HashMap<String, Integer>();
            tag = new Tag();
            buckets = new Buckets();
            sessions = new ArrayList<Session>();
            sessionId = null;
        }

    }

    /**
     * App, device and user details. Some are read from android.os.Build and AnalyticsConfig when
     * the object is constructed, and the rest stay null or 0 until set.
     */
    public static class DeviceInfo implements Serializable {

        private static final long serialVersionUID = 4568484649280698573L;
        public String appKey;
        public String appVersion;
        public String packageName;
        public String installId;
        public String sdkVersion;
        public String wrapperVersion;
        public String channel;
        /**
         * An int, unlike the other name fields, and it defaults to 0.
         */
        public int appName;
        public String wrapperType;
        public String wrapperVersionName;
        public String osName;
        public String carrier;
        public int screenWidth;
        public int screenHeight;
        public String locale;
        public String country;
        public String language;
        public String timezone;
        public String network;
        public String sdkId;
        public String platform;
        public String osVersion;
        public String provider;
        public String connection;
        public String cpuAbi;
        public String deviceModel;
        public String board;
        public String brand;
        public long buildTime;
        public String manufacturer;
        public String buildId;
        public String device;
        public String marketChannel;
        public String bundleName;

        public long sessionInterval;
        public String userId;
        public String userName;
        public String region;
        public String city;
        public String address;
        public String operator;
        public long lastSendTime;
        public long lastUpdateTime;
        public long lastReportTime;
        public String resolution;
        public String sdkSource;

        /**
         * Fields that isReady() requires, such as appKey, installId, cpuAbi, connection and
         * provider, are left null here and must be filled in afterwards for the store to report
         * ready.
         */
        public DeviceInfo() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
                System.out.println(Predicate.class);
            }
            appKey = null;
            appVersion = null;
            packageName = null;
            installId = null;
            sdkVersion = null;
            wrapperVersion = null;
            channel = null;
            appName = 0;
            // Reads the current AnalyticsConfig static values once. If those statics are
            // reassigned later, this object keeps the old references until a new DeviceInfo is
            // built, for example by reset().
            wrapperType = AnalyticsConfig.mWrapperType;
            wrapperVersionName = AnalyticsConfig.mWrapperVersion;
            osName = "Android";
            carrier = null;
            screenWidth = 0;
            screenHeight = 0;
            locale = null;
            country = null;
            language = null;
            timezone = null;
            network = null;
            // Calls DeviceUtils.getSdkId() again for every new DeviceInfo, including the one that
            // reset() creates.
            sdkId = DeviceUtils.getSdkId();
            platform = "Android";
            // Build values are fixed for the running device, so every instance gets the same OS
            // version, model, board, brand, build time, manufacturer, id and device strings.
            osVersion = Build.VERSION.RELEASE;
            provider = null;
            connection = null;
            cpuAbi = null;
            deviceModel = Build.MODEL;
            board = Build.BOARD;
            brand = Build.BRAND;
            buildTime = Build.TIME;
            manufacturer = Build.MANUFACTURER;
            buildId = Build.ID;
            device = Build.DEVICE;
            marketChannel = null;
            bundleName = null;
            // The only numeric field with a nonzero default; every other long and int field starts
            // at 0.
            sessionInterval = 8;
            userId = null;
            userName = null;
            region = null;
            city = null;
            address = null;
            operator = null;
            // These three times start at 0, which marks them as not yet recorded until other code
            // sets them.
            lastSendTime = 0;
            lastUpdateTime = 0;
            lastReportTime = 0;
            resolution = null;
            sdkSource = null;
        }

    }
}
