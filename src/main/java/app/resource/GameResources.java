/*
 * Keeps the game's images and animation frames in static fields, loads them when a screen or level
 * needs them, and frees them afterwards. Frame sets are built through loadFrame or
 * loadFrameWithFlags, which keep one shared pack open while back-to-back loads name the same data
 * file. The caller decides which sets get loaded: loadStage picks by stage, loadByType by a type
 * code, and loadBossFrames and loadLevelFrames by the world, stage and object ids of
 * ScreenManager.playScreen.level. Getters index straight into these fields and wrap copies in new
 * Sprite objects, so a set must be loaded before its getters are used. The setXxxUi(boolean) pairs
 * load sheets on true and release them on false, and several of them share menuUiSheet and
 * buttonUiSheet.
 */
package app.resource;

import com.data.LevelData;
import com.data.MemoryCache;
import com.engine.image.ImagePack;
import com.game.screens.ScreenManager;
import com.pub.AnimData;
import com.pub.Sprite;

import javax.microedition.lcdui.Image;

/**
 * Has only static members, so every screen that calls it reads and writes the same fields.
 */
public class GameResources {
    /**
     * Seventeen entries filled by loadActFrames; getLevel02Frame, getLevel02FrameB and
     * getLevel02FrameC read entries 12, 13 and 14.
     */
    public static AnimData[] maliFrames;
    public static AnimData[] maliFireFrames;
    /**
     * Four entries, loaded by loadLevelFrames when object id 129 or 130 is in the level.
     */
    public static AnimData[] longFrames;
    public static AnimData[] fireballFrames;
    public static AnimData[] octopusFrames;
    public static AnimData[] huwangFrames;
    /**
     * Each set stays null until a loader fills it: loadLevelFrames by object id, loadBossFrames by
     * world and stage, or loadStage(0) for stoneFrames.
     */
    public static AnimData[] mushroomFrames, flowerFrames, stoneFrames,
            thornFrames, turkeyFrames, platformFrames, tigerFrames,
            beastFrames, frogFrames, sharkFrames, turtleFrames,
            snakeFrames, pigFrames,
            smogFrames, cannonFrames, maskFrames, ghostFrames,
            beetleFrames, rhinoFrames, spareFrames, bearFrames,
            fireTowerFrames, hippocampusFrames, waterArrowFrames, wormFrames, waterFrames, longBossFrames;

    /**
     * Mixed sets from loadActFrames, loadRideSprites, loadRideAll, loadStage, loadLevelFrames,
     * setSmokeUi and loadGuideFrames; the array length each loader allocates sets the valid index
     * range for the getters.
     */
    public static AnimData[] maliIceFrames, iceballFrames, kongkaFrames, crabFrames, mini01Frames, mini02Frames, mini03Frames, vinesFrames, level1Frames, hugeFrames, smokeFrames, rideAFrames, rideBFrames, rideCFrames, rideDFrames,guideFrames;
    /**
     * level02Sheet and mini02UiSheet are reloaded on each loadStage call for their stage; the
     * other sheets here are loaded only while their field is null.
     */
    public static ImagePack level02Sheet, mini02UiSheet, menuUiSheet, worldUiSheet, startUiSheet, ridingUiSheet, buttonUiSheet,
            shopUiSheet,cloudSheet;
    /**
     * playUiSheet and coverUiSheet load only while null; feeUiSheet is loaded on each
     * setFeeUi(true) call and guideUiSheet on each loadGuideFrames call that passes its world and
     * stage check.
     */
    public static ImagePack playUiSheet, coverUiSheet,feeUiSheet,guideUiSheet;
    // Pack last opened for frame data; reused while consecutive loads ask for the same name.
    static ImagePack archive = null;
    /**
     * Name of the data file that archive was loaded from; a load under any other name replaces
     * both fields.
     */
    static String archiveName = " ";

    /**
     * fishFrames comes from object ids 111 and 112 or from the boss load for world 2, stage 5;
     * levelShareFrames holds 18 entries.
     */
    public static AnimData[] fishFrames, portraitFrames, weaselFrames, levelShareFrames;

    /**
     * Builds one frame from the shared pack, first switching the pack when name differs from the
     * last one loaded, so loading all frames of one file in a row opens it once.
     */
    public static AnimData loadFrame(String name, int index, int resId) {
        try {
            if (!archiveName.equals(name)) {
                // archiveName is updated only after the load returns, so a failed load keeps the
                // old name and the next call with this name tries again.
                archive = ImagePack.load(name, 0);
                archiveName = name;
            }

            // resId is passed through unchanged to the AnimData constructor.
            return new AnimData(archive, index, resId);
        } catch (Exception ex) {
            // Any exception is printed and turns into a null result, which the calling loops store
            // in their array slot as is.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same pack switching as loadFrame, but uses the AnimData constructor that also takes the
     * flipped and cached flags.
     */
    public static AnimData loadFrameWithFlags(String name, int index, boolean flipped, int resId, boolean cached) {
        try {
            if (!archiveName.equals(name)) {
                archive = ImagePack.load(name, 0);
                archiveName = name;
            }

            return new AnimData(archive, index, flipped, resId, cached);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the 18 shared frames and the play sheet for any stage, then the extra sets for stages
     * 0, 1 and 2; any other stage value gets only the shared part.
     */
    public static void loadStage(int stage) {
        int index;
        // A new array replaces the field each call; the array it replaces is not released here.
        levelShareFrames = new AnimData[18];
        for (index = 0; index < 18; ++index) {
            levelShareFrames[index] = loadFrame("level_share_data", index, 34);
        }
        // The null check keeps an existing play sheet, so repeated stage loads open ui_play only
        // once.
        if (playUiSheet == null) {
            playUiSheet = ImagePack.load("ui_play", -1);
        }

        switch (stage) {
            case 0:
                mini01Frames = new AnimData[2];
                for (index = 0; index < 2; ++index) {
                    mini01Frames[index] = loadFrame("mini_01_data", index, 35);
                }
                level02Sheet = ImagePack.load("level_02", -1);
                stoneFrames = new AnimData[4];
                for (index = 0; index < 4; ++index) {
                    stoneFrames[index] = loadFrame("organ_stone_data", index, 43);
                }
                break;
            case 1:
                mini02Frames = new AnimData[2];
                for (index = 0; index < 2; ++index) {
                    mini02Frames[index] = loadFrame("mini_02_data", index, 36);
                }

                mini02UiSheet = ImagePack.load("ui_mini_02", -1);
                break;
            // Last case, so reaching the end without a break leaves the switch normally.
            case 2:
                mini03Frames = new AnimData[6];
                for (index = 0; index < 6; ++index) {
                    mini03Frames[index] = loadFrame("mini_03_data", index, 37);
                }
        }

    }

    /**
     * Mirror of loadStage: expects loadStage(stage) to have run, because playUiSheet, level02Sheet
     * and mini02UiSheet are released without a null check.
     */
    public static void unloadStage(int stage) {
        // Clears the shared MemoryCache before any frames or sheets are released.
        MemoryCache.clear();
        releaseFrames(levelShareFrames);
        playUiSheet.release();
        switch (stage) {
            case 0:
                releaseFrames(mini01Frames);
                releaseFrames(stoneFrames);
                level02Sheet.release();
                break;
            case 1:
                // releaseFramesOpt with true does the same as releaseFrames, a full release of
                // each frame.
                releaseFramesOpt(mini02Frames, true);
                mini02UiSheet.release();
                break;
            case 2:
                releaseFramesOpt(mini03Frames, true);
        }

    }

    /**
     * guideFrames has 14 entries and is only filled by loadGuideFrames in world 0 before stage
     * 4. Both guide getters depend on that load.
     */
    public static Sprite getGuideBackdropSprite() {
        return new Sprite(GameResources.guideFrames[11].copy());
    }

    public static Sprite getGuidePanelSprite() {
        return new Sprite(GameResources.guideFrames[7].copy());
    }

    public static Sprite getCoinSprite() {
        // Entry 16 of the 18 level-share frames, filled by loadStage, loadLevelShareFrames or
        // setSmokeUi(true).
        return new Sprite(GameResources.levelShareFrames[16].copy());
    }



    /**
     * Each of these set getters wraps a new array from cloneFrames, so the Sprite never holds the
     * stored array itself; a set that was never loaded or has been nulled gives cloneFrames a null
     * source and it returns null.
     */
    public static Sprite getLongSprites() {
        return new Sprite(cloneFrames(longFrames));
    }

    public static Sprite getFireballSprites() {
        return new Sprite(cloneFrames(fireballFrames));
    }

    /**
     * stoneFrames comes from loadStage(0) through loadFrame, or from object id 301 through
     * loadFrameWithFlags, whichever ran last.
     */
    public static Sprite getStoneSprites() {
        return new Sprite(cloneFrames(stoneFrames));
    }

    /**
     * Filled by loadLevelFrames for object id 302.
     */
    public static Sprite getThornSprites() {
        return new Sprite(cloneFrames(thornFrames));
    }

    /**
     * Three entries from loadActFrames, next to fireballFrames with two.
     */
    public static Sprite getIceballSprites() {
        return new Sprite(cloneFrames(iceballFrames));
    }

    /**
     * The four ride sets each hold six entries and come from loadRideSprites or loadRideAll;
     * unloadRideAll sets them back to null.
     */
    public static Sprite getRideASprites() {
        return new Sprite(cloneFrames(rideAFrames));
    }

    public static Sprite getRideBSprites() {
        return new Sprite(cloneFrames(rideBFrames));
    }

    public static Sprite getRideCSprites() {
        return new Sprite(cloneFrames(rideCFrames));
    }

    public static Sprite getRideDSprites() {
        return new Sprite(cloneFrames(rideDFrames));
    }

    /**
     * mini03Frames can come from loadStage(2), loadRideSprites with ride type 3, or loadRideAll.
     */
    public static Sprite getMini03Sprites() {
        return new Sprite(cloneFrames(mini03Frames));
    }

    /**
     * Filled by loadLevelFrames for object id 343.
     */
    public static Sprite getLevel1Sprites() {
        return new Sprite(cloneFrames(level1Frames));
    }



    /**
     * Filled by loadBossFrames for world 1, stage 5.
     */
    public static Sprite getOctopusSprites() {
        return new Sprite(cloneFrames(octopusFrames));
    }

    /**
     * Filled by loadBossFrames for world 0, stage 2, together with tigerFrames.
     */
    public static Sprite getHuwangSprites() {
        return new Sprite(cloneFrames(huwangFrames));
    }

    /**
     * Filled by loadBossFrames for world 0, stage 5.
     */
    public static Sprite getLongBossSprites() {
        return new Sprite(cloneFrames(longBossFrames));
    }

    /**
     * Loaded by the boss load for world 0, stage 2, or by object ids 103 and 104; a later load
     * replaces the earlier array.
     */
    public static Sprite getTigerSprites() {
        return new Sprite(cloneFrames(tigerFrames));
    }

    /**
     * Filled by loadBossFrames for world 3, stage 2.
     */
    public static Sprite getBeastSprites() {
        return new Sprite(cloneFrames(beastFrames));
    }

    /**
     * Filled by loadBossFrames for world 1, stage 2, with seven entries.
     */
    public static Sprite getFrogSprites() {
        return new Sprite(cloneFrames(frogFrames));
    }

    /**
     * Filled by loadBossFrames for world 2, stage 5, together with fishFrames.
     */
    public static Sprite getSharkSprites() {
        return new Sprite(cloneFrames(sharkFrames));
    }

    /**
     * Filled by loadBossFrames for world 3, stage 5, together with ghostFrames.
     */
    public static Sprite getKongkaSprites() {
        return new Sprite(cloneFrames(kongkaFrames));
    }

    /**
     * Filled by loadBossFrames for world 2, stage 2.
     */
    public static Sprite getCrabSprites() {
        return new Sprite(cloneFrames(crabFrames));
    }

    /**
     * Filled by loadLevelFrames for object ids 109 and 110.
     */
    public static Sprite getHippocampusSprites() {
        return new Sprite(cloneFrames(hippocampusFrames));
    }

    /**
     * One entry from loadActFrames.
     */
    public static Sprite getWaterArrowSprites() {
        return new Sprite(cloneFrames(waterArrowFrames));
    }

    /**
     * Filled by loadLevelFrames for object ids 113 and 114.
     */
    public static Sprite getSnakeSprites() {
        return new Sprite(cloneFrames(snakeFrames));
    }

    /**
     * Filled by loadLevelFrames for object ids 127 and 128.
     */
    public static Sprite getBearSprites() {
        return new Sprite(cloneFrames(bearFrames));
    }

    /**
     * Filled by loadLevelFrames for object ids 117 and 118.
     */
    public static Sprite getRhinoSprites() {
        return new Sprite(cloneFrames(rhinoFrames));
    }

    /**
     * Loaded by object ids 125 and 126 or by the boss load for world 3, stage 5.
     */
    public static Sprite getGhostSprites() {
        return new Sprite(cloneFrames(ghostFrames));
    }

    /**
     * Filled by loadLevelFrames for object ids 119 and 120.
     */
    public static Sprite getPigSprites() {
        return new Sprite(cloneFrames(pigFrames));
    }

    /**
     * Filled by loadLevelFrames for object ids 121 and 122.
     */
    public static Sprite getBeetleSprites() {
        return new Sprite(cloneFrames(beetleFrames));
    }

    /**
     * Filled by loadLevelFrames for object ids 105 and 106.
     */
    public static Sprite getMushroomSprites() {
        return new Sprite(cloneFrames(mushroomFrames));
    }

    /**
     * Filled by loadLevelFrames for object ids 115 and 116.
     */
    public static Sprite getWeaselSprites() {
        return new Sprite(cloneFrames(weaselFrames));
    }

    /**
     * Filled by loadLevelFrames for object ids 107 and 108.
     */
    public static Sprite getFlowerSprites() {
        return new Sprite(cloneFrames(flowerFrames));
    }

    /**
     * smokeFrames is filled only by setSmokeUi(true), with one entry.
     */
    public static Sprite getSmokeSprites() {
        return new Sprite(cloneFrames(smokeFrames));
    }

    /**
     * Filled by loadLevelFrames for object ids 123 and 124.
     */
    public static Sprite getTurkeySprites() {
        return new Sprite(cloneFrames(turkeyFrames));
    }

    /**
     * Filled by loadLevelFrames for object ids 101 and 102.
     */
    public static Sprite getTurtleSprites() {
        return new Sprite(cloneFrames(turtleFrames));
    }

    /**
     * First of the two portrait frames loaded for object id 304; getPortraitAltSprite takes the
     * second.
     */
    public static Sprite getPortraitSprite() {
        return new Sprite(GameResources.portraitFrames[0].copy());
    }

    /**
     * Filled by loadLevelFrames for object id 305.
     */
    public static Sprite getMaskSprites() {
        return new Sprite(cloneFrames(maskFrames));
    }

    /**
     * Three entries from loadActFrames; releaseHugeFrames and unloadAllFrames release them without
     * nulling the field.
     */
    public static Sprite getHugeSprites() {
        return new Sprite(cloneFrames(hugeFrames));
    }

    /**
     * index must be 0 to 2, the size loadActFrames allocates.
     */
    public static Sprite getHugeSprite(int index) {
        return new Sprite(GameResources.hugeFrames[index].copy());
    }

    /**
     * Filled by object ids 111 and 112 or by the boss load for world 2, stage 5.
     */
    public static Sprite getFishSprites() {
        return new Sprite(cloneFrames(fishFrames));
    }

    /**
     * Filled by loadLevelFrames for object id 309.
     */
    public static Sprite getWormSprites() {
        return new Sprite(cloneFrames(wormFrames));
    }

    /**
     * Filled by loadLevelFrames for object id 303.
     */
    public static Sprite getWaterSprites() {
        return new Sprite(cloneFrames(waterFrames));
    }

    /**
     * Filled by loadLevelFrames for object id 306.
     */
    public static Sprite getFireTowerSprites() {
        return new Sprite(cloneFrames(fireTowerFrames));
    }

    /**
     * Filled by loadLevelFrames for object id 307.
     */
    public static Sprite getCannonSprites() {
        return new Sprite(cloneFrames(cannonFrames));
    }

    public static Sprite getPortraitAltSprite() {
        return new Sprite(GameResources.portraitFrames[1].copy());
    }

    /**
     * Filled by loadLevelFrames for object id 308, with a single entry.
     */
    public static Sprite getSmogSprites() {
        return new Sprite(cloneFrames(smogFrames));
    }

    /**
     * The three mali sets each hold 17 entries from loadActFrames; the fire and ice sets are built
     * with loadFrameWithFlags.
     */
    public static Sprite getMaliSprites() {
        return new Sprite(cloneFrames(maliFrames));
    }

    public static Sprite getMaliFireSprites() {
        return new Sprite(cloneFrames(maliFireFrames));
    }

    public static Sprite getMaliIceSprites() {
        return new Sprite(cloneFrames(maliIceFrames));
    }

    /**
     * mini01Frames has two entries, from loadStage(0) or object id 336; index 1 here, index 0 in
     * getMini01PlayerSprite.
     */
    public static Sprite getMini01EnemySprite() {
        return new Sprite(GameResources.mini01Frames[1].copy());
    }

    public static Sprite getMini01PlayerSprite() {
        return new Sprite(GameResources.mini01Frames[0].copy());
    }

    /**
     * mini02Frames has two entries and is filled only by loadStage(1).
     */
    public static Sprite getMini02SpriteB() {
        return new Sprite(GameResources.mini02Frames[1].copy());
    }

    public static Sprite getMini02PlayerSprite() {
        return new Sprite(GameResources.mini02Frames[0].copy());
    }

    public static Sprite getMini03PlayerSprite() {
        return new Sprite(GameResources.mini03Frames[0].copy());
    }

    /**
     * Index 5 is the last of the six mini03 entries.
     */
    public static Sprite getMini03TentacleSprite() {
        return new Sprite(GameResources.mini03Frames[5].copy());
    }

    /**
     * index must be 0 to 17.
     */
    public static Sprite getLevelShareSpriteAt(int index) {
        return new Sprite(GameResources.levelShareFrames[index].copy());
    }

    /**
     * Skips the first four entries, so index may be 0 to 13; for example index 12 reads entry 16,
     * the same frame getCoinSprite uses.
     */
    public static Sprite getLevelShareSpriteOffset(int index) {
        return new Sprite(GameResources.levelShareFrames[4 + index].copy());
    }

    /**
     * index must be 0 to 9; platformFrames is filled once for any object id from 311 to 335.
     */
    public static Sprite getPlatformSprite(int index) {
        return new Sprite(GameResources.platformFrames[index].copy());
    }



    /**
     * Returns a new array of the same length holding each element's copy() result, so callers can
     * change it without touching the stored set; a zero-length source gives a zero-length array.
     */
    public static AnimData[] cloneFrames(AnimData[] source) {
        if (source == null) {
            return null;
        } else {
            AnimData[] copies = new AnimData[source.length];

            for (int index = 0; index < copies.length; ++index) {
                copies[index] = source[index].copy();
            }

            return copies;
        }
    }

    /**
     * Reads entry 12 of the 17-entry maliFrames, so loadActFrames (type 2 of loadByType) must have
     * run.
     */
    public static AnimData getLevel02Frame() {
        return GameResources.maliFrames[12].copy();
    }

    public static AnimData getLevel02FrameB() {
        return GameResources.maliFrames[13].copy();
    }

    public static AnimData getLevel02FrameC() {
        return GameResources.maliFrames[14].copy();
    }


    /**
     * A non-null sheet is kept on load; on release the field is left assigned.
     */
    public static void setRidingUi(boolean load) {
        if (load) {
            if (ridingUiSheet == null) {
                ridingUiSheet = ImagePack.load("ui_riding", -1);
            }
        } else if (ridingUiSheet != null) {
            ridingUiSheet.release();
        }

    }

    /**
     * buttonUiSheet is shared with setShopUi and setSmokeUi, so turning the menu off also releases
     * the button sheet those screens use.
     */
    public static void setMenuUi(boolean load) {
        if (load) {
            if (menuUiSheet == null) {
                menuUiSheet = ImagePack.load("ui_menu", -1);
            }

            if (buttonUiSheet == null) {
                buttonUiSheet = ImagePack.load("ui_button", -1);
            }
        } else {
            if (buttonUiSheet != null) {
                buttonUiSheet.release();
            }

            if (menuUiSheet != null) {
                menuUiSheet.release();
            }
        }

    }



    /**
     * Shares buttonUiSheet with setMenuUi and setSmokeUi; a false call releases it along with the
     * shop sheet.
     */
    public static void setShopUi(boolean load) {
        if (load) {
            if (shopUiSheet == null) {
                shopUiSheet = ImagePack.load("ui_shop", -1);
            }

            if (buttonUiSheet == null) {
                buttonUiSheet = ImagePack.load("ui_button", -1);
            }
        } else {
            if (shopUiSheet != null) {
                shopUiSheet.release();
            }

            if (buttonUiSheet != null) {
                buttonUiSheet.release();
            }
        }

    }

    /**
     * Shares menuUiSheet with setMenuUi and setSmokeUi, so releasing the cover also releases the
     * menu sheet.
     */
    public static void setCoverUi(boolean load) {
        if (load) {
            if (coverUiSheet == null) {
                coverUiSheet = ImagePack.load("ui_cover", -1);
            }

            if (menuUiSheet == null) {
                menuUiSheet = ImagePack.load("ui_menu", -1);
            }
        } else {
            if (coverUiSheet != null) {
                coverUiSheet.release();
            }

            if (menuUiSheet != null) {
                menuUiSheet.release();
            }
        }

    }

    /**
     * No null check either way: true opens a new pack each call, and false expects an earlier true
     * call.
     */
    public static void setFeeUi(boolean load) {
        if(load){
            feeUiSheet = ImagePack.load("ui_fee", -1);
        }else{
            feeUiSheet.release();
        }
    }

    /**
     * Besides the menu and button sheets, loads the smoke frame and a fresh set of the 18
     * level-share frames into the shared fields.
     */
    public static void setSmokeUi(boolean load) {
        int i;
        if (load) {
            if (menuUiSheet == null) {
                menuUiSheet = ImagePack.load("ui_menu", -1);
            }
            if (buttonUiSheet == null) {
                buttonUiSheet = ImagePack.load("ui_button", -1);
            }
            smokeFrames = new AnimData[1];
            for (i = 0; i < 1; ++i) {
                smokeFrames[i] = loadFrame("smoke_data", i, 48);
            }
            levelShareFrames = new AnimData[18];
            for (i = 0; i < 18; ++i) {
                levelShareFrames[i] = loadFrame("level_share_data", i, 34);
            }
        } else {
            // menuUiSheet is released without a null check, so this branch expects an earlier
            // setSmokeUi(true) or another menu load.
            menuUiSheet.release();
            if (buttonUiSheet != null) {
                buttonUiSheet.release();
            }
            // Frames here go through free() rather than release(), and the arrays stay assigned.
            for (i = 0; i < smokeFrames.length; ++i) {
                smokeFrames[i].free();
            }

            for (i = 0; i < levelShareFrames.length; ++i) {
                levelShareFrames[i].free();
            }
        }
    }

    /**
     * cloudSheet is shared with loadCloudSheet, which also loads it for level 0.
     */
    public static void setWorldUi(boolean load) {
        if (load) {
            if (worldUiSheet == null) {
                worldUiSheet = ImagePack.load("ui_world", -1);
            }

            if (cloudSheet == null) {
                cloudSheet = ImagePack.load("clound", -1);
            }
        } else {
            // Both sheets are released without null checks, so setWorldUi(true) must have run
            // first.
            worldUiSheet.release();
            cloudSheet.release();
        }

    }

    public static void setStartUi(boolean load) {
        if (load) {
            if (startUiSheet == null) {
                startUiSheet = ImagePack.load("ui_start", -1);
            }
        } else {
            // Expects an earlier setStartUi(true), since startUiSheet is released without a null
            // check.
            startUiSheet.release();
        }

    }

    /**
     * level02Sheet is filled only by loadStage(0).
     */
    public static Image getLevel02Image(int index) {
        return level02Sheet.getImage(index);
    }

    /**
     * mini02UiSheet is filled only by loadStage(1).
     */
    public static Image getMini02UiImage(int index) {
        return mini02UiSheet.getImage(index);
    }

    public static Image getMenuUiImage(int index) {
        return menuUiSheet.getImage(index);
    }

    /**
     * playUiSheet is filled by loadStage or by loadByType with type 0.
     */
    public static Image getPlayUiImage(int index) {
        return playUiSheet.getImage(index);
    }

    public static Image getWorldUiImage(int index) {
        return worldUiSheet.getImage(index);
    }

    public static Image getStartUiImage(int index) {
        return startUiSheet.getImage(index);
    }

    public static Image getRidingUiImage(int index) {
        return ridingUiSheet.getImage(index);
    }

    public static Image getButtonUiImage(int index) {
        return buttonUiSheet.getImage(index);
    }

    public static Image getShopUiImage(int index) {
        return shopUiSheet.getImage(index);
    }

    public static Image getCoverUiImage(int index) {
        return coverUiSheet.getImage(index);
    }

    // Loads one group of game resources, chosen by type.
    public static void loadByType(int level, int subIndex, int type) {
        // Types 0 to 5 each pick one loader; any other type loads nothing.
        switch (type) {
            case 0:
                loadCloudSheet(level, subIndex);
                break;
            case 1:
                loadLevelShareFrames();
                break;
            case 2:
                loadActFrames();
                break;
            case 3:
                loadRideAll();
                break;
            case 4:
                loadLevelFrames();
                break;
            case 5:
                loadGuideFrames();
        }

    }

    /**
     * Loads the play sheet if it is missing and, for level 0 only, the cloud sheet; other level
     * values add nothing.
     */
    private static void loadCloudSheet(int level, int subIndex) {
        if (playUiSheet == null) {
            playUiSheet = ImagePack.load("ui_play", -1);
        }

        switch (level) {
            case 0:
                if (cloudSheet == null) {
                    cloudSheet = ImagePack.load("clound", -1);
                }
            // Case 0 falls through into these empty labels, which do nothing.
            case 1:
            default:
        }
    }

    private static void loadGuideFrames() {
        // For example world 0, stage 3 loads the 14 guide frames and the guide sheet, while stage
        // 4 or any other world leaves guideFrames and guideUiSheet as they were.
        if (ScreenManager.playScreen.level.world == 0 && ScreenManager.playScreen.level.stage < 4) {
            guideFrames = new AnimData[14];

            for (int i = 0; i < 14; ++i) {
                guideFrames[i] = loadFrame("guide_ani_data", i, 29);
            }
            guideUiSheet = ImagePack.load("ui_guide", -1);
        }

    }

    /**
     * Same 18-frame load as the first step of loadStage, replacing the field with a new array.
     */
    private static void loadLevelShareFrames() {
        levelShareFrames = new AnimData[18];
        for (int index = 0; index < 18; ++index) {
            levelShareFrames[index] = loadFrame("level_share_data", index, 34);
        }

    }

    /**
     * Index 17 is the last of the 18 entries.
     */
    public static Sprite getLevelShareSpriteLast() {
        return new Sprite(GameResources.levelShareFrames[17].copy());
    }

    /**
     * Loads the player, projectile and huge sets in one pass; consecutive frames of the same file
     * reuse the shared pack through loadFrame.
     */
    private static void loadActFrames() {
        maliFrames = new AnimData[17];
        int index;
        for (index = 0; index < 17; ++index) {
            maliFrames[index] = loadFrame("act_mali_data", index, 6);
        }
        maliFireFrames = new AnimData[17];
        for (index = 0; index < 17; ++index) {
            maliFireFrames[index] = loadFrameWithFlags("act_mali_fire_data", index, true, 7, true);
        }
        maliIceFrames = new AnimData[17];
        for (index = 0; index < 17; ++index) {
            maliIceFrames[index] = loadFrameWithFlags("act_mali_ice_data", index, true, 8, true);
        }
        hugeFrames = new AnimData[3];
        for (index = 0; index < 3; ++index) {
            hugeFrames[index] = loadFrame("huge_data", index, 30);
        }
        fireballFrames = new AnimData[2];
        for (index = 0; index < 2; ++index) {
            fireballFrames[index] = loadFrame("fireball_data", index, 28);
        }
        iceballFrames = new AnimData[3];
        for (index = 0; index < 3; ++index) {
            iceballFrames[index] = loadFrame("iceball_data", index, 31);
        }
        waterArrowFrames = new AnimData[1];
        for (index = 0; index < 1; ++index) {
            waterArrowFrames[index] = loadFrame("waterarrow_data", index, 51);
        }

    }

    /**
     * Picks one ride set: type 0 gives A, type 1 gives B when rideLevel is at most 2 and C from 3
     * up, type 2 gives D, type 3 gives mini03; for example (1, 3) loads rideCFrames, and any other
     * type loads nothing.
     */
    public static void loadRideSprites(int rideType, int rideLevel) {
        int index;
        if (rideType == 0) {
            rideAFrames = new AnimData[6];
            for (index = 0; index < 6; ++index) {
                rideAFrames[index] = loadFrame("zuoqi_a_data", index, 53);
            }
        } else if (rideType == 1 && rideLevel <= 2) {
            rideBFrames = new AnimData[6];
            for (index = 0; index < 6; ++index) {
                rideBFrames[index] = loadFrame("zuoqi_b_data", index, 54);
            }
        } else if (rideType == 1 && rideLevel >= 3) {
            rideCFrames = new AnimData[6];
            for (index = 0; index < 6; ++index) {
                rideCFrames[index] = loadFrame("zuoqi_c_data", index, 55);
            }
        } else if (rideType == 2) {
            rideDFrames = new AnimData[6];
            for (index = 0; index < 6; ++index) {
                rideDFrames[index] = loadFrame("zuoqi_d_data", index, 56);
            }
        } else if(rideType == 3){
            mini03Frames = new AnimData[6];
            for (index = 0; index < 6; ++index) {
                mini03Frames[index] = loadFrame("mini_03_data", index, 37);
            }
        }

    }

    /**
     * Loads all four ride sets and mini03Frames, six entries each, without looking at any ride
     * type.
     */
    public static void loadRideAll() {
        int index;
        rideAFrames = new AnimData[6];
        for (index = 0; index < 6; ++index) {
            rideAFrames[index] = loadFrame("zuoqi_a_data", index, 53);
        }
        rideBFrames = new AnimData[6];
        for (index = 0; index < 6; ++index) {
            rideBFrames[index] = loadFrame("zuoqi_b_data", index, 54);
        }
        rideCFrames = new AnimData[6];
        for (index = 0; index < 6; ++index) {
            rideCFrames[index] = loadFrame("zuoqi_c_data", index, 55);
        }
        rideDFrames = new AnimData[6];
        for (index = 0; index < 6; ++index) {
            rideDFrames[index] = loadFrame("zuoqi_d_data", index, 56);
        }
        mini03Frames = new AnimData[6];
        for (index = 0; index < 6; ++index) {
            mini03Frames[index] = loadFrame("mini_03_data", index, 37);
        }

    }

    /**
     * Fully releases the five sets filled by loadRideAll, skipping any still null, then nulls the
     * fields so later getters see null.
     */
    public static void unloadRideAll() {
        AnimData[][] frameSets = new AnimData[][]{mini03Frames, rideDFrames,rideCFrames,rideBFrames,rideAFrames};

        for (int index = 0; index < frameSets.length; ++index) {
            releaseFrames(frameSets[index]);
        }

        // Nulling happens after the release loop, which needs the arrays still in the fields.
        mini03Frames = null;
        rideDFrames = null;
        rideCFrames = null;
        rideBFrames = null;
        rideAFrames = null;
    }

    /**
     * Loads boss sets for stages 2 and 5 of worlds 0 to 3; any other world or stage loads nothing,
     * and ScreenManager.playScreen.level must be set.
     */
    public static void loadBossFrames() {
        int world = ScreenManager.playScreen.level.world;
        int stage = ScreenManager.playScreen.level.stage;

        switch (world) {
            case 0:
                switch (stage) {
                    case 2:
                        huwangFrames = new AnimData[6];
                        int i;
                        for (i = 0; i < 6; ++i) {
                            huwangFrames[i] = loadFrameWithFlags("boss_huwang_data", i, true, 21, true);
                        }
                        tigerFrames = new AnimData[6];
                        for (i = 0; i < 6; ++i) {
                            tigerFrames[i] = loadFrameWithFlags("act_tiger_data", i, true, 13, true);
                        }
                        break;
                    case 5:
                        // Last case of the inner switch, so it ends without a break and control
                        // goes to the outer break.
                        longBossFrames = new AnimData[6];
                        for (int j = 0; j < 6; ++j) {
                            longBossFrames[j] = loadFrameWithFlags("boss_long_data", j, true, 23, false);
                        }
                }
                break;
            case 1:
                switch (stage) {
                    case 2:
                        frogFrames = new AnimData[7];
                        for (int j = 0; j < 7; ++j) {
                            frogFrames[j] = loadFrameWithFlags("boss_frog_data", j, false, 20, false);
                        }
                        break;
                    case 5:
                        octopusFrames = new AnimData[6];
                        for (int j = 0; j < 6; ++j) {
                            octopusFrames[j] = loadFrameWithFlags("boss_octopus_data", j, true, 24, true);
                        }
                }
                break;
            case 2:
                switch (stage) {
                    case 2:
                        crabFrames = new AnimData[5];
                        for (int j = 0; j < 5; ++j) {
                            crabFrames[j] = loadFrameWithFlags("boss_crab_data", j, true, 19, false);
                        }
                        break;
                    case 5:
                        sharkFrames = new AnimData[6];

                        int i;
                        for (i = 0; i < 6; ++i) {
                            sharkFrames[i] = loadFrameWithFlags("boss_shark_data", i, false, 25, false);
                        }
                        // Replaces any fishFrames that loadLevelFrames loaded for object ids 111
                        // or 112.
                        fishFrames = new AnimData[4];
                        for (i = 0; i < 4; i++) {
                            fishFrames[i] = loadFrameWithFlags("act_fish_data", i, true, 1, true);
                        }
                }
                break;
            case 3:
                switch (stage) {
                    case 2:
                        beastFrames = new AnimData[5];
                        for (int j = 0; j < 5; ++j) {
                            beastFrames[j] = loadFrameWithFlags("boss_beast_data", j, true, 18, true);
                        }
                        break;
                    case 5:
                        kongkaFrames = new AnimData[6];
                        int i;
                        for (i = 0; i < 6; ++i) {
                            kongkaFrames[i] = loadFrameWithFlags("boss_kongka_data", i, true, 22, true);
                        }
                        ghostFrames = new AnimData[5];
                        for (i = 0; i < 5; ++i) {
                            ghostFrames[i] = loadFrameWithFlags("act_ghost_data", i, true, 3, true);
                        }
                }
        }

    }

    // Loads frames for every object type placed in the current level, each set only once.
    private static void loadLevelFrames() {
        // Marks ids already handled; ids of 350 or more are skipped before the switch.
        boolean[] done = new boolean[350];

        LevelData levelData = ScreenManager.playScreen.level.getLevelData();
        for (int k = 0; k < levelData.objectIds.length; ++k) {
            int objectId = levelData.objectIds[k];
            // For example, with ids {101, 102, 101}, the first 101 loads turtleFrames and marks
            // 101 and 102, so the next two ids are skipped.
            if (objectId >= done.length||done[objectId]) continue;

            switch (objectId) {
                case 101:
                case 102:
                    turtleFrames = new AnimData[4];
                    for (int i = 0; i < 4; ++i) {
                        turtleFrames[i] = loadFrameWithFlags("act_turtle_data", i, true, 15, true);
                    }
                    // Marking both ids of the pair stops the partner id from loading the same
                    // frames again.
                    done[101] = true;
                    done[102] = true;
                    break;
                case 103:
                case 104:
                    tigerFrames = new AnimData[6];
                    for (int i = 0; i < 6; ++i) {
                        tigerFrames[i] = loadFrameWithFlags("act_tiger_data", i, true, 13, true);
                    }
                    done[103] = true;
                    done[104] = true;
                    break;
                case 105:
                case 106:
                    mushroomFrames = new AnimData[3];
                    for (int i = 0; i < 3; ++i) {
                        mushroomFrames[i] = loadFrameWithFlags("act_mushroom_data", i, true, 9, true);
                    }
                    done[105] = true;
                    done[106] = true;
                    break;
                case 107:
                case 108:
                    flowerFrames = new AnimData[6];
                    for (int i = 0; i < 6; ++i) {
                        flowerFrames[i] = loadFrameWithFlags("act_flower_data", i, true, 2, true);
                    }
                    done[107] = true;
                    done[108] = true;
                    break;
                case 109:
                case 110:
                    hippocampusFrames = new AnimData[4];
                    for (int i = 0; i < 4; ++i) {
                        hippocampusFrames[i] = loadFrameWithFlags("act_hippocampus_data", i, true, 4, true);
                    }
                    done[109] = true;
                    done[110] = true;
                    break;
                case 111:
                case 112:
                    fishFrames = new AnimData[4];
                    for (int i = 0; i < 4; ++i) {
                        fishFrames[i] = loadFrameWithFlags("act_fish_data", i, true, 1, true);
                    }
                    done[111] = true;
                    done[112] = true;
                    break;
                case 113:
                case 114:
                    snakeFrames = new AnimData[4];
                    for (int i = 0; i < 4; ++i) {
                        snakeFrames[i] = loadFrameWithFlags("act_snake_data", i, true, 12, true);
                    }
                    done[113] = true;
                    done[114] = true;
                    break;
                case 115:
                case 116:
                    weaselFrames = new AnimData[6];
                    for (int i = 0; i < 6; ++i) {
                        weaselFrames[i] = loadFrameWithFlags("act_weasel_data", i, true, 16, true);
                    }
                    done[115] = true;
                    done[116] = true;
                    break;
                case 117:
                case 118:
                    rhinoFrames = new AnimData[5];
                    for (int i = 0; i < 5; ++i) {
                        rhinoFrames[i] = loadFrameWithFlags("act_rhinoceros_data", i, true, 11, true);
                    }
                    done[117] = true;
                    done[118] = true;
                    break;
                case 119:
                case 120:
                    pigFrames = new AnimData[5];
                    for (int i = 0; i < 5; ++i) {
                        pigFrames[i] = loadFrameWithFlags("act_pig_data", i, true, 10, true);
                    }
                    done[119] = true;
                    done[120] = true;
                    break;
                case 121:
                case 122:
                    beetleFrames = new AnimData[4];
                    for (int i = 0; i < 4; ++i) {
                        beetleFrames[i] = loadFrameWithFlags("act_beetle_data", i, true, 0, true);
                    }
                    done[121] = true;
                    done[122] = true;
                    break;
                case 123:
                case 124:
                    turkeyFrames = new AnimData[4];
                    for (int i = 0; i < 4; ++i) {
                        turkeyFrames[i] = loadFrameWithFlags("act_turkey_data", i, true, 14, true);
                    }
                    done[123] = true;
                    done[124] = true;
                    break;
                case 125:
                case 126:
                    ghostFrames = new AnimData[5];
                    for (int i = 0; i < 5; ++i) {
                        ghostFrames[i] = loadFrameWithFlags("act_ghost_data", i, true, 3, true);
                    }
                    done[125] = true;
                    done[126] = true;
                    break;
                case 127:
                case 128:
                    bearFrames = new AnimData[5];
                    for (int i = 0; i < 5; ++i) {
                        bearFrames[i] = loadFrameWithFlags("enemy_bear_data", i, true, 27, true);
                    }
                    done[127] = true;
                    done[128] = true;
                    break;
                case 129:
                case 130:
                    longFrames = new AnimData[4];
                    for (int i = 0; i < 4; ++i) {
                        longFrames[i] = loadFrameWithFlags("act_long_data", i, true, 5, true);
                    }
                    done[129] = true;
                    done[130] = true;
                    break;
                case 301:
                    stoneFrames = new AnimData[4];
                    for (int i = 0; i < 4; ++i) {
                        stoneFrames[i] = loadFrameWithFlags("organ_stone_data", i, true, 43, true);
                    }
                    done[301] = true;
                    break;
                case 302:
                    thornFrames = new AnimData[2];
                    for (int i = 0; i < 2; ++i) {
                        thornFrames[i] = loadFrameWithFlags("organ_thorn_data", i, true, 44, true);
                    }
                    done[302] = true;
                    break;
                case 303:
                    waterFrames = new AnimData[2];
                    for (int i = 0; i < 2; ++i) {
                        waterFrames[i] = loadFrameWithFlags("organ_water_data", i, true, 46, true);
                    }
                    done[303] = true;
                    break;
                case 304:
                    portraitFrames = new AnimData[2];
                    for (int i = 0; i < 2; ++i) {
                        portraitFrames[i] = loadFrameWithFlags("organ_portrait_data", i, true, 41, true);
                    }
                    done[304] = true;
                    break;
                case 305:
                    maskFrames = new AnimData[3];
                    for (int i = 0; i < 3; ++i) {
                        maskFrames[i] = loadFrameWithFlags("organ_mask_data", i, false, 40, true);
                    }
                    done[305] = true;
                    break;
                case 306:
                    fireTowerFrames = new AnimData[2];
                    for (int i = 0; i < 2; ++i) {
                        fireTowerFrames[i] = loadFrameWithFlags("organ_firetower_data", i, false, 39, true);
                    }
                    done[306] = true;
                    break;
                case 307:
                    cannonFrames = new AnimData[3];
                    for (int i = 0; i < 3; ++i) {
                        cannonFrames[i] = loadFrameWithFlags("organ_cannon_data", i, false, 38, true);
                    }
                    done[307] = true;
                    break;
                case 308:
                    smogFrames = new AnimData[1];
                    for (int i = 0; i < 1; ++i) {
                        smogFrames[i] = loadFrameWithFlags("organ_smog_data", i, true, 42, true);
                    }
                    done[308] = true;
                    break;
                case 309:
                    wormFrames = new AnimData[2];
                    for (int i = 0; i < 2; ++i) {
                        wormFrames[i] = loadFrameWithFlags("worm_data", i, true, 52, true);
                    }
                    done[309] = true;
                    break;
                case 336:
                    mini01Frames = new AnimData[2];
                    for (int i = 0; i < 2; ++i) {
                        mini01Frames[i] = loadFrameWithFlags("mini_01_data", i, true, 35, true);
                    }
                    done[336] = true;
                    break;
                case 343:
                    level1Frames = new AnimData[2];
                    for (int i = 0; i < 2; ++i) {
                        level1Frames[i] = loadFrameWithFlags("level_1_data", i, true, 32, true);
                    }
                    done[343] = true;
                    break;
            }

            // Checked after the switch, which has no case for ids 311 to 335; any of them loads
            // the ten platform frames once and marks all 25 ids.
            if (objectId >= 311 && objectId <= 335) {
                platformFrames = new AnimData[10];
                for (int i = 0; i < 10; ++i) {
                    platformFrames[i] = loadFrameWithFlags("platfrom_data", i, true, 47, true);
                }
                for (int c = 311; c <= 335; ++c) {
                    done[c] = true;
                }
            }

            // Ids 337 to 342 share the six vine frames the same way; ids 336 and 343, between and
            // after these ranges, have their own cases.
            if (objectId >= 337 && objectId <= 342) {
                vinesFrames = new AnimData[6];
                for (int i = 0; i < 6; ++i) {
                    vinesFrames[i] = loadFrameWithFlags("organ_vines_data", i, true, 45, true);
                }
                for (int c = 337; c <= 342; ++c) {
                    done[c] = true;
                }
            }
        }
    }

    /**
     * Clears MemoryCache, releases three sheets, fully releases every listed frame set, then nulls
     * the frame fields; menu, button, shop, cover, world, start, riding, fee and mini UI sheets
     * are left to their own release methods.
     */
    public static void destroyGameResources() {
        MemoryCache.clear();

        // Only these three sheets are released here; releaseSheet skips any that are null.
        ImagePack[] sheets = new ImagePack[]{playUiSheet,cloudSheet,guideUiSheet};

        int index;
        for (index = 0; index < sheets.length; ++index) {
            releaseSheet(sheets[index]);
        }

        System.out.println("destory game res start :");

        AnimData[][] frameSets;
        // Lists the same fields that clearFrameRefs nulls; smokeFrames and mini02Frames are in
        // neither list and are left to setSmokeUi(false) and unloadStage(1).
        int count = (frameSets = new AnimData[][]{turtleFrames,
                tigerFrames, mushroomFrames, flowerFrames,
                hippocampusFrames, fishFrames, snakeFrames,
                weaselFrames, rhinoFrames, GameResources.spareFrames,
                pigFrames, beetleFrames, turkeyFrames,
                ghostFrames, bearFrames,longFrames, stoneFrames, thornFrames,waterFrames,
                portraitFrames, maskFrames, fireTowerFrames, cannonFrames, smogFrames, wormFrames, mini01Frames, level1Frames, platformFrames, vinesFrames,
                beastFrames, kongkaFrames,sharkFrames, crabFrames, frogFrames,octopusFrames,longBossFrames, huwangFrames, mini03Frames,
                rideDFrames, rideCFrames, rideBFrames, rideAFrames, waterArrowFrames, fireballFrames, iceballFrames, hugeFrames, maliIceFrames,
                maliFrames, maliFireFrames, levelShareFrames, guideFrames}).length;

        for (index = 0; index < count; ++index) {
            releaseFrames(frameSets[index]);
        }

        // Runs last, because the release loop reads the arrays through these fields.
        clearFrameRefs();
        System.out.println("destory game res end :");
    }

    /**
     * Calls release(false) on a subset of the sets and keeps all fields assigned; the player,
     * projectile, ride, mini03, platform, level1 and level-share sets are not in the list.
     */
    public static void unloadAllFrames() {
        int index;
        AnimData[][] frameSets = new AnimData[][]{turtleFrames, tigerFrames, mushroomFrames,
                flowerFrames, hippocampusFrames, fishFrames,
                snakeFrames, weaselFrames, rhinoFrames,
                spareFrames, pigFrames, beetleFrames,
                turkeyFrames, ghostFrames, bearFrames,longFrames,
                stoneFrames, thornFrames,waterFrames, portraitFrames, maskFrames, fireTowerFrames, cannonFrames,
                smogFrames, wormFrames, mini01Frames, vinesFrames,
                beastFrames, kongkaFrames, sharkFrames,
                crabFrames, frogFrames, octopusFrames,
                longBossFrames, huwangFrames, waterArrowFrames,
                guideFrames,hugeFrames};

        for (index = 0; index < frameSets.length; ++index) {
            releaseFramesOpt(frameSets[index], false);
        }

    }



    /**
     * Drops the references only; any release must already have happened, as in
     * destroyGameResources.
     */
    private static void clearFrameRefs() {
        turtleFrames = null;
        tigerFrames = null;
        mushroomFrames = null;
        flowerFrames = null;
        hippocampusFrames = null;
        fishFrames = null;
        snakeFrames = null;
        weaselFrames = null;
        rhinoFrames = null;
        spareFrames = null;
        pigFrames = null;
        beetleFrames = null;
        turkeyFrames = null;
        ghostFrames = null;
        bearFrames = null;
        longFrames = null;
        stoneFrames = null;
        thornFrames = null;
        waterFrames = null;
        portraitFrames = null;
        maskFrames = null;
        fireTowerFrames = null;
        cannonFrames = null;
        smogFrames = null;
        wormFrames = null;
        mini01Frames = null;
        level1Frames = null;
        vinesFrames = null;
        platformFrames = null;
        beastFrames = null;
        kongkaFrames = null;
        sharkFrames = null;
        crabFrames = null;
        frogFrames = null;
        octopusFrames = null;
        longBossFrames = null;
        huwangFrames = null;
        mini03Frames = null;
        rideDFrames = null;
        rideCFrames = null;
        rideBFrames = null;
        rideAFrames = null;
        waterArrowFrames = null;
        fireballFrames = null;
        iceballFrames = null;
        hugeFrames = null;
        maliIceFrames = null;
        maliFrames = null;
        maliFireFrames = null;
        levelShareFrames = null;
        guideFrames = null;
    }

    private static void releaseFrames(AnimData[] frames) {
        releaseFramesOpt(frames, true);
    }

    /**
     * A null array is skipped; otherwise full is passed to release on each entry in order.
     */
    private static void releaseFramesOpt(AnimData[] frames, boolean full) {
        if (frames == null) {
            return;
        }

        for (int index = 0; index < frames.length; ++index) {
            frames[index].release(full);
        }

    }

    private static void releaseSheet(ImagePack sheet) {
        if (sheet == null) {
            return;
        }

        sheet.release();
    }

    /**
     * Releases the three frames built by loadActFrames with the flag false, as unloadAllFrames
     * does. hugeFrames must be loaded.
     */
    public static void releaseHugeFrames() {
        int index;
        for (index = 0; index < 3; ++index) {
            hugeFrames[index].release(false);
        }
    }
}
