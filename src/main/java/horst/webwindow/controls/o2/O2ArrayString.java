package horst.webwindow.controls.o2;

/**
 * Array of strings without size restrictions. Accessible without casting.
 * This class is in anonymous use for controls in o2 package.
 *
 */
public class O2ArrayString
{
    /** Raw array. Don't use it directly. It is here public 
      * to enable easy direct fast access for well behaved programs.
      */
    public String [] ar;
    
    private int capacity; // storage capacity
    private int size = 0;       // number of currently stored elements
    
    /** Creates new array */
    public O2ArrayString(int initialCapacity)
    {
        // At least one slot is always allocated, so doubling in ensureCapacity cannot get stuck at
        // zero.
        capacity = Math.max(1,initialCapacity);
        ar = new String[capacity];
    }
    
    public O2ArrayString()
    {
        this(8);
    }
    
    /** Returns the current capacity of the array. */
    public int capacity(){return capacity;}
    
    /** Enlarges storage capacity. Bejond this restriction the array
      * can grow without limit.
      */
    public void ensureCapacity(int minCapacity, boolean exact)
    {
        if(capacity>=minCapacity) return;
        // Doubling keeps repeated add calls amortised; with capacity 8 and minCapacity 20 the loop
        // gives 16, then 32.
        if(!exact) while(capacity<minCapacity) capacity*=2;
        else capacity=minCapacity;
        String[] n=new String[capacity];
        // Only the first size slots are copied, because slots beyond size hold nothing live.
        System.arraycopy(ar,0,n,0,size);
        ar=n;
    }
    
    /** Adds new element at the end of the array.*/
    public void add(String el)
    {
        if(size>=capacity) ensureCapacity(size+1,false);
        ar[size++]=el;
    }
    
    /** Adds several new elements at the end of the array.
     @param a array of elements
     @param first first element be copied
     @param count number of elemets to be copied    */
    public void add(String[] a,int first, int count)
    {
        int position=size;
        // setSize grows the storage and nulls the new slots before the copy fills them.
        setSize(size+count);
        System.arraycopy(a,first,ar,position,count);
    }
    
    /** Inserts a new element in the array at given position. */
    public void insert(String el, int position)
    {
        if((position<0)||(position>size)) return;
        if(size>=capacity) ensureCapacity(size+1,false);
        // The tail is shifted one place right, starting from the end, so no element is overwritten
        // before it moves.
        System.arraycopy(ar,position,ar,position+1,size-position);
        ar[position]=el;
        size++;
    }
    
    /** Returns the array element at given position. */
    public String get(int position)
    {
        // An index out of range yields an empty string rather than an exception, so callers cannot
        // tell a missing slot from a stored empty string.
        if((position<0)||(position>=size)) return "";
        return ar[position];
    }
    
    /** Sets the array element at given position. */
    public void set(int position, String el)
    {
        if((position<0)||(position>=size)) return;
        ar[position]=el;
    }

    /** Strictly sets the size of the array.
      * Storage can only be enlarged. New elements are set to null.
      * If more elements exist, the rest will be dropped.
      */
    public void setSize(int newSize){
       if(newSize<0) newSize=0;
       if(newSize>capacity) ensureCapacity(newSize,false);
       // Slots that become live are nulled so stale references from earlier deletes do not
       // reappear.
       for(int n=size;n<newSize;n++) ar[n]=null;
       size=newSize;
    }

    /** Returns the number of currently stored elements */
    public int getSize(){return size;}
    
    /** Deletes the range of elements from..to (inclusive) of the array.
      * Indexes are clipped to the range [0..size-1].
      * Nothing happens unless from<=to, to>=0 and from<size.
      */
    public void delete(int from, int to)
    {
        if((from>to)||(to<0)||(from>=size)) return;
        from=Math.max(0,from);
        to=Math.min(size-1,to);
        // The tail is moved down over the gap; when the range ends at the last element there is
        // nothing to move.
        if(to<size-1) System.arraycopy(ar,to+1,ar,from,size-(to+1));
        int savedSize=size;
        size-=(to-from+1);
        // The vacated slots at the end are nulled so the array does not hold dropped strings.
        for(int n=size;n<savedSize;n++) ar[n]=null;
    }
    
    /** Completely empties the array. */
    public void clear()
    {
        setSize(0);
    }
    
    /** Returns first position of an element s from array startig at element pos */
     public int indexOf(String s,int pos){
         // A null s never matches, because null slots are skipped and equals(null) is false.
         for(int i=pos;i<size;i++){
             if((ar[i]!=null)&&(ar[i].equals(s))) return i;
         }
         return -1;
     }

    
}
