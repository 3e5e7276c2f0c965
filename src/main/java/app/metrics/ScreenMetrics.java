package app.metrics;

import game.core.GameApp;

public class ScreenMetrics {
    /**
     * 以设计高度为基准的偏移位置
     */
    public final static float scoreY = GameApp.designHeight - 48;
    /**
     * Both values count down from the design height, so changing it moves both.
     */
    public final static float topInset = GameApp.designHeight  - 220;
}
