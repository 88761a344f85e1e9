/*
 * Wraps a vrts_vxvm_cluster_node data object and reads its properties straight from the data: the
 * node name, the cluster id, and the joining, leaving, ismaster and active flags. Unlike the other
 * wrappers, it reads Name itself instead of deferring to the base getName. Missing string
 * properties give an empty string and missing flags give false. The constructor refuses data of
 * any other type.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Cluster node
 * <br>Java client code for the VmClusterNode DOM object.
 */


public class VmClusterNode extends VmObject 
  {

// -------------------------------------------------------------------
// 
// Property Accessers
// 
// -------------------------------------------------------------------
  /**
     * 
     * @see java.lang.Object#toString()
     */
  public String toString()
  {  
    // Because getName returns an empty string when Name is absent, toString yields "" in that
    // case.
    return new String( getName() );
  }
  /**
     * @return value of the Name property, or an empty string.
     */
  public String getName() 
    {
    Property prop = data.getProperty("Name");
    // The Name value is turned into text with toString, so its stored type does not matter here.
    if (prop!=null)
      return (prop.getValue().toString());
    return "";
    }

  public boolean getJoining() 
    {
    Property prop = data.getProperty("joining");
    // The flags are independent properties: a node can read false for both joining and leaving,
    // and nothing here ties ismaster to active.
    if (prop!=null)
      return ((Bool)prop.getValue()).booleanValue();
    return false;
    }

  public boolean getLeaving() 
    {
    Property prop = data.getProperty("leaving");
    if (prop!=null)
      return ((Bool)prop.getValue()).booleanValue();
    return false;
    }

  public boolean getIsmaster() 
    {
    Property prop = data.getProperty("ismaster");
    if (prop!=null)
      return ((Bool)prop.getValue()).booleanValue();
    return false;
    }

  public boolean getActive() 
    {
    Property prop = data.getProperty("active");
    if (prop!=null)
      return ((Bool)prop.getValue()).booleanValue();
    return false;
    }

  public String getClusterid() 
    {
    // clusterid is rendered as text whatever its stored type, with an empty string when it is
    // absent.
    Property prop = data.getProperty("clusterid");
    if (prop!=null)
      return (prop.getValue().toString());
    return "";
    }


// -------------------------------------------------------------------
// 
// Constructor.
// 
// -------------------------------------------------------------------
  public VmClusterNode (IData vd) throws InvalidTypeException 
    {
    // Base construction happens first; the type check after it throws InvalidTypeException for
    // data that is not a cluster node.
    super(vd);

    // Confirm that we are the right type for what we are sub-classing      
    if (!vd.isA("vrts_vxvm_cluster_node"))
      throw new InvalidTypeException ();
    }

  }
