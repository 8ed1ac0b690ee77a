/*
 * Checks MyAppUtil's phone pattern once for a valid number and once for each way it can fail:
 * length, second digit and a non-digit. It also checks isSwtOpen against the open_switches
 * resource, so these codes must track that resource's entries.
 */
package com.prinerex.tiantianshuiyin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppUtilTest {

    @Test
    public void isMobileNO() {
        assertTrue(MyAppUtil.isMobileNO("13812345678"));
        assertFalse("10 digits", MyAppUtil.isMobileNO("1381234567"));
        assertFalse("12 digits", MyAppUtil.isMobileNO("138123456789"));
        assertFalse("second digit 2", MyAppUtil.isMobileNO("12812345678"));
        assertFalse("letters", MyAppUtil.isMobileNO("1381234567a"));
    }

    @Test
    public void isSwtOpen() {
        assertTrue(MyAppUtil.isSwtOpen("X3280002"));
        assertFalse(MyAppUtil.isSwtOpen("X3280009"));
    }
}
