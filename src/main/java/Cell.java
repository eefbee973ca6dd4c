/**
 * The board position of a selected tile: x and y index GameBoard.tiles.
 */
class Cell
{
	int x;
	int y;

	Cell(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
