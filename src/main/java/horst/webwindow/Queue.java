package horst.webwindow;

import java.util.Vector;

/**
 * A simple first in first out data structure (that's what queue means).
 */

public class Queue extends Vector {
    
    /**
     * Adds at the tail while pop takes from the head, giving first in, first out.
     */
    public Object push(Object item){
        addElement(item);
        return item;
    }

    /**
     * The queue must not be empty, because removeElementAt(0) throws when there is no element.
     */
    public synchronized Object pop(){
        Object obj = null;
        obj = peek();
        removeElementAt(0); 
        return obj;
    }

    public synchronized Object peek(){
        if (size() == 0) return null;
        else return firstElement();
    }

    public boolean empty(){
        return size() == 0;
    }

}
