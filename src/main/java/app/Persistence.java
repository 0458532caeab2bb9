package app;

import app.screen.Progress;
import app.screen.Settings;
import app.shop.RecordStorage;
import game.Profile;
import game.screens.StageSelectScreen;

/**
 * Keeps the game in RecordStorage's 14-byte record. Field codes are offset << 4 | byte width:
 * 0x01 Progress.level, 0x12 Config.credits, 0x41 what was bought (bit 0
 * unlocked, 1 heroUnlocked, 2 to 5 first..fourthPageUnlocked), 0x51 Settings.soundOn, 0x61
 * Profile.heroType, 0x74 Config.flags (bit i for stage i), 0xB1 Progress.miniGamesFinished,
 * 0xC1 Progress.levelsFinished, 0xD1 set to 1 once saved, so a fresh record leaves the starting
 * values alone.
 */
public class Persistence {

    public static void load() {
        RecordStorage.load();
        // A record never saved lacks the 1 at 0xD1, so every field keeps its starting value
        // instead of being read as 0.
        if (RecordStorage.readValue(0xD1, 0) != 1) {
            return;
        }
        Progress.level = RecordStorage.readValue(0x01, 0);
        Config.credits = RecordStorage.readValue(0x12, 0);
        int bought = RecordStorage.readValue(0x41, 0);
        Config.unlocked = (bought & 1) != 0;
        Config.heroUnlocked = (bought & 2) != 0;
        Config.firstPageUnlocked = (bought & 4) != 0;
        Config.secondPageUnlocked = (bought & 8) != 0;
        Config.thirdPageUnlocked = (bought & 16) != 0;
        Config.fourthPageUnlocked = (bought & 32) != 0;
        Settings.soundOn = RecordStorage.readValue(0x51, 0) != 0;
        // Cast to byte, as Profile.heroType is; field 0x61 holds one byte.
        Profile.heroType = (byte) RecordStorage.readValue(0x61, 0);
        int cleared = RecordStorage.readValue(0x74, 0);
        // Four bytes hold 32 bits; all 28 stage slots fit, and the i < 32 bound keeps the shift
        // inside an int.
        for (int i = 0; i < Config.flags.length && i < 32; i++) {
            if ((cleared & (1 << i)) != 0) {
                Config.flags[i] = 1;
            } else {
                Config.flags[i] = 0;
            }
        }
        Progress.miniGamesFinished = RecordStorage.readValue(0xB1, 0);
        Progress.levelsFinished = RecordStorage.readValue(0xC1, 0);
    }

    public static void save() {
        // Reads the record first: RecordStorage writes into the buffer that load fills.
        RecordStorage.load();
        RecordStorage.writeValue(Progress.level, 0x01, 0);
        RecordStorage.writeValue(Config.credits, 0x12, 0);
        int bought = 0;
        if (Config.unlocked) bought |= 1;
        if (Config.heroUnlocked) bought |= 2;
        if (Config.firstPageUnlocked) bought |= 4;
        if (Config.secondPageUnlocked) bought |= 8;
        if (Config.thirdPageUnlocked) bought |= 16;
        if (Config.fourthPageUnlocked) bought |= 32;
        // The bit order must match the masks in load: 1 unlocked, 2 hero, 4 to 32 the four pages.
        RecordStorage.writeValue(bought, 0x41, 0);
        RecordStorage.writeValue(Settings.soundOn ? 1 : 0, 0x51, 0);
        RecordStorage.writeValue(Profile.heroType, 0x61, 0);
        int cleared = 0;
        for (int i = 0; i < Config.flags.length && i < 32; i++) {
            if (Config.flags[i] != 0) {
                cleared |= 1 << i;
            }
        }
        RecordStorage.writeValue(cleared, 0x74, 0);
        RecordStorage.writeValue(Progress.miniGamesFinished, 0xB1, 0);
        RecordStorage.writeValue(Progress.levelsFinished, 0xC1, 0);
        // Marks the record as filled; until this is 1, load reads none of the other fields.
        RecordStorage.writeValue(1, 0xD1, 0);
        RecordStorage.save();
    }

    /**
     * Starts the progress over and saves that. What was bought, the credits, the sound
     * setting and the hero are kept.
     */
    public static void clear() {
        Progress.level = 0;
        Progress.currentLevel = 0;
        Progress.miniGamesFinished = 0;
        Progress.levelsFinished = 0;
        StageSelectScreen.stage = 0;
        // Only the cleared flags go; what was bought stays, and save then writes 0x74 as all zero
        // bits.
        for (int i = 0; i < Config.flags.length; i++) {
            Config.flags[i] = 0;
        }
        save();
    }
}
