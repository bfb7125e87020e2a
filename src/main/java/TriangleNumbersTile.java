import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TriangleNumbersTile
{
    static TriangleNumbersTile[][] matrix;
    String sNumber;
    int iNumber;
    boolean selected;

    TriangleNumbersTile(int iNumber) {
        this.iNumber = iNumber;
        selected = false;
    }

    /**
     * i is the column and j the row, with columns and rows spaced cellWidth+2 apart. Example with
     * cellWidth 13, moveRight 18 and moveDown 45: tile (3,0) has its ball centred at x 63, top 45.
     */
    public void drawTile(int i, int j, int cellWidth, int diam, int moveRight, int moveDown, Graphics contrG, Image yellowBall, Image greenBall)
    {
      int numberX, ballX, ballY, numberY;

      // position of the ball, with a space between tiles
      ballX = moveRight + i * (cellWidth + 2);
      ballY = moveDown + j * (cellWidth + 2);
      // position of the number
      numberX = ballX + diam - 1;
      numberY = ballY + (diam / 2);
      contrG.drawImage(yellowBall, ballX, ballY, Graphics.TOP | Graphics.HCENTER);
      // draw number
      if(iNumber > 0) sNumber = String.valueOf(iNumber);
      else sNumber = "";

      // fill selected buttons with green
      if(selected)
      {
        // Drawn over the yellow ball. A zero value leaves the number text blank.
        contrG.drawImage(greenBall, ballX, ballY, Graphics.TOP | Graphics.HCENTER);
      } //if

      contrG.setColor(0 , 0, 0);
      contrG.drawString(sNumber, numberX - 18, numberY - 3, Graphics.TOP | Graphics.HCENTER);
    }
}
