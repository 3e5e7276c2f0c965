package game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import game.core.GameApp;
import game.core.Settings;
import gameplay.PlayerData;
import particles.StarEffects;

public class Board extends Group {

    // All 100 tiles, created once and reused.
    private Tile[] allTiles = new Tile[100];
    // Visible tiles by column and row, null for empty cells.
    private Tile[][] grid = new Tile[10][10];
    // Array to hold the concatenated stars.
    private Tile[] cluster = new Tile[100];
    // Tracking array for flood fill algorithm.
    private boolean[][] visited = new boolean[10][10];
    // Runs of connected tiles. [0] is the run length, [1] is the starting index.
    private int[][] runs = new int[100][2];

    // Set once the tiles have landed; enables the idle hint.
    private boolean ready = false;
    private float idleTime = 6f;
    private int clusterSize = 0;
    private int pendingAnimations = 0;

    private ChoicePanel panel = new ChoicePanel();
    private TileTouchListener touchListener = new TileTouchListener();
    private StarEffects starEffects;

    public Board() {
        buildBoard();
        starEffects = new StarEffects();
        starEffects.load();
        // The board is 10 cells of 48 px in each direction.
        setBounds(0, 0, 480, 480);
    }

    /**
     * Bomb: removes every tile in the 3x3 area around the given tile.
     *
     * @param tile The tile at the center of the blast.
     */
    private void bombAt(final Tile tile) {
        if (pendingAnimations != 0) {
            return;
        }

        resetSelection();
        clusterSize = 0;
        // A 3x3 grid around the tile.
        for (int i = tile.getColumn() - 1; i <= tile.getColumn() + 1; i++)
            for (int j = tile.getRow() - 1; j <= tile.getRow() + 1; j++) {
                // Make sure to only register tiles inside the grid.
                if (i > -1 && i < 10 && j > -1 && j < 10)
                    if (GameApp.isNotNull(grid[i][j]))
                        cluster[clusterSize++] = grid[i][j];
            }

        if (clusterSize > 0) {
            for (int i = 0; i < clusterSize; i++) {
                // Bombed tiles vanish at once without animation, so the dropTiles call below
                // passes its guard immediately.
                starEffects.spawn(cluster[i]);
                cluster[i].setVisible(false);
            }
            PlayerData.gameHud.clearMode();
            PlayerData.gameHud.hideIntro();
            PlayerData.gameHud.bombCount--;
            Settings.consumeBomb(1);

            // If some tiles were removed, drop the tiles
            dropTiles();
        }
        GameApp.musicPlayer.playSound(GameApp.sounds.propBomb);
    }

    /**
     * After all tiles in the drop phase are finished,
     * the next step is to slide the tiles if there are now empty columns.
     * If so, slide the tiles back so the layout has no empty gaps.
     * Otherwise, it proceeds to check if the game needs to end.
     */
    private void slideColumns() {
        if (pendingAnimations != 0)
            return;

        rebuildGrid();

        int emptyCol = -1;
        int colCnt = 0;
        // Scan all columns to find an empty column.
        for (int i = 0; i < 10; i++) {
            // -1 flags that no empty column was found yet.
            if (emptyCol == -1) {
                // If column selected for assessment is empty, flag Empty column and index.
                if (!GameApp.isNotNull(grid[i][0]))
                    emptyCol = i;
                else
                    emptyCol = -1;
            } else {
                // If column is filled, but flag is set, shift column left.
                if (GameApp.isNotNull(grid[i][0])) {
                    colCnt++;
                    for (int j = 0; j < 10; j++) {
                        Tile tile = grid[i][j];
                        if (GameApp.isNotNull(tile)) {
                            // Compute new column by offsetting with the number of offset columns.
                            tile.setColumn(emptyCol + colCnt - 1);
                            // The slide takes 0.1 s per column moved: from x 240 to column 3 (x
                            // 144) it takes 96 / 48 * 0.1 = 0.2 s. The column is set first, so
                            // rebuildGrid sees the target cell while the tile is still moving.
                            tile.addAction(Actions.sequence(Actions.moveTo(tile.getColumn() * 48, tile.getRow() * 48, (tile.getX() - tile.getColumn() * 48) / 48f * 0.1f),
                                                            Actions.run(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // This is the same chain one step later: the last
                                                                    // finished slide runs the game-over check.
                                                                    pendingAnimations--;
                                                                    checkGameOver();
                                                                }
                                                            })));
                            // The counter is raised after the action is added. Actions only run on
                            // a later act, so no callback can see the counter before this
                            // increment.
                            pendingAnimations++;
                        }
                    }
                }
            }
        }
        // If any slides were started above, this check stops at its guard and runs later from the
        // last slide callback. With no slide, it runs now.
        checkGameOver();
    }

    /**
     * Removes the tiles connected to the tapped tile that share its type, one after another,
     * and reports the cluster size for scoring.
     * Then drops the remaining tiles into the empty cells.
     *
     * @param tile The tile to start looping from.
     */
    private void floodRemove(final Tile tile) {
        if (pendingAnimations != 0) {
            return;
        }

        resetSelection();
        // The order of the score received.
        int order = 0;
        clusterSize = 0;
        // First block of color.
        visited[tile.getColumn()][tile.getRow()] = true;
        cluster[clusterSize++] = tile;
        // Beginning of recursion to look for adjacent tiles with the same type.
        collectConnected(tile);

        // A lone tile is neither removed nor scored.
        if (clusterSize > 1) {
            sortByX();
            for (int i = 0; i < clusterSize; i++) {
                final int iOrder = order++;
                final Tile icell = cluster[i];
                icell.select();
                // Removals are staggered 0.08 s apart in the order sortByX left behind. Score
                // popups count up 1, 2, 3 in that same order.
                icell.addAction(Actions.sequence(Actions.delay(i * 0.08f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        starEffects.spawn(icell);
                        icell.setVisible(false);
                        GameApp.musicPlayer.playSound(GameApp.sounds.pop);
                        icell.showScorePopup(1 + iOrder);
                        pendingAnimations--;
                        if (pendingAnimations == 0)
                            PlayerData.level.showComboBanner();
                        // Every removal callback calls dropTiles, but its guard lets only the last
                        // one through, once no removal is still pending.
                        dropTiles();
                    }
                })));
                pendingAnimations++;
            }
            // This call returns at once because pendingAnimations is already above zero. The real
            // drop comes from the callback of whichever removal finishes last.
            dropTiles();
            // The score uses the full cluster size at tap time, before any tile has disappeared.
            PlayerData.level.applyCrash(clusterSize);
        }
    }

    /**
     * Flood-fill algorithm to find tiles that are similar to the selected tile.
     * Generate list of similar tiles.
     *
     * @param cell Starting index of the flood-fill, also the tile.
     */
    private void collectConnected(Tile cell) {
        // A tile is marked visited before recursing, so each tile enters cluster only once and the
        // recursion is at most 100 deep. The bound checks keep every index within 0 to 9.
        if (cell.getColumn() > 0) {
            if (!visited[cell.getColumn() - 1][cell.getRow()]) {
                Tile tile = grid[cell.getColumn() - 1][cell.getRow()];

                if (GameApp.isNotNull(tile) && tile.getType() == cell.getType()) {
                    visited[cell.getColumn() - 1][cell.getRow()] = true;
                    cluster[clusterSize++] = tile;
                    collectConnected(tile);
                }
            }
        }
        if (cell.getColumn() < 9) {
            if (!visited[cell.getColumn() + 1][cell.getRow()]) {
                Tile tile = grid[cell.getColumn() + 1][cell.getRow()];

                if (GameApp.isNotNull(tile) && tile.getType() == cell.getType()) {
                    visited[cell.getColumn() + 1][cell.getRow()] = true;
                    cluster[clusterSize++] = tile;
                    collectConnected(tile);
                }
            }
        }
        if (cell.getRow() > 0) {
            if (!visited[cell.getColumn()][cell.getRow() - 1]) {
                Tile tile = grid[cell.getColumn()][cell.getRow() - 1];

                if (GameApp.isNotNull(tile) && tile.getType() == cell.getType()) {
                    visited[cell.getColumn()][cell.getRow() - 1] = true;
                    cluster[clusterSize++] = tile;
                    collectConnected(tile);
                }
            }
        }
        if (cell.getRow() < 9) {
            if (!visited[cell.getColumn()][cell.getRow() + 1]) {
                Tile tile = grid[cell.getColumn()][cell.getRow() + 1];

                if (GameApp.isNotNull(tile) && tile.getType() == cell.getType()) {
                    visited[cell.getColumn()][cell.getRow() + 1] = true;
                    cluster[clusterSize++] = tile;
                    collectConnected(tile);
                }
            }
        }
    }

    /**
     * After the selected tiles are removed,
     * move the tiles in each column down to fill the empty cells below them.
     * After that, slide the columns.
     */
    private void dropTiles() {
        if (pendingAnimations != 0) {
            return;
        }

        rebuildGrid();

        for (int i = 0; i < 10; i++) {
            int emptyRow = -1;
            int rowCnt = 0;
            for (int j = 0; j < 10; j++) {
                if (emptyRow == -1) {
                    if (!GameApp.isNotNull(grid[i][j]))
                        emptyRow = j;
                    else
                        emptyRow = -1;
                } else {
                    final Tile tile = grid[i][j];
                    if (GameApp.isNotNull(tile)) {
                        rowCnt++;
                        // Tiles are packed down within each column. With rows 1 and 2 empty, the
                        // tile at row 3 goes to row 1 and the one at row 4 to row 2.
                        tile.setRow(emptyRow + rowCnt - 1);
                        // The fall takes 0.1 s per row, measured from the tile's current y.
                        tile.addAction(Actions.sequence(Actions.moveTo(tile.getColumn() * 48, tile.getRow() * 48, (tile.getY() - tile.getRow() * 48) / 48f * 0.1f),
                                                        Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                pendingAnimations--;
                                                                // Each finished drop calls slideColumns, and only
                                                                // the last one gets past its zero guard. Columns
                                                                // therefore slide once, after every tile has landed.
                                                                slideColumns();
                                                            }
                                                        })));
                        pendingAnimations++;
                    }
                }
            }
        }

        // The code in here must never run before the tiles are finished moving.
        // While the code above is still transforming the grid,
        // this portion must wait until all transformations are complete.
        // Then recalculate the columns, and shift them.
        slideColumns();
    }

    /**
     * Creates the 100 tiles once and adds them to the board.
     */
    private void buildBoard() {
        for (int col = 0; col < 10; col++) {
            for (int row = 0; row < 10; row++) {
                // Tiles are indexed col * 10 + row, the same layout fillBoard, loadBoard and reset
                // use.
                allTiles[col * 10 + row] = new Tile();
                allTiles[col * 10 + row].addListener(touchListener);
                addActor(allTiles[col * 10 + row]);
            }
        }
    }

    private class TileTouchListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returning false leaves the touch unclaimed, so this listener gets no touchUp or drag
            // for it. Taps on hidden tiles, or during any animation, are ignored.
            if (!event.getListenerActor().isVisible() || pendingAnimations != 0) {
                return false;
            }

            if (PlayerData.gameHud.getMode() == 0) {
                floodRemove((Tile) event.getListenerActor());
            } else if (PlayerData.gameHud.getMode() == 1) {
                bombAt((Tile) event.getListenerActor());
            } else if (PlayerData.gameHud.getMode() == 2) {
                panel.attachTo((Tile) event.getListenerActor());
                // The panel is added to the board's parent after the board, so it draws above it.
                getParent().addActor(panel);
            }
            return false;
        }
    }

    /**
     * Check adjacent tiles to see if there are still tiles that can be removed by players by tapping.
     */
    private void checkGameOver() {
        if (pendingAnimations != 0) {
            return; // Cannot check game over while animations running
        }

        rebuildGrid();

        for (int column = 0; column < 10; column++) {
            for (int row = 0; row < 10; row++) {
                if (GameApp.isNotNull(grid[column][row])) {
                    // Testing only the right and upper neighbour covers every adjacent pair once,
                    // since adjacency is symmetric.
                    if (column < 9 && GameApp.isNotNull(grid[column + 1][row])) {
                        if (grid[column][row].getType() == grid[column + 1][row].getType()) {
                            return;
                        }
                    }
                    if (row < 9 && GameApp.isNotNull(grid[column][row + 1])) {
                        if (grid[column][row].getType() == grid[column][row + 1].getType()) {
                            return;
                        }
                    }
                }
            }
        }

        // No same-type pair remains. Clearing ready stops the idle hint, and saveBoard stores no
        // board while ready is false.
        ready = false;
        // No moves left; count the remaining tiles.
        int totalTiles = 0;
        for (int col = 0; col < 10; col++) {
            for (int row = 9; row >= 0; row--) {
                if (GameApp.isNotNull(grid[col][row])) {
                    totalTiles++;
                }
            }
        }
        PlayerData.level.showAwardScore(totalTiles);
    }

    /**
     * Arrange the array so that tiles are arranged left to right.
     * These will be needed to animate the tile removal.
     * The smaller the index, the sooner it will disappear.
     */
    private void sortByX() {
        // This is a bubble sort by x, then by y, over at most 100 tiles.
        for (int i = 0; i < clusterSize - 1; i++) {
            for (int j = 0; j < clusterSize - 1 - i; j++) {
                // Check X first and then check Y.
                // If X is equal, sort using Y instead.
                // Sort in ascending order.
                if (cluster[j].getX() > (cluster[j + 1]).getX()) {
                    Tile temp = cluster[j];
                    cluster[j] = cluster[j + 1];
                    cluster[j + 1] = temp;
                } else if (cluster[j].getX() == cluster[j + 1].getX()) {
                    if (cluster[j].getY() > (cluster[j + 1]).getY()) {
                        Tile temp = cluster[j];
                        cluster[j] = cluster[j + 1];
                        cluster[j + 1] = temp;
                    }
                }
            }
        }
    }

    /**
     * Duplicate the index of visible tiles to the "grid".
     */
    private void rebuildGrid() {
        // Overwrite with null values.
        for (int col = 0; col < 10; col++)
            for (int row = 0; row < 10; row++)
                grid[col][row] = null;
        // Assign grid indices.
        for (int i = 0; i < 100; i++)
            if (allTiles[i].isVisible())
                grid[allTiles[i].getColumn()][allTiles[i].getRow()] = allTiles[i];
    }

    /**
     * While waiting for the player to tap, the largest group of connected stars
     * pulsates so the player can notice it more.
     * <p>
     * Prepare the grid before executing the code.
     *
     * @param delta The time in seconds since the last frame.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        // idleTime restarts at 6 after resetSelection and reset, so the first hint shows 2 s
        // later. After a hint it restarts at 0, so the next one comes 8 s later. One hint lasts 3
        // × (0.8 + 0.8 + 0.4) = 6 s.
        idleTime += delta;
        // Hint the largest group after a period of idling.
        if (ready && idleTime > 8f && pendingAnimations == 0) {
            rebuildGrid();
            // Reset all visited flags.
            for (int col = 0; col < 10; col++)
                for (int row = 0; row < 10; row++)
                    visited[col][row] = false;
            clusterSize = 0;

            // Index of run array. Increment when run length is over 1.
            int runCount = 0;
            // Find tiles to score, then group contiguous tiles into the run buffer.
            for (int col = 0; col < 10; col++) {
                for (int row = 0; row < 10; row++) {
                    if (!visited[col][row] && GameApp.isNotNull(grid[col][row])) {
                        // Set run start to the current cluster head element index, then start recursive flag.
                        int runStart = clusterSize;
                        visited[col][row] = true;
                        cluster[clusterSize++] = grid[col][row];
                        collectConnected(grid[col][row]);
                        // Subtracting run start indices give the total number of adjacent tiles.
                        int runLength = clusterSize - runStart;
                        // If this is a set of star groups, write run length and run start.
                        if (runLength > 1) {
                            // Each stored run has at least 2 tiles, so at most 50 entries of runs
                            // are ever used.
                            runs[runCount][0] = runLength;
                            runs[runCount][1] = runStart;
                            runCount++;
                        }
                    }
                }
            }

            // Keep track of the longest run.
            int longestLength = 0;
            int longestStart = 0;
            // Find the longest run and its start.
            for (int i = 0; i < runCount; i++)
                if (runs[i][0] > longestLength) {
                    longestLength = runs[i][0];
                    longestStart = runs[i][1];
                }
            for (int i = longestStart; i < longestStart + longestLength; i++) {
                Tile cell = cluster[i];
                cell.reset();
                cell.addAction(Actions.repeat(3, Actions.sequence(
                        Actions.parallel(Actions.sizeTo(40, 40, .8f),
                                         Actions.moveTo(cell.getX() + 4, cell.getY() + 4, .8f)),
                        Actions.parallel(Actions.sizeTo(48, 48, .8f),
                                         Actions.moveTo(cell.getX(), cell.getY(), .8f)),
                        Actions.delay(.4f))));
            }
            idleTime = 0;
        }
    }

    /**
     * Draw the tiles, then the particle effects.
     */
    @Override
    public void draw(Batch batch, float alpha) {
        // Particles are drawn after the tiles, so they appear on top.
        super.draw(batch, alpha);
        starEffects.draw(batch);
    }

    /**
     * Fill the empty physical grid.
     *
     * The grid is made up of placeholder cells that we keep in an array for further use,
     * reducing the use of constructors.
     */
    public void fillBoard() {
        for (int i = 0; i < 10; i++)
            for (int j = 0; j < 10; j++) {
                allTiles[i * 10 + j].place(i, j);
            }
        rebuildGrid();
        for (int j = 0; j < 10; j++)
            for (int i = 0; i < 10; i++) {
                // Every cell is used without a null check, so this throws unless each tile is
                // visible after place.
                final Tile cell = grid[i][j];
                // Tiles start at y 800, above the 480-high board, and fall for 0.3 s. Ready turns
                // on only when the last one lands.
                cell.setPosition(cell.getColumn() * 48, 800);
                cell.addAction(Actions.sequence(Actions.moveTo(cell.getColumn() * 48, cell.getRow() * 48, .3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        pendingAnimations--;
                        if (pendingAnimations == 0) {
                            ready = true;
                            PlayerData.level.saveProgress();
                        }
                    }
                })));
                pendingAnimations++;
            }
    }

    /**
     * Removes all remaining tiles one after another,
     * then reports that the board has been cleared.
     */
    public void clearAll() {
        for (int col = 0; col < 10; col++)
            for (int row = 9; row >= 0; row--) {
                if (GameApp.isNotNull(grid[col][row])) {
                    final Tile tile = grid[col][row];
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            starEffects.spawn(tile);
                            GameApp.musicPlayer.playSound(GameApp.sounds.pop);
                            tile.setVisible(false);
                            pendingAnimations--;
                            if (pendingAnimations == 0) {
                                PlayerData.level.showAwardPanel();
                            }
                        }
                    };
                    // The delay grows with the number already queued, giving 0.08 s between pops,
                    // column by column, top row first. The grid is read as last rebuilt.
                    tile.addAction(Actions.sequence(Actions.delay(pendingAnimations * .08f), Actions.run(action)));
                    pendingAnimations++;
                }
            }

        // With nothing to clear, the callback is posted as an action, so it fires on the next act
        // rather than inside this call.
        if (pendingAnimations == 0) {
            addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    PlayerData.level.showAwardPanel();
                }
            }));
        }
    }

    /**
     * Clears the visited flags, resets every visible tile and restarts the idle countdown.
     * Must be done before scoring.
     */
    public void resetSelection() {
        rebuildGrid();
        for (int col = 0; col < 10; col++) {
            for (int row = 0; row < 10; row++) {
                visited[col][row] = false;
                if (GameApp.isNotNull(grid[col][row])) {
                    grid[col][row].reset();
                }
            }
        }
        // Setting this back to 6 makes the hint show 2 s after the last selection.
        idleTime = 6f;
    }

    /**
     * Hides all tiles, drops their running animations and resets the idle countdown and counters.
     * The board is not ready until new tiles have landed.
     */
    public void reset() {
        for (int col = 0; col < 10; col++)
            for (int row = 0; row < 10; row++) {
                // A removal still running would otherwise count pendingAnimations below zero.
                allTiles[col * 10 + row].clearActions();
                allTiles[col * 10 + row].setVisible(false);
            }
        ready = false;
        idleTime = 6f;
        clusterSize = 0;
        // Forcing the counter to zero reopens every method guarded by pendingAnimations.
        pendingAnimations = 0;
    }

    /**
     * Restores the saved board from the settings ('9' marks an empty cell)
     * and lets the tiles fall into place.
     */
    public void loadBoard() {
        char[] cChars = GameApp.settings.getStarGrid().toCharArray();
        for (int i = 0; i < 10; i++)
            for (int j = 0; j < 10; j++) {
                Tile cell = allTiles[i * 10 + j];
                cell.place(i, j);
                // Characters are read at col * 10 + row, the order saveBoard writes them. The
                // string needs at least 100 characters, and any character other than a digit makes
                // parseInt throw.
                char type = cChars[i * 10 + j];
                if (type == '9')
                    cell.setVisible(false);
                else
                    cell.setType(Integer.parseInt("" + type));
            }
        rebuildGrid();
        for (int j = 0; j < 10; j++)
            for (int i = 0; i < 10; i++) {
                if (GameApp.isNotNull(grid[i][j])) {
                    final Tile cell = grid[i][j];
                    cell.setPosition(cell.getColumn() * 48, 800);
                    cell.addAction(Actions.sequence(Actions.moveTo(cell.getColumn() * 48, cell.getRow() * 48, .3f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            pendingAnimations--;
                            // Unlike fillBoard, finishing here does not call saveProgress.
                            if (pendingAnimations == 0)
                                ready = true;
                        }
                    })));
                    pendingAnimations++;
                }
            }
    }

    /**
     * Places every remaining tile again at its cell, uses one rotate
     * and checks whether any moves are left.
     */
    public void refreshBoard() {
        // No prop mode stays set, even when tiles are still moving and nothing is refreshed.
        PlayerData.gameHud.clearMode();
        if (pendingAnimations != 0) {
            return;
        }
        rebuildGrid();
        for (int col = 0; col < 10; col++) {
            for (int row = 0; row < 10; row++) {
                if (GameApp.isNotNull(grid[col][row])) {
                    // Each visible tile is placed again at the cell it already holds.
                    grid[col][row].place(col, row);
                }
            }
        }
        PlayerData.gameHud.rotateCount--;
        Settings.consumeRotate(1);
        checkGameOver();
        GameApp.musicPlayer.playSound(GameApp.sounds.propRainbow);
    }

    /**
     * Save the current "board" as a string of tile types, '9' for empty cells,
     * and store whether a saved board is available.
     */
    public void saveBoard() {
        // Removals, drops and slides still running are played to their end first, so grid, as last
        // rebuilt, holds the board as it will stand.
        while (ready && pendingAnimations > 0)
            act(1f);
        if (ready) {
            GameApp.settings.setStarGridAlive(true);
            String mStr = "";
            for (int col = 0; col < 10; col++)
                for (int row = 0; row < 10; row++) {
                    if (GameApp.isNotNull(grid[col][row])) {
                        // Each type is written as its decimal digits, so only types 0 to 8 survive
                        // a reload unchanged, since 9 marks an empty cell.
                        mStr += (grid[col][row].getType());
                    } else {
                        mStr += ("9");
                    }
                }
            GameApp.settings.setStarGrid(mStr);
        } else {
            GameApp.settings.setStarGridAlive(false);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Frees the star effects once the board's screen is replaced.
     */
    public void dispose() {
        starEffects.dispose();
    }

    // Panel for changing the color of a tile.
    class ChoicePanel extends Group {

        private Tile target;

        // Color buttons and the cancel button.
        private Button choice0;
        private Button choice1;
        private Button choice2;
        private Button choice3;
        private Button choice4;
        private Button cancelButton;

        // Adjust screen position depending on tile index.
        private float offsetX;

        // Position of the panel background.
        private float panelX;
        private float panelY;
        // Position of the arrow pointing at the tile.
        private float iconX;
        private float iconY;

        // Panel background and arrow textures.
        private Texture panelTexture;
        private Texture iconTexture;

        private InputListener touchListener;

        public ChoicePanel() {
            setBounds(0, 0, 480, 800);

            panelTexture = GameApp.textures.propPaintBg;
            iconTexture = GameApp.textures.propPaintArrow;

            // Handles presses on the color buttons and the cancel button.
            touchListener = new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (target == null) {
                        PlayerData.gameHud.clearMode();
                        PlayerData.gameHud.hideIntro();
                        remove();
                    } else {
                        // The button that was pressed.
                        Actor pressed = event.getListenerActor();
                        // If a color button was pressed (not cancel), set that color on the tile.
                        if (pressed != cancelButton) {
                            if (pressed == choice0) {
                                target.setType(0);
                            } else if (pressed == choice1) {
                                target.setType(1);
                            } else if (pressed == choice2) {
                                target.setType(2);
                            } else if (pressed == choice3) {
                                target.setType(3);
                            } else if (pressed == choice4) {
                                target.setType(4);
                            }

                            PlayerData.gameHud.colorCount--;
                            Settings.consumeBrush(1);

                            // A new type can create or remove matching pairs, so the selection is
                            // reset and the game-over check runs again.
                            resetSelection();
                            checkGameOver();
                            GameApp.musicPlayer.playSound(GameApp.sounds.propPaint);
                        }
                        // Always leave the tool mode and close the panel.
                        PlayerData.gameHud.clearMode();
                        PlayerData.gameHud.hideIntro();
                        remove();
                    }
                    return false;
                }
            };

            createButtons();
        }

        private void createButtons() {
            TextureRegionDrawable texDown;

            texDown = new TextureRegionDrawable(new TextureRegion(GameApp.textures.starBlue));
            choice0 = new Button(texDown, texDown);
            choice0.addListener(touchListener);
            addActor(choice0);

            texDown = new TextureRegionDrawable(new TextureRegion(GameApp.textures.starGreen));
            choice1 = new Button(texDown, texDown);
            choice1.addListener(touchListener);
            addActor(choice1);

            texDown = new TextureRegionDrawable(new TextureRegion(GameApp.textures.starPurple));
            choice2 = new Button(texDown, texDown);
            choice2.addListener(touchListener);
            addActor(choice2);

            texDown = new TextureRegionDrawable(new TextureRegion(GameApp.textures.starRed));
            choice3 = new Button(texDown, texDown);
            choice3.addListener(touchListener);
            addActor(choice3);

            texDown = new TextureRegionDrawable(new TextureRegion(GameApp.textures.starYellow));
            choice4 = new Button(texDown, texDown);
            choice4.addListener(touchListener);
            addActor(choice4);

            texDown = new TextureRegionDrawable(new TextureRegion(GameApp.textures.propPaintBack));
            cancelButton = new Button(texDown, texDown);
            cancelButton.addListener(touchListener);
            addActor(cancelButton);
        }

        /**
         * Overrides Group.draw()
         *
         * The visual configuration of the user interface in this section has a position which depends on the tile being aimed at.
         */
        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Panel background and the arrow at the tile.
            batch.draw(panelTexture, panelX, panelY, 460, 100);
            batch.draw(iconTexture, iconX, iconY, 48, 48);
            // Then the buttons.
            super.draw(batch, parentAlpha);
        }

        /**
         * Attach the color panel to the given tile.
         */
        public void attachTo(Tile tile) {
            target = tile;

            // Shift the panel so it stays on screen at the edge columns.
            if (target.getColumn() == 0) {
                // At the edge columns the panel and buttons shift by 20 px while the arrow stays
                // over the tile. At column 0 the panel spans x -10 to 450.
                offsetX = -20;
            } else if (target.getColumn() == 9) {
                offsetX = 20;
            } else {
                offsetX = 0;
            }

            // Arrow just above the tile.
            iconX = (target.getColumn() * 48);
            // For row 2, the arrow sits at y 144, the panel at 182 and the buttons at 212. Buttons
            // start at offsetX + 34 and are 72 px apart.
            iconY = (target.getRow() * 48 + 48);

            // Panel background and buttons.
            panelX = offsetX + 10;
            panelY = (target.getRow() * 48 + 48 + 38);

            choice0.setBounds(offsetX + 34, target.getRow() * 48 + 48 + 38 + 30, 48, 48);
            choice1.setBounds(offsetX + 106, target.getRow() * 48 + 48 + 38 + 30, 48, 48);
            choice2.setBounds(offsetX + 178, target.getRow() * 48 + 48 + 38 + 30, 48, 48);
            choice3.setBounds(offsetX + 250, target.getRow() * 48 + 48 + 38 + 30, 48, 48);
            choice4.setBounds(offsetX + 322, target.getRow() * 48 + 48 + 38 + 30, 48, 48);
            cancelButton.setBounds(offsetX + 394, target.getRow() * 48 + 48 + 38 + 30, 48, 48);
        }
    }

}
