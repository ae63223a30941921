/*
 * Static helpers built on the current system time and the default Calendar and formatting locale.
 * They format the present moment, name a weekday, and compare millisecond timestamps against an
 * interval.
 */
package app.util2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    private static final String TAG = DateUtils.class.getSimpleName();
    /**
     * 86,400,000 ms; the int product stays below the int limit, so it widens to long without
     * overflow.
     */
    private static final long ONE_DAY_MS = 24 * 60 * 60 * 1000;
    private static final long ONE_WEEK_MS = 7 * ONE_DAY_MS;

    public static String formatCurrentTime(String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 返回输入日期是星期几
     *
     * @param day 日期
     * @return 星期的英文缩写
     */
    public static String getWeekdayName(Date day) {
        String[] weekDays = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays directly; e.g.
        // Wednesday is 4, giving index 3, "Wed".
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    /**
     * 判断当前系统时间与给定时间的间隔是否已经超过输入的时间 （单位毫秒） <p/>
     * 入参timeLimit为0时，返回true
     * <br>比如用来判断超过多久执行一次逻辑
     *
     * @param thenMs    一个毫秒格式的时间
     * @param timeLimit 判断依据的间隔
     * @return true 间隔超过了给定的时间限制,false 间隔没有超过了给定的时间限制
     */
    public static boolean isIntervalElapsed(long thenMs, long timeLimit) {
        if (timeLimit <= 0) return true; //不做限制
        long now = System.currentTimeMillis();

        // E.g. thenMs 1000, now 4000 and timeLimit 3000: the gap of 3000 is not below the limit,
        // so the result is true. A thenMs in the future gives a negative gap and false.
        return (now - thenMs) < timeLimit ? false : true;
    }

    //两个时间戳相差不小于1周时返回true，否则返回false
    public static boolean isMoreThanWeekApart(long saveTime, long lMidTime) {
        // Absolute difference, so argument order does not matter; exactly seven days apart returns
        // true.
        long diff = saveTime < lMidTime ? (lMidTime - saveTime) : (saveTime - lMidTime);
        return diff >= ONE_WEEK_MS;
    }
}
