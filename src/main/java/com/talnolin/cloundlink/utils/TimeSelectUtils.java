/*
 * Supplies hour and minute lists for time pickers. The static getters clear and refill one shared
 * list, so every caller gets the same object and an earlier reference sees each refill. The
 * instance getters never clear, so each repeated call appends another full set.
 */
package com.talnolin.cloundlink.utils;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectUtils {

    static List<Integer> hour =new ArrayList<>();
    static List<Integer> minute =new ArrayList<>();

    public static List<Integer> getHour() {
        hour.clear();
        for (int i = 0; i < 24; i++) {
            hour.add(i);
        }
        return hour;
    }

    public static List<Integer> getMinute() {
        minute.clear();
        minute.add(0);
        minute.add(15);
        minute.add(30);
        minute.add(45);
        return minute;
    }

    /**
     * Not cleared, so a second getHour1 call on one instance returns 48 entries.
     */
    List<Integer> hour1 =new ArrayList<>();
    List<Integer> minute1 =new ArrayList<>();

    public  List<Integer> getHour1() {
        for (int i = 0; i < 24; i++) {
            hour1.add(i);
        }
        return hour1;
    }

    public  List<Integer> getMinute1() {
        minute1.add(0);
        minute1.add(15);
        minute1.add(30);
        minute1.add(45);
        return minute1;
    }

    List<Integer> minute2 =new ArrayList<>();
    public  List<Integer> getMinute2() {
        int a =0;
        for (int i = 0; i < 24; i++) {
            // a is raised before it is added, so the list holds 15, 30 and so on up to 360, one
            // step of 15 for each of 24 passes.
            a+=15;
            minute2.add(a);
        }
        return minute2;
    }
}
