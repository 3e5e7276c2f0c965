/*
 * A single board cell, drawn as one of five coloured star textures and switched to a heart variant
 * while selected, sitting on a 48-pixel grid given by its column and row. place gives it a random
 * colour and makes it visible. The setters change its logical cell without moving it, and reset
 * snaps its bounds back to that cell. showScorePopup launches a number that flies to the score
 * readout and then removes itself.
 */
package game;

import app.metrics.ScreenMetrics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import game.core.GameApp;

public class Tile extends Actor{
	private FloatingText floatText = new FloatingText();
	private boolean selected = false;
	private int type = 0;
	private int col = 0;
	private int row = 0;

	public Tile(){
		setSize(48, 48);
		// Stays hidden until place is called.
		setVisible(false);
	}

	/**
	 * Maps types 0–4 to colours; any other value falls back to blue.
	 */
	private static Texture normal(Tile target){
		int type = target.getType();
		Texture t;
		switch(type){
			case 0 : t = GameApp.textures.starBlue; break;
			case 1 : t = GameApp.textures.starGreen; break;
			case 2 : t = GameApp.textures.starPurple; break;
			case 3 : t = GameApp.textures.starRed; break;
			case 4 : t = GameApp.textures.starYellow; break;
			default : t = GameApp.textures.starBlue; break;
		}
		return t;
	}

	private static Texture highlight(Tile target){
		int type = target.getType();
		Texture t;
		switch(type){
			case 0 : t = GameApp.textures.starBlueHeart; break;
			case 1 : t = GameApp.textures.starGreenHeart; break;
			case 2 : t = GameApp.textures.starPurpleHeart; break;
			case 3 : t = GameApp.textures.starRedHeart; break;
			case 4 : t = GameApp.textures.starYellowHeart; break;
			default : t = GameApp.textures.starBlueHeart; break;
		}
		return t;
	}

	public void draw(Batch batch, float parentAlpha){
		if(selected){
			batch.draw(highlight(this), getX(), getY(), getWidth(), getHeight());
		}else{
			batch.draw(normal(this), getX(), getY(), getWidth(), getHeight());
		}
	}

	public void place(int col, int row){
		clearActions();
		// Both bounds are included, so all five colours can appear.
		type = MathUtils.random(0,4);
		this.row = row;
		this.col = col;
		// Column 3, row 5 gives position (144, 240).
		setPosition(col * 48, row * 48);
		setSize(48,48);
		selected = false;
		setVisible(true);
	}

	public void select(){
		selected = true;
	}

	public void setColumn(int c){
		col = c;
	}

	public void setRow(int r){
		row = r;
	}

	public void setType(int t){
		type = t;
	}

	public int getColumn(){
		return col;
	}

	public int getRow(){
		return row;
	}

	public int getType(){
		return type;
	}

	/**
	 * Shows streak × 10 − 5, so a streak of 1 shows 5 and a streak of 3 shows 25. The text starts
	 * at the tile and moves to (400, scoreY) over 0.5 s. The tile must have a parent.
	 */
	public void showScorePopup(int streak){
		MoveToAction flyToScore = Actions.moveTo(400, ScreenMetrics.scoreY, 0.5f);
		RunnableAction removeText = Actions.run(new Runnable(){
			public void run(){
				floatText.remove();
			}
		});

		floatText.clearActions();
		floatText.setPosition(getX(), getY());
		floatText.setText("" + (streak * 10 - 5));
		floatText.addAction(Actions.sequence(flyToScore, removeText));
		getParent().addActor(floatText);
	}

	/**
	 * Drops pending animations and puts the tile back at full size on the cell set by setColumn
	 * and setRow.
	 */
	public void reset(){
		clearActions();
		setBounds(col * 48, row * 48, 48, 48);
	}

	private class FloatingText extends Actor{
		private BitmapFont font;
		private String text;
		/**
		 * The scale is set once on the shared application font, which draw then uses as it stands.
		 */
		public FloatingText(){
			this.font = GameApp.fonts.font;
			this.font.getData().setScale(0.6f);
		}
		public void setText(String str){
			text = str;
		}
		public void draw(Batch batch, float parentAlpha){
			this.font.draw(batch, text, getX(), getY());
		}
	}
}
