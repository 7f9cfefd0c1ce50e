/*
 * Stand-in for the host's reminder service. Reminders are kept in memory per business type and
 * id, with their time, title and link, so a run can read what was asked for.
 */
package com.jingdong.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class JDReminderNewUtils {

    public static final class Reminder {
        public final long time;
        public final String title;
        public final String url;

        Reminder(long time, String title, String url) {
            this.time = time;
            this.title = title;
            this.url = url;
        }
    }

    // key: 业务类型 + "_" + id
    public static final Map<String, Reminder> REMINDERS = new LinkedHashMap<>();

    public static void addReminder(String type, String id, long time, String title, String url) {
        REMINDERS.put(type + "_" + id, new Reminder(time, title, url));
    }

    public static void cancelReminder(String type, String id) {
        REMINDERS.remove(type + "_" + id);
    }

    // 是否已为该时间设置提醒
    public static boolean checkReminder(String type, String id, long time) {
        Reminder r = REMINDERS.get(type + "_" + id);
        return r != null && r.time == time;
    }
}
