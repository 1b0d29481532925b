/*
 * Checks that a CountDown started from 3 still reads 3 right after starting. It must then reach 0
 * and report completion within two seconds, but no sooner than 200 ms. Starting it again must
 * bring it back to 3 and not completed.
 */
package com.garrovik.game.DHHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CountDownTest {

    @Test
    public void countsDownOneUnitPerTenthOfASecondAndCompletesAtZero() throws Exception {
        CountDown countDown = new CountDown(3);
        countDown.start();
        countDown.update();
        assertEquals(3, countDown.getCountNumber());
        assertFalse(countDown.hasCompleted());

        long started = System.currentTimeMillis();
        // Polls every 5 ms and gives up after 2000 ms, so a countdown that never completes fails
        // the asserts instead of hanging.
        while (!countDown.hasCompleted() && System.currentTimeMillis() - started < 2000) {
            countDown.update();
            Thread.sleep(5);
        }
        assertTrue(countDown.hasCompleted());
        assertEquals(0, countDown.getCountNumber());
        assertTrue(System.currentTimeMillis() - started >= 200);

        countDown.start();
        assertEquals(3, countDown.getCountNumber());
        assertFalse(countDown.hasCompleted());
    }
}
