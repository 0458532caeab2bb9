/*
 * Runs a horizontal mini-game screen with the same phase machine, countdown, HUD and end-of-game
 * keys as level one. The stage scrolls by advancing two SliderBank sliders until camera x equals
 * the map width minus the screen width. Four tentacles sit in rows slotHeight apart and are
 * re-anchored to the right of the view each running tick, and every 40 ticks one random tentacle
 * is selected. stats is static, so each new instance replaces the GameData that every instance
 * reads.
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
import app.actor.enemy.Tentacle;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.scroll.SliderBank;
import com.game.screens.ScreenManager;
import com.pub.Drawing;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

public class PlayLevelTwo extends Screen {
    private int moveStepX = 5;
    private int moveStepY = 5;    
    private int columnCount = 4;    
    private int rowCount = 4;    
    /**
     * With a 320-pixel screen, marginY is 40, slotHeight is 60 and startY is 130. A 240-wide
     * screen gives slotWidth 60.
     */
    private int marginY = (Screen.screenHeight - 240) >> 1;   
    private int slotHeight = (Screen.screenHeight - 2 * marginY) / rowCount;    
    private int slotWidth = Screen.screenWidth / columnCount;    
    private int startY = (Screen.screenHeight >> 1) - (slotHeight >> 1);    
    private final int tentacleCount = 4;    
    private Tentacle[] tentacles = new Tentacle[tentacleCount];   
    /**
     * selectedTentacle and lastSelected hold the current and previous random pick, and selectTimer
     * counts ticks to the next pick.
     */
    private int selectedTentacle = 0;    
    private int lastSelected = 0;    
    private int selectTimer = 0;    
    private boolean showHint = true;    
    /**
     * scrollStep moves slider 0 and the player each tick, while foregroundStep moves slider 1 by 3
     * against 2.
     */
    private int scrollStep = 2;    
    private int foregroundStep = 3;    
    private boolean landed = false;
    private int targetX;
    private int targetY;
    /**
     * moveMode uses 0 right, 1 left, 2 up, 3 down and -1 none; settle also sets it after landing.
     */
    private int moveMode = -1;
    private final int phaseIdle = 0;    
    private final int phaseActive = 1;   
    private final int phaseDone = 2;    
    private final int phaseFailed = 3;    
    private int phase = phaseIdle;     
    private int countdownDigit = 3;    
    private boolean fireRequested = false;    
    private boolean running = false;    
    /**
     * Static, so every construction replaces it, and instance code reads it through this.
     */
    public static GameData stats = null;  
    int stateTimer = 0;    
    /**
     * The player starts half its width right of camera x at startY. The tentacles are built before
     * stats is created.
     */
    public PlayLevelTwo() {
    	this.world = ObjectFactory.create(2);     
        this.player = new PlayerFigure();
        this.player.setSprite(GameResources.getMini03PlayerSprite());
        this.player.setAnimated(false);
        this.player.setGravityEnabled(false);
        this.player.setCollidable(false);
        this.player.setVisible(false);    
        this.player.setLooping(false);  
        this.player.setMirrored(false); 
        this.player.setRepeating(false);  
        player.setPosition(world.getCameraX() + player.getWidth() / 2, startY); // 设置角色初始位置
        world.follow(player);
        // 创建触手实例并添加到Sprite列表
        buildTentacles();
        stats = new GameData();
    }

    public boolean isPersistent() {
        return true;
    }
    /**
     * Rows go at marginY + slotHeight*(index+1), which in the 320 example gives y 100, 160, 220
     * and 280. x is camera x plus screen width plus a sixth of each tentacle's length. The println
     * writes the first tentacle's length to standard output.
     */
    private void buildTentacles() {
    	for (int index = 0; index < this.tentacles.length; index++) {
            this.tentacles[index] = new Tentacle();
            this.tentacles[index].setPosition(world.getCameraX() + Screen.screenWidth + this.tentacles[index].getLength() / 6, marginY + slotHeight * (index + 1));
            this.addSprite(this.tentacles[index]);
    	}
    	System.out.println("[触手长度=]" + this.tentacles[0].getLength());
    }
    /**
     * While running and not landed, the stage scrolls. Once landed and running is false, every
     * tentacle is reset each tick, settle picks a row target, and updateTargetMove steps toward
     * it; this pass runs even though the early return below then skips the rest.
     */
    public void update() {
    	updatePhase();
    	handleInput();
    	if (!landed && running) {
    		scrollStage();
    	} else if (landed && !running){
    		for (int i = 0; i < this.tentacles.length; i++) {
    			this.tentacles[i].reset();
    		}
    		settle();
    		updateTargetMove();
    	}
        if (!this.running) {
            return;
        }
        this.player.update();    
        super.world.tick();
        updateTentacles();
        for (int index = 0; index < this.bullets.size(); index++) {
            ((Bullet) this.bullets.elementAt(index)).update();
        }
        updateTargetMove();
        this.stats.tick();
    }

    /**
     * Every 40th call picks a random tentacle. If it differs from the previous pick, it is added
     * again and told to select, so the same index twice in a row does nothing. Afterwards every
     * anchorX is moved to camera x plus screen width plus a sixth of its length, keeping a fixed
     * offset as the camera scrolls.
     */
    private void updateTentacles() {    
        this.selectTimer += 1;
        if (this.selectTimer >= 40) {
            this.selectedTentacle = GameUtil.random(this.tentacleCount);
            if (this.lastSelected != this.selectedTentacle) {
                this.addSprite(this.tentacles[this.selectedTentacle]);
                this.tentacles[this.selectedTentacle].select();
            }
            this.lastSelected = this.selectedTentacle;
            this.selectTimer = 0;
        }
        for (int index = 0; index < this.tentacles.length; index++) {
            this.tentacles[index].anchorX = this.world.getCameraX() + Screen.screenWidth + this.tentacles[index].getLength() / 6;
        }
    }
    /**
     * Advances slider 0 by scrollStep and slider 1 by foregroundStep, each capped at its limit minus
     * the screen width. For example, a limit of 1000 on a 240-wide screen stops at 760. The player
     * moves right by scrollStep, the same amount as slider 0.
     */
    private void scrollStage() {    
        int nextCameraX = Math.min(SliderBank.get(0).position + this.scrollStep, SliderBank.get(0).limit - screenWidth);    
        SliderBank.get(0).position = nextCameraX;    
        int nextForegroundX = Math.min(SliderBank.get(1).position + this.foregroundStep, SliderBank.get(1).limit - screenWidth);    
        SliderBank.get(1).position = nextForegroundX;    
        // landed needs camera x to equal the map width minus the screen width exactly.
        if (this.world.getCameraX() == this.world.getMapWidth() - screenWidth) {    
            this.landed = true;    
        }    
        this.player.posX += this.scrollStep;
    }
    /**
     * Same back-to-front order as level one, without a background pass.
     */
    public void paint(Graphics g) {    
        this.world.render(g);    
        this.player.paint(g);    
        this.world.drawForeground(g);
        for (int index = 0; index < this.bullets.size(); index++) {    
            ((Bullet) this.bullets.elementAt(index)).paint(g);    
        }    
        this.drawHud(g);    
        this.stats.render(g);    
    }
    
    // 按键掩码：4/1024 上，256/2048 下，64/8192 右，16/4096 左
    private void handleInput() {
    	if (landed || !running) {
    		handleStateInput();
    		return;
    	}
    	if(GameUtil.isHeld(4) || GameUtil.isHeld(1024)) {
    		if (this.player.posY <= player.getHeight() + marginY) {
                return;
            }
    		player.posY -= moveStepY;
    	} else if(GameUtil.isHeld(256) || GameUtil.isHeld(2048)) {
    		if (player.posY >= Screen.screenHeight - marginY) {
                return;
            }
    		player.posY += moveStepY;
    	} else if(GameUtil.isHeld(64) || GameUtil.isHeld(8192)) {
    		if (this.player.posX >= world.getCameraX() + screenWidth - player.getWidth() / 2) {
                return;
            }
    		player.posX += moveStepX;    
            if (player.posX > world.getCameraX() + screenWidth - player.getWidth() / 2) {
            	player.posX = world.getCameraX() + screenWidth - player.getWidth() / 2;
            }
    	}  else if(GameUtil.isHeld(16) || GameUtil.isHeld(4096)) {
    		if (this.player.posX <= world.getCameraX() + player.getWidth() / 2) {
                return;
            }
    		player.posX -= moveStepX;    
    		if (player.posX < world.getCameraX() + player.getWidth() / 2) {
    			player.posX = world.getCameraX() + player.getWidth() / 2;
    		}
    	}
    	// A press sets a target one slot away. With 60-pixel slots, a down press at y 130 aims at
    	// 190, which is reached in twelve ticks.
    	if(GameUtil.isPressed(16) || GameUtil.isPressed(4096)) {
    		targetX = player.posX - slotWidth;
    		moveMode = 1;
    	} else if(GameUtil.isPressed(64) || GameUtil.isPressed(8192)) {
    		targetX = player.posX + slotWidth;
    		moveMode = 0;
    	} else if(GameUtil.isPressed(256) || GameUtil.isPressed(2048)) {
    		targetY = player.posY + slotHeight;
    		moveMode = 3;
    	} else if(GameUtil.isPressed(4) || GameUtil.isPressed(1024)) {
    		targetY = player.posY - slotHeight;
    		moveMode = 2;
    	}
    }
    
    /**
     * Steps 5 pixels toward the target, stopping at it or at the bounds that held keys use. It
     * also carries out the glide that settle starts after landing.
     */
    private void updateTargetMove() {
    	switch (moveMode) {
    	case 0:
    		if (player.posX >= targetX || player.posX >= this.world.getCameraX() + screenWidth - player.getWidth() / 2) {
    			return;
    		}
    		player.posX += moveStepX;
    		break;
    	case 1:
    		if (player.posX <= targetX || player.posX <= this.world.getCameraX() + player.getWidth() / 2) {
    			return;
    		}
    		player.posX -= moveStepX;
    		break;
    	case 2:
    		if (player.posY <= targetY || player.posY <= player.getHeight() + marginY) {
    			return;
    		}
    		player.posY -= moveStepY;	
    		break;
    	case 3:
    		if (player.posY >= targetY || player.posY >= Screen.screenHeight - marginY) {
    			return;
    		}
    		player.posY += moveStepY;
    		break;
    	default:
    		break;
    	}
    }
	/**
	 * After landing, moves the player right 5 pixels per tick until it reaches the right bound. It
	 * also aims the player at row marginY + 3*slotHeight, the third tentacle's row (y 220 in the
	 * 320 example), using mode 3 to go down or mode 2 to go up; updateTargetMove does the stepping
	 * right after this in update.
	 */
	private void settle() {    
        if (player.posX < world.getCameraX() + screenWidth - player.getWidth() / 2) {			
			player.posX += moveStepX ;
		}
		if (player.posY != marginY + slotHeight * 3) {
			if (player.posY < marginY + slotHeight * 3) {
				targetY = marginY + slotHeight * 3;
				moveMode = 3;
			} else if (player.posY > marginY + slotHeight * 3) {
				targetY = marginY + slotHeight * 3;
				moveMode = 2;
			}
		}  
    }
    
    /**
     * Idle counts 61 ticks after fire, then countdownDigit 0 starts play. Active ends in Done on
     * landing or in Failed when lives drop below 1. Failed is checked second, so it wins if both
     * happen in one tick.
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
	            if (countdownDigit == 0) {
	                this.phase = phaseActive;
	            }
	            break;
	        case phaseActive:   
	            // running turns true one tick after the phase leaves Idle.
	            this.running = true;
	            if (this.landed) {
	            	this.phase = phaseDone;
	            }
	            if (stats.lives < 1) {
	            	this.phase = phaseFailed;
	            }
	            break;
	        case phaseDone:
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
     * Same layout as level one; only the countdown panel's second image differs, 29 instead of 27.
     */
    public void drawHud(Graphics g) {        
        switch (this.phase) {
    	case 0:  	
            g.drawImage(GameResources.getPlayUiImage(26), GameUtil.centerX - (GameResources.getPlayUiImage(26).getWidth() >> 1), 
            		GameUtil.centerY  + (GameResources.getPlayUiImage(26).getHeight() >> 1), 36);
            g.drawImage(GameResources.getPlayUiImage(29), GameUtil.centerX - (GameResources.getPlayUiImage(29).getWidth() >> 1),
            		GameUtil.centerY   + 20, 36);
            if (this.showHint) {
                StorySequence.drawWrappedText(TextRenderer.getString(6, 15), GameUtil.centerX -45, GameUtil.centerY + 40, 200, 100, 0, g, 0xff0000);            // 使用自动换行机制，每行最大宽度为200像素
            }     
            // Uses 11 equal frames from the sheet. Ticks 1–20 show the starting digit 3, ticks
            // 21–40 show frame 2, and ticks 41–60 show frame 1. Setting countdownDigit here is what
            // lets updatePhase tell the countdown apart from its start.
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
            Drawing.drawRegion(g, GameData.hudImages[3], 71, 198,  GameData.sheetWidth / 11 * 10, 0, GameData.sheetWidth / 11, GameData.sheetHeight, 0); 
            int scoreX = 88;		
    		// Single-digit scores get the frame-0 glyph first, and the number is drawn 10 pixels
    		// further right.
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
            g.drawImage(GameResources.getPlayUiImage(23), GameUtil.centerX - 30, 215, 40);
    	    g.drawImage(GameResources.getPlayUiImage(24), GameUtil.centerX + 30, 215, 36);
    		break;     
        default:
            break;
        }    
    }
    /**
     * Same flow as level one, but with subState 3, flag 20 and thirdMiniGameScore.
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
        		// The score is copied to thirdMiniGameScore before it is zeroed. The Failed branch
        		// below skips both that copy and Persistence.save.
        		this.stats.recordResult(this.player);
        		GameData.thirdMiniGameScore = GameData.score;
        		GameData.score = 0;
        		ScreenManager.subState = 3;
                Progress.miniGamesFinished++;
                Config.flags[20] = 1;
                if (Config.savedLevelTwo) {
                 	Config.savedLevelTwo = false;
                }
                Persistence.save();
                Engine.changeState((byte) 10, (byte) 0);
        	}
        	break;
        case phaseFailed:
        	if(GameUtil.isPressed(65536)) {
        		GameData.score = 0;   
        		ScreenManager.subState = 3;
                Progress.miniGamesFinished++;
                Config.flags[20] = 1;
                Engine.changeState((byte) 10, (byte) 0);
        	} else if (GameUtil.isPressed(32768)) {
                if (ScreenManager.playScreen != null) {
        	        ScreenManager.playScreen = null;
        	    }
        		GameData.score = 0;              
        	    // The new instance also replaces the static stats, so the count of lives starts
        	    // over.
        	    ScreenManager.playScreen = new PlayLevelTwo();
            }
        	break;     
    	} 
    }
}
