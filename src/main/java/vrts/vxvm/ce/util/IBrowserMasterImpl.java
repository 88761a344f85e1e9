/*
 * IBrowserMaster implementation whose updateData ignores its argument.
 */
package vrts.vxvm.ce.util;

import vrts.vxvm.ce.gui.util.IBrowserMaster;

public class IBrowserMasterImpl implements IBrowserMaster{
  
  public IBrowserMasterImpl(){
  }
  public void updateData(String s){
    
  }
}
