/*
 * Checks the formatting helpers: rupiah amounts, ISO times shown as Indonesian dates, and order
 * statuses turned into labels and colours.
 */
package com.evmerix.app

import org.robolectric.RuntimeEnvironment
import com.evmerix.app.utils.formatDate
import com.evmerix.app.utils.toRupiah
import com.evmerix.app.utils.toStatusColor
import com.evmerix.app.utils.toStatusLabel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test fun rupiahIsWholeWithDotsBetweenThousands() {
        assertEquals("Rp 1.250.000", 1250000.0.toRupiah())
        // Amounts are rounded to whole rupiah, so 999.5 becomes 1.000, and a minus sign stays in
        // front of the digits.
        assertEquals("Rp 1.000", 999.5.toRupiah())
        assertEquals("Rp 0", 0.0.toRupiah())
        assertEquals("Rp -12.500", (-12500.0).toRupiah())
    }

    @Test fun datesAreShownInIndonesianAndOtherTextStays() {
        // Both times keep their clock time as written, 08:30 for UTC and 23:05 for +07:00, with
        // seconds dropped, so no zone conversion takes place; text that is no such date comes back
        // unchanged.
        assertEquals("10 Des 2026, 08:30", "2026-12-10T08:30:00Z".formatDate())
        assertEquals("01 Mei 2026, 23:05", "2026-05-01T23:05:59.123+07:00".formatDate())
        assertEquals("kemarin", "kemarin".formatDate())
    }

    @Test fun statusesHaveLabelsAndColours() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Menunggu", "pending".toStatusLabel())
        assertEquals("Dibatalkan", "cancelled".toStatusLabel())
        // An unknown status keeps its raw text as label and takes the secondary text colour.
        assertEquals("on_hold", "on_hold".toStatusLabel())
        assertEquals(context.getColor(R.color.status_paid), "paid".toStatusColor(context))
        assertEquals(context.getColor(R.color.status_processing), "purchased".toStatusColor(context))
        assertEquals(context.getColor(R.color.text_secondary), "on_hold".toStatusColor(context))
    }
}
