package com.talnolin.cloundlink.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The pickers of booking (duration: hours and quarter hours) and of extending a meeting (15 to 360 minutes). */
public class TimeSelectUtilsTest {
    @Test
    public void durationAndExtendPickersOfferQuarterHours() {
        assertEquals(Arrays.asList(0, 15, 30, 45), new TimeSelectUtils().getMinute1());
        assertEquals(24, new TimeSelectUtils().getHour1().size());
        List<Integer> extend = new TimeSelectUtils().getMinute2();
        assertEquals(24, extend.size());
        assertEquals(15, (int) extend.get(0));
        assertEquals(360, (int) extend.get(23));
    }
}
