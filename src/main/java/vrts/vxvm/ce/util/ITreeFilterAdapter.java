/*
 * Builds a DefaultTreeModel of DisabledNode objects, each wrapping a VISISObject, from the
 * children returned by VxVmCommon.getChildren. Constructors choose a root, either one object or a
 * name node over a vector of objects, then call a createNodes overload. With disable true, only
 * children fetched for the filter types are walked. With disable false, the full "VRTS_Object"
 * tree is built first, and filterObjects then removes non-root leaves whose type does not match.
 * Pruning repeats upward as parents become leaves. getTreeModel returns the result.
 */
package vrts.vxvm.ce.util;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import vrts.ob.ci.dom.IData;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;

public class ITreeFilterAdapter implements ITreeFilter{
  
  private DefaultTreeModel model;
  private VISISObject root;
  
  /**
   * Root node wraps obj and receives its whole "VRTS_Object" subtree.
   */
  public ITreeFilterAdapter(VISISObject obj){
    
    DisabledNode rNode = new DisabledNode(obj);
    DefaultTreeModel newModel = new DefaultTreeModel(rNode);
    model = createNodes(newModel, rNode);
    
    
  }
  
  
  public ITreeFilterAdapter(VISISObject obj, String filter, boolean disable){
    
    DisabledNode rNode = new DisabledNode(obj);
    DefaultTreeModel newModel = new DefaultTreeModel(rNode);
    model = createNodes(newModel, rNode, filter, disable);
  
  }
  
  /**
   * Root holds the name string, and each element of v must be a VISISObject that gets a full
   * subtree. Every createNodes call returns the same model, so model ends up as newModel; if v is
   * empty, model stays null.
   */
  public ITreeFilterAdapter(Vector v, String name){
    
    DisabledNode rNode = new DisabledNode(name);
    
    DefaultTreeModel newModel = new DefaultTreeModel(rNode);
    for(int i = 0; i < v.size(); i++){
      
      DisabledNode node = new DisabledNode( (VISISObject)v.elementAt(i));
      newModel.insertNodeInto(node, rNode, i);
      model = createNodes(newModel, node);
    }  
    
      
  
  
  }
  
  /**
   * With b true, each element's children are the IData elements of v itself, each expanded in
   * full; with b false this matches the two-argument constructor.
   */
  public ITreeFilterAdapter(Vector v, String name, boolean b){
    
    DisabledNode rNode = new DisabledNode(name);
    
    DefaultTreeModel newModel = new DefaultTreeModel(rNode);
    for(int i = 0; i < v.size(); i++){
      
      DisabledNode node = new DisabledNode( (VISISObject)v.elementAt(i));
      newModel.insertNodeInto(node, rNode, i);
      if(b)
      model = createNodes(newModel, node, v);
      else
      model = createNodes(newModel, node);
    }  
    
      
  
  
  }
  
  
  public ITreeFilterAdapter(Vector v, String name, String filter, boolean disable){
    
    DisabledNode rNode = new DisabledNode(name);
    
    DefaultTreeModel newModel = new DefaultTreeModel(rNode);
    for(int i = 0; i < v.size(); i++){
      
      DisabledNode node = new DisabledNode( (VISISObject)v.elementAt(i));
      newModel.insertNodeInto(node, rNode, i);
      // Each element is expanded under its own node.
      model = createNodes(newModel, node, filter, disable);
    }  
    
  
  
  }
  
  /**
   * With disable true, the tree under obj follows only the child types named in v. With disable
   * false, the full tree is pruned to leaves of those types.
   */
  public ITreeFilterAdapter(VISISObject obj, Vector v, boolean disable){
    
    DisabledNode rNode = new DisabledNode(obj);
   
    DefaultTreeModel newModel = new DefaultTreeModel(rNode);
    model = createNodes(newModel, rNode, v, disable);
  

  }
  
  public ITreeFilterAdapter(Vector v, String name, Vector filter, boolean disable){
    
    DisabledNode rNode = new DisabledNode(name);
    
    DefaultTreeModel newModel = new DefaultTreeModel(rNode);
    for(int i = 0; i < v.size(); i++){
      
      DisabledNode node = new DisabledNode( (VISISObject)v.elementAt(i));
      newModel.insertNodeInto(node, rNode, i);
      model = createNodes(newModel, node, filter, disable);
    }  
    
  
  
  }
  
  
  /**
   * Recursive depth-first build. When getChildren returns null the node stays a leaf. The model
   * passed in is the one returned, so callers can ignore the reassignments.
   */
  private final DefaultTreeModel createNodes(DefaultTreeModel newModel, DisabledNode rNode){

    VISISObject o = (VISISObject)rNode.getUserObject();
    IData idata = o.getIData();
    
    Object obj = VxVmCommon.getChildren(idata, "VRTS_Object");

    
    if(obj!= null){
      for(int i = 0; i < ((Vector)obj).size(); i++){

        if(((Vector)obj).elementAt(i) instanceof IData){
                
          DisabledNode node = new DisabledNode(new VISISObject((IData)((Vector)obj).elementAt(i)));
          
          newModel.insertNodeInto(node, rNode, i);
          newModel = createNodes(newModel, node);           
            
        }
      }
    
    }
        
    return newModel;
    
  }
  
  /**
   * Adds the IData elements of filter as children of rNode, each with its full subtree; a null
   * filter adds nothing.
   */
  private final DefaultTreeModel createNodes(DefaultTreeModel newModel, DisabledNode rNode, Vector filter){

    if(filter!= null){
      for(int i = 0; i < filter.size(); i++){

        if(filter.elementAt(i) instanceof IData){
                
          DisabledNode node = new DisabledNode(new VISISObject((IData)filter.elementAt(i)));
          
          newModel.insertNodeInto(node, rNode, i);
          newModel = createNodes(newModel, node);           
            
        }
      }
    }
        
    return newModel;
    
  }
  
  /**
   * With disable true, each node's children are what getChildren returns for the filter string,
   * and every child is searched the same way. Every element must be an IData.
   */
  private final DefaultTreeModel createNodes(DefaultTreeModel newModel, DisabledNode rNode, String filter, boolean disable){

    
    if(disable){
    
      Object obj = null;
    
      VISISObject o = (VISISObject)rNode.getUserObject();
      IData idata = o.getIData();
      
      obj = VxVmCommon.getChildren(idata, filter);
            
      if(obj!= null){
        
        for(int i = 0; i < ((Vector)obj).size(); i++){
  
            DisabledNode node = new DisabledNode(new VISISObject((IData)((Vector)obj).elementAt(i)));
            
            newModel.insertNodeInto(node, rNode,  i);
            newModel = createNodes(newModel, node, filter, disable);   
            
        }
      }
     return newModel;
    }
    else{
      newModel = createNodes(newModel, rNode);
      return filterObjects(newModel, rNode, filter);
    }

  }
  
  
  /**
   * Post-order: children are filtered first, and the index is adjusted after removals, so a parent
   * can become a leaf and be judged in turn. Example with filter "X": root, then A of type "Y",
   * then B of type "Z". B is removed, A becomes a leaf and is removed, and the root stays even
   * when left empty.
   */
  private final DefaultTreeModel filterObjects(DefaultTreeModel newModel, DisabledNode rNode, String filter){

    if(!newModel.isLeaf(rNode)){
      
      int nodeCount = newModel.getChildCount(rNode);
      
      for(int i =0; i<nodeCount; i++){
        
        DisabledNode node = (DisabledNode)newModel.getChild(rNode, i);
        newModel = filterObjects(newModel, node, filter);
        
        // a child was removed, so revisit the current index
        if(nodeCount!=newModel.getChildCount(rNode)){
          nodeCount = newModel.getChildCount(rNode);
          i--;
        }
          
      }
        
    }
    if(newModel.isLeaf(rNode) && ((DisabledNode)newModel.getRoot())!=rNode){
      
      VISISObject obj = (VISISObject)rNode.getUserObject();
      
      if(!obj.getISISType().equals(filter)){
          
        newModel.removeNodeFromParent(rNode);
            
      }
        
    }
      
    return newModel;
  
  }
  
  /**
   * Children of all listed types are gathered per node in filter order, and each child is expanded
   * with the same filter. filter must be non-null and hold Strings.
   */
  private final DefaultTreeModel createNodes(DefaultTreeModel newModel, DisabledNode rNode, Vector filter, boolean disable){

    if(disable){
    
      Vector v = null;

      VISISObject obj = (VISISObject)rNode.getUserObject();
      IData idata = obj.getIData();
      
      // The children for every filter entry are collected in v.
      for(int i = 0; i < filter.size(); i++){
        Vector c = VxVmCommon.getChildren(idata, (String)filter.elementAt(i));
        if(c != null){
          if(v == null)
            v = new Vector();
          v.addAll(c);
        }
      }
            
      if(v!= null){
        
          for(int i = 0; i < v.size(); i++){
    
                DisabledNode node = new DisabledNode(new VISISObject((IData)v.elementAt(i)));
                
                newModel.insertNodeInto(node, rNode, i);
                newModel = createNodes(newModel, node, filter, disable);   
                
            }
        }
     return newModel;
    }
    else{
      
      newModel = createNodes(newModel, rNode);
      return filterObjects(newModel, rNode, filter);
         
    }
      
    
  }
  
  /**
   * A non-root leaf is kept when its type matches any filter entry. With an empty filter vector
   * the inner loop never runs, so no leaf is removed.
   */
  private final DefaultTreeModel filterObjects(DefaultTreeModel newModel, DisabledNode rNode, Vector filter){

    if(!newModel.isLeaf(rNode)){
      
      int nodeCount = newModel.getChildCount(rNode);
      
      for(int i =0; i<nodeCount; i++){
        
        DisabledNode node = (DisabledNode)newModel.getChild(rNode, i);
        newModel = filterObjects(newModel, node, filter);
        
        // a child was removed, so revisit the current index
        if(nodeCount!=newModel.getChildCount(rNode)){
          nodeCount = newModel.getChildCount(rNode);
          i--;
        }
          
      }
        
    }
    
    if(newModel.isLeaf(rNode) && ((DisabledNode)newModel.getRoot())!=rNode){
      
      for(int i = 0; i < filter.size(); i++){
      
        VISISObject obj = (VISISObject)rNode.getUserObject();
          
        // The check covers the whole vector, so the loop only guards against an empty filter and
        // stops after the single removal.
        if(!multipleTypeChecking(obj, filter)){
        
          newModel.removeNodeFromParent(rNode);
          break;
        }
      
      }
      
    }
      
    return newModel;
  
  }
  
  
  /**
   * Returns true when the object's type equals any entry; the entries must be Strings, and an
   * empty vector gives false.
   */
  private final boolean multipleTypeChecking(VISISObject obj, Vector filter){
    
    boolean b =false;
    
    for(int i = 0; i < filter.size(); i++){
      if(obj.getISISType().equals((String)filter.elementAt(i)))
        b = true;
    }
    
    return b;
    
  };
  
  
  
  /**
   * Null when a vector-based constructor received an empty vector.
   */
  public TreeModel getTreeModel(){
    
    return model;
    
  }

}
