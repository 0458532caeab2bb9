/*
 * Base script holding the playScreen player captured at construction and a phase counter, starting
 * at 0, that subclasses' update advances.
 */
package app.stage.script;

import app.Player;
import com.game.screens.ScreenManager;

import javax.microedition.lcdui.Graphics;

// 关卡脚本：按玩家前进距离依次触发剧情画面
public class ScriptedStage {
    protected Player player;

    public int phase;

    public ScriptedStage() {
        player = ScreenManager.playScreen.player;
        phase = 0;
    }

    public void update() {
    }

    public void render(Graphics g) {
    }
}
