package horst.webwindow;

/** 
 *  Container for CSS boxes that surround objects (like applets) that have been
 *  declared to the left or right of some content to allow for wrapping around.
 *
 */

public class PlaceHolderView extends ContainerView{

    public PlaceHolderView (Element elem, View parent, Document doc, TextAtts atts, 
                            HTMLPane pane) {
        super(elem, parent, doc, atts, pane);
    }

    protected boolean isPlaceHolderView(){
        return true;
    }

    /**
     * Asks each child in row order and gives the first non-null hit, or null if none has pos.
     */
    protected View modelToView(int pos){
        ViewLine[] rows = m_rows;
        for (int i=0; i<rows.length; i++){
            View[] views = rows[i].getViews();
            for (int n=0; n<views.length; n++){
                View theView = views[n];
                theView = theView.modelToView(pos);
                if (theView != null) return theView;
            }
        }
        return null;
    }
}
