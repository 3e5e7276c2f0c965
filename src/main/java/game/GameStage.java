/*
 * Tracks the round's score, level and target score, draws them at fixed screen positions, and
 * drives the short-lived labels and effects shown between rounds. Combo clears enter through
 * applyCrash, which adds a bonus and starts a level-clear flash once the target is reached. At the
 * end of a round, showAwardScore slides the award panel in, and showAwardPanel slides it out and
 * then calls finishRound. finishRound either raises the level and announces the next target, or
 * records the final score and opens the game-over panel. The helper actors are built once and
 * re-added to this actor's parent each time they appear, so every show method needs the stage to
 * already sit in a group.
 */
package game;

import app.ads.AdManager;
import app.leaderboard.LeaderboardManager;
import app.metrics.RewardTable;
import app.metrics.ScreenMetrics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.torveren.crushfruit.R;
import gameplay.PlayerData;
import game.core.GameApp;
import social.SocialEvents;

public class GameStage extends Actor{
	private long score = 0;
	private long targetScore = 0;
	private int level = 0;
	private long displayScore = 0;	// display score increase animation
	/**
	 * Set by showAwardScore and read later by the award panel's exit delay and by AwardLabel's
	 * text.
	 */
	private int tilesLeft = 0;
	/**
	 * Bonus from the most recent showAwardScore, kept so AwardLabel can print it on every frame.
	 */
	private int lastAward = 0;
	/**
	 * Combo size of the last applyCrash; CrashLabel and showComboBanner read it.
	 */
	private int crashCount = 0;
	private CrashLabel crashLabel = new CrashLabel();
	private AwardLabel awardPanel = new AwardLabel();
	private TargetLabel targetLabel = new TargetLabel();
	private LevelLabel levelLabel = new LevelLabel();
	private FlashEffect flashEffect = new FlashEffect();
	private ComboBanner comboBanner = new ComboBanner();
	/**
	 * Shared font, so each draw sets its own scale first: 0.8 for the header and 1.2 for the
	 * labels.
	 */
	private BitmapFont font = GameApp.fonts.font;

	/**
	 * Moves displayScore toward score once per frame: 40 per step while more than 60 behind, then
	 * 1 per step. Example: score 1000 and display 900 go 940, 980, then 981 up to 1000. The last
	 * branch snaps the display down when score has dropped, for example after a rollback.
	 */
	private void animateScore(){
		if(displayScore + 60 < score){
			displayScore += 40;
		}else if(displayScore < score){
			displayScore += 1;
		}else{
			displayScore = score;
		}
	}

	public GameStage(){
		// Everything is drawn at fixed coordinates, so the actor's own position and size stay
		// zero.
		setBounds(0, 0, 0, 0);
	}

	public void act(float delta){
		super.act(delta);
		animateScore();
	}

	public void draw(Batch batch, float parentAlpha){
		float h = ScreenMetrics.scoreY;

		font.getData().setScale(0.8f);
		font.draw(batch, "" + level, 64, h);
		font.draw(batch, "" + targetScore, 220, h);
		float offset = 0;
		// A font without a '0' glyph leaves the offset at zero, and the score is then drawn from x
		// = 400.
		if(font.getData().getGlyph('0') != null){
			// Offset is half the estimated width of the digits, and only half of that is
			// subtracted below. Example: 20-px glyphs and 4 digits give offset 40 and x = 380.
			offset = font.getData().getGlyph('0').width * String.valueOf(displayScore).length() / 2.0f;
		}
		font.draw(batch, "" + displayScore, 400 - (offset / 2.0f), h);
	}

	public void hideCrashLabel(){
		crashLabel.remove();
	}

	/**
	 * Below level 2 everything returns to zero. Otherwise the saved score comes back, the level
	 * drops by one, and the target is recomputed: level 1 gets 1000, level 2 gets 40 + 3900 - 1440
	 * = 2500, and level 3 gets 4500. finishRound then decides the outcome, so a restored score at
	 * or above that target raises the level again.
	 */
	public void rollbackLevel(){
		if(level < 2){
			level = 0;
			score = 0;
			targetScore = 0;
		}else{
			score = GameApp.settings.getScore();
			level = level - 1;

			if(level == 1){
				targetScore = 1000;
			}else{
				targetScore = (level * 10) * level + (level * 1950) - 1440;
			}
		}
		finishRound();
	}

	public void loadProgress(){
		level = GameApp.settings.getLevel();
		score = GameApp.settings.getScore();
		// Starts the display at the saved score so the counter does not count up from zero.
		displayScore = GameApp.settings.getScore();
		targetScore = RewardTable.levelReward(level);
	}



	public void showAwardPanel(){
		// Runs after the slide-out, so the round only ends once the panel has left the screen.
		RunnableAction terminateRound =  Actions.run(new Runnable(){
			public void run(){
				finishRound();
				awardPanel.remove();
			}
		});

		// Drops any pending slide from showAwardScore so the two sequences cannot move the panel
		// at the same time.
		awardPanel.clearActions();
		// The delay shrinks by 0.08 s per tile left: 0 tiles wait 1.2 s, 10 wait 0.4 s. From 15 on
		// it would be zero or negative, so it is skipped.
		if(tilesLeft < 15){
			awardPanel.addAction(Actions.sequence(Actions.delay(1.2f - 0.08f * tilesLeft),
				Actions.moveTo(-480, 0, 0.4f),
				terminateRound
			));
		}else{
			awardPanel.addAction(Actions.sequence(
				Actions.moveTo(-480, 0, 0.4f),
				terminateRound
			));
		}

		// Group.addActor first detaches the actor from any group it is already in, so re-adding is
		// allowed.
		getParent().addActor(awardPanel);
	}

	public void saveProgress(){
		GameApp.settings.setScore(score);
		GameApp.settings.setLevel(level);
	}

	public void saveHighScore(){
		GameApp.settings.setBestScore(score);
	}

	public void showComboBanner(){
		// Only combos of 5 or more pay out. Coins are 1.2 × count truncated, so 5 gives 6 and 7
		// gives 8.
		if(crashCount > 4){
			getParent().addActor(comboBanner);
			PlayerData.gameHud.addCoins((int)( 1.2f * crashCount));
		}
	}

	/**
	 * Adds the tiles-left bonus to score right away, then slides the panel from x 480 to 0 over
	 * 0.4 s. Only after that slide does it clear the board.
	 */
	public void showAwardScore(int tilesLeft){
		this.tilesLeft = tilesLeft;
		lastAward = RewardTable.tilesLeftBonus(tilesLeft);
		score = score + lastAward;

		Action onComplete = Actions.run(new Runnable(){
			public void run(){
				PlayerData.board.clearAll();
			}
		});

		awardPanel.clearActions();
		awardPanel.setPosition(480, 0);
		awardPanel.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.4f), onComplete));
		getParent().addActor(awardPanel);
	}

	public void finishRound(){
		PlayerData.level.hideCrashLabel();
		PlayerData.gameHud.reset();
		flashEffect.remove();
		// Reaching the target continues the game; otherwise the game ends.
		if(score >= targetScore){
			level++;
			targetScore = RewardTable.levelReward(level);

			Action onComplete2 = Actions.run(new Runnable(){
				public void run(){
					PlayerData.board.fillBoard();
					levelLabel.remove();
					targetLabel.remove();
				}
			});
			Action playGong = Actions.run(new Runnable(){
				public void run(){
					GameApp.musicPlayer.playSound(GameApp.sounds.nextGame);
				}
			});

			// The level label slides in over 0.4 s, holds for 1.2 s, then slides out.
			levelLabel.clearActions();
			levelLabel.setPosition(480, 0);
			levelLabel.addAction(Actions.sequence(
				Actions.moveTo(0,0,0.4f, Interpolation.pow2In),
				Actions.delay(1.2f),
				Actions.moveTo(-480, 0, 0.4f, Interpolation.pow2Out)
			));
			getParent().addActor(levelLabel);

			targetLabel.setPosition(480, 0);
			targetLabel.clearActions();
			// The target label starts 0.4 s later and is in place at 0.8 s, when the gong plays.
			// It leaves from 1.6 s to 2.0 s, and then the board is refilled and both labels are
			// removed.
			targetLabel.addAction(Actions.sequence(
				Actions.delay(0.4f),
				Actions.moveTo(0, 0, 0.4f, Interpolation.pow2In),
				playGong,
				Actions.delay(0.8f),
				Actions.moveTo(-480, 0, 0.4f, Interpolation.pow2Out),
				onComplete2
			));
			getParent().addActor(targetLabel);
			
		}else{
			// Game over: saves the last score and submits it, truncated to int, to the leaderboard
			// named by the string resource. The saved level is reset to 0 before the game-over
			// panel is shown.
			GameApp.settings.setLastScore(score);
			String key = GameApp.activity.getResources().getString(R.string.leaderboard);
			LeaderboardManager.getInstance().submitScore((int)score, key);
			GameApp.settings.setLevel(0);

			getParent().addActor(PlayerData.gameOverPanel);

			AdManager.setBannerVisible(GameApp.activity, false);
			SocialEvents.logEvent(GameApp.appContext, "CP_AD_ON_GAMEOVER");
			SocialEvents.logGameEnd(GameApp.activity);
			GameApp.ready = true;
		}
	}


	/**
	 * Actions are cleared before each remove so that a half-finished sequence does not resume the
	 * next time that actor is added.
	 */
	public void reset(){
		score = 0;
		targetScore = 0;
		level = 0;
		displayScore = 0;
		crashLabel.clearActions();
		crashLabel.remove();
		awardPanel.clearActions();
		awardPanel.remove();
		levelLabel.clearActions();
		levelLabel.remove();
		targetLabel.clearActions();
		targetLabel.remove();
		flashEffect.clearActions();
		flashEffect.remove();
		comboBanner.clearActions();
		comboBanner.remove();
	}

	public void applyCrash(int count){
		PlayerData.gameHud.reset();
		crashCount = count;
		score = score + RewardTable.comboBonus(count);

		// The parent check lets the flash start only once per round. It stays attached until
		// finishRound removes it, and it is placed right after the board so it draws above it.
		if(score >= targetScore && flashEffect.getParent() == null){
			getParent().addActorAfter(PlayerData.board, flashEffect);
			GameApp.musicPlayer.playSound(GameApp.sounds.clear);
		}
		getParent().addActor(crashLabel);
	}

	class CrashLabel extends Actor{
		public void draw(Batch batch, float parentAlpha){
			// The second value is count² × 5, so a 4-combo shows 4 and 80.
			String multiplier = String.format(GameApp.getString(R.string.tips_continue_crash), crashCount, crashCount * crashCount * 5);
			// Centres the text by assuming 16 px per character on the design width.
			int x = GameApp.designWidth / 2 - ((multiplier.length() * 16) / 2);

			font.getData().setScale(1.2f);
			font.draw(batch, multiplier, x, 545);
		}
	}

	class AwardLabel extends Actor{
		public void draw(Batch batch, float parentAlpha){
			// Two centred lines at y 460 and 380, showing the bonus and the tiles left.
			String line1 = String.format(GameApp.getString(R.string.tips_award_score), String.valueOf(lastAward));
			String line2 = String.format(GameApp.getString(R.string.tips_surplus), String.valueOf(tilesLeft));
			int x1 = GameApp.designWidth / 2 - ((line1.length() * 16) / 2);
			int x2 = GameApp.designWidth / 2 - ((line2.length() * 16) / 2);

			font.getData().setScale(1.2f);
			font.draw(batch, line1, x1, 460);
			font.draw(batch, line2, x2, 380);
		}
	}

	class TargetLabel extends Actor{
		public void draw(Batch batch, float parentAlpha){
			String line = String.format(GameApp.getString(R.string.tips_target_score), targetScore);
			int x = GameApp.designWidth / 2 - ((line.length() * 16) / 2);
			font.getData().setScale(1.2f);
			font.draw(batch, line, x, 380);
		}
	}

	class LevelLabel extends Actor{
		public void draw(Batch batch, float parentAlpha){
			String line = String.format(GameApp.getString(R.string.tips_level), level);
			int x = GameApp.designWidth / 2 - ((line.length() * 16) / 2);
			font.getData().setScale(1.2f);
			font.draw(batch, line, x, 460);
		}
	}

	class FlashEffect extends Actor{
		private Texture texture;
		private Color c;
		public FlashEffect(){
			this.texture = GameApp.promptTextures.promptLevelClear;
		}
		public void draw(Batch batch, float parentAlpha){
			// Saves the batch colour and restores it after drawing, so this actor's alpha does not
			// tint later draws.
			c = batch.getColor();
			batch.setColor(getColor());
			batch.draw(texture, getX(), getY(), getWidth(), getHeight());
			batch.setColor(c);
		}

		/**
		 * Runs every time the actor joins a group, so each add restarts the sequence. It flashes
		 * at 260×160, then shrinks to half size while flying toward (310, 600).
		 */
		protected void setParent(Group parent){
			super.setParent(parent);
			if(parent != null){
				clearActions();
				setSize(260, 160);
				setPosition(110, 320);
				addAction(Actions.sequence(
					Actions.fadeIn(0.1f),
					Actions.repeat(4, Actions.sequence(
						Actions.fadeOut(0.04f),
						Actions.fadeIn(0.04f)
					)),
					Actions.parallel(
						Actions.moveTo(310, 600, 0.3f, Interpolation.pow2In),
						Actions.sizeTo(260 / 2, 160 / 2, 0.3f)
					)
				));
			}
		}
	}

	class ComboBanner extends Actor{
		private Texture texture;
		private Color c;

		/**
		 * All three variants flash four times, then shrink to height 186 at y 307 and fade out.
		 * Only the texture, starting size and sound differ.
		 */
		private void showTopBanner(Action onComplete){
			setSize(480, 236);
			setPosition(0, 282);
			texture = GameApp.promptTextures.prompt1;
			addAction(Actions.sequence(
				Actions.fadeIn(0.1f),
				Actions.repeat(4, Actions.sequence(
					Actions.fadeOut(0.04f),
					Actions.fadeIn(0.04f)
				)),
				Actions.parallel(
					Actions.moveTo(51, 307, 0.3f),
					Actions.sizeTo(378, 186, 0.3f)
				),
				Actions.fadeOut(0.5f),
				onComplete
			));
			GameApp.musicPlayer.playSound(GameApp.sounds.combo1);
		}

		private void showMiddleBanner(Action onComplete){
			setSize(480, 300);
			setPosition(0, 250);
			texture = GameApp.promptTextures.prompt2;
			addAction(Actions.sequence(
				Actions.fadeIn(0.1f),
				Actions.repeat(4, Actions.sequence(
					Actions.fadeOut(0.04f),
					Actions.fadeIn(0.04f)
				)),
				Actions.parallel(
					Actions.moveTo(94, 307, 0.3f),
					Actions.sizeTo(292, 186, 0.3f)
				),
				Actions.fadeOut(0.5f),
				onComplete
			));
			GameApp.musicPlayer.playSound(GameApp.sounds.combo2);
		}

		private void showTallBanner(Action onComplete){
			texture = GameApp.promptTextures.prompt3;
			setSize(480, 356);
			setPosition(0, 222);
			addAction(Actions.sequence(
				Actions.fadeIn(0.1f),
				Actions.repeat(4, Actions.sequence(
					Actions.fadeOut(0.04f),
					Actions.fadeIn(0.04f)
				)),
				Actions.parallel(
					Actions.moveTo(114, 307, 0.3f),
					Actions.sizeTo(252, 186, 0.3f)
				),
				Actions.fadeOut(0.5f),
				onComplete
			));
			GameApp.musicPlayer.playSound(GameApp.sounds.combo3);
		}

		public void draw(Batch batch, float parentAlpha){
			c = batch.getColor();
			batch.setColor(getColor());
			batch.draw(texture, getX(), getY(), getWidth(), getHeight());
			batch.setColor(c);
		}

		protected void setParent(Group parent){
			super.setParent(parent);
			if(parent != null){
				clearActions();

				// The banner removes itself once its fade finishes.
				Action onComplete = Actions.run(new Runnable(){
					public void run(){
						remove();
					}
				});

				// MathUtils.random(1, 3) includes both ends, so each of the three variants can be
				// chosen.
				int type = MathUtils.random(1,3);
				switch(type){
					case 1:
						showTopBanner(onComplete);
						break;
					case 2:
						showMiddleBanner(onComplete);
						break;
					case 3:
						showTallBanner(onComplete);
						break;
				}
			}
		}
	}
}
