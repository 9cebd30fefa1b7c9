/* Stand-in for Tencent MTA's event types (com.tencent.stat.event.StatEventType). */
package com.tencent.stat.event;

public enum StatEventType {
    PAGE_VIEW, SESSION_ENV, MONITOR_STAT, MTA_GAME_USER, NETWORK_MONITOR, NETWORK_DETECTOR
}
