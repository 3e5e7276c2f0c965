/*
 * Static reward formulas: a tiles-left bonus that falls quadratically under ten tiles, a squared
 * combo bonus, and a quadratic level reward.
 */
package app.metrics;

public class RewardTable {
    /**
     * 小于 10 时按平方递减，否则无奖励
     */
    public static int tilesLeftBonus(int tilesLeft){
        return tilesLeft<10?2000-tilesLeft*tilesLeft*20:0;
    }

    public static int comboBonus(int count){
        return count*count*5;
    }

    public static int levelReward(int levelStep){
        return levelStep==1?1000:10*levelStep*levelStep+1950*levelStep-1440;
    }
}
