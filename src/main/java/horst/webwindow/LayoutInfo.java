/*
 * Tracks floating items and the page break while a document is laid out. Items floated left or
 * right go on two stacks, and each side's margin is the sum of the widths of the items on its
 * stack. Pushing an item adds its width and popping it subtracts that width. The clear calls empty
 * a side and report the lowest yEnd that content must move below. When pagination is on,
 * setPageBreak moves one break rectangle to the first break band that the given height does not
 * pass.
 */
package horst.webwindow;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Stack;
import java.util.Vector;

/**
 * 
 * Class that maintains float layout parameters during document layout.
 */

public class LayoutInfo implements Serializable{

    // Will hold all floating layout items
    private Stack left = new Stack();
    private Stack right = new Stack();
    Vector pendingFloaters = new Vector(); 
    int leftMargin = 0;
    int rightMargin = 0;
    int insetsRight = 0;
    int insetsLeft = 0;
    int nPageBreaks = 0;
    int pageBreakHeight = 40;
    int pageHeight = 300;
    int pageWidth = 0;
    /**
     * The break band starts at y = pageHeight, spans the full width and is pageBreakHeight tall;
     * setPageBreak and clear move it.
     */
    Rectangle pageBreak = new Rectangle(0, pageHeight, Integer.MAX_VALUE, pageBreakHeight);
    boolean bPaginate = false; // default off (no pagination)
    
    /**
     * Bands repeat every pageHeight + pageBreakHeight. With the defaults of 300 and 40 the bands
     * are [300,340], [640,680] and so on. A height of 500 passes the first band, so the next y1 is
     * 340+300 = 640, and since 500 < 640 the break is placed at 640. Nothing changes when
     * bPaginate is false.
     */
    void setPageBreak(int paragraphHeight){
        if (bPaginate){
            // compute where page break should be on this page
            int y1 = pageHeight;
            int y2 = y1+pageBreakHeight;
            while (true){
                if ((paragraphHeight >= y1 && paragraphHeight <= y2) || 
                    (paragraphHeight < y1))
                {
                    pageBreak.setBounds(0, y1, Integer.MAX_VALUE, pageBreakHeight);
                    break;
                }
                y1 = y2 + pageHeight;
                y2 = y1+pageBreakHeight;
            }
        }
    }
    
    /**
     * Resets the float stacks, margins and break band to the first page, but leaves
     * pendingFloaters and the insets unchanged.
     */
    void clear(){
        left.removeAllElements();
        right.removeAllElements();
        leftMargin = 0;
        rightMargin = 0;
        nPageBreaks = 0;
        pageBreak.x = 0;
        pageBreak.y = pageHeight;
        pageBreak.width = Integer.MAX_VALUE;
        pageBreak.height = pageBreakHeight;
    }
    
    void increaseInsetsRight(int amt){
       insetsRight += amt;
    }
    
    /**
     * Clamped so the inset never goes below zero.
     */
    void decreaseInsetsRight(int amt){
        insetsRight -= amt;
        if (insetsRight < 0) insetsRight = 0;
    }
    
    void increaseInsetsLeft(int amt){
       insetsLeft += amt;
    }
    
    void decreaseInsetsLeft(int amt){
        insetsLeft -= amt;
        if (insetsLeft < 0) insetsLeft = 0;
    }
    
    void pushLeft(FloatStackItem p_item){
        leftMargin += p_item.width;
        left.push(p_item);
    }
    
    /**
     * Returns null and leaves the margin alone when the stack is empty. The margin is clamped at
     * zero after the width is removed.
     */
    FloatStackItem popLeft(){
        FloatStackItem p_item = null;
        if (left.size() > 0){
            p_item = (FloatStackItem) left.pop();
            leftMargin -= p_item.width;
            leftMargin = Math.max(0, leftMargin);
        } 
        return p_item;
    }
    
    void pushRight(FloatStackItem p_item){
        rightMargin += p_item.width;
        right.push(p_item);
    }
    
    FloatStackItem popRight(){
        FloatStackItem p_item = null;
        if (right.size() > 0){
            p_item = (FloatStackItem) right.pop();
            rightMargin -= p_item.width;
            rightMargin = Math.max(0, rightMargin);
        } 
        return p_item;
    }
    
    /**
     * Gives the yEnd of the most recently pushed left float, or -1 when there is none.
     */
    int getLeftYEnd(){
        if (left.size() > 0){
            return ((FloatStackItem) left.peek()).yEnd;
        }
        else return -1;
    }
    
    int getRightYEnd(){
        if (right.size() > 0){
            return ((FloatStackItem) right.peek()).yEnd;
        }
        else return -1;
    }
    
    /**
     * Empties both sides and returns the larger yEnd of all popped items, or -1 if both sides were
     * already empty.
     */
    int clearMargins(){
        int yPos1 = clearLeftMargin();
        int yPos2 = clearRightMargin();
        return Math.max(yPos2, yPos1);
    }
    
    int clearLeftMargin(){
        int leftY = -1;
        while (left.size() > 0){
            leftY = Math.max(leftY, ((FloatStackItem) left.pop()).yEnd);
        }
        leftMargin = 0;
        return leftY;
    }
    
    int clearRightMargin(){
        int rightY = -1;
        while (right.size() > 0){
            rightY = Math.max(rightY, ((FloatStackItem) right.pop()).yEnd);
        }
        rightMargin = 0;
        return rightY;
    }

    /**
     * Empties pendingFloaters and both stacks but does not reset the margins.
     */
    void dereference(){
        pendingFloaters.removeAllElements();
        left.removeAllElements();
        right.removeAllElements();
    }

}
