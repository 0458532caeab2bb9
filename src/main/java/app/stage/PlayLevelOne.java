/*
 * Runs a vertical mini-game screen. Each update first advances the phase machine, then reads keys,
 * then either lowers camera y toward 0 or, after landing, lifts the player into its resting spot.
 * While running is true it also updates the player, the world, bullets and enemy spawning, and
 * glides the player toward any target a key press set. running is written only by updatePhase, and
 * both handleInput and update branch on it. paint draws in a fixed back-to-front order, and
 * drawHud also writes countdownDigit, which updatePhase reads.
 */
package app.stage;

import app.screen.Progress;
import app.screen.StorySequence;
import app.resource.GameResources;
import sprites.ObjectFactory;
import app.PlayerFigure;
import app.Config;
import app.GameData;
import app.Persistence;
import app.actor.Bullet;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;
import com.pub.Drawing;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen for the first level. The stage descends by fallSpeed each tick until its camera y
 * reaches 0. The player moves inside a four-column band, and phase steps through countdown, play,
 * win and loss.
 */
public class PlayLevelOne extends Screen {
    private int moveStepX = 5;
    private int moveStepY = 5;    
    private int columnCount = 4;    
    private int rowCount = 4;    
    /**
     * With a 240-pixel screen the margin is 20 and columns are 50 wide. playerX starts at 95, and
     * the limits are 45 and 195, which is three half-columns either side of the center.
     */
    private int marginX = (Screen.screenWidth - 200) >> 1;    
    private int columnWidth = (Screen.screenWidth - 2 * marginX) / columnCount;    
    /**
     * rowHeight is the distance an up or down key press sets as a target; a 320-pixel screen gives
     * 80.
     */
    private int rowHeight = Screen.screenHeight / rowCount;    
    private int playerX = (Screen.screenWidth >> 1) - (columnWidth >> 1);    
    private int leftLimit = (Screen.screenWidth >> 1) - 3 * (columnWidth >> 1);    
    private int rightLimit = (Screen.screenWidth >> 1) + 3 * (columnWidth >> 1);    
    /**
     * spawnCounter counts spawnEnemy calls and restarts after the 91st. liveCount rises on each
     * spawn and falls through decreaseLiveCount.
     */
    private int spawnCounter = 0;    
    private Enemy spawnedEnemy = null;    
    private final int phaseIdle = 0;    
    private final int phaseActive = 1;   
    private final int phaseDone = 2;    
    private final int phaseFailed = 3;    
    private int phase = phaseIdle;    
    private int countdownDigit = 3;    
    private boolean fireRequested = false;    
    private boolean running = false;    
    private GameData stats = null;    
    private boolean showHint = true;    
    private int liveCount;    
     /**
      * stateTimer counts countdown ticks after the fire key. updatePhase resets it to 0 when play
      * starts, and drawHud reads it to pick the digit frame.
      */
     int stateTimer = 0;    
    private int fallSpeed = 2;    
    private boolean landed = false;
    private int targetX;
    private int targetY;
    /**
     * moveMode names the glide started by the last key press: 0 right, 1 left, 2 up, 3 down, -1
     * none. It stays set after the target is reached, and moveTowardTarget just returns from then
     * on.
     */
    private int moveMode = -1;
    /**
     * The world from factory index 0 supplies the camera, and the player has gravity, collision,
     * looping and mirroring off. The spawnEnemy call here only moves spawnCounter from 0 to 1,
     * because a non-zero index needs more than 90 calls, so no enemy exists at start.
     */
    public PlayLevelOne() {
        this.world = ObjectFactory.create(0);     
        this.player = new PlayerFigure();
        this.player.setSprite(GameResources.getMini01PlayerSprite());
        this.player.setAnimated(false);
        this.player.setGravityEnabled(false);
        this.player.setCollidable(false);
        this.player.setVisible(false);    
        this.player.setLooping(false);  
        this.player.setMirrored(false); 
        this.player.setRepeating(false);  
        // The player starts one screen height below the camera's current y. This is also
        // the lowest y that down movement allows.
        player.setPosition(playerX, world.getCameraY() + Screen.screenHeight); // 设置角色初始位置
        world.follow(player);
        this.spawnEnemy();    
        this.stats = new GameData();  
    }

    public boolean isPersistent() {
        return true;
    }
    /**
     * Places an enemy only when nextSpawnIndex returns 1 to 4. Column n puts it at x =
     * columnWidth*n and 20*n pixels above camera y. For example, n = 3 with 50-pixel columns gives
     * x 150 and camera y minus 60. x is measured without marginX, and index 0 falls to default and
     * adds nothing.
     */
    private void spawnEnemy() {
        int index = this.nextSpawnIndex();    //获取下一个生成索引
        int offset = 20;
        switch (index) {
			case 1:
	            this.spawnedEnemy = new Enemy(this);
	            this.spawnedEnemy.setPosition(this.columnWidth*1, this.world.getCameraY() - offset );    
	            this.addSprite(this.spawnedEnemy);   
	            liveCount += 1;
				  break;

			case 2:
	            this.spawnedEnemy = new Enemy(this);
	            this.spawnedEnemy.setPosition(this.columnWidth*2, this.world.getCameraY() - offset*2);    
	            this.addSprite(this.spawnedEnemy);   
	            liveCount += 1;
				  break;

			case 3:
	            this.spawnedEnemy = new Enemy(this);
	            this.spawnedEnemy.setPosition(this.columnWidth*3, this.world.getCameraY() - offset*3);    
	            this.addSprite(this.spawnedEnemy);   
	            liveCount += 1;
				  break;

			case 4:
	            this.spawnedEnemy = new Enemy(this);
	            this.spawnedEnemy.setPosition(this.columnWidth*4, this.world.getCameraY() - offset*4);    
	            this.addSprite(this.spawnedEnemy);   
	            liveCount += 1;
				  break;
			default:
				  break;
        }
    }

    /**
     * updatePhase runs first so that running is current before handleInput and the movement branch
     * read it. When running is false, everything after the early return is skipped, so the player,
     * world, bullets, spawning and stats.tick all stop during the countdown and on the end
     * screens.
     */
    public void update() {
    	updatePhase();
    	handleInput();
    	if (!landed && running) {
    		descend();
    	} else if (landed && !running) {
            this.settle();
    	}
        if (!this.running) {
            return;
        }
        this.player.update();    
        super.world.tick();
        for (int index = 0; index < this.bullets.size(); index++) {
            ((Bullet) this.bullets.elementAt(index)).update();
        }
        // 使用成员变量liveCount判断敌人数量，当达到一定高度且敌人数量少于2时生成新敌人
        if (this.world.getCameraY() > 150 && this.liveCount < 2) {
            // nextSpawnIndex yields an index only on every 91st call, so at most one enemy appears
            // per 91 ticks spent above camera y 150 with fewer than two alive.
            this.spawnEnemy();
        }
        // This runs after handleInput, so a press in this tick already takes its first 5-pixel
        // step.
        this.moveTowardTarget();
        this.stats.tick();
    }
    
    /**
     * Idle counts 61 ticks after fire, then resets countdownDigit to 0, which starts play. Active
     * moves to Done on landing or to Failed when lives drop below 1. Failed is checked second, so
     * it wins if both happen in one tick.
     */
    private void updatePhase() {    
        switch (this.phase) {
	        case phaseIdle:   
	            if (this.fireRequested) {
	            	this.stateTimer += 1;
	            }
                if (this.stateTimer > 60) {
                	fireRequested = false;
                	countdownDigit = 0;
                	stateTimer = 0;
                }
                // countdownDigit starts at 3, and drawHud sets it to 1 or 2, so only the reset above
                // makes it 0.
                if (countdownDigit == 0) {
                    this.phase = phaseActive;
                }
	            break;
	        case phaseActive:   
	            // running turns true one tick after the countdown ends, because the call that left
	            // Idle broke out before reaching this case.
	            this.running = true;
	            if (this.landed) {
	            	this.phase = phaseDone;
	            }
	            if (stats.lives < 1) {
	            	this.phase = phaseFailed;
	            }
	            break;
	        case phaseDone:
	            // Clearing running sends later key handling to handleStateInput and stops world
	            // updates.
	            this.running = false;
	            break;
	        case phaseFailed:  
	            this.running = false;
	            break;
	        default:
	            break;
        }
    }
    
    /**
     * Moves the stage and the player up by the same amount, so the player keeps its place on
     * screen. landed is set only when camera y is exactly 0, so the starting value must be a
     * multiple of fallSpeed.
     */
    private void descend() {    
        int newY = this.world.getCameraY() - this.fallSpeed;    
        this.world.setCamera(this.world.getCameraX(), newY);    
        if (this.world.getCameraY() == 0) {    
            this.landed = true;    
        }    
        this.player.posY -= this.fallSpeed;    
    }
    
    /**
     * Draws back to front: background tiles, world, player, foreground layer and bullets, then the
     * phase HUD and stats last so nothing covers them.
     */
    public void paint(Graphics g) {    
    	drawBackground(g);    
        this.world.render(g);    
        this.player.paint(g);    
        this.world.drawForeground(g);
        for (int index = 0; index < this.bullets.size(); index++) {    
            ((Bullet) this.bullets.elementAt(index)).paint(g);    
        }    
        this.drawHud(g);    
        this.stats.render(g);    
    } 
    /**
     * Tiles image 0 across the width from x 0 with anchor 20 (TOP|LEFT). For example, a 100-wide
     * image on a 240 screen is drawn at x 0, 100 and 200.
     */
    public void drawBackground(Graphics g) {    
    	 Image background = GameResources.getLevel02Image(0);
        for (int i = 0; i < screenWidth; i += background.getWidth()) {	
        	g.drawImage(background, i, 0, 20);	 	
        }    
        g.setColor(0x2894ff);
    }
    /**
     * Draws the countdown panel and hint while idle, nothing during play, a win panel with the
     * score, or a loss panel with two choices. Anchor 36 is BOTTOM|LEFT and 40 is BOTTOM|RIGHT,
     * and each panel image is centered by subtracting half its width from centerX.
     */
    public void drawHud(Graphics g) {    
        switch (this.phase) {
        	case 0:  	
                g.drawImage(GameResources.getPlayUiImage(26), GameUtil.centerX - (GameResources.getPlayUiImage(26).getWidth() >> 1), 
                		GameUtil.centerY  + (GameResources.getPlayUiImage(26).getHeight() >> 1), 36);
                g.drawImage(GameResources.getPlayUiImage(27), GameUtil.centerX - (GameResources.getPlayUiImage(27).getWidth() >> 1),
                		GameUtil.centerY   + 20, 36);
                if (this.showHint) {
                    StorySequence.drawWrappedText(TextRenderer.getString(6, 15), GameUtil.centerX -45, GameUtil.centerY + 40, 200, 100, 0, g, 0xff0000);            // 使用自动换行机制，每行最大宽度为200像素
                }     
                // The sheet is cut into 11 equal frames, and the x offset is sheetWidth/11 times
                // countdownDigit. Ticks 1–20 show the starting digit 3, ticks 21–40 show frame 2,
                // and ticks 41–60 show frame 1.
                if (this.stateTimer > 40) {
                	this.countdownDigit = 1;
                    Drawing.drawRegion(g, GameData.hudImages[3], GameUtil.centerX, GameUtil.centerY + 40,  GameData.sheetWidth  / 11 * this.countdownDigit, 0, GameData.sheetWidth / 11 , GameData.sheetHeight, 0);
                } else if (this.stateTimer > 20) {
                	this.countdownDigit = 2;
                    Drawing.drawRegion(g, GameData.hudImages[3], GameUtil.centerX, GameUtil.centerY + 40,  GameData.sheetWidth  / 11 * this.countdownDigit, 0, GameData.sheetWidth / 11, GameData.sheetHeight, 0);
                } else if (this.stateTimer > 0) {
                	 Drawing.drawRegion(g, GameData.hudImages[3], GameUtil.centerX, GameUtil.centerY + 40,  GameData.sheetWidth  / 11 * this.countdownDigit, 0, GameData.sheetWidth / 11, GameData.sheetHeight, 0);
                 }
        		break; 
            case phaseActive:
                break;
            case phaseDone:     
                g.drawImage(GameResources.getPlayUiImage(26), GameUtil.centerX - (GameResources.getPlayUiImage(26).getWidth() >> 1),
                		GameUtil.centerY  + (GameResources.getPlayUiImage(26).getHeight() >> 1), 36);
                g.drawImage(GameResources.getPlayUiImage(20), GameUtil.centerX - (GameResources.getPlayUiImage(20).getWidth() >> 1), 
                		GameUtil.centerY + (GameResources.getPlayUiImage(20).getHeight() >> 1), 36);
        	    g.drawImage(GameResources.getPlayUiImage(25), GameUtil.centerX + 30, 215, 36);
        	    g.drawImage(GameData.hudImages[0], 51, 203, 20);
        	    g.drawImage(GameData.hudImages[2], 51, 195, 20);
                // Frame 10 of the 11-frame sheet goes at x 71, ahead of the score digits that
                // start at x 88.
                Drawing.drawRegion(g, GameData.hudImages[3], 71, 198,  GameData.sheetWidth / 11 * 10, 0, GameData.sheetWidth / 11, GameData.sheetHeight, 0); 
                int scoreX = 88;		
        		// Scores 0 to 9 get the frame-0 glyph at x 88 first, and the number is then drawn
        		// at x 98, so a score of 7 shows as two glyphs.
        		if (GameData.score <= 9) {
                    Drawing.drawRegion(g, GameData.hudImages[3], scoreX, 198, 0, 0, GameData.sheetWidth / 11, GameData.sheetHeight, 0);
        			scoreX += 10;
        		}
                Drawing.drawNumber(g, GameData.hudImages[3], scoreX, 198, GameData.sheetWidth / 11, GameData.score);
                break;
            case phaseFailed:    
                g.drawImage(GameResources.getPlayUiImage(26), GameUtil.centerX - (GameResources.getPlayUiImage(26).getWidth() >> 1), 
                		GameUtil.centerY  + (GameResources.getPlayUiImage(26).getHeight() >> 1), 36);
                g.drawImage(GameResources.getPlayUiImage(21), GameUtil.centerX - (GameResources.getPlayUiImage(21).getWidth() >> 1), 
                		GameUtil.centerY + (GameResources.getPlayUiImage(21).getHeight() >> 1), 36);
                // Images 23 and 24 sit on either side of center: 23 ends 30 pixels left of it
                // (BOTTOM|RIGHT), and 24 starts 30 pixels right of it (BOTTOM|LEFT).
                g.drawImage(GameResources.getPlayUiImage(23), GameUtil.centerX - 30, 215, 40);
        	    g.drawImage(GameResources.getPlayUiImage(24), GameUtil.centerX + 30, 215, 36);
        		break;     
            default:
                break;
        }
    }
    /**
     * Returns 0 on calls 1 to 90 of each cycle. The 91st call returns GameUtil.random(1, 4) and
     * restarts the counter.
     */
    private int nextSpawnIndex() {
        int index = 0;    
        this.spawnCounter += 1;    
        if (this.spawnCounter > 90) {    
            index = GameUtil.random(1, 4);    
            this.spawnCounter = 0;    
        }    
        return index;    
    }

    // 按键掩码：16/4096 左，64/8192 右，256/2048 下，4/1024 上
    private void handleInput() {
    	if (landed || !running) {
    		handleStateInput();
    		return;
    	}
    	if(GameUtil.isHeld(16) || GameUtil.isHeld(4096)) {
    		// Left and right check the limit before stepping and never clamp, so x lands exactly
    		// on a limit only when the distance is a multiple of 5; 95 reaches 45 after ten steps.
    		if (this.player.posX <= leftLimit) {
                return;
            }
            player.posX -= moveStepX;
    	} else if(GameUtil.isHeld(64) || GameUtil.isHeld(8192)) {
    		if (this.player.posX >= rightLimit) {
                return;
            }
    		player.posX += moveStepX;
    	} else if(GameUtil.isHeld(256) || GameUtil.isHeld(2048)) {
    		if (player.posY >= world.getCameraY() + Screen.screenHeight) {
                return;
            }
    		player.posY += moveStepY;    
            if (player.posY > world.getCameraY() + Screen.screenHeight) {
            	player.posY = world.getCameraY() + Screen.screenHeight;
            }
    	} else if(GameUtil.isHeld(4) || GameUtil.isHeld(1024)) {
    		// Up is capped at camera y plus the player's height. The clamp below keeps a 5-pixel
    		// step from passing that cap.
    		if (this.player.posY <= world.getCameraY() + player.getHeight()) {
                return;
            }
    		player.posY -= moveStepY;    
    		if (player.posY < world.getCameraY() + player.getHeight()) {
    			player.posY = world.getCameraY() + player.getHeight();
    		}
    	}
    	// With 50-pixel columns, a left press at x 95 sets targetX 45, which moveTowardTarget
    	// reaches in ten ticks.
    	if(GameUtil.isPressed(16) || GameUtil.isPressed(4096)) {
    		targetX = player.posX - columnWidth;
    		moveMode = 1;
    	} else if(GameUtil.isPressed(64) || GameUtil.isPressed(8192)) {
    		targetX = player.posX + columnWidth;
    		moveMode = 0;
    	} else if(GameUtil.isPressed(256) || GameUtil.isPressed(2048)) {
    		targetY = player.posY + rowHeight;
    		moveMode = 3;
    	} else if(GameUtil.isPressed(4) || GameUtil.isPressed(1024)) {
    		targetY = player.posY - rowHeight;
    		moveMode = 2;
    	}
    }
    
    /**
     * Reached only when landed or not running. In Done, key 65536 copies the score to
     * firstMiniGameScore before zeroing it, sets subState, progress and flag 6, saves, and leaves
     * with changeState(10, 0). In Failed the same key leaves without recording or saving, while
     * 32768 puts a fresh PlayLevelOne in ScreenManager.playScreen.
     */
    private void handleStateInput() {
    	switch (this.phase) {
        case phaseIdle:
        	if (GameUtil.isPressed(32)) {
                this.showHint = false;
                this.fireRequested = true;
        	}
        	break;
        case phaseActive:
        	break;
        case phaseDone:
        	if(GameUtil.isPressed(65536)) {
        		 this.stats.recordResult(this.player);
        		 GameData.firstMiniGameScore = GameData.score;
        		 GameData.score = 0;
        		 ScreenManager.subState = 1;
                 Progress.miniGamesFinished++;
                 Config.flags[6] = 1;
                 if (Config.savedLevelOne) {
                 	 Config.savedLevelOne = false;
                 }
                 Persistence.save();
                 Engine.changeState((byte) 10, (byte) 0);
        	}
        	break;
        case phaseFailed:
        	if(GameUtil.isPressed(65536)) {
        		GameData.score = 0;   
        		ScreenManager.subState = 1;
                Progress.miniGamesFinished++;
                Config.flags[6] = 1;
                Engine.changeState((byte) 10, (byte) 0);
        	} else if (GameUtil.isPressed(32768)) {
                if (ScreenManager.playScreen != null) {
        	        ScreenManager.playScreen = null;
        	    }
        		GameData.score = 0;              
        	    // The constructor rebuilds world, player, phase and stats from scratch, so the
        	    // countdown and enemy count start over.
        	    ScreenManager.playScreen = new PlayLevelOne();
            }
        	break;     
    	} 
    }
    
    /**
     * Steps 5 pixels per tick toward the target handleInput set, stopping at the target or at the
     * bounds that held keys use. There is no clamp, so a target off the 5-pixel grid is passed by
     * up to 4 pixels; for example, x 95 aiming at 143 stops at 145.
     */
    private void moveTowardTarget() {
    	switch (moveMode) {
    	case 0:
    		if (player.posX >= targetX || player.posX >= rightLimit) {
    			return;
    		}
    		player.posX += moveStepX;
    		break;
    	case 1:
    		if (player.posX <= targetX || player.posX <= leftLimit) {
    			return;
    		}
    		player.posX -= moveStepX;
    		break;
    	case 2:
    		if (player.posY <= targetY || player.posY <= world.getCameraY() + player.getHeight()) {
    			return;
    		}
    		player.posY -= moveStepY;	
    		break;
    	case 3:
    		if (player.posY >= targetY || player.posY >= world.getCameraY() + Screen.screenHeight) {
    			return;
    		}
    		player.posY += moveStepY;
    		break;
    	default:
    		break;
    	}
    }
    /**
     * After landing, this lifts the player one step per tick while it is below camera y plus twice
     * its height, then fixes it at camera y minus its height.
     */
    private void settle() {
    	// For example, with camera y 0 and height 20, y 60 steps to 55, 50, 45 and then 40, and on
    	// that same tick it is set to -20, where it stays.
    	if (player.posY > world.getCameraY() + (player.getHeight() << 1)) {			
			player.posY -= moveStepY;
		}
		if (player.posY <= world.getCameraY() + (player.getHeight() << 1)) {
			player.posY = world.getCameraY() - (player.getHeight());			
		}  
    }
    /**
     * Ignored while invincible. Otherwise motion is cleared, 30 stun ticks are set, and stats
     * registers the hit before the player is pushed down.
     */
    public void onBulletHit(Bullet bullet) {    
        if (this.player.isInvincible()) {    
            return;    
        }
        this.player.clearMotion();    
        this.player.setStunTicks(30);    
        this.stats.onHit();   
        // The push never goes below camera y plus the screen height, the same floor that down
        // movement uses.
        if (this.player.posY < this.world.getCameraY() + Screen.screenHeight - moveStepY) {
        	this.player.posY += moveStepY;    // 每次移动5个单位
    	} else {
    		this.player.posY = this.world.getCameraY() + Screen.screenHeight;
    	}
    }  

    // 减少存活敌人计数，返回减少前的值
    static int decreaseLiveCount(PlayLevelOne screen) {
        return screen.liveCount--;
    }
}
