/*
 * Holds one row of I/O statistics for an object: operation, block and time counters for reads and
 * writes, queue depth, a changed flag, an image, and the ids of the related disk, volume and
 * subdisk with a type code. Callers fill it through setters and read the counters either directly
 * or by a numeric indicator through getDataByIndicator.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.Image;

import vrts.ob.ci.lang.dom.VxObjID;

public class StatItem {

  private String  ids;
  private long    avg_value;
  private long    read_times;
  private long    write_times;
  private long    read_blocks;
  private long    write_blocks;
  private long    read_ops;
  private long    write_ops;
  private long    queue_depth;  
  private boolean bChanged;
  private Image	  objImage;

  VxObjID         disk;
  VxObjID         volume;
  VxObjID         sd;
  int		  nType;

  public void setIDs(String ids) {
    this.ids = ids;
  }

  public String getIDs() {
    return ids;
  }

  public void setImage(Image image) {
    this.objImage = image;
  }

  public Image getImage() {
    return objImage;
  }

  public void setChanged(boolean bChanged) {
    this.bChanged = bChanged;
  }

  public boolean getChanged() {
    return this.bChanged;
  }

  public void setReadTime(long read_times){
    this.read_times = read_times;
  }

  public long getReadTime() {
    return read_times;
  }

  public void setWriteTime(long write_times){
    this.write_times = write_times;
  }

  public long getWriteTime() {
    return write_times;
  }

  public void setReadBlock(long read_blocks){
    this.read_blocks = read_blocks;
  }

  public long getReadBlock(){
    return read_blocks;
  }

  public void setWriteBlock(long write_blocks){
    this.write_blocks = write_blocks;
  }

  public long getWriteBlock(){
    return write_blocks;
  }

  public void setReadOp(long read_ops){
    this.read_ops = read_ops;
  }

  public long getReadOp(){
    return read_ops;
  }

  public void setWriteOp(long write_ops){
    this.write_ops = write_ops;
  }

  public long getWriteOp(){
    return write_ops;
  }

  /**
   * The combined read/write operation count is stored in write_ops. Setting either one overwrites
   * the other, and getWriteOp and getReadWriteOp return the same number.
   */
  public void setReadWriteOp(long write_ops){
    this.write_ops = write_ops;
  }

  public long getReadWriteOp(){
    return write_ops;
  }

  /**
   * Likewise, the combined block count is stored in write_blocks, shared with getWriteBlock.
   */
  public void setReadWriteBlock(long write_blocks){
    this.write_blocks = write_blocks;
  }

  public long getReadWriteBlock(){
    return write_blocks;
  }

  public void setQueueDepth(long queue_depth){
    this.queue_depth = queue_depth;
  }

  public long getQueueDept(){
    return queue_depth;
  }

  /**
   * Maps an indicator to a counter in the check box order: 0 read ops, 1 write ops, 2 read blocks,
   * 3 write blocks, 4 read time, 5 write time, 6 read/write ops, 7 read/write blocks. Any other
   * indicator, queue depth's 8 included, returns 0.
   */
  public long getDataByIndicator(int indicator){
	long data = 0;
	switch (indicator) {
		case 0:
			data = getReadOp();
			break;
		case 1:
			data = getWriteOp();
			break;
		case 2:
			data = getReadBlock();
			break;
		case 3:
			data = getWriteBlock();
			break;
		case 4:
			data = getReadTime();
			break;
		case 5:
			data = getWriteTime();
			break;
		case 6:
			data = getReadWriteOp();
			break;
		case 7:
			data = getReadWriteBlock();
			break;
	    default: break;
	}

      return data;
  }

  public void setVolume(VxObjID vo){
    this.volume = vo;
  }

  public VxObjID getVolume(){
    return volume;
  }

  public void setDisk(VxObjID vo){
    this.disk = vo;
  }

  public VxObjID getDisk(){
    return disk;
  }

  public void setSubDisk(VxObjID vo){
    this.sd = vo;
  }

  public VxObjID getSubDisk(){
    return sd;
  }

  public void setType(int type) {
    this.nType = type;
  }

  public int getType() {
    return nType;
  }

  public StatItem() { }

  /**
   * Starts with every counter at zero and the changed flag cleared; the object ids, type and image
   * remain unset until their setters run.
   */
  public StatItem(String ids) {
    this.ids = ids;
    this.bChanged = false;
    this.read_times = 0;
    this.write_times = 0;
    this.read_blocks = 0;
    this.write_blocks = 0;
    this.read_ops = 0;
    this.write_ops = 0;
    this.queue_depth = 0;
  }
}
