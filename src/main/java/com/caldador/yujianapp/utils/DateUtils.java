/*
 * Computes a whole-year age from a birth date against the current system date, returning 0 for a
 * null date.
 */
package com.caldador.yujianapp.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static int getAgeFromBirthTime(Date birthDay) {
        if (birthDay == null)
            return 0;
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar months are zero-based; the +1 makes them 1 to 12, though only the comparison
        // between the two months matters here.
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        age = age <= 0 ? 0 : age;
        // The year difference is reduced by one when this year's birthday is still ahead. For
        // example, birth month 6 day 10 with current month 3 and a year gap of 24 gives 23.
        if (monthNow < monthBirth || (monthNow == monthBirth && dayOfMonthNow < dayOfMonthBirth)) {
            age -= 1;
        }
        return age;
    }
}
