package horst.webwindow;

// A FloatStackItem provides width and yEnd values for a floating element.

class FloatStackItem {
  FloatStackItem(int width, int yEnd) {
    // Plain value holder. Both fields are package-visible and mutable.
    this.width = width;
    this.yEnd = yEnd;
  }

  int width, yEnd;
}
