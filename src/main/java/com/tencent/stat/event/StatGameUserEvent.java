/*
 * Reports a game player's profile. The constructor clones the given StatGameUser and passes
 * context, event id and report info to StatEvent. getType tags every instance MTA_GAME_USER, and
 * fillJson later writes the player's world name, account and level into the outgoing JSON under
 * "wod", "gid" and "lev". fillJson reads only the field set in the constructor, so it sends what
 * the cloned object holds when the JSON is filled.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.tencent.stat.StatGameUser;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.common.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

    /**
     * 上报用户信息
     *
     */
    public class StatGameUserEvent extends StatEvent {
        /**
         * Set once by the constructor, and fillJson checks it for null before reading it.
         */
        private StatGameUser gameUser = null;

        /**
         * gu must not be null: the constructor calls gu.clone() directly, and a null gu throws
         * NullPointerException here.
         */
        public StatGameUserEvent(Context context,int eventId,StatGameUser gu,StatSpecifyReportedInfo info) {
			super(context, eventId, info);
            // Keeps the object returned by clone() rather than the caller's reference, so fillJson
            // reads from that object.
            gameUser = gu.clone();
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
		}

        /**
         * The tag is the same for every instance, whatever arguments the constructor received.
         */
        @Override
		public StatEventType getType() {
			return StatEventType.MTA_GAME_USER;
		}

		@Override
		public boolean fillJson(JSONObject jsonObject) throws JSONException {
        	
        	 boolean result = false;

             // The field can only be null here if clone() returned null; then jsonObject is left
             // untouched and the method reports false.
             if (gameUser == null) {
                 result = false;
             } else {
                 JsonUtil.put(jsonObject, "wod", gameUser.getWorldName());
                 JsonUtil.put(jsonObject, "gid", gameUser.getAccount());
                 JsonUtil.put(jsonObject, "lev", gameUser.getLevel());
                         
                 // Reached only after all three keys are written, so true means the profile fields
                 // were added.
                 result = true;
             }

             return result;

		}

    }
