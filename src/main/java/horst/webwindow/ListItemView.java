/*
 * Draws one list item as a container with a marker to the left of its content: either a label
 * string such as "3." or a circle, square or filled dot. Unless its element type is 25, the item
 * indents its content by the bullet size plus 20. A ListView parent may replace that indent and
 * set the label text. The marker position is worked out from the final bounds after each layout
 * and moves by the same offset as the children. Painting draws the children first and then the
 * marker on top.
 */
package horst.webwindow;

import horst.webwindow.parser.HTMLAttributes;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

/** 
 *  List item. List items can be block views themselves (such as paragraphs or 
 *  div's), or simple TextViews.
 */

public class ListItemView extends ContainerView{
    
    
    /**
     * Bullet size in pixels. It is used as both the width and height of the drawn shape and as
     * part of the default left indent.
     */
    int m_bulletRadius = 6;
    int m_bulletXPos;
    int m_bulletYPos;
    String m_insetText;
    Font m_font;

    
    public ListItemView (Element elem, View parent, Document doc, TextAtts atts, 
                         HTMLPane pane) {
        super(elem, parent, doc, atts, pane);
        m_font = atts.m_font;
        initFromAtts();
    }

    /**
     * With the default radius the left inset is 6+20 = 26. A "circle" type sets the label text to
     * "o", so such an item draws that letter instead of a shape unless its label is replaced
     * later.
     */
    protected void initFromAtts(){
        m_elem.getAttributes();
        // indentation
        if (getElementType() != 25) setInsets(0, m_bulletRadius+20, 0, 0); 
        // bullet type for li items
        String bulletType = getBulletType();
        if (bulletType != null){
          if (bulletType.equalsIgnoreCase("circle")) setInsetText("o");
        }
    }
    
    protected boolean isNewlineView(){
        return true;
    }
    
    // paint the child views first, then the inset on top of them
    public void paint(Graphics g, Rectangle allocation){
        if (m_bounds.intersects(allocation)){
            super.paint(g, allocation);
            paintInset(g);
        }
    }
    
    // paint the bullet or the inset text of a list item
    protected void paintInset(Graphics g){
        // Only element type 27 draws a marker. Label text takes precedence and is drawn in the
        // item's font with its baseline at the bullet position; the caller's font is restored
        // afterwards. Without a label, "circle" draws an outline, "square" a filled box, and any
        // other type or no type a filled dot.
        if (getElementType() == 27){
            if (m_insetText != null && m_insetText.length() > 0){
                FontMetrics fm_original = Toolkit.getDefaultToolkit().getFontMetrics(m_font);
                Font fOriginal = g.getFont();
                g.setFont(m_font);
                g.setColor(Color.black);
                g.drawString(m_insetText, m_bulletXPos, m_bulletYPos);
                g.setFont(fOriginal);
            }
            else{
                String bulletType = getBulletType();
                g.setColor(Color.black);
                if (bulletType != null){
                    if (bulletType.equalsIgnoreCase("circle")){
                        g.drawOval(m_bulletXPos, m_bulletYPos, m_bulletRadius, m_bulletRadius);      
                    }
                    else if (bulletType.equalsIgnoreCase("square")){
                        g.fillRect(m_bulletXPos, m_bulletYPos, m_bulletRadius, m_bulletRadius);
                    }
                    else g.fillOval(m_bulletXPos, m_bulletYPos, m_bulletRadius, m_bulletRadius);
                }
                else g.fillOval(m_bulletXPos, m_bulletYPos, m_bulletRadius, m_bulletRadius);
            }
        }
    }
    
    /**
     * Uses the item's own TYPE attribute if present, otherwise the TYPE of the nearest ListView
     * ancestor. Returns null when neither exists.
     */
    private String getBulletType(){
        String type = (String) getAttribute(HTMLAttributes.TYPE);
        if (type == null){
            View p_csr = m_parent;
            while (p_csr != null){
                if (p_csr instanceof ListView){
                    break;
                }
                p_csr = p_csr.m_parent;
            }
            if (p_csr != null) type = (String) p_csr.getAttribute(HTMLAttributes.TYPE);
        }
        return type;
    }
    
    protected boolean isWrappable(){
        return true;
    }
    
    // text to draw in place of a bullet, such as a list label
    protected void setInsetText(String text){
        m_insetText = text;
    }
    
    /**
     * ListView calls this so that all its items share one indent that fits the widest label.
     */
    protected void setLeftInset(int inset){
        m_insets.left = inset;
    }
    
    /**
     * The marker position depends on the final bounds and rows, so it is set only after the
     * container layout has finished.
     */
    protected Rectangle layout(int x, int y, int axis, LayoutInfo floaters){
        Rectangle bounds = super.layout(x, y, axis, floaters);
        setBulletPosition();
        return bounds;
    }
    
    // move children and ordering views
    protected void move(int x, int y, boolean referenceModel){
        super.move(x, y, referenceModel);
        m_bulletXPos = m_bulletXPos+x;
        m_bulletYPos = m_bulletYPos+y;
    }
        
    /**
     * Only axis 1 reports a span, taken from the container; every other axis reports 0.
     */
    protected int getPreferredSpan(int axis){
        if (axis == 1){
          return super.getPreferredSpan(1);
        }
        return 0;
    }
    
    /**
     * Without a label the shape is centred in the left inset. For example, at x = 100 with inset
     * 26 and radius 6, x = 100+13-6 = 107, and y sits half an ascent below the top. With a label,
     * x is the item's left edge and y starts one ascent below the top. y is then moved to the
     * first row's baseline, or into a first block row whose last view has element type 6. This
     * relies on m_rows being set by layout.
     */
    private void setBulletPosition(){
      if (m_insetText == null || m_insetText.length() == 0){
          m_bulletXPos = m_bounds.x+(m_insets.left/2)-m_bulletRadius;
          FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(m_font);
          m_bulletYPos = m_bounds.y + (fm.getAscent()/2);
      }
      else{
          m_bulletXPos = m_bounds.x;
          FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(m_font);
          m_bulletYPos = m_bounds.y + fm.getAscent();     
          ViewLine[] rows = m_rows;
          if (rows.length > 0){
              ViewLine li = rows[0];
              if (li.isBlockView()){
                  View child = li.getLastView();
                  switch (child.getElementType()){
                     case 6: 
                          m_bulletYPos = findBaseLine((ParagraphView) child); break;
                     default: ;
                  }
              }
              else m_bulletYPos = li.bounds.y + li.baseLine;
          }
      }
    }
    
    // Baseline of the first non-block row inside the paragraph, descending into
    // nested paragraphs; falls back to the paragraph's y-position.
    int findBaseLine(ParagraphView pView){
        int listItemY = pView.getBounds().y;
        ViewLine[] rows = pView.m_rows;
        if (rows.length > 0){
            ViewLine li = rows[0];
            // Block rows are searched only through their last view; any other view type keeps the
            // paragraph's top y.
            if (li.isBlockView()){
                View p_child = li.getLastView();
                switch (p_child.getElementType()){
                    case 6: 
                        listItemY = findBaseLine((ParagraphView) p_child); break;
                    default: ;
                }
            }
            else return li.bounds.y + li.baseLine;
        }
        return listItemY;
    }
    
}
