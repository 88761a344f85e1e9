/*
 * Pairs an image with the grid row and column it sits in, so a cell can be matched by position or
 * ordered by row.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Image;

class RowColumnImage
{
   Image img = null;
   int row = 0;
   int column = 0;

   public Image getImage () {
      return (img);
   }

   public void setImage (Image image) {
      img = image;
   }

   public boolean compareRowColumn (int r, int c)
   {
      if (row == r && column == c)
	 return (true);
      else 
	 return (false);
   }

   /**
    * Gives 1, -1 or 0 as this row lies after, before or on r.
    */
   public int compareRow (int r)
   {
      if (row > r)
	 return (1);
      else if (row < r)
	 return (-1);
      else
	 return (0);
   }

   RowColumnImage (Image i, int r, int c) {
      img = i;
      column = c;
      row = r;
   } 
}
