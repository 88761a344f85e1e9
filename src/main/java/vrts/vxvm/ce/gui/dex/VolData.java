package vrts.vxvm.ce.gui.dex;

import java.util.Vector;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.CIObject;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.util.event.VmPlexListener;
import vrts.vxvm.util.event.VmSubdiskListener;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetstructure;

/**
 * Keeps snapshots of a volume's private structure database and diffs the previous one against the
 * current one, producing add, change and delete lists of {object, parent id, node id} triples for
 * the registered Dex listeners.
 */
public class VolData implements VmVolumeListener, VmPlexListener, VmSubdiskListener
{
    //--------------------------------------------------------------------
    // INSTANCE VARIABLES
    //--------------------------------------------------------------------

    Vector listeners = new Vector();
    VxObjID myVolid;
    VmVolume myVolume;
    boolean relayoutRefresh = false;
    Database oldPrivateDB;  // contains data from most recent refresh
    VxObjID oldPrivateRootID = null;
    Database newPrivateDB;  // contains data from current refresh
    VxObjID newPrivateRootID = null;

    boolean OLD_DB = false;
    boolean NEW_DB = true;

    VmVolumeGetstructure volstruct;
    Dex dex;
    VxObjID rootID; // from the last refresh of volume structure






    /**
     * Sends the whole current tree out as adds, then makes the current snapshot the old one, so
     * that the next compare diffs against what was sent. On XError it returns null and leaves the
     * old snapshot unchanged.
     */
    public Vector getInitialConditions()
    {
        Vector bucket = new Vector();

        try{

            addTreeToVector ( newPrivateDB.getObject(newPrivateRootID),
                          bucket, null,NEW_DB);

            // for the next time..
            oldPrivateDB = newPrivateDB;
            oldPrivateRootID = newPrivateRootID;

            return bucket;

        }catch (XError e) {
            Bug.bsp("EXCEPTION: getInitialconditions: e: "+e);
            return null;
        }
    }



    /**
     * Only the first listener registers this object with the volume, so the volume sees a single
     * registration however many Dex objects are added.
     */
    public void addListener( Dex listener)
    {
        if ( listeners.size() == 0) // first listener, initiate vol. listeners
        {
            myVolume.addVolumeListener(this);

        }

        listeners.addElement( listener);
    }

    /**
     * Deletes are reversed before dispatch. addTreeToVector lists parents before children, so
     * after reversal children are removed before their parents.
     */
    protected void notifyListeners( Vector adds, Vector chgs, Vector dels)
    {
        Bug.bsp("VolData: notifyListeners: " + listeners.size());
        Bug.bsp("       : adds: " + adds);
        Bug.bsp("       : chgs: " + chgs);
        Bug.bsp("       : dels: " + dels);

        dels = reverseVector( dels);

        for ( int i = 0; i < listeners.size(); i++)
        ((Dex) listeners.elementAt(i)).processChanges( adds, chgs, dels);
    }




    protected boolean isRelayout()
    {
        // Relayout is detected by the raw volume type value 6.
        return (myVolume.getType() == 6); // 6: relayout volume type
    }


    /**
     * Every listener callback below ends here, and this body does nothing, so events are only
     * logged.
     */
    protected void change()
    {
    }





    protected void initOperation(VmVolume vol)
    {
        volstruct = vol.getstructureOp();
    }

    /**
     * If the structure fetch fails, the view is cleared. The root id is copied even then, so it
     * may be the one left from an earlier fetch.
     */
    protected void getNewPrivateDB()
    {
        newPrivateDB = getVolumeStructure();
        if (newPrivateDB == null) // volume structure gone, clear view
        {
            dex.clearView();
        }
        newPrivateRootID = rootID;
    }



    public VmVolume getVolume()
    {
        return myVolume;
    }


    /**
     * Runs the getstructure operation again and records its root in rootID as a side effect;
     * returns null on XError.
     */
    protected Database getVolumeStructure()
    {
        try{
            ((VmOperation)volstruct).doOperation();

            Database aDB = volstruct.getDatabase();
            rootID = (VxObjID) volstruct.getRoot();

            return aDB;
        } catch (XError e) {
            Bug.bsp("EXCEPTION: getVolumeStructure: e: "+e);
            return null;
        }
    }






    /**
     * Both root ids must exist in their databases; an XError ends the compare with whatever the
     * buckets already hold.
     */
    protected void compareTrees(VxObjID oldRoot, VxObjID newRoot,
                                Vector add_bucket, Vector chg_bucket,
                                Vector del_bucket)
    {
        try {
        compareOne( oldPrivateDB.getObject(oldRoot),
                    newPrivateDB.getObject(newRoot),
                    add_bucket, chg_bucket, del_bucket, null);

        }catch (XError e) {Bug.bsp("EXCEPTION: compareTrees: e:"+e);}
    }









    /**
     * Recursive diff of one old/new node pair. When one side is null, its whole subtree goes to
     * adds or deletes. Matched children are paired by id, or by name, and recursed into; children
     * left unmatched on either side become whole-subtree adds or deletes.
     */
    protected void compareOne(IData oldobj, IData newobj,
                                Vector add_bucket, Vector chg_bucket,
                                Vector del_bucket, Object parent)
    {
        // parent  is the container-parent of the oldobj/newobj.  It is
        // NOT the parent of this depth-run of the "compareOne()"
        // since "compareOne()" is a recursive procedure


        if (oldobj == null) // uh oh.  This branch definitely as changed
        {
            addTreeToVector(newobj, add_bucket, parent, NEW_DB);
            return;
        }
        else if (newobj == null) // uh oh again.  This branch definitely as changed
        {
            addTreeToVector(oldobj,del_bucket, parent, OLD_DB);
            return;
        }

        Object oid_obj = getID_obj(oldobj);
        Object nid_obj = getID_obj(newobj);


        // so given the old and new objects, we check them for differences.

        DexVmObject my_dex = dex.getDexVmObject( oid_obj);

        // Only nodes the Dex already shows are diffed for changes. The lookup uses the old node's
        // id, and the public data checked is taken from the new node.
        if (my_dex != null)  // not in old db => must be part of an add or delete branch
                        // this branch to check
            {
              // extract public IData using "id" property
            IData nid = getPublicIData(newobj);

            boolean changed =  my_dex.diff(nid);

            if (changed)
                 chg_bucket.addElement(
                     newNodeElement( nid, parent, getID_obj(newobj)));
            }





        // okay, now recurse

        Vector oldChildren;
        Vector newChildren;

        try{
        oldChildren = ((DBNode)oldobj).getChildren();
        newChildren = ((DBNode)newobj).getChildren();


        // Leaf nodes on both sides end the recursion here.
        if (oldChildren == null && newChildren == null) return;

        if (newChildren == null) // must have deleted node
            {
            for (int i = 0; i < oldChildren.size(); i++)
                {
                VxObjID oid = (VxObjID) oldChildren.elementAt(i);
                addTreeToVector( oldPrivateDB.getObject(oid),
                                 del_bucket, oid_obj, OLD_DB);
                }

            return;
            }

        if (oldChildren == null) // must have inserted node
            {
            for (int i = 0; i < newChildren.size(); i++)
                {
                VxObjID nid = (VxObjID) newChildren.elementAt(i);
                addTreeToVector( newPrivateDB.getObject(nid),
                                 add_bucket, nid_obj, NEW_DB);
                }

            return;
            }


        // if we get here, then we must recurse farther down the old
        // tree, since both and old & new node exist without modification
        // so then, for every  ( dex) child in the old tree, we must
        // find the corresponding child in the new data structure so
        // that we can recurse.

        for ( int i = 0; i < oldChildren.size(); i++)
        {
            // given an objID of an old child, find it in the
            // new tree


            VxObjID oldchildID = (VxObjID) oldChildren.elementAt(i);

            IData oldchild = oldPrivateDB.getObject( oldchildID);
            IData newchild = findIn( oldchild, newChildren, NEW_DB);

            if ( newchild == null) // didn't find matching new child
                                   // we will have deleted a branch
                addTreeToVector( oldchild, del_bucket, oid_obj, OLD_DB);
            else
                compareOne( oldchild, newchild,
                            add_bucket, chg_bucket, del_bucket, oid_obj);


        }

        // if there is a new child that has no match in the old list,
        // then we have added a node & must add the branch
        for (int i = 0; i < newChildren.size(); i++)
        {
            VxObjID newchildID = (VxObjID) newChildren.elementAt(i);

            IData newchild = newPrivateDB.getObject( newchildID);
            IData oldchild = findIn( newchild, oldChildren, OLD_DB);

            if (oldchild == null)
                addTreeToVector(newchild,add_bucket, nid_obj, NEW_DB);
        }


        } catch (XError e) {Bug.bsp("EXCEPTION             e:"+e);}


        // We return having accumulated some deletes, some changes, and some adds

    }





    // searches the children listed in "new_id_vect" (looked up in the new
    // or old database, per REF_SRC) for a match with "ido".

    protected IData findIn(IData ido, Vector new_id_vect, boolean REF_SRC)
    {
        IData matching_child = null;
        VxObjID new_child_oid;

        Object ido_id_obj = getID_obj( ido);
        Object iid_id_obj = null;

        for (int i = 0; i < new_id_vect.size(); i++)
        {
            new_child_oid = (VxObjID) new_id_vect.elementAt(i);
            try{

                if ( REF_SRC == NEW_DB)
                {
                matching_child = newPrivateDB.getObject(new_child_oid);
                iid_id_obj = getID_obj( matching_child);
                }
                else // OLD_DB
                {
                matching_child = oldPrivateDB.getObject(new_child_oid);
                iid_id_obj = getID_obj( matching_child);
                }



                /////////////////////////////////////////////////////////
                // getID_obj() => public obj id if available, o.w. private name
                // so check if node names match first
                // after name check for id obj match

                if (    (ido_id_obj instanceof UnicodeString)
                     && (iid_id_obj instanceof UnicodeString)
                     &&  ((UnicodeString)ido_id_obj).equals((UnicodeString)iid_id_obj))
                    return matching_child;

                if (    (ido_id_obj instanceof VxObjID)
                     && (iid_id_obj instanceof VxObjID)
                     && ((VxObjID)ido_id_obj).equals((VxObjID)iid_id_obj))
                    return matching_child;


                }catch (XError e) {Bug.bsp("EXCEPTION: findIn: e: "+ e);}

        }

        return null;
    }




    /**
     * Maps each private object id to its public id, or to its Name when there is no "id" property.
     * Entries that fail lookup are left out, so the result can be shorter than the input.
     */
    protected Vector getPublicVector( Vector objid_vect, Database adb)
    {

        Vector new_vect = new Vector();
        for (int i = 0; i < objid_vect.size(); i++)
        {
            VxObjID c_oid = (VxObjID) objid_vect.elementAt(i);

            try{
                IData c_ido = adb.getObject(c_oid);

                if (c_ido.getProperty("id") == null)
                    new_vect.addElement( c_ido.getProperty("Name").getValue());
                else
                    new_vect.addElement( (VxObjID) c_ido.getProperty("id").getValue());
                } catch (XError e) {Bug.bsp("EXCEPTION: getPublicVector:  e: "+e);}

        }

        return new_vect;
    }


    public Object getID_obj(IData ido)
    {
       return getID_obj((DBNode) ido);
    }


    /**
     * Gives the "id" value when present, otherwise the "Name" value; a node with neither throws.
     */
    public Object getID_obj(DBNode ido)
    {
        Property iid_p;

        iid_p = ((CIObject)ido).getProperty("id");

        if (iid_p == null)
        {
            // assume it has a "Name" property
            return ((CIObject)ido).getProperty("Name").getValue();
        }
        else
            return iid_p.getValue();

    }

    /**
     * For "vrts_vxvm" nodes the vxvmtype property is reported instead of the generic type.
     */
    public String getPublicType(DBNode ido)
    {
        String the_type;


        the_type = ((CIObject)ido).getType();
        if (the_type.equals ("vrts_vxvm"))
            return ((CIObject)ido).getProperty("vxvmtype").getValue().toString();
        else
            return the_type;
     }




    /**
     * Resolves a private node to its public object through the volume's parent container. Without
     * an "id" property the private node itself is returned; if the lookup fails, null.
     */
    protected IData getPublicIData(IData private_ido)
    {
        Property iid_p;
        VxObjID myid;

        iid_p = private_ido.getProperty("id");

        if (iid_p == null) // no reference to a public object, just return
                               // what we were given
        {// no public id handle that has the data we want
            return private_ido;
        }


        // usual case: we get the private object from the "newPrivateDB"
        // and extract its real id, then we go get the REAL object
        // from the parent container

        myid = (VxObjID) iid_p.getValue();
        IContainer parent = myVolume.getIData().getParentContainer();
        try
        {
            return parent.getObject( myid);
        }catch(Exception e) {Bug.bsp ("EXCEPTION: getPublicIData: e:" + e);}

        return null;
    }






    /**
     * Adds this node, then each child depth-first and parent before child, all in one bucket. New
     * trees carry public data; old trees carry the Dex's own data, since the public object may be
     * gone.
     */
    protected void addTreeToVector( IData ido,  Vector bucket,
                                    Object parentid_obj, boolean REF_SRC)
    {
        ////////////////////////////////////////////////////////////////
        // this routine builds a subtree that appears in add/del branches
        //
        ////////////////////////////////////////////////////////////////

        IData wrapped_dexido;
        Bug.bsp(">>>>  addTreeToVector: obj: " + ido);

        Vector my_children;

        // add this node: public IData for the new tree, the dex's
        // IData for the old tree
        if (REF_SRC == NEW_DB)
        wrapped_dexido = getPublicIData(ido);
        else
            {
            Object obj_id_obj = getID_obj(ido);
            wrapped_dexido = dex.getDexIData( obj_id_obj);
            }



        bucket.addElement(  newNodeElement(wrapped_dexido,
                                           parentid_obj,
                                           getID_obj( ido) ));

        my_children = ((DBNode) ido).getChildren();

        // A node without a children vector is a leaf.
        if (my_children == null) return;



        Object my_obj_id_obj = getID_obj( ido);
        IData my_ref = null;
        try{
            for (int i = 0; i < my_children.size(); i++)
            {
                VxObjID cref = (VxObjID) my_children.elementAt(i);
                if ( REF_SRC == NEW_DB)
                    my_ref = newPrivateDB.getObject(cref);
                else
                    my_ref = oldPrivateDB.getObject(cref);

                addTreeToVector(  my_ref,
                                  bucket,
                                  my_obj_id_obj,
                                  REF_SRC);
            }

            }catch (XError e) {Bug.bsp("EXCEPTION: addTreeToVector e:"+e);}
    }




    /**
     * The triple's order (object, parent id, node id) is what listeners index on; the parent id is
     * null for a root.
     */
    protected Vector newNodeElement( IData wrapped_ido, Object parentid_obj,
                                       Object nodeid_obj)
    {
        ////////////////////////////////////////////////////////////////
        // all data transmitted on an event or from the initial conditions
        // is made up of a vector of a triple: {obj, parentOid, objOid}
        // where "obj" is either an iData container or the actual object
        // the parent OID is the object-ID of parent, and the
        // objOid is an object-ID of the object as found in the volume
        // data structure.
        ////////////////////////////////////////////////////////////////

        Vector dummy;
        dummy = new Vector();
        dummy.addElement( wrapped_ido);
        dummy.addElement( parentid_obj);
        dummy.addElement( nodeid_obj);
        return dummy;
    }





    /**
     * Dispatches diff to the concrete Dex type; an unknown type counts as unchanged.
     */
    protected boolean diff(  DexVmObject dvo, IData ido)
    {

    if (dvo instanceof DexVolume)
        return ((DexVolume)dvo).diff(ido);
    if (dvo instanceof DexPlex)
        return ((DexPlex)dvo).diff(ido);
    if (dvo instanceof DexSubdisk)
        return ((DexSubdisk)dvo).diff(ido);
    if (dvo instanceof DexLayeredVolume)
        return ((DexLayeredVolume)dvo).diff(ido);
    if (dvo instanceof DexLayeredSubdisk)
        return ((DexLayeredSubdisk)dvo).diff(ido);
    if (dvo instanceof DexLayeredPlex)
        return ((DexLayeredPlex)dvo).diff(ido);

    return false;
}




    /**
     * Returns a new vector in reverse order; the input is left as it is.
     */
    protected Vector reverseVector( Vector v)
    {
        Vector rv = new Vector();

        for ( int i = v.size(); i > 0; i--)
            rv.addElement( v.elementAt(i-1));

        return rv;
    }


    /**
     * Logs a subtree indented by four spaces per level, using the given database to resolve
     * children.
     */
    protected void dumpTree( IData ido, Database ttdb, String lead_in)
    {
        if ( ido == null) return;
        IData child_ido;

        if (ido.getProperty("id") != null)
            Bug.bsp( "> " + lead_in + ido.getProperty("id").getValue());
        else
                Bug.bsp( "> " + lead_in + "no id: "
                         + ido.getProperty("Name").getValue() );



        Vector c_vect = ((DBNode) ido).getChildren();
        if ( c_vect == null) return;

        try{
            for (int i = 0; i < c_vect.size(); i++)
            {
            VxObjID cref = (VxObjID) c_vect.elementAt(i);
            child_ido= ttdb.getObject(cref);

            dumpTree(child_ido, ttdb, lead_in.concat("    "));
            }
            }catch(XError e){Bug.bsp("EXCEPTION: dumpTree e:"+e);}

    }







    //--------------------------------------------------------------------
    // VmVolumeListener RESPONDERS
    //--------------------------------------------------------------------


    public void change( VmObject vmobj)
    {
        Bug.bsp( "VM:  change obj: " + vmobj );
        change();
    }


    public void remove( VmObject vmobj)
    {
        Bug.bsp( "VM:  remove : " + vmobj );
        change();
    }







    public void changeVolume( VmVolume v)
    {
        Bug.bsp( "VM: changeVolume UNHANDLED");
    }

    public void removeVolume( VmDiskGroup dg, VxObjID objid)
    {
        Bug.bsp( "VM: removeVolume UNHANDLED");
    }

    public void  addVolume( VmDiskGroup dg, VxObjID objid)
    {
        Bug.bsp( "VM: addVolume UNHANDLED");
    }

    public void  addPlex  ( VmVolume myVol, VmPlex aPlex)
    {
        Bug.bsp( "VM: addPlex  vol: " + myVol + "   plex: " + aPlex);
        change();
    }



    public void  removePlex( VmVolume myVol, VxObjID objid)
    {
        Bug.bsp( "VM: removePlex UNHANDLED");
        Bug.bsp( "          volume: " + myVol);
        Bug.bsp( "          plex:   " + objid);
        change();
    }


    public void  changePlex( VmVolume myVol, VxObjID PlexID)
    {
        Bug.bsp( "VM: changePlex UNHANDLED");
        change();
    }



    //--------------------------------------------------------------------
    // VmPlexListener RESPONDERS
    //--------------------------------------------------------------------

    public void  changePlex( VmPlex p)
    {
        Bug.bsp( "VM: changePlex 2 UNHANDLED");
        change();
    }


    public void  attachPlex( VmVolume v, VmPlex p)
    {
        Bug.bsp( "VM: attachPlex UNHANDLED");
        change();
    }


    public void  dissociatePlex( VmPlex p)
    {
        Bug.bsp( "VM: disocciate Plex UNHANDLED");
        change();
    }





    //--------------------------------------------------------------------
    // VmSubdiskListener RESPONDERS
    //--------------------------------------------------------------------

    public void addSubdisk( VmPlex plex, VmSubdisk subdisk)
    {
        Bug.bsp( "VM: addSubdisk");
        Bug.bsp( "              plex: " + plex);
        Bug.bsp( "           subdisk: " + subdisk);
        change();
    }



    public void removeSubdisk( VmPlex p, VxObjID objid)
    {
        Bug.bsp( "VM: removeSubdisk UNHANDLED");
        change();
    }


    public void changeSubdisk( VmSubdisk subdisk)
    {
        Bug.bsp( "VM: changeSubdisk UNHANDLED");
        change();
    }



    //--------------------------------------------------------------------
    // task RESPONDERS
    //--------------------------------------------------------------------

    public void addTask(VmObject o, VmProgress p)
    {
        Bug.bsp( "VM: addTask UNHANDLED");
        change();
    }


    public void removeTask(VmObject o, VmProgress p)
    {
        Bug.bsp( "VM: removeTask UNHANDLED");
        change();
    }


    public void removeTask(VmObject o, VxObjID objid)
    {
        Bug.bsp( "VM: removeTask UNHANDLED");
        change();
    }




    /**
     * Undoes the registration done by the first addListener(); the listeners vector itself is not
     * cleared.
     */
    public void cleanup ()

    {
        Bug.bsp("Cleanup");
        myVolume.removeVolumeListener(this);
    }



    /**
     * Fetches the structure at once, so the first snapshot is ready for getInitialConditions().
     */
    public VolData ( VmVolume theVolume, Dex the_dex )
    {
        myVolume = theVolume;
        myVolid = theVolume.getId();
        dex = the_dex;
        initOperation(theVolume);
        getNewPrivateDB();
    }

}
