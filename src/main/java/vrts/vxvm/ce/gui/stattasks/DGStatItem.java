/*
 * Pairs one disk group's data object with a disks-average value. The data-taking constructor
 * zeroes the average; the no-argument one leaves both fields at their defaults.
 */
package vrts.vxvm.ce.gui.stattasks;

import vrts.ob.ci.dom.IData;

public class DGStatItem {
  IData data;
  long  disksAverage;

  public void setIData(IData data) {
    this.data = data;
  }

  public IData getIData() {
    return data;
  }

  public void setDisksAverage(long disksAverage) {
    this.disksAverage = disksAverage;
  } 

  public long getDisksAverage() {
    return disksAverage;
  }

  public DGStatItem() { }

  public DGStatItem(IData aData) {
    this.data = aData;
    disksAverage = 0;
  }
}
