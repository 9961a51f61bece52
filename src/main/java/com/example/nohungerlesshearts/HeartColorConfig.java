package com.example.nohungerlesshearts;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Config-driven colors for the flat boxes drawn in place of hearts.
 * <p>
 * One color per row in the health/absorption bar:
 * Row 0 = health; Rows 1+ = absorption layers. Entries are hex strings RRGGBB, optionally prefixed with '#'.
 */
public final class HeartColorConfig {
    private static final Gson GSON = new Gson();
    private static int[] ROW_COLORS = {0xFF5555, 0x55FF55, 0x5555FF, 0xFFFF55};

    private HeartColorConfig() {
    }

    /**
     * A missing file gets the defaults written and keeps the built-in colors. An unreadable or
     * malformed file, or a non-array root, leaves the current colors unchanged.
     */
    public static void load(Path configPath) {
        if (!Files.exists(configPath)) {
            saveDefault(configPath);
            return;
        }

        try (BufferedReader reader = Files.newBufferedReader(configPath)) {
            JsonElement root = GSON.fromJson(reader, JsonElement.class);
            if (root == null || !root.isJsonArray()) {
                return;
            }

            JsonArray arr = root.getAsJsonArray();
            int[] colors = new int[arr.size()];
            int idx = 0;
            // Invalid entries are skipped rather than kept as gaps, so later valid entries move
            // down a row. For example, ["#FF0000", 7, "00FF00"] makes "00FF00" row 1.
            for (JsonElement el : arr) {
                if (!el.isJsonPrimitive() || !el.getAsJsonPrimitive().isString()) {
                    continue;
                }
                String s = el.getAsString().trim();
                if (s.startsWith("#")) {
                    s = s.substring(1);
                }
                // Six hex digits after the optional '#' give values from 0 to 0xFFFFFF.
                if (s.length() != 6) {
                    continue;
                }
                try {
                    int parsed = Integer.parseInt(s, 16);
                    colors[idx++] = parsed;
                } catch (NumberFormatException ignored) {
                }
            }
            // If no entry is valid, the previous colors stay in use.
            if (idx > 0) {
                if (idx == colors.length) {
                    ROW_COLORS = colors;
                } else {
                    int[] trimmed = new int[idx];
                    System.arraycopy(colors, 0, trimmed, 0, idx);
                    ROW_COLORS = trimmed;
                }
            }
        } catch (IOException | JsonParseException ignored) {
            // Gson reports read and syntax errors as JsonParseException.
        }
    }

    private static void saveDefault(Path configPath) {
        try {
            // If the directory can't be created, this is ignored; the write below then fails
            // silently too.
            Files.createDirectories(configPath.getParent());
        } catch (IOException ignored) {
        }

        JsonArray arr = new JsonArray();
        arr.add("#FF5555");
        arr.add("#55FF55");
        arr.add("#5555FF");
        arr.add("#FFFF55");

        try (BufferedWriter writer = Files.newBufferedWriter(configPath)) {
            GSON.toJson(arr, writer);
        } catch (IOException ignored) {
        }
    }

    /**
     * Rows wrap around. With the four defaults, row 4 returns the row 0 color.
     */
    public static int getRowColor(int rowIndex) {
        // This is a fallback for an empty table; load never installs one.
        if (ROW_COLORS.length == 0) {
            return 0xFFFFFF;
        }
        return ROW_COLORS[rowIndex % ROW_COLORS.length];
    }
}
