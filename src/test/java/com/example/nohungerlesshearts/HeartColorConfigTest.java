/*
 * Writes each JSON text to colors.json in a fresh temporary folder, loads it through
 * HeartColorConfig.load, and checks through getRowColor which entries become row colors and that a
 * failed load keeps the colors already in use.
 */
package com.example.nohungerlesshearts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HeartColorConfigTest {
    @TempDir
    Path dir;

    void load(String json) throws Exception {
        Path file = Files.writeString(dir.resolve("colors.json"), json);
        HeartColorConfig.load(file);
    }

    @Test
    void readsHexRowsSkippingInvalidEntriesAndWrapsRows() throws Exception {
        // The test expects only "#FF0000" and " 00ff00 " to be kept, so with two colors row 2
        // comes back to the first.
        load("[\"#FF0000\", 7, \"#12345\", \"GGGGGG\", \" 00ff00 \"]");
        assertEquals(0xFF0000, HeartColorConfig.getRowColor(0));
        assertEquals(0x00FF00, HeartColorConfig.getRowColor(1));
        assertEquals(0xFF0000, HeartColorConfig.getRowColor(2));
    }

    @Test
    void badFilesKeepTheColorsInUse() throws Exception {
        load("[\"123456\"]");
        // An object, an array with non-color entries and an unclosed array must each leave row 0
        // at the earlier 0x123456; the input is the assertion message, so a failure names it.
        for (String bad : new String[] {"{\"rows\": [\"654321\"]}", "[1, \"xyz\"]", "[\"654321\""}) {
            load(bad);
            assertEquals(0x123456, HeartColorConfig.getRowColor(0), bad);
        }
    }
}
