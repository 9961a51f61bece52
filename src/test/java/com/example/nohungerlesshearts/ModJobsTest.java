/*
 * Starts the mod the way the game does, through StandInLoader.main, and checks what the run
 * prints: the entrypoint messages, the hunger values and the fill lines for the HUD. One run with
 * no config file is shared by most tests, and others run in their own temporary game folder. run
 * captures everything printed during a start and returns it as text. runWithConfig writes
 * config/nohungerlesshearts.json before the start, and fills and slots turn real and expected
 * output into the same form for comparing.
 */
package com.example.nohungerlesshearts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import net.fabricmc.loader.StandInLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod started as a user starts it: through the stand-in loader, its mixins applied by Mixin. */
class ModJobsTest {
    @TempDir
    static Path gameDir;
    static String output;

    /**
     * Health 14 and absorption 10 with no config file, so the mod has to write its defaults, which
     * missingConfigIsWrittenWithTheDefaults then reads back.
     */
    @BeforeAll
    static void runWithoutConfig() throws Exception {
        output = run(gameDir, "14", "10");
    }

    static String run(Path dir, String health, String absorption) throws Exception {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        // System.out already points at the buffer here, so errors land in the same text as normal
        // output.
        System.setErr(System.out);
        try {
            StandInLoader.main(new String[] {health, absorption, dir.toString()});
        } finally {
            // Restored in finally so that a failing start does not leave later tests writing into
            // a lost buffer.
            System.setOut(out);
            System.setErr(err);
        }
        return buffer.toString();
    }

    static String runWithConfig(Path dir, String config, String health, String absorption) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/nohungerlesshearts.json"), config);
        return run(dir, health, absorption);
    }

    /**
     * Keeps only the draw calls, so messages and hunger lines do not affect the HUD comparisons.
     */
    static String fills(String output) {
        return output.lines().filter(line -> line.startsWith("fill ")).collect(Collectors.joining("\n"));
    }

    /** Full slots of the health bar from x, each a black 9x9 box filled inset by a pixel. */
    static String slots(int x, String... colors) {
        StringBuilder fills = new StringBuilder();
        for (String color : colors) {
            // From x = 120 this gives "fill 120 201 129 210 ff000000" and then "fill 121 202 128
            // 209" in the color; y 201 is the window height 240 minus 39. The next slot starts 8
            // further on, so neighbors share one border column.
            fills.append(String.format("fill %d 201 %d 210 ff000000\nfill %d 202 %d 209 %s\n", x, x + 9, x + 1, x + 8, color));
            x += 8;
        }
        return fills.toString().strip();
    }

    @Test
    void loaderRunsTheMainAndClientEntrypoints() {
        assertTrue(output.contains("NoHungerLessHearts common init"), output);
        assertTrue(output.contains("NoHungerLessHearts client init"), output);
    }

    @Test
    void missingConfigIsWrittenWithTheDefaults() throws Exception {
        assertEquals("[\"#FF5555\",\"#55FF55\",\"#5555FF\",\"#FFFF55\"]",
            Files.readString(gameDir.resolve("config/nohungerlesshearts.json")));
    }

    @Test
    void configColorsAreUsedAndAnOddHalfCountEndsInAHalfSlot(@TempDir Path dir) throws Exception {
        String output = runWithConfig(dir, "[\"#112233\", \"445566\"]", "3", "0");
        // Health 3 gives one full slot at 152, then a half slot whose black box ends at 164 and
        // whose color covers 161 to 164.
        assertEquals(slots(152, "ff112233") + "\nfill 160 201 164 210 ff000000\nfill 161 202 164 209 ff112233", fills(output));
    }

    @Test
    void addedExhaustionIsCancelled() {
        // The game's main adds 8.0 exhaustion for a sprint, so 0.0 here means the mod cancelled
        // it.
        assertTrue(output.contains(", exhaustion 0.0"), output);
    }

    @Test
    void hungerUpdateKeepsFoodAndSaturationFull() {
        // The hunger manager starts with saturation 5.0, so 20.0 after the hunger update shows the
        // mod set it.
        assertTrue(output.contains("food 20, saturation 20.0,"), output);
    }

    @Test
    void playerMayStartEatingWhenFull() {
        // In the game, method_7332(false) is true only while food is below 20, and food is 20
        // here.
        assertTrue(output.contains("may start eating: true"), output);
    }

    @Test
    void foodBarIsHidden() {
        // ff8b5a2b is the color of the brown food boxes, so no food fill is drawn.
        assertFalse(output.contains("ff8b5a2b"), output);
    }

    @Test
    void healthAndAbsorptionAreDrawnAsColoredBoxes() {
        assertEquals(slots(120, "ffff5555", "ffff5555", "ffff5555", "ffff5555", "ffff5555",
            "ff55ff55", "ff55ff55", "ff55ff55", "ff55ff55", "ff55ff55"), fills(output));
    }

    @Test
    void absorptionPastAFullBarLayersTheNextRowFromTheRight(@TempDir Path dir) throws Exception {
        String output = run(dir, "14", "30");
        assertEquals(slots(120, "ff55ff55", "ff55ff55", "ff55ff55", "ff55ff55", "ff55ff55",
            "ff5555ff", "ff5555ff", "ff5555ff", "ff5555ff", "ff5555ff"), fills(output));
    }

    @Test
    void blackAbsorptionRowFallsBackToTheHealthColor(@TempDir Path dir) throws Exception {
        String output = runWithConfig(dir, "[\"#FF0000\", \"#000000\"]", "4", "4");
        assertEquals(slots(144, "ffff0000", "ffff0000", "ffff0000", "ffff0000"), fills(output));
    }

    @Test
    void zeroHealthDrawsNothing(@TempDir Path dir) throws Exception {
        assertEquals("", fills(run(dir, "0", "0")));
    }
}
