package game.play;

import com.data.LevelData;

/**
 * The level being played: world and stage, numbered together as world * 7 + stage, and its data.
 */
public class Level {
    public static final int STAGES_PER_WORLD = 7;

    public int world;
    public int stage;
    private LevelData data;

    public Level(int world, int stage) {
        // World 2, stage 3 is level 17. A stage of 7 or more carries into the next world.
        setLevel(world * STAGES_PER_WORLD + stage);
    }

    public int getLevel() {
        return world * STAGES_PER_WORLD + stage;
    }

    /**
     * Makes level the current one and reads its data afresh, objects and all.
     */
    public void setLevel(int level) {
        // Level 17 gives world 2, stage 3.
        world = level / STAGES_PER_WORLD;
        stage = level % STAGES_PER_WORLD;
        // Each call makes a new LevelData, so setting the same level again reloads it.
        data = new LevelData(world, stage);
    }

    public LevelData getLevelData() {
        return data;
    }
}
