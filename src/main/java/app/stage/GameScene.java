package app.stage;

import app.Actor;
import app.PlayerFigure;
import app.Config;
import app.GameData;
import app.Persistence;
import app.actor.Bullet;
import app.actor.enemy.Enemy;
import app.resource.GameResources;
import app.screen.Progress;
import app.screen.StorySequence;
import sprites.ObjectFactory;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.pub.Drawing;
import com.pub.TextRenderer;
import com.game.screens.ScreenManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Vertical scrolling level. phase 0 waits for the start key and counts down, 1 runs, 2 is the win
 * screen, 3 the lose screen.
 */
public class GameScene extends Screen
{ 
    private Enemy[] enemies = new Enemy[4]; //enemies
    private int scrollSpeed = 3; //scroll speed
    /**
     * Field initializers run after the superclass constructor, so screenWidth is already set here.
     */
    private int moveStep = screenWidth / 4; //quarter of the screen width, distance of an automatic move
    private int enemyIndex = 0;
    private int targetY = 0; //target of automatic vertical movement
    private int targetX = 0; //target of automatic horizontal movement
    private byte moveDirection = 0; //default up
    private byte moveSpeed = 5; //pixels moved per frame when moving automatically
    private boolean showHint = true;
    
    //parallax variables
    private Image[] layerImages = new Image[3];
    private int layerHeight;
    /**
     * Parallax layers start at the bottom edge and rise once scrolling is set.
     */
    private int layerY = screenHeight;
    //offset in pixels for scrolling left
    private int[] layerOffsets = new int[3];
    //scroll speed
    private int[] layerSpeeds = new int[] { 2, 3, 5 };
    
    private boolean scrolling = false;  //parallax layers are shown and scrolled
    private boolean finished = false; //level is finished?
    private final int DIR_LEFT = 0;
    private final int DIR_RIGHT = 1;
    private final int DIR_UP = 2;
    private final int DIR_DOWN = 3;
    //state machine
    private int phase = 0;  //current state
    /**
     * Sheet column of the countdown digit. It starts at 3, drawHud lowers it to 2 and 1, and 0
     * ends phase 0.
     */
    private int countdownDigit = 3;
    private boolean countdownActive = false;  //is countdown active
    private boolean running = false;
    
    /**
     * Static and replaced by each new GameScene, so a retry starts with fresh GameData.
     */
    public static GameData session = null;


    //level constructor
    public GameScene()
    {
        //scene handler
        world = ObjectFactory.create(1);

        //player
        player = new PlayerFigure();
        player.setSprite(GameResources.getMini02PlayerSprite());
        player.setSolid(false);
        player.setAnimated(false);
        player.setGrounded(false);
        player.setVisible(false);
        player.setFlying(false);
        player.setInvincible(false);
        player.setFalling(false);
        player.setPosition(screenWidth / 2, player.getOffsetY());
        world.follow(player);

        //initialize enemies below the screen
        initEnemies();
        
        //load parallax layers
        loadLayers();
        
        session = new GameData();
    }
    
    //initEnemies
    private void initEnemies()
    {
        int width = 0;
        int margin = 0;
        int spacing = 0;
        // margin/5 makes five equal gaps around four enemies, and x is each enemy's centre.
        // Example: width 40 gives margin 80 and spacing 16, so x = 36, 92, 148, 204.
        for(int i = 0; i < enemies.length; i++)
        {
            enemies[i] = new Enemy();
            width = enemies[i].getWidth();
        //set margin
        margin = 240 - width * 4;
        //set spacing
        spacing = margin / 5;

            
        int x = (width/2) + width * i + spacing * (i + 1);
        int y = 320 + enemies[i].sprite.frames[0].getHeight() / 2;
            enemies[i].setPosition(x, y);
        }  

    }
    
    //use to draw things
    public void paint(Graphics g)
    {
        // Draw order sets overlap. Background, world, player, foreground, parallax, actors,
        // bullets and then HUD are drawn in turn, each over the last.
        drawBackground(g);

        world.render(g);
        
        //draw player
        player.paint(g);
        world.drawForeground(g);
        if(scrolling)
            drawLayers(g);

        //draw actors
        for(int i = 0; i < actors.size(); i++)
        {
            ((Actor)actors.elementAt(i)).paint(g);
        }

        //draw shots
        for(int i = 0; i < bullets.size(); i++)
        {
            ((Bullet)bullets.elementAt(i)).paint(g);
        }

        //draw HUD
        drawHud(g);
        
        session.render(g);
    }
    
    //drawBackground - draw the scene's background image.
    public void drawBackground(Graphics g)
    {
        Image background = GameResources.getMini02UiImage(0);
        // Tiles across the screen. The image width must be positive or this loop never ends.
        for(int i = 0; i < screenWidth; i += background.getWidth())
            g.drawImage(background, i, 0, Graphics.TOP | Graphics.LEFT);
    }
    
    //loadLayers - load the scene's parallax layers.
    private void loadLayers()
    {
        //load parallax layers
        for(int i = 0; i < layerImages.length; i++)
            layerImages[i] = GameResources.getMini02UiImage(i + 1);
        
        //set height
        layerHeight = layerImages[0].getHeight() / 3;
    }
    
    private void scrollLayers()
    {
        for(int i = 0; i < layerOffsets.length; i++)
        {
            layerOffsets[i] = layerOffsets[i] - layerSpeeds[i];
            // Keeps each offset within one image width left of 0, so the tiling in drawLayers
            // always covers x = 0. Example: width 100, speed 5, offset -105 becomes -5.
            if(layerOffsets[i] < -layerImages[i].getWidth())
                layerOffsets[i] += layerImages[i].getWidth();
        }
        
        //move layers up while scrolling
        if(scrolling && layerY > screenHeight - layerImages[0].getHeight())
            layerY--;
    }
        
    private void drawLayers(Graphics g)
    {
        int i, x;
        
        for(i = 0; i < layerImages.length; i++)
        {
            for(x = layerOffsets[i]; x < screenWidth; x += layerImages[i].getWidth())
                g.drawImage(layerImages[i], x, layerY + i * layerHeight, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void update()
    {
        // The state machine runs before input so a phase change takes effect this frame. Enemy
        // recycling and parallax run even while paused, so layers keep moving on the win screen.
        updateState(); //state machine

        handleInput();

        if(!finished && running) //game runs scrolling movement
            advanceScroll();
        else if(finished && !running)
            followPlayer();

        //recycle enemies
        recycleEnemies();

        scrollLayers();

        // Everything below freezes outside phase 1.
        if(!running) return; //pause all here

        player.update();
        world.tick();

        for(int i = 0; i < actors.size(); i++)
        {
            ((Actor)actors.elementAt(i)).update();
        }

        for(int i = 0; i < bullets.size(); i++)
        {
            ((Bullet)bullets.elementAt(i)).update();
        }

        continueMove();
        session.tick();
    }

    //replace a finished enemy and keep all enemies just below the screen
    private void recycleEnemies()
    {
        // Only the current enemy is checked. The new index is random among four and may repeat.
        if(enemies[enemyIndex].isFinished())
        {
            releaseEnemy(enemies[enemyIndex]);
            enemyIndex = GameUtil.random(4);
            placeEnemy(enemies[enemyIndex]);
            enemies[enemyIndex].activate();
        }
        for(int i = 0; i < enemies.length; i++)
            enemies[i].posY = world.getCameraY() + screenHeight + 21;
    }

    //advanceScroll - scroll the camera down until the end of the map
    private void advanceScroll()
    {
        final int endY = world.getCameraY() + scrollSpeed;
        world.setCamera(world.getCameraX(), endY);   //scroll vertically
        // The player is carried with the camera, keeping the same screen position. Once the camera
        // reaches the map bottom, scrolling stops and the level counts as finished.
        if(world.getCameraY() < world.getMapHeight() - screenHeight)
        {
            player.posY += scrollSpeed;
        }
        else
        {
            scrolling = true;
            resetEnemies();
            finished = true;
        }
    }
    
    private void resetEnemies()
    {
        for(int i = 0; i < 4; i++)
        {
            enemies[i].reset();
        }
    }
    
    //followPlayer - keep moving the player down after the end of the map is reached
    private void followPlayer()
    {
        // The camera no longer moves here, so the player drifts down the screen until it has left it.
        if(player.posY < world.getCameraY() + screenHeight + player.getHeight())
        {
            player.posY += scrollSpeed;
        }
    }

    ///handleInput
    private void handleInput()
    {
        // A held key moves scrollSpeed per frame, at most one direction per frame in the order up,
        // down, left, right. A press also starts an automatic move of moveStep, carried on by
        // continueMove.
        if(!finished && running) //game runs movement triggers
        {
            //"up" key
            if(GameUtil.isHeld(1028))
                movePlayerUp();
            //"down" key
            else if(GameUtil.isHeld(2304))
                movePlayerDown();
            //"left" key
            else if(GameUtil.isHeld(4112))
                movePlayerLeft();
            //"right" key
            else if(GameUtil.isHeld(8256))
                movePlayerRight();
            
            //a key press starts an automatic move
            if(GameUtil.isPressed(1028))
            {
                // Up and down targets are posY values kept in targetY, left and right targets posX
                // values in targetX, as the field comments state.
                targetY = player.posY - moveStep;
                // continueMove reads 0 as up, 1 down, 2 left, 3 right.
                moveDirection = 0;
            }
            else if(GameUtil.isPressed(2304))
            {
                targetY = player.posY + moveStep;
                moveDirection = 1;
            }
            else if(GameUtil.isPressed(4112))
            {
                targetX = player.posX - moveStep;
                moveDirection = 2;
            }
            else if(GameUtil.isPressed(8256))
            {
                targetX = player.posX + moveStep;
                moveDirection = 3;
            }
        }
        else
        {
            handleStateInput();
        }
    }
    
    private void movePlayerUp()
    {
        player.posY -= scrollSpeed; //minus is up
        // Keeps the player at or below the camera top plus its own offset.
        if(player.posY <= world.getCameraY() + player.getOffsetY())
            player.posY = world.getCameraY() + player.getOffsetY();
    }
    
    private void movePlayerDown()
    {
        player.posY += scrollSpeed; //plus is down
        // The player cannot sink past the top of the current enemy, which sits just below the
        // screen.
        if(player.posY >= enemies[enemyIndex].posY - player.getHeight())
        {
            player.posY = enemies[enemyIndex].posY - player.getHeight();
        }
    }
    
    private void movePlayerLeft()
    {
        player.posX -= scrollSpeed;
        if(player.posX < player.getWidth()/2)
        {
            player.posX = player.getWidth()/2;
        }
    }
    
    private void movePlayerRight()
    {
        player.posX += scrollSpeed;
        // The right edge is held 7 px inside the map width.
        if(player.posX >= world.getMapWidth() - 7)
        {
            player.posX = world.getMapWidth() - 7;
        }
    }
    
    /**
     * The move goes on at moveSpeed per frame until the target is passed. Example: up, target 100,
     * posY 112 steps to 107, 102, 97, then stops. Before any press, direction 0 with target 0
     * keeps moving any posY of 0 or more up to the top clamp.
     */
    private void continueMove()
    {
        //up
        if(moveDirection == 0 && player.posY >= targetY)
        {
            player.posY -= moveSpeed; //minus is up
            if(player.posY <= world.getCameraY() + player.getOffsetY())
            {
                player.posY = world.getCameraY() + player.getOffsetY();
            }
        }
        //down
        else if(moveDirection == 1 && player.posY <= targetY)
        {
            player.posY += moveSpeed; //plus is down
            if(player.posY >= enemies[enemyIndex].posY - player.getHeight())
            {
                player.posY = enemies[enemyIndex].posY - player.getHeight();
            }
        }
        //left
        else if(moveDirection == 2 && player.posX >= targetX)
        {
            player.posX -= moveSpeed;
            if(player.posX < player.getWidth()/2)
            {
                player.posX = player.getWidth()/2;
            }
        }
        //right
        else if(moveDirection == 3 && player.posX <= targetX)
        {
            player.posX += moveSpeed;
            if(player.posX > world.getMapWidth() - 7)
            {
                player.posX = world.getMapWidth() - 7;
            }
        }
    }

    //isReady - determine whether the scene has completed any load operations.
    //returns true if the scene is ready to start, false if still loading.
    public boolean isReady()
    {
        return true;
    }
    
    //state machine
    private void updateState()
    {
        switch(phase)
        {
            case 0: //waiting for start and countdown
            // countdown counts only after the start key. Past 60 frames countdownDigit is 0 and play
            // begins in the same call.
            if(countdownActive)
                countdown++;
            //end countdown
            if(countdown > 60)
            {
                countdownActive = false;
                countdownDigit = 0;
                countdown = 0;
            }
            if(countdownDigit == 0)
                phase = 1;
        break;
        case 1:
            running = true;
            if(finished)
                phase = 2;
            // Checked after the win check, so running out of lives in the same frame gives the
            // lose screen.
            if(session.lives < 1)
                phase = 3;
        break;
        case 2:
            running = false;
        break;
        // Falls through to default, which only breaks.
        case 3:
            running = false;
        default:
        break;
        }
    }

    /**
     * Frames counted in phase 0, and read by drawHud to pick the digit.
     */
    int countdown = 0;

    public void drawHud(Graphics g)
    {
        switch(phase)
        {
            case 0:
            g.drawImage(GameResources.getPlayUiImage(26), GameUtil.centerX -
                    GameResources.getPlayUiImage(26).getWidth()/2, GameUtil.centerY +
                    GameResources.getPlayUiImage(26).getHeight()/2, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(GameResources.getPlayUiImage(28), GameUtil.centerX -
                    GameResources.getPlayUiImage(28).getWidth()/2,
                    GameUtil.centerY + 20, Graphics.BOTTOM | Graphics.LEFT);
                    
            //draw hint
            if(showHint)
            StorySequence.drawWrappedText(TextRenderer.getString(6, 15), GameUtil.centerX - 45, GameUtil.centerY + 40, 200, 100, 0, g, 0xff0000);

            //draw the countdown digit, changing every 20 frames
            if(countdown > 40)
            {
                // drawHud also moves the countdown digit: 3 up to 20 frames, 2 up to 40, 1 after
                // that. The x offset selects column countdownDigit of an 11-column sheet, for
                // example width 110 and countdownDigit 2 give x 20.
                countdownDigit = 1;
                Drawing.drawRegion(g, GameData.hudImages[3], GameUtil.centerX, GameUtil.centerY + 40, GameData.sheetWidth / 11 * countdownDigit, 0, GameData.sheetWidth / 11, GameData.sheetHeight, 0);
            }
            else if(countdown > 20)
            {
                countdownDigit = 2;
                Drawing.drawRegion(g, GameData.hudImages[3], GameUtil.centerX, GameUtil.centerY + 40, GameData.sheetWidth / 11 * countdownDigit, 0, GameData.sheetWidth / 11, GameData.sheetHeight, 0);
            }
            else if(countdown > 0)
                Drawing.drawRegion(g, GameData.hudImages[3], GameUtil.centerX, GameUtil.centerY + 40, GameData.sheetWidth / 11 * countdownDigit, 0, GameData.sheetWidth / 11, GameData.sheetHeight, 0);
            break;
            case 2: //WIN
                g.drawImage(GameResources.getPlayUiImage(26), GameUtil.centerX -
                        GameResources.getPlayUiImage(26).getWidth()/2, GameUtil.centerY +
                        GameResources.getPlayUiImage(26).getHeight()/2, Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(GameResources.getPlayUiImage(20), GameUtil.centerX -
                        GameResources.getPlayUiImage(20).getWidth()/2,
                        GameUtil.centerY + GameResources.getPlayUiImage(20).getHeight()/2, Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(GameResources.getPlayUiImage(25), GameUtil.centerX + 30, 215, Graphics.BOTTOM | Graphics.LEFT);
                //draw score label
                g.drawImage(GameData.hudImages[0], 51, 203, Graphics.TOP | Graphics.LEFT);
                g.drawImage(GameData.hudImages[2], 51, 195, Graphics.TOP | Graphics.LEFT);
                Drawing.drawRegion(g, GameData.hudImages[3], 71, 198, GameData.sheetWidth / 11 * 10, 0, GameData.sheetWidth / 11, GameData.sheetHeight, 0);
                //screen position
            int scoreX = 88;
            //draw leading zero for single digit scores
            if(GameData.score <= 9)
            {
                Drawing.drawRegion(g, GameData.hudImages[3], scoreX, 198, 0, 0, GameData.sheetWidth / 11, GameData.sheetHeight, 0);
                scoreX += 10;
            }
            //draw hud score
            Drawing.drawNumber(g, GameData.hudImages[3], scoreX, 198, GameData.sheetWidth / 11, GameData.score);
            break;
            case 3: //NO
                g.drawImage(GameResources.getPlayUiImage(26), GameUtil.centerX -
                        GameResources.getPlayUiImage(26).getWidth()/2, GameUtil.centerY +
                        GameResources.getPlayUiImage(26).getHeight()/2, Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(GameResources.getPlayUiImage(21), GameUtil.centerX -
                        GameResources.getPlayUiImage(21).getWidth()/2,
                        GameUtil.centerY + GameResources.getPlayUiImage(21).getHeight()/2, Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(GameResources.getPlayUiImage(23), GameUtil.centerX - 30, 215, Graphics.BOTTOM | Graphics.RIGHT);
                g.drawImage(GameResources.getPlayUiImage(24), GameUtil.centerX + 30, 215, Graphics.BOTTOM | Graphics.LEFT);
            break;
            default:
            break;
        }
    }
    
    //control handling by state
    private void handleStateInput()
    {
            switch(phase)
            {
                case 0: //start the countdown
                if(GameUtil.isPressed(32))
                {
                    showHint = false;
                    countdownActive = true;
                }
                break;
		case 2: //WIN
                if(GameUtil.isPressed(65536))
                {
                    // Saved before score is cleared, and secondMiniGameScore keeps the score for
                    // the next scene.
                    session.recordResult(player);
                    GameData.secondMiniGameScore = GameData.score;
                    GameData.score = 0;
                    
                    ScreenManager.subState = 2;
                    Progress.miniGamesFinished++;
                    Config.flags[13] = 1;
                    if(Config.muted)
                        Config.muted = false;
                    // Both outcomes advance Progress.miniGamesFinished. Only this path saves the
                    // session and calls Persistence.save.
                    Persistence.save();
                    Engine.changeState((byte) 10, (byte) 0);
                }
		break;
		case 3: //NO
		if(GameUtil.isPressed(65536))
		{
                    GameData.score = 0;
                    ScreenManager.subState = 2;
                    Progress.miniGamesFinished++;
                    Config.flags[13] = 1;
                    Engine.changeState((byte) 10, (byte) 0);
		}
		// retry current level
		else if(GameUtil.isPressed(32768))
		{
                    if(ScreenManager.playScreen != null)
                    {
                        ScreenManager.playScreen = null;
                    }
                    GameData.score = 0;
                    // The new scene's constructor replaces the static session, so lives and
                    // progress restart.
                    ScreenManager.playScreen = new GameScene();
		}
		break;
		default:
		break;
            }
    }
}
